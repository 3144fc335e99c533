/*
 * Drives real Swing dialogs and panels on the event dispatch thread, and checks the tree nodes
 * built from a small well. onEdt runs a block on the event thread and hands back its result or
 * exception. find walks the component tree to reach a widget, and button and awaitModal are built
 * on it. A test that opens a modal dialog starts the click with invokeLater so the test thread
 * stays free, polls for the dialog with awaitModal, and then acts on it through onEdt. An empty
 * onEdt round-trip lets queued event work finish before the next assertion.
 */
package com.prinonex.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.prinonex.data.util.ImportProcessNullHandler;
import com.prinonex.dataorg.FluidSystem;
import com.prinonex.dataorg.Layer;
import com.prinonex.dataorg.TimeBookmark;
import com.prinonex.dataorg.Well;
import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellFormation;
import com.prinonex.dataorg.WellPath;
import com.prinonex.parsers.ProfileRW;
import com.prinonex.plot.FormationRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.IntervalXYDataset;
import org.openide.windows.WindowManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Dialogs and panels open under Xvfb; the tree nodes build for a small well. */
class DialogsAndNodesTest {

    /**
     * Runs the callable on the event thread and waits for it. Exceptions it throws are caught
     * there and rethrown here unchanged, so the caller does not get them wrapped by invokeAndWait.
     */
    static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> e = new AtomicReference<>();
        // invokeAndWait throws when called from the event thread itself, so onEdt is only for the
        // test thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception ex) {
                e.set(ex);
            }
        });
        // A callable that returned null gives null, the same as one that was never set.
        if (e.get() != null) {
            throw e.get();
        }
        return r.get();
    }

    /**
     * Depth-first, pre-order search of c's descendants, not c itself. A child is tested before its
     * own children, so the first match in component order wins. Returns null when nothing matches.
     */
    static <T extends Component> T find(Container c, Class<T> cls, Predicate<T> p) {
        for (Component child : c.getComponents()) {
            if (cls.isInstance(child) && p.test(cls.cast(child))) {
                return cls.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, cls, p);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static JButton button(Container c, String text) {
        // Needs an exact, case-sensitive text match. Gives null when no button matches, so a
        // renamed button fails the caller on the doClick that follows.
        return find(c, JButton.class, b -> text.equals(b.getText()));
    }

    /** Waits for a modal dialog holding a component of the given type, then returns that component. */
    static <T extends Component> T awaitModal(Class<T> cls) throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about ten seconds. Only dialogs that are
        // showing are searched, and the first hit across all windows is returned.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    T t = find((Container) w, cls, x -> true);
                    if (t != null) {
                        return t;
                    }
                }
            }
            Thread.sleep(50);
        }
        // An AssertionError fails the test with the missing component type in its message.
        throw new AssertionError("no dialog with " + cls.getSimpleName());
    }

    @Test
    void bookmarksDialogPlotsProfilesAndFormations(@TempDir Path dir) throws Exception {
        // The profile file's name starts with BM1, the id of the bookmark added further down. It
        // holds a unit header and two temperature/depth rows, and its second row (160, 1100) is
        // what the series assertions read back.
        Files.writeString(dir.resolve("BM1_T_03052010130709"), "degF,ft\n150.0,1000.0\n160.0,1100.0\n");
        ProfileRW rw = ProfileRW.getInstance(dir.toString(), dir.resolve("depth").toString(), null, null);
        // A formation from MD 1000 to 1200 in red, which the band dataset and renderer colour
        // assertions check.
        Well well = new Well();
        WellFormation f = new WellFormation();
        f.setStartMD(1000);
        f.setStopMD(1200);
        f.setRgb(0xFF0000);
        well.getWellFormations().add(f);
        List<TimeBookmark> marks = new ArrayList<>();
        // Well and marks sit behind weak references, so the local variables are what keep them
        // alive while the dialog uses them.
        BookmarksPlotDialog empty = onEdt(() -> new BookmarksPlotDialog(new WeakReference<>(well), new WeakReference<>(marks), rw, null, false));
        // The chart is built even with no bookmarks.
        assertNotNull(find(empty.getContentPane(), ChartPanel.class, c -> true));
        // The same dialog is reused for the Cancel path without ever being shown.
        onEdt(() -> { button(empty.getContentPane(), "Cancel").doClick(); return null; });
        assertEquals(BookmarksPlotDialog.RET_CANCEL, empty.getReturnStatus());

        // The bookmark goes into the same list, and a new dialog built afterwards reads it.
        marks.add(new TimeBookmark(new Date(), "first", "BM1"));
        BookmarksPlotDialog dlg = onEdt(() -> {
            BookmarksPlotDialog d = new BookmarksPlotDialog(new WeakReference<>(well), new WeakReference<>(marks), rw, null, false);
            // setVisible returns inside invokeAndWait here, so this dialog does not hold the event
            // thread while shown.
            d.setVisible(true);
            return d;
        });
        JTable table = find(dlg.getContentPane(), JTable.class, t -> true);
        assertEquals(1, table.getRowCount());
        // Column 1 of the table holds the bookmark's name.
        assertEquals("first", table.getValueAt(0, 1));
        XYPlot plot = find(dlg.getContentPane(), ChartPanel.class, c -> true).getChart().getXYPlot();
        // One series for the single bookmark, with one item per data row of its file.
        assertEquals(1, plot.getDataset(0).getSeriesCount());
        assertEquals(2, plot.getDataset(0).getItemCount(0));
        assertEquals(160.0, plot.getDataset(0).getXValue(0, 1));
        assertEquals(1100.0, plot.getDataset(0).getYValue(0, 1));
        // Item 0 is the water column that FormationRenderer draws, so formation 0 is item 1.
        IntervalXYDataset bands = (IntervalXYDataset) plot.getDataset(1);
        // Two items: the water column plus the one formation.
        assertEquals(2, bands.getItemCount(0));
        assertEquals(1.0, bands.getXValue(0, 1));
        assertEquals(1000.0, bands.getStartYValue(0, 1));
        assertEquals(1200.0, bands.getEndYValue(0, 1));
        // The renderer's colour array is indexed like the band items, so entry 1 is the
        // formation's RGB.
        assertEquals(0xFF0000, ((FormationRenderer) plot.getRenderer(1)).getRgbColors()[1]);
        assertTrue(dlg.isShowing());
        onEdt(() -> { button(dlg.getContentPane(), "OK").doClick(); return null; });
        assertEquals(BookmarksPlotDialog.RET_OK, dlg.getReturnStatus());
        // OK disposes the dialog as well as setting RET_OK, so it is no longer displayable.
        assertFalse(dlg.isDisplayable());
    }

    @Test
    void nullValuePanelAddsAndRemovesThroughHandler(@TempDir Path dir) throws Exception {
        // user.dir points at the temp directory so that the handler's
        // resources/nullvalues.properties lands there. It is put back in finally even when an
        // assertion fails.
        String userDir = System.getProperty("user.dir");
        Files.createDirectories(dir.resolve("resources"));
        System.setProperty("user.dir", dir.toString());
        try {
            NullValueSettingsPanel panel = onEdt(NullValueSettingsPanel::new);
            JList<?> list = find(panel, JList.class, l -> true);
            List<String> before = ImportProcessNullHandler.getInstance(null).getNullValues();
            // The handler may already hold values or none at all, so n counts the existing ones
            // and null counts as zero.
            int n = before == null ? 0 : before.size();
            assertEquals(n, list.getModel().getSize());

            // Add opens a modal JOptionPane. Clicking it through invokeAndWait would block the
            // test thread, so the click is only queued.
            SwingUtilities.invokeLater(() -> button(panel, "Add").doClick());
            JOptionPane pane = awaitModal(JOptionPane.class);
            // The input dialog is parented to the main window of the NetBeans window manager.
            assertSame(WindowManager.getDefault().getMainWindow(), SwingUtilities.getWindowAncestor(pane).getOwner());
            onEdt(() -> {
                find(pane, JTextField.class, t -> true).setText("NA");
                // Clicks the first button found in the pane, which the following assertions show
                // commits the typed value.
                find(pane, JButton.class, b -> true).doClick();
                return null;
            });
            // Drains the event work left by the closing dialog, so the list and file reflect the
            // add.
            onEdt(() -> null);
            assertEquals(n + 1, list.getModel().getSize());
            assertEquals("NA", list.getModel().getElementAt(n));
            String saved = Files.readString(dir.resolve("resources/nullvalues.properties"));
            // Each saved value is followed by a comma, so "NA" appears as "NA,".
            assertTrue(saved.contains("NA,"), saved);
            assertTrue(ImportProcessNullHandler.getInstance(null).getNullValues().contains("NA"));

            onEdt(() -> {
                // The new value was appended, so it sits at index n.
                list.setSelectedIndex(n);
                button(panel, "Remove").doClick();
                return null;
            });
            assertEquals(n, list.getModel().getSize());
            assertFalse(ImportProcessNullHandler.getInstance(null).getNullValues().contains("NA"));
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    void parserPanelBrowseFillsPath(@TempDir Path dir) throws Exception {
        // Only the file's path matters; its content is a bare LAS section marker.
        File las = Files.writeString(dir.resolve("a.las"), "~V\n").toFile();
        GenericData_Parser_Panel panel = onEdt(GenericData_Parser_Panel::new);
        JTabbedPane tabs = find(panel, JTabbedPane.class, t -> true);
        assertEquals("Data", tabs.getTitleAt(0));
        assertEquals("Preview", tabs.getTitleAt(1));
        assertNotNull(tabs.getIconAt(1));
        assertNotNull(button(panel, "Import").getIcon());
        JButton browse = button(panel, "Browse...");
        JTextField path = find(panel, JTextField.class, t -> true);
        // Browse starts disabled, and the test enables it itself inside the queued block.
        assertFalse(browse.isEnabled());
        JRadioButton lasFormat = find(panel, JRadioButton.class, b -> "LAS".equals(b.getText()));
        JRadioButton witsmlFormat = find(panel, JRadioButton.class, b -> "WITSML".equals(b.getText()));
        onEdt(() -> {
            lasFormat.doClick();
            witsmlFormat.doClick();
            return null;
        });
        // The two formats are in one group, so only one stays selected.
        assertTrue(witsmlFormat.isSelected());
        assertFalse(lasFormat.isSelected());

        // The file chooser is modal, so enabling and clicking are queued rather than run through
        // invokeAndWait.
        SwingUtilities.invokeLater(() -> {
            browse.setEnabled(true);
            browse.doClick();
        });
        JFileChooser chooser = awaitModal(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(las);
            // Approving closes the chooser, and the panel copies the file's absolute path into its
            // first text field.
            chooser.approveSelection();
            return null;
        });
        // Flushes the event queue so the path field has been updated before it is read.
        onEdt(() -> null);
        assertEquals(las.getAbsolutePath(), path.getText());
    }

    @Test
    void wellNodeBuildsDataTree() {
        Well well = new Well();
        WellPath wp = new WellPath();
        wp.setWellType("Vertical");
        well.setWellPath(wp);
        well.addFluidSystem(new FluidSystem("Brine"));
        well.addLayer(new Layer(100, 200));
        WellNode node = new WellNode("W1", new WeakReference<>(well));

        assertEquals("W1", node.getText());
        // The node builds eleven fixed children. Index 1 is the well path, 7 the fluid systems, 8
        // the layers and 10 the analysis node.
        assertEquals(11, node.getChildCount());
        DataNode path = (DataNode) node.getChildAt(1);
        assertEquals(WellAttributes.WELL_DATA_WELL_PATH, path.getText());
        // The path child counts as complete once the well has a WellPath set.
        assertTrue(path.isIsComplete());
        assertNotNull(path.getIcon());
        assertEquals("Brine", ((DataNode) node.getChildAt(7).getChildAt(0)).getText());
        // Layers are named from 1, so the first layer is "Layer 1".
        assertEquals("Layer 1", ((DataNode) node.getChildAt(8).getChildAt(0)).getText());
        IconNode analysis = (IconNode) node.getChildAt(10);
        assertEquals(java.awt.Color.blue, analysis.getColor());
        assertNotNull(analysis.getIcon());
        assertEquals(2, ((IconNode) analysis.getChildAt(1)).getChildCount());
        // A missing icon resource gives a null icon instead of an exception.
        assertNull(new IconNode("x", "com/prinonex/ui/none.gif").getIcon());

        assertTrue(((ImageIcon) node.getIcon()).getDescription().endsWith("well3-small.gif"));
        // Activating the node sets the flag on the well and swaps the node's icon from the small
        // well image to the active one.
        node.setIsActive(true);
        assertTrue(well.isIsActiveWell());
        assertTrue(((ImageIcon) node.getIcon()).getDescription().endsWith("active_well.gif"));
    }
}
