package dlis.util;

public class FourByteFloatConverter {

    /**
     * Converts byte[] into float value. It assumes that there are four bytes representing an int from which it 
     * obtains the corresponding float.
     * @param source
     * @return float[]
     */
    public static float[] convert(byte[] source) {
        // Trailing bytes that do not fill a whole group of four are ignored.
        float[] dest = new float[source.length/4];
        int currentOffset = 0;
        int length = 4;
        for (int index = 0, numElements = dest.length; index < numElements; index++, currentOffset += length) {
            // Big-endian signed int: the bytes 0xFF,0xFF,0xFF,0xFE give -2; the cast to float
            // loses precision above 2^24.
            int value = (((source[currentOffset] & 0xFF) << 24) 
                        | ((source[currentOffset + 1] & 0xFF) << 16) 
                        | ((source[currentOffset + 2] & 0xFF) << 8)
                        | (source[currentOffset + 3] & 0xFF));
            dest[index] = (float)value;
        }
        return dest;        
    }
}
