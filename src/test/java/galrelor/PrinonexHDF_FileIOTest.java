/*
 * Tests for PrinonexHDF_FileIO, a set of static helpers over HDF5 files through the ncsa.hdf
 * object library, and for the page images that TimeFileImages adds. A time file keeps its traces
 * in one 3-D float dataset, XY_DS, shaped [point][value, depth][trace]. The traces' string IDs sit
 * in XY_ID, and XY_DS carries the X_axis_range (depth) and Y_axis_range (value) attributes. The
 * tests append traces singly and in bulk, read them back by ID, edit groups, split traces into
 * pages and build page images, then check IDs, shapes, ranges and values.
 */
package galrelor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ncsa.hdf.object.h5.H5ScalarDS;

class PrinonexHDF_FileIOTest {

    /**
     * JUnit makes a new test instance for each method by default, so each test gets its own
     * folder.
     */
    @TempDir
    Path dir;

    /** A time file as the program starts one: placeholder XY_DS and XY_ID and both ranges. */
    static String newTimeFile(Path dir, String name, float value, float depth) {
        File f = dir.resolve(name).toFile();
        PrinonexHDF_FileIO.createHDFfile(f, true);
        String p = f.getAbsolutePath();
        PrinonexHDF_FileIO.addFloatDataset(p, "XY_DS", "root");
        PrinonexHDF_FileIO.addStringDataset(p, "XY_ID", "root");
        // Both ranges start as a single value, which later appends widen.
        PrinonexHDF_FileIO.addAttributeFloat(f, "/XY_DS", "X_axis_range", new float[] {depth, depth});
        PrinonexHDF_FileIO.addAttributeFloat(f, "/XY_DS", "Y_axis_range", new float[] {value, value});
        return p;
    }

    /** [point][value, depth][trace] with value = 10 * trace + point and depth = 100 + point. */
    static float[][][] traces(int points, int first, int count) {
        // For example, traces(3, 2, 1) is one trace with values 20, 21 and 22 at depths 100, 101
        // and 102.
        float[][][] data = new float[points][2][count];
        for (int p = 0; p < points; p++) {
            for (int t = 0; t < count; t++) {
                data[p][0][t] = 10 * (first + t) + p;
                data[p][1][t] = 100 + p;
            }
        }
        return data;
    }

    @Test
    void buildsAndAppendsTimeFilesFromTheFirstTrace() {
        String single = newTimeFile(dir, "single.sty", 5, 100);
        // appendFloatData returns the trace count after the append: 1, then 2.
        assertEquals(1, PrinonexHDF_FileIO.appendFloatData(single, "/XY_DS", "/XY_ID", "t0",
                new float[] {0, 1, 2}, new float[] {100, 101, 102}));
        assertEquals(2, PrinonexHDF_FileIO.appendFloatData(single, "/XY_DS", "/XY_ID", "t1",
                new float[] {10, 11, 12}, new float[] {100, 101, 102}));
        PrinonexHDF_FileIO.appendFloatData(single, "/XY_DS", "/XY_ID", "t2", traces(3, 2, 1));
        PrinonexHDF_FileIO.appendBulkFloatData(single, "/XY_DS", "/XY_ID", new String[] {"t3", "t4"}, traces(3, 3, 2));
        // an ID table that is not 1-D falls back to the root members, which must still append
        assertEquals(6, PrinonexHDF_FileIO.appendFloatData(single, "/XY_DS", "/XY_DS", "t5",
                new float[] {50, 51, 52}, new float[] {100, 101, 102}));
        assertArrayEquals(new String[] {"t0", "t1", "t2", "t3", "t4", "t5"}, PrinonexHDF_FileIO.getIDs(single, "/XY_ID"));
        // The value range started at [5, 5] and now spans the smallest and largest values
        // appended, 0 from t0 and 52 from t5. The depths span 100 to 102.
        assertArrayEquals(new float[] {0, 52}, (float[]) PrinonexHDF_FileIO.getAttribute(new File(single), "/XY_DS", "Y_axis_range"));
        assertArrayEquals(new float[] {100, 102}, (float[]) PrinonexHDF_FileIO.getAttribute(new File(single), "/XY_DS", "X_axis_range"));

        String bulk = newTimeFile(dir, "bulk.sty", 0, 100);
        PrinonexHDF_FileIO.appendBulkFloatData(bulk, "/XY_DS", "/XY_ID", new String[] {"b0", "b1"}, traces(3, 0, 2));
        // Bulk first and then a single trace still leaves the IDs in append order.
        PrinonexHDF_FileIO.appendFloatData(bulk, "/XY_DS", "/XY_ID", "b2", traces(3, 2, 1));
        assertArrayEquals(new String[] {"b0", "b1", "b2"}, PrinonexHDF_FileIO.getIDs(bulk, "/XY_ID"));

        String form2 = newTimeFile(dir, "form2.sty", 0, 100);
        PrinonexHDF_FileIO.appendFloatData(form2, "/XY_DS", "/XY_ID", "c0", traces(3, 0, 1));
        assertArrayEquals(new String[] {"c0"}, PrinonexHDF_FileIO.getIDs(form2, "/XY_ID"));
        // a bulk append after one trace keeps that trace
        PrinonexHDF_FileIO.appendBulkFloatData(form2, "/XY_DS", "/XY_ID", new String[] {"c1", "c2"}, traces(3, 1, 2));
        assertArrayEquals(new String[] {"c0", "c1", "c2"}, PrinonexHDF_FileIO.getIDs(form2, "/XY_ID"));
        // a trace shorter than the file's is refused and leaves the file as it was
        assertEquals(-1, PrinonexHDF_FileIO.appendFloatData(form2, "/XY_DS", "/XY_ID", "short",
                new float[] {1, 2}, new float[] {100, 101}));
        // It returns 4, so the refused trace was not counted.
        assertEquals(4, PrinonexHDF_FileIO.appendFloatData(form2, "/XY_DS", "/XY_ID", "c3",
                new float[] {30, 31, 32}, new float[] {100, 101, 102}));
        // getDataUsingID returns the one trace as [point][value, depth][1], so [2][0][0] is c3's
        // third value.
        assertEquals(32, PrinonexHDF_FileIO.getDataUsingID(form2, "/XY_DS", "/XY_ID", "c3")[2][0][0]);
        // A missing file also gives -1.
        assertEquals(-1, PrinonexHDF_FileIO.appendFloatData(dir.resolve("none.sty").toString(), "/XY_DS", "/XY_ID", "x",
                new float[] {1}, new float[] {1}));
    }

    @Test
    void readsTracesByIdInEveryForm() throws Exception {
        String p = newTimeFile(dir, "read.sty", 0, 100);
        PrinonexHDF_FileIO.appendBulkFloatData(p, "/XY_DS", "/XY_ID", new String[] {"a", "b", "c"}, traces(4, 0, 3));

        float[][][] b = PrinonexHDF_FileIO.getDataUsingID(p, "/XY_DS", "/XY_ID", "b");
        assertEquals(4, b.length);
        // b is trace 1, so its point 2 has value 10 * 1 + 2 = 12 and depth 102.
        assertEquals(12, b[2][0][0]);
        assertEquals(102, b[2][1][0]);

        // This form takes the ID path before the dataset path and returns count traces starting at
        // the given ID. Here that is b and c, whose point 3 values are 13 and 23.
        float[][][] chunk = PrinonexHDF_FileIO.getDataChunkUsingID(p, "/XY_ID", "/XY_DS", "b", 2);
        assertEquals(4, chunk.length);
        assertEquals(13, chunk[3][0][0]);
        assertEquals(23, chunk[3][0][1]);

        // getDataForIDLarge takes no dataset names and returns a row of values and a row of
        // depths.
        float[][] large = PrinonexHDF_FileIO.getDataForIDLarge(p, "c");
        assertEquals(4, large[0].length);
        assertArrayEquals(new float[] {20, 21, 22, 23}, large[0]);
        assertArrayEquals(new float[] {100, 101, 102, 103}, large[1]);
        assertNull(PrinonexHDF_FileIO.getDataForIDLarge(p, "zz"));

        assertArrayEquals(new String[] {"XY_DS", "XY_ID"}, PrinonexHDF_FileIO.getDatasetNames(p, "root"));
        // Dataset paths need the leading slash; without it, null comes back.
        H5ScalarDS ds = PrinonexHDF_FileIO.getDataset(p, "/XY_DS");
        ds.init();
        // The dimensions are points, value/depth and traces: 4, 2 and 3.
        assertArrayEquals(new long[] {4, 2, 3}, ds.getDims());
        assertNull(PrinonexHDF_FileIO.getDataset(p, "XY_DS"));
        assertNull(PrinonexHDF_FileIO.getDataUsingID(p, "/XY_DS", "/XY_ID", "zz"));
    }

    @Test
    void maintainsGroupsCopiesAndRemovals() throws Exception {
        String p = newTimeFile(dir, "keep.sty", 0, 100);
        // the new group comes back whether it is added at the root or under another group
        assertEquals("/extra", PrinonexHDF_FileIO.addGroup(p, "extra", "root").getFullName());
        assertEquals("/extra/inner", PrinonexHDF_FileIO.addGroup(p, "inner", "/extra").getFullName());
        assertNotNull(PrinonexHDF_FileIO.getGroup(p, "/extra/inner"));
        // copyGroup is used here on the XY_ID dataset and puts the copy beside it under the new
        // name.
        PrinonexHDF_FileIO.copyGroup(p, "/XY_ID", "XY_ID_copy");
        // Groups are listed along with the datasets.
        assertArrayEquals(new String[] {"XY_DS", "XY_ID", "XY_ID_copy", "extra"}, PrinonexHDF_FileIO.getDatasetNames(p, "root"));
        PrinonexHDF_FileIO.removeDataset(p, "/XY_ID_copy");
        PrinonexHDF_FileIO.closeHDFfile(new File(p));
        assertArrayEquals(new String[] {"XY_DS", "XY_ID", "extra"}, PrinonexHDF_FileIO.getDatasetNames(p, "root"));
        assertArrayEquals(new String[] {"inner"}, PrinonexHDF_FileIO.getDatasetNames(p, "/extra"));
    }

    @Test
    void splitsTheDatasetIntoPagesAndGroups() {
        String src = newTimeFile(dir, "src.sty", 0, 100);
        String[] ids = new String[2002];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = "id" + i;
        }
        PrinonexHDF_FileIO.appendBulkFloatData(src, "/XY_DS", "/XY_ID", ids, traces(2, 0, ids.length));
        String dest = dir.resolve("dest.sty").toString();
        // 2002 traces at two a page make 1001 pages.
        PrinonexHDF_FileIO.splitDataset(src, dest, "/XY_DS", 2);

        // The largest value is trace 2001 at point 1, 10 * 2001 + 1 = 20011; the smallest is 0.
        assertArrayEquals(new float[] {0, 20011}, (float[]) PrinonexHDF_FileIO.getAttribute(new File(dest), "/XY_DS", "Y_axis_range"));
        // Group /0 holds 1000 pages, each with a data and an ID dataset, so it lists 2000 names.
        assertEquals(1000, PrinonexHDF_FileIO.getDatasetNames(dest, "/0").length / 2);
        // the 1001st page lands in the group made after 1000 pages, IDs beside their data
        String[] last = PrinonexHDF_FileIO.getDatasetNames(dest, "/1999");
        Arrays.sort(last);
        assertArrayEquals(new String[] {"XY_DS_1000", "XY_ID_1000"}, last);
        assertArrayEquals(new String[] {"id2000", "id2001"}, PrinonexHDF_FileIO.getIDs(dest, "/1999/XY_ID_1000"));
        // With a count of 1, the chunk holds id2001 alone, and its point 1 value is 20011.
        float[][][] page = PrinonexHDF_FileIO.getDataChunkUsingID(dest, "/1999/XY_ID_1000", "/1999/XY_DS_1000", "id2001", 1);
        assertEquals(20011, page[1][0][0]);

        // six traces at four a page: the last page holds the two left over
        String six = newTimeFile(dir, "six.sty", 0, 100);
        PrinonexHDF_FileIO.appendBulkFloatData(six, "/XY_DS", "/XY_ID", new String[] {"T1", "T2", "T3", "T4", "T5", "T6"}, traces(2, 1, 6));
        String pages = dir.resolve("pages.sty").toString();
        PrinonexHDF_FileIO.splitDataset(six, pages, "/XY_DS", 4);
        assertArrayEquals(new String[] {"T5", "T6"}, PrinonexHDF_FileIO.getIDs(pages, "/0/XY_ID_1"));
        // With first index 1, T6 is trace 6, so its point 1 value is 10 * 6 + 1 = 61.
        assertEquals(61, PrinonexHDF_FileIO.getDataChunkUsingID(pages, "/0/XY_ID_1", "/0/XY_DS_1", "T6", 1)[1][0][0]);
    }

    @Test
    void writesPageImagesScaledByTheValueRange() throws Exception {
        // 62500 points give 100 time stamps a page: 101 traces make one full page and one of a single row
        int points = 62500;
        int count = 101;
        String p = newTimeFile(dir, "images.sty", 0, 0);
        float[][][] data = new float[points][2][count];
        // Every value is 0 except point 0, which holds the trace number, and the last point, which
        // holds 200, so the value range is 0 to 200.
        for (int t = 0; t < count; t++) {
            data[0][0][t] = t;
            data[points - 1][0][t] = 200;
        }
        // The IDs are all null; the test checks only the images.
        PrinonexHDF_FileIO.appendBulkFloatData(p, "/XY_DS", "/XY_ID", new String[count], data);
        TimeFileImages.updateTimeFileWithImages(p, "/XY_DS");

        // ID_indices holds the first and last trace of each page as floats: 0 to 99, then 100
        // alone.
        assertArrayEquals(new float[] {0, 99}, (float[]) PrinonexHDF_FileIO.getAttribute(new File(p), "/PageImages/1", "ID_indices"));
        assertArrayEquals(new float[] {100, 100}, (float[]) PrinonexHDF_FileIO.getAttribute(new File(p), "/PageImages/2", "ID_indices"));
        // one grey level a pixel: an indexed image without interlace, not a true colour one
        assertArrayEquals(new String[] {"IMAGE_INDEXED"}, (String[]) PrinonexHDF_FileIO.getAttribute(new File(p), "/PageImages/1", "IMAGE_SUBCLASS"));
        assertNull(PrinonexHDF_FileIO.getAttribute(new File(p), "/PageImages/2", "INTERLACE_MODE"));
        H5ScalarDS first = PrinonexHDF_FileIO.getDataset(p, "/PageImages/1");
        first.init();
        // The image has one row per trace and one column per point.
        assertArrayEquals(new long[] {100, points}, first.getDims());
        // read returns the pixels row after row, so index 50 * points is trace 50 at point 0.
        int[] pixels = (int[]) first.read();
        // The test expects grey = round(255 * value / 200): trace 50's first value, 50, gives
        // round(63.75) = 64, and 200 gives 255.
        assertEquals(Math.round(255 * 50 / 200f), pixels[50 * points]);
        assertEquals(255, pixels[50 * points + points - 1]);
        H5ScalarDS last = PrinonexHDF_FileIO.getDataset(p, "/PageImages/2");
        last.init();
        assertArrayEquals(new long[] {1, points}, last.getDims());
        // Trace 100's first value gives round(127.5) = 128.
        assertEquals(Math.round(255 * 100 / 200f), ((int[]) last.read())[0]);
    }
}
