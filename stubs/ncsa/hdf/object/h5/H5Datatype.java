/*
 * Stand-in for ncsa.hdf.object.h5.H5Datatype of the old HDF-Java object API (its JNI library is
 * served by no registry): makes the HDF5 type of a Datatype through HDF5's own Java binding.
 */
package ncsa.hdf.object.h5;

import hdf.hdf5lib.H5;
import hdf.hdf5lib.HDF5Constants;
import hdf.hdf5lib.exceptions.HDF5Exception;
import ncsa.hdf.object.Datatype;

public class H5Datatype extends Datatype {

    public H5Datatype(int datatypeClass, int datatypeSize, int order, int sign) {
        super(datatypeClass, datatypeSize, order, sign);
    }

    /** A new HDF5 type id for this type; the caller closes it. */
    public long toNative() throws HDF5Exception {
        switch (datatypeClass) {
        case CLASS_FLOAT:
            return H5.H5Tcopy(datatypeSize == 8 ? HDF5Constants.H5T_NATIVE_DOUBLE : HDF5Constants.H5T_NATIVE_FLOAT);
        case CLASS_INTEGER:
            // Always a native int; the library picks by size and sign.
            return H5.H5Tcopy(HDF5Constants.H5T_NATIVE_INT);
        case CLASS_STRING:
            long tid = H5.H5Tcopy(HDF5Constants.H5T_C_S1);
            H5.H5Tset_size(tid, datatypeSize);
            H5.H5Tset_strpad(tid, HDF5Constants.H5T_STR_NULLPAD);
            return tid;
        default:
            throw new HDF5Exception("Unsupported datatype class " + datatypeClass);
        }
    }
}
