/*
 * Truncates each float to an int and keeps its low eight bits, so 300.7 becomes 44.
 */
package dlis.util;

public class FloatOneByteConverter implements Float2TraceDataConverter {

    public FloatOneByteConverter() {
    }

    public void convert(float[] source, byte[] dest, int numElements) {
        for (int i = 0; i < numElements; i++) {
            dest[i] = (byte) source[i];
        }
    }
}
