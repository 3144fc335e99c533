/*
 * Stand-in for ncsa.hdf.object.FileFormat of the old HDF-Java object API (its JNI library is
 * served by no registry): the registered HDF5 prototype that makes file instances.
 */
package ncsa.hdf.object;

import java.util.logging.Level;
import java.util.logging.Logger;

import ncsa.hdf.object.h5.H5File;

public abstract class FileFormat {

    public static final int READ = 0;
    public static final int WRITE = 1;
    public static final int CREATE = 2;
    public static final String FILE_TYPE_HDF5 = "HDF5";

    private static FileFormat hdf5Prototype;

    /** The HDF5 prototype, or null when the key is not HDF5 or the HDF5 library cannot load. */
    public static synchronized FileFormat getFileFormat(String key) {
        if (!FILE_TYPE_HDF5.equalsIgnoreCase(key)) {
            return null;
        }
        if (hdf5Prototype == null) {
            try {
                hdf.hdf5lib.H5.H5open();
                hdf5Prototype = new H5File("", READ);
            } catch (Throwable t) {
                LOG.log(Level.WARNING, "HDF5 library not available", t);
            }
        }
        return hdf5Prototype;
    }

    /** A new, unopened file instance for the path; same as createInstance. */
    public FileFormat open(String path, int mode) throws Exception {
        return createInstance(path, mode);
    }

    public abstract FileFormat createInstance(String path, int mode) throws Exception;

    /** Creates (or truncates) the file on disk and returns an unopened instance for it. */
    public abstract FileFormat createFile(String path, int mode) throws Exception;

    /** Creates an image dataset in the parent's file. */
    public abstract Dataset createImage(String name, Group parent, Datatype type, long[] dims,
            long[] maxdims, long[] chunks, int gzip, int ncomp, int interlace, Object data) throws Exception;

    public abstract void close() throws Exception;

    private static final Logger LOG = Logger.getLogger(FileFormat.class.getName());
}
