/*
 * Tests for the ASCII readers and for ProfileRW, which keeps temperature profiles as small text
 * files. Time files, named well_index_timestamp, hold a "unit,unit" header and one
 * "temperature,depth" line per point. Depth files, named well_index_depth, hold one
 * "timestamp,temperature" line per profile time. ProfileRW works over raw and processed time and
 * depth folders, and each test gives it folders of its own. The helpers read a written file back
 * as lines and build a three-point series with temperature on either axis.
 */
package com.prinonex.parsers;

import static com.prinonex.parsers.LASFilesTest.write;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.dataorg.DepthProfileData;
import com.prinonex.dataorg.ProfileData;
import com.prinonex.unitsystem.UOMRegistry;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileFilesTest {

    /**
     * mkdirs creates any missing parents and its result is ignored, so an existing folder is
     * simply reused.
     */
    private static String dir(Path root, String name) {
        File f = root.resolve(name).toFile();
        f.mkdirs();
        return f.getPath();
    }

    private static List<String> lines(String dir, String name) throws Exception {
        return Files.readAllLines(new File(dir, name).toPath());
    }

    /** A fresh ProfileRW over root/raw/{time,depth} and root/processed/{time,depth}. */
    private static ProfileRW profileRW(Path root) {
        return ProfileRW.getInstance(dir(root, "raw/time"), dir(root, "raw/depth"), dir(root, "processed/time"),
                dir(root, "processed/depth"));
    }

    /**
     * The points are (temperature, depth) pairs 20.2/100, 25.0/200 and 30.5/300. With tempOnX
     * false both the units and the values swap axes, so the first point becomes x = 100, y = 20.2.
     */
    private static DataSeries series(boolean tempOnX) {
        DataSeries s = new DataSeries("s", UOMRegistry.createUOM(tempOnX ? "temperature" : "length"),
                UOMRegistry.createUOM(tempOnX ? "length" : "temperature"), false, true);
        double[][] points = { { 20.2, 100 }, { 25.0, 200 }, { 30.5, 300 } };
        for (double[] p : points) {
            s.add(p[tempOnX ? 0 : 1], p[tempOnX ? 1 : 0]);
        }
        return s;
    }

    @Test
    void asciiReaderParsesTabSeparatedRows(@TempDir Path dir) throws Exception {
        ASCIIReader r = new ASCIIReader();
        // The two header lines and the blank line are skipped, and each tab-separated line becomes
        // one float row, so two rows of six values come back.
        float[][] rows = r.parse(write(dir, "m.txt", "h1", "h2", "1\t2\t3\t4\t5\t6", "", "7\t8.5\t9\t10\t11\t12"));
        assertEquals(2, rows.length);
        assertEquals(8.5f, rows[1][1]);
        // parse2 keys each row by the MM/dd/yyyy date in its first column and stores the remaining
        // values as a float array.
        Hashtable table = r.parse2(write(dir, "d.txt", "h1", "h2", "03/15/2010\t1.5\t2.5"));
        assertArrayEquals(new float[] { 1.5f, 2.5f }, (float[]) table.get(new SimpleDateFormat("MM/dd/yyyy").parse("03/15/2010")));
    }

    @Test
    void asciiReader2SplitsProfileIntoTimeAndDepthFiles(@TempDir Path root) throws Exception {
        ProfileRW rw = profileRW(root);
        // The Date and Time rows define one profile per column. Each later row is a depth followed
        // by one temperature per column.
        File csv = write(root, "dts.csv", "Date:,3/5/10,3/5/10", "Time:,1:07:09PM,1:08:09AM", "100,20.5,21.5",
                "200,30.5,31.5");
        new ASCIIReader2().parseAll(new File[] { csv }, rw, 1, 2, 3, "m", "degC");
        String t = rw.getTimeProfileDirectory();
        // Each time column becomes a time file named from its date and 12-hour time, e.g. 3/5/10
        // 1:07:09PM becomes 03052010130709. The file has a degC,m header and one temperature,depth
        // line per depth.
        assertEquals(Arrays.asList("degC,m", "21.5,100", "31.5,200"), lines(t, "well1_0_03052010010809"));
        assertEquals(Arrays.asList("degC,m", "20.5,100", "30.5,200"), lines(t, "well1_1_03052010130709"));
        // The depth file for depth 100 lists both profile times, each with the temperature it had
        // at that depth.
        assertEquals(Arrays.asList("03052010130709,20.5", "03052010010809,21.5"),
                lines(rw.getDepthProfileDirectory(), "well1_0_100"));
    }

    @Test
    void asciiReader2KeepsEmptyCellsInPlaceAndReportsAFailedFile(@TempDir Path root) throws Exception {
        ProfileRW rw = profileRW(root);
        String t = rw.getTimeProfileDirectory(), d = rw.getDepthProfileDirectory();
        // The first time column has no value at depth 100.
        File csv = write(root, "gap.csv", "Date:,3/5/10,3/5/10", "Time:,1:07:09PM,1:08:09AM", "100,,21.5",
                "200,30.5,31.5");
        new ASCIIReader2().parse(csv, rw, 1, 2, 3, "m", "degC");
        // The empty cell is skipped rather than shifted: 21.5 stays with the 01:08:09 profile, and
        // the 13:07:09 profile starts at depth 200. The depth-100 file holds only the 01:08:09
        // entry.
        assertEquals(Arrays.asList("degC,m", "21.5,100", "31.5,200"), lines(t, "well1_0_03052010010809"));
        assertEquals(Arrays.asList("degC,m", "30.5,200"), lines(t, "well1_1_03052010130709"));
        assertEquals(Arrays.asList("03052010010809,21.5"), lines(d, "well1_0_100"));

        // The second row lacks its last value: the caller hears of it, and what was written is kept.
        ProfileRW rw2 = profileRW(root.resolve("short"));
        File shortRow = write(root, "short.csv", "Date:,3/5/10,3/5/10", "Time:,1:07:09PM,1:08:09AM",
                "100,20.5,21.5", "200,30.5");
        assertThrows(IllegalStateException.class,
                () -> new ASCIIReader2().parseAll(new File[] { shortRow }, rw2, 1, 2, 3, "m", "degC"));
        t = rw2.getTimeProfileDirectory();
        // The 13:07:09 profile still has both depths, including 30.5 from the short row, while the
        // other profile stops at depth 100.
        assertEquals(Arrays.asList("degC,m", "20.5,100", "30.5,200"), lines(t, "well1_0_03052010130709"));
        assertEquals(Arrays.asList("degC,m", "21.5,100"), lines(t, "well1_1_03052010010809"));
        assertEquals(Arrays.asList("03052010130709,30.5"), lines(rw2.getDepthProfileDirectory(), "well1_1_200"));
    }

    @Test
    void profileRWWritesTransposesReadsAndClears(@TempDir Path root) throws Exception {
        ProfileRW rw = profileRW(root);
        String time = rw.getTimeProfileDirectory(), depth = rw.getDepthProfileDirectory();
        rw.writeDataSeries(series(true), "well1_0_11052008143000");
        // The points span 20.2 to 30.5 degrees, and the range is reported as the whole numbers 20
        // and 31.
        assertArrayEquals(new int[] { 20, 31 }, rw.getTemperatureRange());
        // writeDepthProfile turns the time files of well1 into depth files. The file for depth
        // 200, named well1_1_200.0, holds the profile time with its temperature at that depth.
        rw.writeDepthProfile("well1", time, depth);
        assertEquals(Arrays.asList("11052008143000,25.0"), lines(depth, "well1_1_200.0"));
        // The depth range is expected as 0 to 1000 although the points only reach 300.
        assertArrayEquals(new int[] { 0, 1000 }, rw.getDepthRange());
        // Index 1 gives 20.2, the value on the first line after the unit header.
        assertEquals(20.2f, rw.getTemperature("well1_0_11052008143000", 1));

        ProfileData pd = rw.readProfile("well1_0");
        // Both read forms must give temperature in degC on X and depth in m on Y; the form given a
        // file list is also checked for the time taken from the name.
        ProfileData pd2 = rw.readProfile("well1_0", new File(time).listFiles(), true);
        for (ProfileData p : new ProfileData[] { pd, pd2 }) {
            DataSeries s = p.getDepthTemperatureSeries();
            assertEquals(20.2f, s.getX(0).floatValue());
            assertEquals(200.0, s.getY(1).doubleValue());
            assertEquals("degC", s.getXunits().getCurrentUnitSymbol());
            assertEquals("m", s.getYunits().getCurrentUnitSymbol());
        }
        assertEquals(new SimpleDateFormat("MMddyyyyHHmmss").parse("11052008143000"), pd2.getTime());
        ProfileData video = rw.readTimeProfileForVideo("well1_0", new XYSeries("v", false, true));
        assertEquals(30.5, video.getXySeries().getX(2).doubleValue());
        // well1_1 is the depth file for 200. Its one entry, at 14:30 on 11/05/2008, gives 25.0 at
        // that minute.
        DepthProfileData dpd = rw.readDepthProfileForVideo("well1_1", new TimeSeries("d"));
        assertEquals(200.0, dpd.getDepth());
        assertEquals(25.0, dpd.getTimeSeries().getValue(new Minute(30, 14, 5, 11, 2008)).doubleValue());

        String render = dir(root, "render");
        ArrayList<String[]> cache = new ArrayList<String[]>();
        // writeData_And_RenderCache writes the profile and also adds an entry of three value
        // strings, one per point, to the given cache.
        rw.writeData_And_RenderCache(series(true), "well1_1_11052008150000", "well1", 0, render, cache);
        assertEquals(3, cache.get(0).length);
        // Here index 1 is the second point, 25.0, read from the render folder.
        assertEquals(25.0f, rw.getTemperatureValueFromCache2(render, "well1", 0, 1));
        ArrayList<String[]> reread = new ArrayList<String[]>();
        // updateRenderCache fills the given list again from the render folder, so its first entry
        // starts with the string 20.2.
        rw.updateRenderCache(render, "well1", reread);
        assertEquals("20.2", reread.get(0)[0]);

        XYSeries plain = new XYSeries("p", false, true);
        plain.add(1.5, 10.0);
        rw.writeSeries(plain, "plain");
        assertEquals(10.0, rw.readSeries("plain").getY(0).doubleValue());
        XYSeries into = new XYSeries("i", false, true);
        rw.readFile("plain", into);
        assertEquals(1.5, into.getX(0).doubleValue());

        rw.writeCalibratedSeries(series(true), "well1_0_11052008143000");
        // The depth-matching writer is given depth on X, yet reading well1_1 back below puts
        // temperature on X.
        rw.writeCalibratedDepthMatchingSeries(series(false), "well1_1_11052008150000");
        ProfileData processed = new ProfileData();
        rw.readFile2("well1_1", processed, false);
        assertEquals(30.5f, processed.getDepthTemperatureSeries().getX(2).floatValue());

        dir(root, "simulated/time");
        // The simulated folders are made here, one holding a file, so that each clear call has a
        // folder to empty.
        Files.write(new File(dir(root, "simulated/depth"), "x").toPath(), new byte[0]);
        assertTrue(rw.clear());
        assertTrue(rw.clearProcessedDirCache());
        assertTrue(rw.clearSimulatedDirCache());
        // Both the time profile folder and the simulated depth folder must be empty afterwards.
        assertEquals(0, new File(time).list().length + new File(root.toFile(), "simulated/depth").list().length);
    }

    @Test
    void profileRWReadsOnlyTheNamedProfileAndRefreshesItsLists(@TempDir Path root) throws Exception {
        ProfileRW rw = profileRW(root);
        String time = rw.getTimeProfileDirectory(), depth = rw.getDepthProfileDirectory();
        // Index 10 shares the prefix well1_1, so the lookups below check that only the exact well
        // and index match; a miss returns null.
        rw.writeDataSeries(series(true), "well1_10_11052008143000");
        assertEquals(null, rw.readProfile("well1_1"));
        assertEquals(null, rw.readProfile("well2_0"));
        assertEquals(null, rw.readProfile("well1_1", new File(time).listFiles(), true));

        rw.writeDepthProfile("well1", time, depth);
        // The second call with false must return the same lists as the first.
        for (int call = 0; call < 2; call++) {
            assertEquals(Arrays.asList("11052008143000"), rw.getTimeList(false));
            assertEquals(Arrays.asList(100, 200, 300), rw.getDepthList(false));
        }
    }

    @Test
    void everyProfileWriterTracksTheTemperatureRange(@TempDir Path root) throws Exception {
        // Each writer gets its own folders. Case 3 gets a series with depth on X, yet the range
        // must still come out as 20 to 31.
        for (int w = 0; w < 5; w++) {
            ProfileRW rw = profileRW(root.resolve("w" + w));
            String render = dir(root, "r" + w);
            switch (w) {
            case 0: rw.writeDataSeries(series(true), "a_0_11052008143000"); break;
            case 1: rw.writeData_And_RenderCache(series(true), "a_0_11052008143000", "a", 0, render, new ArrayList<String[]>()); break;
            case 2: rw.writeCalibratedSeries(series(true), "a_0_11052008143000"); break;
            case 3: rw.writeCalibratedDepthMatchingSeries(series(false), "a_0_11052008143000"); break;
            default: rw.writeSeries(series(true), "a_0_11052008143000");
            }
            assertArrayEquals(new int[] { 20, 31 }, rw.getTemperatureRange(), "writer " + w);
        }
    }
}
