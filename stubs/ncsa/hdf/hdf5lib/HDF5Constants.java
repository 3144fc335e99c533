/*
 * Stand-in for ncsa.hdf.hdf5lib.HDF5Constants of the old HDF-Java object API (its JNI library is
 * served by no registry): only the constant the project uses.
 */
package ncsa.hdf.hdf5lib;

public class HDF5Constants {

    /** A maximum dimension size that lets the dataset grow without limit. */
    public static final long H5S_UNLIMITED = -1L;
}
