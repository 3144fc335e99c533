package dlis.util;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DLIS_utils {

    /**
     * Writes a visible record header: the length as unsigned 16-bit big-endian, then the format
     * version bytes 0xFF 0x01. The file pointer is left after the four bytes.
     */
    public static void _writeVRLandFV(RandomAccessFile inout, short length) throws IOException {
        // Length 300 (0x012C) is written as 0x01, 0x2C; a length above 32767, negative as a short,
        // keeps the same two bytes.
        inout.write(new byte[] {(byte) (length >> 8), (byte) length, (byte) 0xFF, 0x01});
    }

    /**
     * Pads a segment whose body so far is bodyLength bytes long, before its 2-byte trailing
     * length, to an even length of at least 16 bytes, the least a segment may have: at least one
     * pad byte after an odd body, two after an even one, the pad count last.
     */
    public static void _writePadding(RandomAccessFile inout, long bodyLength) throws IOException {
        // Body 5 gives max(9, 1) = 9 pad bytes, 5 + 9 + 2 = 16; body 20 gives max(-6, 2) = 2, 20 +
        // 2 + 2 = 24; body 21 gives 1, 21 + 1 + 2 = 24.
        int pad = (int) Math.max(14 - bodyLength, 2 - bodyLength % 2);
        // Zero bytes first; write(int) then writes the count as the last pad byte, at most 14
        // here.
        inout.write(new byte[pad - 1]);
        inout.write(pad);
    }
}
