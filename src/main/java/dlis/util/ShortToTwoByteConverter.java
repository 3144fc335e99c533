package dlis.util;

import java.nio.ByteBuffer;

/**
 * The result is always two bytes, high byte first.
 */
public class ShortToTwoByteConverter {
    
    /**
     * Writes the short into two bytes in big-endian order.
     * @param source
     * @return byte[]
     */
    public static byte[] convert(short source) {
        byte[] dest = new byte[2];
        ByteBuffer bb = ByteBuffer.wrap(dest);
        bb.putShort(source);
        return bb.array();
    }
}
