/*
 * Stand-in for ncsa.hdf.object.HObject of the old HDF-Java object API (its JNI library is served
 * by no registry): an object of an HDF5 file, named by its path. Works on HDF5's own Java binding.
 */
package ncsa.hdf.object;

public abstract class HObject {

    protected final FileFormat fileFormat;
    protected final String name;
    /** The path of the parent group, ending in "/"; null for the root group. */
    protected final String path;

    protected HObject(FileFormat fileFormat, String name, String path) {
        this.fileFormat = fileFormat;
        this.name = name;
        this.path = path;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return path == null ? name : path + name;
    }

    /** Objects are opened by each call that works on them, so there is nothing to open here. */
    public void open() {
    }
}
