/*
 * Stand-in for ncsa.hdf.object.Dataset of the old HDF-Java object API (its JNI library is served
 * by no registry): a dataset with its extent and the selection that read and write use.
 */
package ncsa.hdf.object;

import java.util.List;

public abstract class Dataset extends HObject {

    protected long[] dims;
    /** The selection: its start and size in each dimension; callers change these arrays. */
    protected long[] startDims;
    protected long[] selectedDims;

    protected Dataset(FileFormat fileFormat, String name, String path) {
        super(fileFormat, name, path);
    }

    public long[] getDims() {
        return dims;
    }

    public long[] getStartDims() {
        return startDims;
    }

    public long[] getSelectedDims() {
        return selectedDims;
    }

    /** Reads the extent on the first call; every call resets the selection to its default. */
    public abstract void init() throws Exception;

    /** Reads the selection as a flat array in row-major order. */
    public abstract Object read() throws Exception;

    /** Writes the buffer to the selection. */
    public abstract void write(Object buf) throws Exception;

    /** Grows the dataset to the given extent. */
    public abstract void extend(long[] newDims) throws Exception;

    /** The attributes of the dataset. */
    public abstract List getMetadata() throws Exception;

    /** Writes an attribute, creating it when it is not one of this dataset's. */
    public abstract void writeMetadata(Object info) throws Exception;
}
