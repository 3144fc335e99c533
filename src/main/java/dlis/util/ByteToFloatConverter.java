package dlis.util;

public class ByteToFloatConverter {
    
    public ByteToFloatConverter() { }
    
    public Number convert(byte[] source, int offset) {
        ByteToIntConverter byteToIntConverter = new ByteToIntConverter();
        int byteVal = byteToIntConverter.convert(source, offset).intValue();
        // The four bytes are taken as the raw bit pattern of an IEEE float, not converted from an
        // integer value.
        return new Float(Float.intBitsToFloat(byteVal));

    }
    
}
