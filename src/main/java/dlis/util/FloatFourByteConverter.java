/*
 * Truncates each float to an int and writes it as four big-endian bytes into dest.
 */
package dlis.util;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class FloatFourByteConverter implements Float2TraceDataConverter {

    public FloatFourByteConverter() {
    }

    public void convert(float[] source, byte[] dest, int numElements) {
        // The wrap limits writing to the first numElements*4 bytes, and a smaller dest throws.
        ByteBuffer bb = ByteBuffer.wrap(dest, 0, numElements * 4);
        IntBuffer buf = bb.asIntBuffer();
        for (int i = 0; i < numElements; i++) {
            buf.put(((int) source[i]));
        }         
    }
}
