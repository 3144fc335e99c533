/*
 * Tests three pieces of table and task code. DirectoryScanningTask counts files in the background.
 * ShowHideRowTableModel hides rows of a wrapped DefaultTableModel and maps view rows to model
 * rows. The colour cell renderer and editor read and write colours as RGB values in table cells.
 */
package com.prinonex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class TablesAndTasksTest {

    @Test
    void directoryScanCountsFiles(@TempDir Path dir) throws Exception {
        Files.createFile(dir.resolve("a"));
        Files.createFile(dir.resolve("b"));
        Files.createFile(Files.createDirectories(dir.resolve("sub")).resolve("c"));
        DirectoryScanningTask task = new DirectoryScanningTask(dir.toFile());
        task.execute();
        // Only files are counted, including those in subfolders: a, b and sub/c give 3, and the
        // folder sub itself is not counted.
        assertEquals(3, task.get(10, TimeUnit.SECONDS));
        assertEquals(3, task.getFileCount());
        // The empty task makes this wait until events already queued on the event thread have run,
        // before the progress is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(100, task.getProgress());
    }

    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void showHideRows() {
        DefaultTableModel real = new DefaultTableModel(new Object[][] {{"r0"}, {"r1"}, {"r2"}}, new Object[] {"c"});
        ShowHideRowTableModel m = new ShowHideRowTableModel(real);
        // hideRow takes a model row, so hiding row 1 twice hides only r1. View row 1 then shows r2
        // from model row 2.
        m.hideRow(1);
        m.hideRow(1);
        assertEquals(2, m.getRowCount());
        assertEquals("r2", m.getValueAt(1, 0));
        assertEquals(2, m.getOriginalRow(1));
        // A view row past the end gives null rather than an exception.
        assertNull(m.getValueAt(2, 0));
        m.showRow(0);
        assertEquals(2, m.getRowCount());
        m.setRowVisible(1, true);
        assertEquals(3, m.getRowCount());
        assertEquals("r1", m.getValueAt(1, 0));
        m.setRowVisible(1, true);
        m.setRowVisible(0, false);
        assertEquals(2, m.getRowCount());
        // While r0 is hidden, view row 0 is model row 1, so the write lands on r1.
        m.setValueAt("x", 0, 0);
        assertEquals("x", real.getValueAt(1, 0));

        m.setRowVisible(0, true);
        m.hideRow(0);
        m.hideRow(1);
        // Shrinking the model to two rows leaves only r0 and r1, both hidden, so the view stays
        // empty until showAll.
        m.setRowCount(2);
        assertEquals(0, m.getRowCount());
        m.showAll();
        assertEquals(2, m.getRowCount());
        m.addRow(new Object[] {"r3"});
        assertEquals("r3", m.getValueAt(2, 0));
    }

    @Test
    void hiddenRowsReachTheTable() {
        DefaultTableModel real = new DefaultTableModel(new Object[][] {{"r0"}, {"r1"}, {"r2"}}, new Object[] {"c"});
        ShowHideRowTableModel m = new ShowHideRowTableModel(real);
        JTable table = new JTable(m);
        // the sorter keeps the row count and order it last heard of from the model's events
        table.setAutoCreateRowSorter(true);
        table.getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
        m.hideRow(0);
        assertEquals(2, table.getRowCount());
        assertEquals("r1", table.getValueAt(0, 0));
        m.addRow(new Object[] {"r3"});
        assertEquals("r3", table.getValueAt(2, 0));
        // A change made directly on the wrapped model also reaches the sorted table: "a" sorts
        // before r1, so it becomes table row 0.
        real.setValueAt("a", 3, 0);
        assertEquals("a", table.getValueAt(0, 0));
        m.showAll();
        assertEquals(4, table.getRowCount());
    }

    @Test
    void colorRendererAndEditor() throws Exception {
        // The colour is stored as the decimal string of an RGB value, and "bad" is not a number.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{String.valueOf(0xFF0000)}, {"bad"}}, new Object[] {"color"});
        JTable table = new JTable(model);
        ColorTableCellRenderer r = new ColorTableCellRenderer();
        r.getTableCellRendererComponent(table, model.getValueAt(0, 0), false, false, 0, 0);
        r.setSize(30, 20);
        BufferedImage img = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        r.paint(img.getGraphics());
        assertEquals(Color.red.getRGB(), img.getRGB(15, 10));
        r.getTableCellRendererComponent(table, "bad", false, false, 1, 0);
        // Rendering an unparsable value writes red's RGB value back into the model as a number.
        assertEquals(Color.red.getRGB(), model.getValueAt(1, 0));

        CellColorEditor editor = new CellColorEditor();
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(table.editCellAt(0, 0));
            ((javax.swing.JTextField) editor.getComponent()).setText("255");
            // A mouse press on the editor's text field ends editing and stores the typed text
            // unchanged.
            editor.getComponent().dispatchEvent(new MouseEvent(editor.getComponent(), MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            assertFalse(table.isEditing());
            assertEquals("255", model.getValueAt(0, 0));
        });
    }
}
