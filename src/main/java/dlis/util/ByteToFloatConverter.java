/*
 * Reinterprets the int that ByteToIntConverter reads at offset as the bit pattern of a float.
 */
package dlis.util;

public class ByteToFloatConverter {
    
    public ByteToFloatConverter() { }
    
    public Number convert(byte[] source, int offset) {
        int byteVal = ByteToIntConverter.convert(source, offset).intValue();
        return new Float(Float.intBitsToFloat(byteVal));

    }
    
}
