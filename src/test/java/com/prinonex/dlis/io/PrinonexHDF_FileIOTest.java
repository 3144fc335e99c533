/*
 * Creates small time files with PrinonexHDF_FileIO, appends traces to them one at a time and in
 * bulk, and reads them back by ID, by chunk and by attribute. It then splits one file into pages
 * and adds groups. Each file starts from newTimeFile, which sets up the data and ID datasets and
 * the axis-range attributes that the appends update.
 */
package com.prinonex.dlis.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shorter twin of galrelor.PrinonexHDF_FileIO, on the same file layout. */
class PrinonexHDF_FileIOTest {

    @TempDir
    Path dir;

    /**
     * Every case needs this setup first: a float dataset and a string ID dataset under the root,
     * with X_axis_range {100, 100} and Y_axis_range {0, 0}.
     */
    private String newTimeFile(String name) {
        File f = dir.resolve(name).toFile();
        PrinonexHDF_FileIO.createHDFfile(f, true);
        String p = f.getAbsolutePath();
        PrinonexHDF_FileIO.addFloatDataset(p, "XY_DS", "root");
        PrinonexHDF_FileIO.addStringDataset(p, "XY_ID", "root");
        PrinonexHDF_FileIO.addAttributeFloat(f, "/XY_DS", "X_axis_range", new float[] {100, 100});
        PrinonexHDF_FileIO.addAttributeFloat(f, "/XY_DS", "Y_axis_range", new float[] {0, 0});
        return p;
    }

    @Test
    void appendsReadsAndSplitsTimeFiles() {
        String p = newTimeFile("twin.sty");
        // The first append returns 1 and the third returns 3, which matches the number of traces
        // held after each call.
        assertEquals(1, PrinonexHDF_FileIO.appendFloatData(p, "/XY_DS", "/XY_ID", "a", new float[] {1, 2}, new float[] {100, 101}));
        // In the three-level form each sample is its own {value}, {axis} pair, so trace b holds 3
        // and 4.
        PrinonexHDF_FileIO.appendFloatData(p, "/XY_DS", "/XY_ID", "b", new float[][][] {{{3}, {100}}, {{4}, {101}}});
        assertEquals(3, PrinonexHDF_FileIO.appendFloatData(p, "/XY_DS", "/XY_DS", "c", new float[] {5, 6}, new float[] {100, 101}));
        PrinonexHDF_FileIO.appendBulkFloatData(p, "/XY_DS", "/XY_ID", new String[] {"d", "e", "f"},
                new float[][][] {{{7, 9, 11}, {100, 100, 100}}, {{8, 10, 12}, {101, 101, 101}}});
        assertArrayEquals(new String[] {"a", "b", "c", "d", "e", "f"}, PrinonexHDF_FileIO.getIDs(p, "/XY_ID"));
        // The lower Y bound stays 0, and the upper one follows the largest value appended
        // anywhere, 12 from trace f.
        assertArrayEquals(new float[] {0, 12}, (float[]) PrinonexHDF_FileIO.getAttribute(new File(p), "/XY_DS", "Y_axis_range"));

        assertArrayEquals(new float[][] {{5, 6}, {100, 101}}, PrinonexHDF_FileIO.getDataForIDLarge(p, "c"));
        // An ID that was never appended gives null rather than an empty array.
        assertNull(PrinonexHDF_FileIO.getDataForIDLarge(p, "zz"));
        // A chunk of 2 starting at trace b comes back as two entries.
        float[][][] chunk = PrinonexHDF_FileIO.getDataChunkUsingID(p, "/XY_ID", "/XY_DS", "b", 2);
        assertEquals(2, chunk.length);
        assertArrayEquals(new float[] {4, 6}, chunk[1][0]);
        // Index [1][0][0] is the value of b's second sample, 4.
        assertEquals(4, PrinonexHDF_FileIO.getDataUsingID(p, "/XY_DS", "/XY_ID", "b")[1][0][0]);

        String fresh = newTimeFile("bulk.sty");
        // A bulk append into an empty file must create both IDs.
        PrinonexHDF_FileIO.appendBulkFloatData(fresh, "/XY_DS", "/XY_ID", new String[] {"x", "y"},
                new float[][][] {{{1, 2}, {100, 100}}});
        assertArrayEquals(new String[] {"x", "y"}, PrinonexHDF_FileIO.getIDs(fresh, "/XY_ID"));
        String shaped = newTimeFile("shaped.sty");
        PrinonexHDF_FileIO.appendFloatData(shaped, "/XY_DS", "/XY_ID", "s", new float[][][] {{{1}, {100}}});
        assertArrayEquals(new String[] {"s"}, PrinonexHDF_FileIO.getIDs(shaped, "/XY_ID"));
        String one = newTimeFile("one.sty");
        // A bulk append after a single one keeps the earlier ID first.
        PrinonexHDF_FileIO.appendFloatData(one, "/XY_DS", "/XY_ID", "w", new float[] {0}, new float[] {100});
        PrinonexHDF_FileIO.appendBulkFloatData(one, "/XY_DS", "/XY_ID", new String[] {"x", "y"},
                new float[][][] {{{1, 2}, {100, 100}}});
        assertArrayEquals(new String[] {"w", "x", "y"}, PrinonexHDF_FileIO.getIDs(one, "/XY_ID"));

        // six traces at four a page: the last page holds the two left over
        String dest = dir.resolve("pages.sty").toString();
        PrinonexHDF_FileIO.splitDataset(p, dest, "/XY_DS", 4);
        // Pages go under group "/0", and each page gets its own numbered data and ID datasets.
        assertArrayEquals(new String[] {"XY_DS_0", "XY_DS_1", "XY_ID_0", "XY_ID_1"}, PrinonexHDF_FileIO.getDatasetNames(dest, "/0"));
        assertArrayEquals(new String[] {"e", "f"}, PrinonexHDF_FileIO.getIDs(dest, "/0/XY_ID_1"));

        // the new group comes back whether it is added at the root or under another group
        assertEquals("/extra", PrinonexHDF_FileIO.addGroup(dest, "extra", "root").getFullName());
        // The returned group's full name includes its parent's path.
        assertEquals("/extra/inner", PrinonexHDF_FileIO.addGroup(dest, "inner", "/extra").getFullName());
    }
}
