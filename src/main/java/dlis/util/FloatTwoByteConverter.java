/*
 * Writes each float, truncated to an int and then to its low 16 bits, as a big-endian two-byte
 * value, so 70000.0 is stored as 4464.
 */
package dlis.util;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class FloatTwoByteConverter implements Float2TraceDataConverter {

    public FloatTwoByteConverter() {
        
    }
    
    public void convert(float[] source, byte[] dest, int numElements) {
         ByteBuffer bb = ByteBuffer.wrap(dest);
          ShortBuffer buf = bb.asShortBuffer();
          for (int i = 0; i < numElements; i++) {
                buf.put(((short)(int)source[i]));
            }               
         
    }
}
