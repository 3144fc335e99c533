/*
 * Reads two bytes at offset as a big-endian signed short.
 */
package dlis.util;

public class ByteToShortConverter {

    public static Number convert(byte[] source, int offset) {
        return new Short((short)((source[offset] & 0xFF) << 8 | (source[offset + 1] & 0xFF)));
    }
}
