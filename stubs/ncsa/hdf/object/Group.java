/*
 * Stand-in for ncsa.hdf.object.Group of the old HDF-Java object API (its JNI library is served by
 * no registry): a group and its direct members.
 */
package ncsa.hdf.object;

import java.util.ArrayList;
import java.util.List;

public abstract class Group extends HObject {

    private final List<HObject> memberList = new ArrayList<HObject>();

    protected Group(FileFormat fileFormat, String name, String path) {
        super(fileFormat, name, path);
    }

    /** The direct members, datasets and groups, as loaded when the file was opened. */
    public List<HObject> getMemberList() {
        return memberList;
    }
}
