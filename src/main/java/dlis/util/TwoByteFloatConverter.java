package dlis.util;

public class TwoByteFloatConverter {

    /**
     * Converts byte[] into float value. It assumes that there are two bytes representing an int from which it 
     * obtains the corresponding float.
     * @param source
     * @return float[]
     */
    public static float[] convert(byte[] source) {
        // An odd final byte is ignored.
        float[] dest = new float[source.length / 2];
        int currentOffset = 0;
        int length = 2;
        for (int index = 0, numElements = dest.length; index < numElements; index++, currentOffset += length) {
            // Signed big-endian: the bytes 0x80, 0x00 give -32768.0f.
            short value = (short) (((source[currentOffset] & 0xFF) << 8)
                    | (source[currentOffset + 1] & 0xFF));
            dest[index] = (float) value;
        }
        return dest;
    }
}
