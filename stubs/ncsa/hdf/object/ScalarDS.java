/*
 * Stand-in for ncsa.hdf.object.ScalarDS of the old HDF-Java object API (its JNI library is served
 * by no registry): a dataset of atomic values.
 */
package ncsa.hdf.object;

public abstract class ScalarDS extends Dataset {

    protected ScalarDS(FileFormat fileFormat, String name, String path) {
        super(fileFormat, name, path);
    }
}
