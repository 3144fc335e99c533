/*
 * Stand-in for ncsa.hdf.object.Attribute of the old HDF-Java object API (its JNI library is served
 * by no registry): a named attribute value (float[] or String[]).
 */
package ncsa.hdf.object;

public class Attribute {

    private final String name;
    private final Datatype type;
    private final long[] dims;
    private Object value;

    public Attribute(String name, Datatype type, long[] dims, Object value) {
        this.name = name;
        this.type = type;
        this.dims = dims;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Datatype getType() {
        return type;
    }

    public long[] getDataDims() {
        return dims;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
