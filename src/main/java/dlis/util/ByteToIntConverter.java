package dlis.util;

public class ByteToIntConverter {

    /**
     * Needs four bytes from offset. A first byte of 0x80 or above gives a negative result.
     */
    public static Number convert(byte[] source, int offset) {
        // Big-endian: bytes 0x00, 0x00, 0x01, 0x02 give 258.
        return Integer.valueOf((source[offset] & 0xFF) << 24 | (source[offset + 1] & 0xFF) << 16
                | (source[offset + 2] & 0xFF) << 8 | (source[offset + 3] & 0xFF));
    }
}
