/*
 * Tests for the LAS readers, the LAS writer and the generic LAS parser. Each test runs against
 * small LAS files written into a JUnit temporary folder. The las helper builds a fixed three-curve
 * file, with DEPT, GR and TEMP at columns 0, 1 and 2, so each test supplies only its wrap mode,
 * date, time and data rows. Readers are taken through getInstance, and the tests expect values
 * such as the parsed date to be readable from a later getInstance call. Tests that redirect
 * System.out or the user.home property put the old value back in a finally block.
 */
package com.prinonex.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.dataorg.Well;
import com.prinonex.parsers.util.LASReaderSettings;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;
import com.prinonex.util.ShowHideRowTableModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LASFilesTest {

    /**
     * Expected timestamps use a 24-hour pattern, so a file time of 01:07:09 PM has to come back as
     * 13:07:09.
     */
    private static final SimpleDateFormat FMT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    /**
     * Writes each argument as one line through Files.write, which adds a line separator after
     * every line, and returns the file; ProfileFilesTest imports it statically.
     */
    static File write(Path dir, String name, String... lines) throws Exception {
        return Files.write(dir.resolve(name), Arrays.asList(lines)).toFile();
    }

    /** A three-curve LAS file (DEPT, GR, TEMP); the header lines come first, then the rows. */
    static File las(Path dir, String name, String wrap, String date, String time, String... rows) throws Exception {
        // The header ends with the ~A marker, so the data rows follow it directly. The three
        // curves give every unwrapped row three values.
        String[] head = { "~Version", "VERS. 2.0 : version", "WRAP. " + wrap + " : wrap mode", "~Well",
                "DATE. " + date + " : LOG DATE", "TIME. " + time + " : LOG TIME", "~Curve", "DEPT.M : depth",
                "GR.API : gamma", "TEMP.DEGC : temperature", "~A" };
        // copyOf pads the header with nulls up to the full length, and arraycopy overwrites that
        // tail with the rows; with two rows the file has 11 + 2 = 13 lines.
        String[] all = Arrays.copyOf(head, head.length + rows.length);
        System.arraycopy(rows, 0, all, head.length, rows.length);
        return write(dir, name, all);
    }

    @Test
    void lasReaderReadsTheChosenColumnOfUnwrappedAndWrappedFiles(@TempDir Path dir) throws Exception {
        LASReader r = LASReader.getInstance();
        String plain = las(dir, "plain.las", "NO", "11/05/2010", "01:07:09 PM", "100.0 55.0 20.5",
                "101.0 -999.25 21.5").getPath();
        // The file time uses a 12-hour clock with a PM marker; the reader is expected to store
        // 13:07:09 on the same date.
        r.parseTimeStamp(plain);
        assertEquals(FMT.parse("11/05/2010 13:07:09"), r.getDateobj());

        // Going by the assertions, 7 comes back as the X of the second series, false is the wrap
        // mode, 0 and 1 pick the depth and value columns, and the float array lists values to read
        // as missing.
        DataSeries[] s = r.parseLASFile(plain, 7, false, 0, 1, new float[] { -999.25f });
        assertEquals(2, s[0].getItemCount());
        // Series 0 holds GR on X and depth on Y. The second row's GR of -999.25 matches the null
        // list and becomes NaN, while its depth 101.0 is kept.
        assertEquals(55.0, s[0].getX(0).doubleValue());
        assertTrue(Double.isNaN(s[0].getX(1).doubleValue()));
        assertEquals(101.0, s[0].getY(1).doubleValue());
        assertEquals(7.0, s[1].getX(1).doubleValue());

        // In the wrapped layout each record spans two lines, the depth alone and then the two
        // curve values, so these four lines make two records.
        String wrapped = las(dir, "wrapped.las", "YES", "11/06/2010", "08:00:00", "100.0", "55.0 20.5", "101.0",
                "56.0 21.5").getPath();
        // With wrap mode on, column 2 (TEMP) and no null list, the second record gives TEMP 21.5
        // at depth 101.0, and the constant 3 fills the second series.
        s = r.parseLASFile(wrapped, 3, true, 0, 2, null);
        assertEquals(2, s[0].getItemCount());
        assertEquals(21.5, s[0].getX(1).doubleValue());
        assertEquals(101.0, s[0].getY(1).doubleValue());
        assertEquals(3.0, s[1].getX(0).doubleValue());
        DataSeries[] own = { new DataSeries("v", false, true), new DataSeries("i", false, true) };
        // parseLASFile3 gets no wrap flag and no column indices, yet the test expects the first
        // caller-supplied series to receive the TEMP values of the wrapped file.
        r.parseLASFile3(own, wrapped, 3);
        assertEquals(21.5, own[0].getX(1).doubleValue());
    }

    @Test
    void lasReader2And3ReadAllCurvesWithSettingsNullValues(@TempDir Path dir) throws Exception {
        // LASReader2 and LASReader3 take no null list argument, so the missing-value marker is
        // registered in the shared LASReaderSettings instead.
        LASReaderSettings.getInstance().addNullValue(-999.25);
        String[] rows = { "100.0 55.0 20.5", "101.0 56.0 -999.25" };
        XYSeries s2 = LASReader2.getInstance().parseLASFile2(las(dir, "a.las", "NO", "11/05/2010", "13:45:10", rows).getPath());
        XYSeries s3 = new XYSeries("3", false, true);
        // The second file writes its date year first (2010/11/05); both readers are still expected
        // to end up with the same Date.
        LASReader3.getInstance().parseLASFile(las(dir, "b.las", "NO", "2010/11/05", "13:45:10", rows).getPath(), s3);
        for (XYSeries s : new XYSeries[] { s2, s3 }) {
            // Each reader puts both non-depth curves into one series with depth on Y. Two rows of
            // GR and TEMP therefore give four points between depths 100 and 101, and only the
            // -999.25 TEMP becomes NaN; toArray()[0] holds the X values.
            assertEquals(4, s.getItemCount());
            assertEquals(100.0, s.getMinY());
            assertEquals(101.0, s.getMaxY());
            assertEquals(1, Arrays.stream(s.toArray()[0]).filter(Double::isNaN).count());
        }
        assertEquals(FMT.parse("11/05/2010 13:45:10"), LASReader2.getInstance().getDateobj());
        assertEquals(FMT.parse("11/05/2010 13:45:10"), LASReader3.getInstance().getDateobj());
    }

    @Test
    void lasReader2And3KeepWrapYesWhenAnotherVersionLineFollows(@TempDir Path dir) throws Exception {
        // Unlike the las helper, this header puts WRAP before VERS and has no TIME line, so the
        // wrap mode must survive the ~Version line that follows it.
        String path = write(dir, "w.las", "~Version", "WRAP. YES : wrap mode", "VERS. 2.0 : version", "~Well",
                "DATE. 11/05/2010 : LOG DATE", "~Curve", "DEPT.M : depth", "GR.API : gamma", "TEMP.DEGC : temperature",
                "~A", "100.0", "55.0 20.5", "101.0", "56.0 21.5").getPath();
        XYSeries a = new XYSeries("a", false, true);
        LASReader2.getInstance().parseLASFile(path, a);
        XYSeries b = new XYSeries("b", false, true);
        LASReader3.getInstance().parseLASFile(path, b);
        // Both entry points of both readers, the fill-a-series form and the returning form, must
        // each give four points spanning depths 100 to 101.
        XYSeries[] all = { a, b, LASReader2.getInstance().parseLASFile2(path), LASReader3.getInstance().parseLASFile2(path) };
        for (XYSeries s : all) {
            assertEquals(4, s.getItemCount());
            assertEquals(100.0, s.getMinY());
            assertEquals(101.0, s.getMaxY());
        }
    }

    @Test
    void lasReadersReportAFileTheyCannotRead(@TempDir Path dir) throws Exception {
        String missing = dir.resolve("missing.las").toString();
        XYSeries s = new XYSeries("s", false, true);
        assertThrows(RuntimeException.class, () -> LASReader2.getInstance().parseLASFile(missing, s));
        assertThrows(RuntimeException.class, () -> LASReader2.getInstance().parseLASFile2(missing));
        assertThrows(RuntimeException.class, () -> LASReader3.getInstance().parseLASFile(missing, s));
        assertThrows(RuntimeException.class, () -> LASReader3.getInstance().parseLASFile2(missing));
        LASReader r = LASReader.getInstance();
        assertThrows(RuntimeException.class, () -> r.parseLASFile(missing, s));
        assertThrows(RuntimeException.class, () -> r.parseTimeStamp(missing));
        // The six-argument LASReader form reports a missing file by returning null rather than
        // throwing, and parseLASFile3 throws the checked IOException, so callers of each entry
        // point must handle a different signal.
        assertEquals(null, r.parseLASFile(missing, 1, false, 0, 1, null));
        DataSeries[] own = { new DataSeries("v", false, true), new DataSeries("i", false, true) };
        assertThrows(java.io.IOException.class, () -> r.parseLASFile3(own, missing, 1));
    }

    @Test
    void lasReadersSplitUnwrappedRowsOnTabs(@TempDir Path dir) throws Exception {
        String path = las(dir, "tab.las", "NO", "11/05/2010", "13:45:10", "100.0\t55.0\t20.5",
                "101.0\t56.0\t21.5").getPath();
        XYSeries s3 = new XYSeries("3", false, true);
        LASReader3.getInstance().parseLASFile(path, s3);
        for (XYSeries s : new XYSeries[] { LASReader2.getInstance().parseLASFile2(path), s3 }) {
            assertEquals(4, s.getItemCount());
            assertEquals(101.0, s.getMaxY());
        }
        // Column 2 picks TEMP, so the tab-separated second row gives 21.5 at depth 101.0.
        DataSeries[] one = LASReader.getInstance().parseLASFile(path, 1, false, 0, 2, null);
        assertEquals(21.5, one[0].getX(1).doubleValue());
        assertEquals(101.0, one[0].getY(1).doubleValue());
    }

    @Test
    void lasWriterOutputReadsBackThroughLASReader(@TempDir Path dir) throws Exception {
        // X carries temperature and Y carries depth, matching the add(x, y) calls below.
        DataSeries out = new DataSeries("T", UOMRegistry.createUOM("temperature"), UOMRegistry.createUOM("length"), false, true);
        out.add(20.5, 100.0);
        out.add(21.25, 100.5);
        Date d = FMT.parse("03/04/2011 15:16:17");
        LAS_Writer.getInstance().writeToFile(dir.toFile(), "out.las", new Well("W1", "1", "P"), d, out);
        String path = dir.resolve("out.las").toString();
        // Reading back with depth column 0 and value column 1 shows that the writer puts depth
        // first and the curve value second.
        DataSeries[] back = LASReader.getInstance().parseLASFile(path, 1, false, 0, 1, null);
        assertEquals(2, back[0].getItemCount());
        assertEquals(21.25, back[0].getX(1).doubleValue());
        assertEquals(100.5, back[0].getY(1).doubleValue());
        LASReader.getInstance().parseTimeStamp(path);
        // The written DATE and TIME must round-trip to the second.
        assertEquals(d, LASReader.getInstance().getDateobj());
        // the well lines keep their unit slot empty, so the value is read as data, not as a unit
        for (String line : Files.readAllLines(dir.resolve("out.las"))) {
            // The pattern picks only lines that start with one of these mnemonics followed by a
            // space; the check then looks at the character right after the first dot.
            if (line.matches("(COMP|WELL|FLD|LOC|DATE|TIME) .*")) {
                assertTrue(Character.isWhitespace(line.charAt(line.indexOf('.') + 1)), line);
            }
        }
    }

    @Test
    void lasWriterReportsAFileItCannotWrite(@TempDir Path dir) throws Exception {
        DataSeries out = new DataSeries("T", UOMRegistry.createUOM("temperature"), UOMRegistry.createUOM("length"), false, true);
        Well well = new Well("W1", "1", "P");
        // The first call writes to an existing folder with an empty series, so its failure comes
        // from having no points. The second call has a point but targets a folder that does not
        // exist.
        assertThrows(RuntimeException.class, () -> LAS_Writer.getInstance().writeToFile(dir.toFile(), "empty.las", well, new Date(), out));
        out.add(20.5, 100.0);
        File missing = dir.resolve("missing").toFile();
        assertThrows(RuntimeException.class, () -> LAS_Writer.getInstance().writeToFile(missing, "out.las", well, new Date(), out));
    }

    @Test
    void genericParserImportsSelectedCurvesInSelectionOrder(@TempDir Path dir) throws Exception {
        // The rows run from depth 101 down to 100, and the first row's TEMP is the null marker.
        File f = las(dir, "g.las", "NO", "11/05/2010", "13:45:10", "101.0 56.0 -999.25", "100.0 55.0 20.5");
        Generic_LAS_Parser p = new Generic_LAS_Parser();
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // processOnce reports a bad date only by printing, so standard output is captured here and
        // restored in finally so that later tests print normally.
        System.setOut(new PrintStream(printed));
        try {
            p.processOnce(f);
        } finally {
            System.setOut(stdout);
        }
        assertFalse(printed.toString().contains("ERROR Parsing date"));
        // processOnce builds the curve list in file order, so index 2 is TEMP.
        assertEquals("TEMP", p.getCurveList().get(2).getMnemonic());

        UOM[] units = { UOMRegistry.createUOM("temperature"), UOMRegistry.createUOM("gamma") };
        // Selection {2, 1} asks for TEMP and then GR, and the units array is matched to that
        // order.
        p.processSelectedCurves(f, "m", units, new int[] { 2, 1 }, 13, new float[] { -999.25f });
        // get waits for the work that processSelectedCurves started; as the next test shows, a
        // failure in that work surfaces here as an ExecutionException.
        p.get();
        DataSeries[] s = p.getSelectedDataSeries();
        assertEquals("TEMP", s[0].getKey());
        // Index 0 holds depth 100 although the file lists 101 first, so the selected series come
        // out ordered by depth. The TEMP at depth 101 was the null marker and reads as NaN.
        assertEquals(100.0, s[0].getY(0).doubleValue());
        assertEquals(20.5, s[0].getX(0).doubleValue());
        assertTrue(Double.isNaN(s[0].getX(1).doubleValue()));
        assertEquals(56.0, s[1].getX(1).doubleValue());

        // the new-LAS import dumps each selected curve to a file under the home folder
        java.util.List<DataSeries> added = new java.util.ArrayList<>();
        // The override keeps the imported series in a list instead of handing them to a project.
        Generic_LAS_Parser n = new Generic_LAS_Parser() {
            @Override
            protected void addDataSeriesToProject(DataSeries series) {
                added.add(series);
            }
        };
        n.processOnce(f);
        n.setIsNewLasImport(true);
        String home = System.getProperty("user.home");
        // user.home points at the temp folder so the dump files land there. The finally block puts
        // the old value back even when the import fails.
        System.setProperty("user.home", dir.toString());
        try {
            n.processSelectedCurves(f, "m", units, new int[] { 2, 1 }, 13, new float[] { -999.25f });
            n.get();
        } finally {
            System.setProperty("user.home", home);
        }
        assertEquals("TEMP", added.get(0).getKey());
        // In this path the GR series starts with 56.0, from the file's first row at depth 101, and
        // the TEMP series starts with 20.5.
        assertEquals(20.5, added.get(0).getX(0).doubleValue());
        assertEquals(56.0, added.get(1).getX(0).doubleValue());
    }

    @Test
    void genericParserReportsANonNumericValue(@TempDir Path dir) throws Exception {
        // The n/a sits in the GR column while only TEMP (column 2) is selected below, so a
        // non-numeric value in an unselected column is still expected to fail the import.
        File f = las(dir, "bad.las", "NO", "11/05/2010", "13:45:10", "100.0 55.0 20.5", "101.0 n/a 21.5");
        UOM[] units = { UOMRegistry.createUOM("temperature") };
        String home = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
        try {
            for (boolean newImport : new boolean[] { false, true }) {
                Generic_LAS_Parser p = new Generic_LAS_Parser();
                p.processOnce(f);
                p.setIsNewLasImport(newImport);
                p.processSelectedCurves(f, "m", units, new int[] { 2 }, 13, new float[] { -999.25f });
                // Both the plain and the new-LAS import must fail; the message names the mode that
                // did not.
                assertThrows(ExecutionException.class, p::get, "new import " + newImport);
            }
        } finally {
            System.setProperty("user.home", home);
        }

        // a folder import of a wrapped file with a non-numeric value
        File w = las(dir, "w.las", "YES", "11/05/2010", "13:45:10", "100.0", "55.0 n/a");
        Generic_LAS_Parser p = new Generic_LAS_Parser();
        p.processOnce(w);
        // Each row describes one curve of one file: a selected flag, the mnemonic, an empty cell,
        // a label, the unit symbol, the file path and the column index as a string.
        DefaultTableModel table = new DefaultTableModel(0, 7);
        table.addRow(new Object[] { true, "DEPT", "", "Measured Depth", "m", w.toString(), "0" });
        table.addRow(new Object[] { true, "TEMP", "", "Temperature", "degC", w.toString(), "2" });
        p.setTableModel(new ShowHideRowTableModel(table));
        p.setPreviewTextAreia(new JTextArea());
        // importHandler2 is called directly here, and its failure is expected as a
        // RuntimeException from the call itself rather than through get.
        assertThrows(RuntimeException.class, () -> p.importHandler2(new java.util.ArrayList<File>(Arrays.asList(w)),
                new JProgressBar(), new JLabel()));
    }

    @Test
    void genericParserFolderImportUsesEachFilesRowsAndShippedNullValues(@TempDir Path dir) throws Exception {
        // a wrapped file first: the unwrapped file after it is still read as unwrapped
        File a = las(dir, "a.las", "YES", "11/05/2010", "13:45:10", "100.0", "55.0 20.5");
        File b = las(dir, "b.las", "NO", "11/05/2010", "13:45:10", "300.0 57.0 -999.25");
        java.util.List<DataSeries> imported = new java.util.ArrayList<>();
        // The override records the first series handed over for each file instead of adding a log
        // to a project.
        Generic_LAS_Parser p = new Generic_LAS_Parser() {
            @Override
            protected void addLogToProject(String wellname, String runName, DataSeries[] dataseries, String logFilePath) {
                imported.add(dataseries[0]);
            }
        };
        p.processOnce(a);
        p.processOnce(b);
        DefaultTableModel table = new DefaultTableModel(0, 7);
        for (File f : new File[] { a, b }) {
            table.addRow(new Object[] { true, "DEPT", "", "Measured Depth", f == a ? "m" : "ft", f.toString(), "0" });
            // GR is unselected, so its label and unit cells can stay null.
            table.addRow(new Object[] { false, "GR", "", null, null, f.toString(), "1" });
            table.addRow(new Object[] { true, "TEMP", "", "Temperature", "degC", f.toString(), "2" });
        }
        p.setTableModel(new ShowHideRowTableModel(table));
        p.setPreviewTextAreia(new JTextArea());
        p.importHandler2(new java.util.ArrayList<File>(Arrays.asList(a, b)), new JProgressBar(), new JLabel());
        // The second file's TEMP comes back keyed TEMP0, while the first file's keeps TEMP, and it
        // takes ft from its own row. No null list is passed here, yet its -999.25 is expected as
        // NaN.
        DataSeries last = p.getSelectedDataSeries()[0];
        assertEquals("TEMP0", last.getKey());
        assertEquals("ft", last.getYunits().getCurrentUnitSymbol());
        assertEquals(1, last.getItemCount());
        assertEquals(300.0, last.getY(0).doubleValue());
        assertTrue(Double.isNaN(last.getX(0).doubleValue()));
        // the wrapped file's rows complete at its own curve count, not at both files' count
        DataSeries first = imported.get(0);
        assertEquals("TEMP", first.getKey());
        assertEquals(1, first.getItemCount());
        assertEquals(20.5, first.getX(0).doubleValue());
        assertEquals(100.0, first.getY(0).doubleValue());
    }
}
