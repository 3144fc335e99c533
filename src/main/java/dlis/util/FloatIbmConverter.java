package dlis.util;

public class FloatIbmConverter implements Float2TraceDataConverter {

    private static int[] _ibm2ieee_m1;

    private static float[] _ibm2ieee_r1;
    private static boolean _ibm2ieee_first = true;

    /**
     * The tables are static and filled once, in this static initialiser, before any thread can
     * use them.
     */
    static {
        if (_ibm2ieee_first) {
            _ibm2ieee_m1 = new int[512];
            _ibm2ieee_r1 = new float[512];
            _ibm2ieee_first = false;
            for (int i = 0; i < 512; i++) {
                if (i == 0) {
                    _ibm2ieee_m1[i] = 0;
                    _ibm2ieee_r1[i] = (float) 0.0;
                } else {
                    int esun = ((i) & 0x000000ff);
                    // For esun 1, esource is 33 and emod 1; the lookup index is the sign bit plus
                    // the eight IEEE exponent bits.
                    int esource = (esun + 133) >> 2;
                    int emod = 4 * esource - esun - 130;

                    if (emod == 0) {       /* exponent modulo 4 */

                        _ibm2ieee_m1[i] = (esun ^ (2 * esource + 1)) << 23;
                        _ibm2ieee_r1[i] = (float) 0.0;
                    } else {

                        _ibm2ieee_m1[i] = (esun ^ (2 * esource - emod)) << 23;
                        int temp = ((i & 0x00000100) + 2 * esource) << 23;
                        _ibm2ieee_r1[i] = Float.intBitsToFloat(temp);
                    }
                }
            }
        }
    }

    public void convert(float[] source, byte[] dest, int numElements) {
        for (int i = 0, j = 0; i < numElements; i++, j += 4) {
            // Each value takes four bytes at offset 4*i, so dest must hold numElements*4 bytes.
            put(Float.floatToIntBits(source[i]), dest, j);
        }
    }

    /**
     * Takes an IEEE-format value, and stores it as an IBM-format value at the
     * specified offset in the byte array.
     *
     * @param val IEEE-format value
     * @param dest Byte array to store results into
     * @param dest_offset starting position in dest
     */
    private void put(int val, byte[] dest, int dest_offset) {
        // convert IEEE value to IBM format using a couple lookup tables
        int ieee_exponent = (val >> 23) & 0x01ff;
        // The XOR swaps the exponent field in place; the table addition on the next line fixes the
        // result for the rest of the exponent.
        val = _ibm2ieee_m1[ieee_exponent] ^ val;
        val = Float.floatToIntBits(Float.intBitsToFloat(val) + _ibm2ieee_r1[ieee_exponent]);

        // Bytes are written most significant first, that is, big-endian.
        dest[dest_offset + 3] = (byte) (val & 0xff);
        dest[dest_offset + 2] = (byte) ((val >> 8) & 0xff);
        dest[dest_offset + 1] = (byte) ((val >> 16) & 0xff);
        dest[dest_offset] = (byte) ((val >> 24) & 0xff);
    }
}
