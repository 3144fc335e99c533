/*
 * Stand-in for ncsa.hdf.object.h5.H5File of the old HDF-Java object API (its JNI library is served
 * by no registry): an HDF5 file and its object tree, through HDF5's own Java binding. No file id
 * is held between calls: each call opens the file in this instance's mode and closes it again, so
 * an instance that is never closed keeps no lock on the file.
 */
package ncsa.hdf.object.h5;

import java.lang.reflect.Array;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import hdf.hdf5lib.H5;
import hdf.hdf5lib.HDF5Constants;
import hdf.hdf5lib.structs.H5O_info_t;
import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.Datatype;
import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.HObject;

public class H5File extends FileFormat {

    private static final int MAX_MEMBERS = 10000;

    private final String path;
    private final int mode;
    private DefaultMutableTreeNode rootNode;

    public H5File(String path, int mode) {
        this.path = path;
        this.mode = mode;
    }

    @Override
    public FileFormat createInstance(String path, int mode) {
        return new H5File(path, mode);
    }

    @Override
    public FileFormat createFile(String path, int mode) throws Exception {
        // The mode is ignored and an existing file is always truncated; the library's createFile
        // can instead open an existing file when asked.
        closeFid(H5.H5Fcreate(path, HDF5Constants.H5F_ACC_TRUNC, HDF5Constants.H5P_DEFAULT,
                HDF5Constants.H5P_DEFAULT));
        return new H5File(path, WRITE);
    }

    long openFid() throws Exception {
        return H5.H5Fopen(path, mode == READ ? HDF5Constants.H5F_ACC_RDONLY : HDF5Constants.H5F_ACC_RDWR,
                HDF5Constants.H5P_DEFAULT);
    }

    static void closeFid(long fid) {
        try {
            if (fid >= 0) {
                H5.H5Fclose(fid);
            }
        } catch (Exception e) {
            // already closed
        }
    }

    /** Loads the whole object tree of the file, once. */
    public void open() throws Exception {
        if (rootNode == null) {
            long fid = openFid();
            try {
                H5Group root = new H5Group(this, "/", null);
                loadMembers(fid, root);
                rootNode = new DefaultMutableTreeNode(root);
            } finally {
                closeFid(fid);
            }
        }
    }

    /** Adds the group's direct members, ordered by name, and recursively theirs. */
    private void loadMembers(long fid, Group group) throws Exception {
        String groupName = group.getFullName();
        int n = (int) Math.min(MAX_MEMBERS, H5.H5Gn_members(fid, groupName));
        if (n == 0) {
            return;
        }
        String[] names = new String[n];
        int[] types = new int[n];
        H5.H5Gget_obj_info_all(fid, groupName, names, types, new long[n]);
        String childPath = groupName.endsWith("/") ? groupName : groupName + "/";
        for (int i = 0; i < n; i++) {
            group.getMemberList().add(newObject(fid, names[i], childPath, types[i]));
        }
    }

    private HObject newObject(long fid, String name, String parentPath, int type) throws Exception {
        if (type == HDF5Constants.H5O_TYPE_GROUP) {
            H5Group group = new H5Group(this, name, parentPath);
            loadMembers(fid, group);
            return group;
        }
        return new H5ScalarDS(this, name, parentPath);
    }

    public TreeNode getRootNode() {
        return rootNode;
    }

    /** Nothing is held open between calls, so there is nothing to release. */
    @Override
    public void close() {
    }

    private static String normalize(String name) {
        String full = ("/" + name).replaceAll("/+", "/");
        return full.length() > 1 && full.endsWith("/") ? full.substring(0, full.length() - 1) : full;
    }

    /** The member path under the parent: "/" + name under the root, else the parent's path + "/" + name. */
    private static String childName(Group parent, String name) {
        if (parent.getFullName().equals("/")) {
            return normalize(name);
        }
        return parent.getFullName() + "/" + name.substring(name.lastIndexOf('/') + 1);
    }

    private static String parentPath(String full) {
        return full.substring(0, full.lastIndexOf('/') + 1);
    }

    /** The object at the path: from the loaded tree, else from the file; null when absent. */
    public HObject get(String name) throws Exception {
        open();
        String full = normalize(name);
        Group root = (Group) rootNode.getUserObject();
        if (full.equals("/")) {
            return root;
        }
        HObject found = find(root, full);
        if (found != null) {
            return found;
        }
        long fid = openFid();
        try {
            H5O_info_t info = H5.H5Oget_info_by_name(fid, full, HDF5Constants.H5P_DEFAULT);
            return newObject(fid, full.substring(full.lastIndexOf('/') + 1), parentPath(full), info.type);
        } catch (Exception ex) {
            return null;
        } finally {
            closeFid(fid);
        }
    }

    private static HObject find(Group group, String full) {
        for (HObject member : group.getMemberList()) {
            if (member.getFullName().equals(full)) {
                return member;
            }
            if (member instanceof Group) {
                HObject found = find((Group) member, full);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Group createGroup(String name, Group parent) throws Exception {
        // A null parent throws here, while the library's createGroup takes null as the root group.
        String full = childName(parent, name);
        long fid = openFid();
        try {
            H5.H5Gclose(H5.H5Gcreate(fid, full, HDF5Constants.H5P_DEFAULT, HDF5Constants.H5P_DEFAULT,
                    HDF5Constants.H5P_DEFAULT));
        } finally {
            closeFid(fid);
        }
        H5Group group = new H5Group(this, full.substring(full.lastIndexOf('/') + 1), parentPath(full));
        parent.getMemberList().add(group);
        return group;
    }

    /**
     * Creates a dataset under the parent and writes data to it when not null. maxdims null makes it
     * fixed in size; a maxdims entry of 0 means the size in dims, a negative one unlimited. An
     * extendible dataset without chunks is chunked by dims. Returns null, creating nothing, when
     * name, parent or type is missing or gzip is asked for without chunks.
     */
    public Dataset createScalarDS(String name, Group parent, Datatype type, long[] dims, long[] maxdims,
            long[] chunks, int gzip, Object data) throws Exception {
        if (name == null || parent == null || type == null || (gzip > 0 && chunks == null)) {
            return null;
        }
        String full = parent.getFullName().equals("/") ? "/" + name : parent.getFullName() + "/" + name;
        long[] max = dims.clone();
        boolean extendible = false;
        for (int i = 0; maxdims != null && i < max.length; i++) {
            max[i] = maxdims[i] < 0 ? HDF5Constants.H5S_UNLIMITED : maxdims[i] == 0 ? dims[i] : maxdims[i];
            extendible |= max[i] != dims[i];
        }
        if (extendible && chunks == null) {
            chunks = dims;
        }
        long fid = openFid();
        long dcpl = -1, sid = -1, tid = -1, did = -1;
        try {
            dcpl = H5.H5Pcreate(HDF5Constants.H5P_DATASET_CREATE);
            if (chunks != null) {
                H5.H5Pset_chunk(dcpl, chunks.length, chunks);
            }
            if (gzip > 0) {
                H5.H5Pset_deflate(dcpl, gzip);
            }
            sid = H5.H5Screate_simple(dims.length, dims, max);
            tid = ((H5Datatype) type).toNative();
            did = H5.H5Dcreate(fid, full, tid, sid, HDF5Constants.H5P_DEFAULT, dcpl, HDF5Constants.H5P_DEFAULT);
            if (data != null) {
                H5ScalarDS.writeData(did, tid, HDF5Constants.H5S_ALL, HDF5Constants.H5S_ALL, data);
            }
        } finally {
            if (dcpl >= 0) {
                H5.H5Pclose(dcpl);
            }
            H5ScalarDS.close(tid, sid, -1, did, fid);
        }
        H5ScalarDS dataset = new H5ScalarDS(this, full.substring(full.lastIndexOf('/') + 1), parentPath(full));
        parent.getMemberList().add(dataset);
        return dataset;
    }

    /**
     * Creates the image dataset in the parent's file, with the attributes that mark it as an HDF5
     * image: indexed (no interlace) for one component, else true colour with pixel interlace for
     * interlace 0 and plane interlace otherwise.
     */
    @Override
    public Dataset createImage(String name, Group parent, Datatype type, long[] dims, long[] maxdims,
            long[] chunks, int gzip, int ncomp, int interlace, Object data) throws Exception {
        Dataset image = ((H5File) parent.getFileFormat()).createScalarDS(name, parent, type, dims, maxdims,
                chunks, gzip, data);
        if (image == null) {
            return null;
        }
        Datatype text = new H5Datatype(Datatype.CLASS_STRING, 24, Datatype.NATIVE, Datatype.NATIVE);
        long[] one = {1};
        image.writeMetadata(new Attribute("CLASS", text, one, new String[] {"IMAGE"}));
        image.writeMetadata(new Attribute("IMAGE_VERSION", text, one, new String[] {"1.2"}));
        image.writeMetadata(new Attribute("IMAGE_SUBCLASS", text, one,
                new String[] {ncomp == 1 ? "IMAGE_INDEXED" : "IMAGE_TRUECOLOR"}));
        if (ncomp != 1) {
            image.writeMetadata(new Attribute("INTERLACE_MODE", text, one,
                    new String[] {interlace == 0 ? "INTERLACE_PIXEL" : "INTERLACE_PLANE"}));
        }
        if (data != null) {
            float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE};
            minMax(data, range);
            image.writeMetadata(new Attribute("IMAGE_MINMAXRANGE",
                    new H5Datatype(Datatype.CLASS_FLOAT, Datatype.NATIVE, Datatype.NATIVE, Datatype.NATIVE),
                    new long[] {2}, range));
        }
        return image;
    }

    private static void minMax(Object data, float[] range) {
        for (int i = 0; i < Array.getLength(data); i++) {
            Object item = Array.get(data, i);
            if (item.getClass().isArray()) {
                minMax(item, range);
            } else {
                float value = ((Number) item).floatValue();
                range[0] = Math.min(range[0], value);
                range[1] = Math.max(range[1], value);
            }
        }
    }

    public Datatype createDatatype(int datatypeClass, int size, int order, int sign) {
        return new H5Datatype(datatypeClass, size, order, sign);
    }

    /** Copies the object to the given name under the destination group. */
    public void copy(HObject source, Group destination, String name) throws Exception {
        // Nothing is returned and the loaded tree is left as it was; the library returns a tree
        // node for the copy.
        long fid = openFid();
        try {
            H5.H5Ocopy(fid, source.getFullName(), fid, childName(destination, name), HDF5Constants.H5P_DEFAULT,
                    HDF5Constants.H5P_DEFAULT);
        } finally {
            closeFid(fid);
        }
    }

    /** Unlinks the object from the file and from the loaded tree. */
    public void delete(HObject obj) throws Exception {
        long fid = openFid();
        try {
            H5.H5Ldelete(fid, obj.getFullName(), HDF5Constants.H5P_DEFAULT);
        } finally {
            closeFid(fid);
        }
        HObject parent = rootNode == null ? null : get(parentPath(obj.getFullName()));
        if (parent instanceof Group) {
            ((Group) parent).getMemberList().remove(obj);
        }
    }
}
