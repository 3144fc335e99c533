/*
 * Tests LASExporter against fixed profile folders: time-profile and depth-profile text files are
 * written in, and the exporter turns those inside the requested range into LAS files whose lines
 * are compared. A second test checks how a time-profile file name yields its date.
 */
package com.prinonex.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class LASExporterTest {

    /**
     * Files.write puts each given line into the file followed by a line separator.
     */
    private static void write(File dir, String name, String... lines) throws Exception {
        Files.write(new File(dir, name).toPath(), Arrays.asList(lines));
    }

    private static List<String> read(File dir, String name) throws Exception {
        return Files.readAllLines(new File(dir, name).toPath());
    }

    /** Runs in the working folder, where the exporter's fixed folder names are made and removed. */
    @Test
    void exportsTimeAndDepthProfilesInRange() throws Exception {
        // The exporter reads and writes these exact folders. The test is skipped if any already
        // exists, so the finally block only deletes folders this test made.
        File[] dirs = { new File("C:\\timeprofile"), new File("C:\\depthprofile"), new File("C:\\lastimeexport"),
                new File("C:\\lasdepthexport") };
        for (File d : dirs) {
            assumeFalse(d.exists(), "folder already present: " + d);
        }
        try {
            for (File d : dirs) {
                d.mkdirs();
            }
            // Names hold the well, an index and a timestamp in the month, day, year, hours,
            // minutes, seconds order checked in the last test. Each file has a unit line and a
            // value line.
            write(dirs[0], "well1_0_11052008143000", "degC,m", "20.5,100.0");
            write(dirs[0], "well1_1_11062008143000", "degC,m", "21.5,100.0");
            write(dirs[1], "well1_0_100.0", "11052008143000,20.5");
            write(dirs[1], "well1_1_300.0", "11052008143000,30.5");
            // from is the first instant of one day and to its last second. Only the first time
            // file, stamped inside that day, is in range; the second is stamped a day later.
            Calendar from = Calendar.getInstance();
            from.clear();
            from.set(2008, Calendar.NOVEMBER, 5);
            Calendar to = (Calendar) from.clone();
            to.set(2008, Calendar.NOVEMBER, 5, 23, 59, 59);

            LASExporter.generateTimeProfileLAS(new LASTimeProfileHeader(), from.getTime(), to.getTime());
            // One file in range gives exactly one output, iView_LAS0.LAS, holding the date, the
            // time and the depth-value line.
            assertEquals(1, dirs[2].list().length);
            assertEquals(Arrays.asList("Date     11/05/2008", "Time     14:30:00", "     100.0     20.5"),
                    read(dirs[2], "iView_LAS0.LAS"));

            // The depth range 50 to 150 takes the file at depth 100.0 and leaves out the one at
            // 300.0.
            LASExporter.generateDepthProfileLAS(new LASDepthProfileHeader(), "50", "150");
            assertEquals(1, dirs[3].list().length);
            assertEquals(Arrays.asList("Depth     100.0", "11052008143000     20.5"), read(dirs[3], "iView_LAS0.LAS"));
        } finally {
            for (File d : dirs) {
                FileUtils.deleteDirectory(d);
            }
        }
    }

    @Test
    void timeProfileFileDateIsTheWholeSecondInItsName() {
        // clear() zeroes the milliseconds too, so the expected date equals one parsed from a name
        // that carries only whole seconds.
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2008, Calendar.NOVEMBER, 5, 23, 59, 59);
        assertEquals(expected.getTime(), LASExporter.getTimeProfileFileDate(new File("well1_0_11052008235959")));
    }
}
