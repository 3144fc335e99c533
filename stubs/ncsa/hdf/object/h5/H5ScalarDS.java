/*
 * Stand-in for ncsa.hdf.object.h5.H5ScalarDS of the old HDF-Java object API (its JNI library is
 * served by no registry): a dataset of an HDF5 file, read and written through HDF5's own Java
 * binding. The file is opened for each call and closed after it.
 */
package ncsa.hdf.object.h5;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hdf.hdf5lib.H5;
import hdf.hdf5lib.HDF5Constants;
import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Datatype;
import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.ScalarDS;

public class H5ScalarDS extends ScalarDS {

    private int typeClass;
    private long typeSize;
    private List attributeList;

    public H5ScalarDS(FileFormat fileFormat, String name, String path) {
        super(fileFormat, name, path);
    }

    private H5File file() {
        return (H5File) fileFormat;
    }

    @Override
    public void init() throws Exception {
        if (dims == null) {
            long fid = file().openFid();
            long did = -1, sid = -1, tid = -1;
            try {
                did = H5.H5Dopen(fid, getFullName(), HDF5Constants.H5P_DEFAULT);
                sid = H5.H5Dget_space(did);
                int rank = H5.H5Sget_simple_extent_ndims(sid);
                dims = new long[rank];
                H5.H5Sget_simple_extent_dims(sid, dims, null);
                tid = H5.H5Dget_type(did);
                typeClass = H5.H5Tget_class(tid);
                typeSize = H5.H5Tget_size(tid);
                startDims = new long[rank];
                selectedDims = new long[rank];
            } finally {
                close(tid, sid, -1, did, fid);
            }
        }
        Arrays.fill(startDims, 0);
        Arrays.fill(selectedDims, 1);
        for (int i = 0; i < Math.min(2, dims.length); i++) {
            selectedDims[i] = dims[i];
        }
    }

    @Override
    public Object read() throws Exception {
        if (dims == null) {
            init();
        }
        long fid = file().openFid();
        long did = -1, fsid = -1, msid = -1, tid = -1;
        try {
            did = H5.H5Dopen(fid, getFullName(), HDF5Constants.H5P_DEFAULT);
            fsid = select(did);
            int n = (int) count(selectedDims);
            msid = H5.H5Screate_simple(1, new long[] {n}, null);
            if (typeClass == HDF5Constants.H5T_STRING) {
                tid = H5.H5Dget_type(did);
                if (H5.H5Tis_variable_str(tid)) {
                    String[] strings = new String[n];
                    H5.H5Dread_VLStrings(did, tid, msid, fsid, HDF5Constants.H5P_DEFAULT, strings);
                    return strings;
                }
                byte[] buf = new byte[(int) (n * typeSize)];
                H5.H5Dread(did, tid, msid, fsid, HDF5Constants.H5P_DEFAULT, buf);
                return toStrings(buf, (int) typeSize);
            }
            // In this stub, integer data is always read as int[] and every other non-string class
            // as float[], so 64-bit values lose precision. HDF-Java's H5ScalarDS instead returns
            // an array of the dataset's own element type, such as double[] for 8-byte floats.
            if (typeClass == HDF5Constants.H5T_INTEGER) {
                int[] buf = new int[n];
                H5.H5Dread(did, HDF5Constants.H5T_NATIVE_INT, msid, fsid, HDF5Constants.H5P_DEFAULT, buf);
                return buf;
            }
            float[] buf = new float[n];
            H5.H5Dread(did, HDF5Constants.H5T_NATIVE_FLOAT, msid, fsid, HDF5Constants.H5P_DEFAULT, buf);
            return buf;
        } finally {
            close(tid, fsid, msid, did, fid);
        }
    }

    @Override
    public void write(Object buf) throws Exception {
        if (dims == null) {
            init();
        }
        long fid = file().openFid();
        long did = -1, fsid = -1, msid = -1, tid = -1;
        try {
            did = H5.H5Dopen(fid, getFullName(), HDF5Constants.H5P_DEFAULT);
            fsid = select(did);
            msid = H5.H5Screate_simple(1, new long[] {count(selectedDims)}, null);
            tid = H5.H5Dget_type(did);
            writeData(did, tid, msid, fsid, buf);
        } finally {
            close(tid, fsid, msid, did, fid);
        }
    }

    /**
     * Grows the dataset to the request and reads the extent into a new array. A request smaller
     * than the current extent in any dimension is refused before the file is changed.
     */
    @Override
    public void extend(long[] newDims) throws Exception {
        if (dims == null) {
            init();
        }
        for (int i = 0; i < dims.length; i++) {
            if (newDims[i] < dims[i]) {
                throw new Exception("error extending dataset " + getFullName());
            }
        }
        long fid = file().openFid();
        long did = -1, sid = -1;
        try {
            did = H5.H5Dopen(fid, getFullName(), HDF5Constants.H5P_DEFAULT);
            H5.H5Dset_extent(did, newDims);
            sid = H5.H5Dget_space(did);
            long[] extent = new long[dims.length];
            H5.H5Sget_simple_extent_dims(sid, extent, null);
            dims = extent;
        } finally {
            close(-1, sid, -1, did, fid);
        }
    }

    @Override
    public List getMetadata() throws Exception {
        if (dims == null) {
            init();
        }
        if (attributeList == null) {
            List list = new ArrayList();
            long fid = file().openFid();
            long did = -1;
            try {
                did = H5.H5Dopen(fid, getFullName(), HDF5Constants.H5P_DEFAULT);
                long count = H5.H5Oget_info(did).num_attrs;
                for (long i = 0; i < count; i++) {
                    list.add(readAttribute(did, i));
                }
            } finally {
                close(-1, -1, -1, did, fid);
            }
            attributeList = list;
        }
        return attributeList;
    }

    private static Attribute readAttribute(long did, long index) throws Exception {
        long aid = H5.H5Aopen_by_idx(did, ".", HDF5Constants.H5_INDEX_NAME, HDF5Constants.H5_ITER_INC, index,
                HDF5Constants.H5P_DEFAULT, HDF5Constants.H5P_DEFAULT);
        long sid = -1, tid = -1;
        try {
            sid = H5.H5Aget_space(aid);
            long[] adims = new long[H5.H5Sget_simple_extent_ndims(sid)];
            H5.H5Sget_simple_extent_dims(sid, adims, null);
            int n = (int) count(adims);
            tid = H5.H5Aget_type(aid);
            if (H5.H5Tget_class(tid) == HDF5Constants.H5T_STRING) {
                int size = (int) H5.H5Tget_size(tid);
                byte[] buf = new byte[n * size];
                H5.H5Aread(aid, tid, buf);
                return new Attribute(H5.H5Aget_name(aid),
                        new H5Datatype(Datatype.CLASS_STRING, size, Datatype.NATIVE, Datatype.NATIVE), adims,
                        toStrings(buf, size));
            }
            // In this stub, every non-string attribute is read as float[], whatever its stored
            // type. HDF-Java reads attribute values in their own element type.
            float[] value = new float[n];
            H5.H5Aread(aid, HDF5Constants.H5T_NATIVE_FLOAT, value);
            return new Attribute(H5.H5Aget_name(aid),
                    new H5Datatype(Datatype.CLASS_FLOAT, Datatype.NATIVE, Datatype.NATIVE, Datatype.NATIVE), adims, value);
        } finally {
            close(tid, sid, -1, -1, -1);
            H5.H5Aclose(aid);
        }
    }

    /** Overwrites an attribute of this dataset's list, or creates a new one and adds it to the list. */
    @Override
    public void writeMetadata(Object info) throws Exception {
        Attribute attr = (Attribute) info;
        List list = getMetadata();
        boolean own = list.contains(attr);
        long fid = file().openFid();
        long did = -1, aid = -1, sid = -1, tid = -1;
        try {
            did = H5.H5Dopen(fid, getFullName(), HDF5Constants.H5P_DEFAULT);
            if (own) {
                aid = H5.H5Aopen(did, attr.getName(), HDF5Constants.H5P_DEFAULT);
                tid = H5.H5Aget_type(aid);
            } else {
                sid = H5.H5Screate_simple(attr.getDataDims().length, attr.getDataDims(), null);
                tid = ((H5Datatype) attr.getType()).toNative();
                aid = H5.H5Acreate(did, attr.getName(), tid, sid, HDF5Constants.H5P_DEFAULT, HDF5Constants.H5P_DEFAULT);
            }
            Object value = attr.getValue();
            if (value instanceof String[]) {
                H5.H5Awrite(aid, tid, toBytes((String[]) value, (int) H5.H5Tget_size(tid)));
            } else {
                H5.H5Awrite(aid, nativeType(value), value);
            }
        } finally {
            if (aid >= 0) {
                H5.H5Aclose(aid);
            }
            close(tid, sid, -1, did, fid);
        }
        if (!own) {
            list.add(attr);
        }
    }

    /** Selects the current start and size in the dataset's file space and returns that space. */
    private long select(long did) throws Exception {
        long fsid = H5.H5Dget_space(did);
        H5.H5Sselect_hyperslab(fsid, HDF5Constants.H5S_SELECT_SET, startDims, null, selectedDims, null);
        return fsid;
    }

    private static long count(long[] size) {
        long n = 1;
        for (long d : size) {
            n *= d;
        }
        return n;
    }

    /**
     * Writes String[] as strings of the file type (variable-length or fixed-length), other arrays in
     * their native type.
     */
    static void writeData(long did, long tid, long msid, long fsid, Object data) throws Exception {
        if (data instanceof String[] && H5.H5Tis_variable_str(tid)) {
            H5.H5Dwrite_VLStrings(did, tid, msid, fsid, HDF5Constants.H5P_DEFAULT, (String[]) data);
        } else if (data instanceof String[]) {
            H5.H5Dwrite(did, tid, msid, fsid, HDF5Constants.H5P_DEFAULT,
                    toBytes((String[]) data, (int) H5.H5Tget_size(tid)));
        } else {
            H5.H5Dwrite(did, nativeType(data), msid, fsid, HDF5Constants.H5P_DEFAULT, data);
        }
    }

    /** The HDF5 memory type of the elements of a (multi-dimensional) Java array. */
    static long nativeType(Object data) {
        Class<?> c = data.getClass();
        while (c.isArray()) {
            c = c.getComponentType();
        }
        if (c == int.class) {
            return HDF5Constants.H5T_NATIVE_INT;
        }
        return c == double.class ? HDF5Constants.H5T_NATIVE_DOUBLE : HDF5Constants.H5T_NATIVE_FLOAT;
    }

    /** Each string cut or NUL-padded to size bytes. */
    private static byte[] toBytes(String[] strings, int size) {
        byte[] buf = new byte[strings.length * size];
        for (int i = 0; i < strings.length; i++) {
            if (strings[i] != null) {
                byte[] b = strings[i].getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(b, 0, buf, i * size, Math.min(size, b.length));
            }
        }
        return buf;
    }

    /** Each size-byte slot up to its first NUL, with trailing blanks removed. */
    private static String[] toStrings(byte[] buf, int size) {
        String[] strings = new String[buf.length / size];
        for (int i = 0; i < strings.length; i++) {
            int end = i * size;
            while (end < (i + 1) * size && buf[end] != 0) {
                end++;
            }
            while (end > i * size && (buf[end - 1] & 0xFF) <= ' ') {
                end--;
            }
            strings[i] = new String(buf, i * size, end - i * size, StandardCharsets.ISO_8859_1);
        }
        return strings;
    }

    /** Closes the ids that were opened (negative ones are skipped); errors are ignored. */
    static void close(long tid, long sid1, long sid2, long did, long fid) {
        try {
            if (tid >= 0) {
                H5.H5Tclose(tid);
            }
        } catch (Exception e) {
            // already closed
        }
        for (long sid : new long[] {sid1, sid2}) {
            try {
                if (sid >= 0) {
                    H5.H5Sclose(sid);
                }
            } catch (Exception e) {
                // already closed
            }
        }
        try {
            if (did >= 0) {
                H5.H5Dclose(did);
            }
        } catch (Exception e) {
            // already closed
        }
        H5File.closeFid(fid);
    }
}
