/*
 * Stand-in for ncsa.hdf.object.h5.H5Group of the old HDF-Java object API (its JNI library is
 * served by no registry): a group of an HDF5 file.
 */
package ncsa.hdf.object.h5;

import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.Group;

public class H5Group extends Group {

    public H5Group(FileFormat fileFormat, String name, String path) {
        super(fileFormat, name, path);
    }
}
