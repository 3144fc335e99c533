/*
 * Copies floats into dest as four-byte IEEE values in big-endian order, which is the default
 * ByteBuffer order.
 */
package dlis.util;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class FloatIeeeConverter implements Float2TraceDataConverter {
    
    public FloatIeeeConverter() {}
    
    public void convert(float[] source, byte[] dest, int numElements) {
          ByteBuffer bb = ByteBuffer.wrap(dest);
          FloatBuffer buf = bb.asFloatBuffer();
          buf.position(0);
          // Throws BufferOverflowException when dest holds fewer than numElements*4 bytes.
          buf.put(source, 0, numElements);               

    }
}
