/*
 * Stand-in for ncsa.hdf.object.Datatype of the old HDF-Java object API (its JNI library is served
 * by no registry): the class and size of a value type.
 */
package ncsa.hdf.object;

public abstract class Datatype {

    public static final int CLASS_INTEGER = 0;
    public static final int CLASS_FLOAT = 1;
    public static final int CLASS_STRING = 3;
    public static final int CLASS_ARRAY = 10;
    /** Size, order or sign left to the native default. */
    public static final int NATIVE = -1;

    protected final int datatypeClass;
    protected final int datatypeSize;

    /**
     * Unlike the library, this stub drops order and sign.
     */
    protected Datatype(int datatypeClass, int datatypeSize, int order, int sign) {
        this.datatypeClass = datatypeClass;
        this.datatypeSize = datatypeSize;
    }

    public int getDatatypeClass() {
        return datatypeClass;
    }

    public int getDatatypeSize() {
        return datatypeSize;
    }
}
