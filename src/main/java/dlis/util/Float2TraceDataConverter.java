/*
 * Contract for writing numElements floats from source into dest bytes.
 */
package dlis.util;

public interface Float2TraceDataConverter {
    
    public void convert(float[] source, byte[] dest, int numElements);
    
}
