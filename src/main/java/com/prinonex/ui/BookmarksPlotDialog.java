/*
 * Shows a dialog that lists time bookmarks in a table and plots each bookmark's stored profile as
 * a temperature-against-depth line. The well's formations are drawn as vertical bands by a second
 * renderer. The constructor builds the generated form first, then initPlotAndTable fills the table
 * and assembles the chart. refreshFormationTopsPlot refills the shared band series in place. OK,
 * Cancel and closing the window all go through doClose, which records the return status.
 */
package com.prinonex.ui;

import com.prinonex.dataorg.TimeBookmark;
import com.prinonex.dataorg.Well;
import com.prinonex.dataorg.WellFormation;
import com.prinonex.parsers.ProfileRW;
import com.prinonex.plot.FormationRenderer;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.data.xy.YIntervalSeries;
import org.jfree.data.xy.YIntervalSeriesCollection;
import org.jfree.ui.RectangleEdge;

public class BookmarksPlotDialog extends javax.swing.JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;

    /**
     * Both weak references are dereferenced without a null check during construction and refresh,
     * so their referents must still be reachable at those times.
     */
    private WeakReference<List<TimeBookmark>> bookmarksReference;
    private ProfileRW profileHandler;
    /**
     * This one series instance stays registered in the plot's dataset, so it is cleared and
     * refilled rather than replaced.
     */
    private YIntervalSeries formationIntervalSeries;
    private FormationRenderer formationRenderer;

    private WeakReference<Well> wellreference;

    /**
     * Creates new form BookmarksPlotDialog.
     *
     * @param parent a parent Dialog/Window
     * @param modal whether it's modal
     */
    public BookmarksPlotDialog(WeakReference<Well> wellreference, WeakReference<List<TimeBookmark>> bookmarksReference, ProfileRW profileHandler, java.awt.Window parent, boolean modal) {
        // The dialog is created modeless and made modal afterwards only if requested.
        super(parent);
        this.wellreference = wellreference;
        this.bookmarksReference = bookmarksReference;
        this.profileHandler = profileHandler;
        setModal(modal);
        setTitle("Bookmarks");
        // initComponents must run first because initPlotAndTable uses bookmarkstable and
        // jSplitPane1, which it creates.
        initComponents();
        initPlotAndTable();
    }

    private void initPlotAndTable() {
        // The flags turn on auto-sorting by x and allow duplicate x values.
        formationIntervalSeries = new YIntervalSeries("", true, true);
        formationRenderer = new FormationRenderer();

        // This runs after the series and renderer exist, because it fills one and gives colours to
        // the other.
        refreshFormationTopsPlot();
        DefaultTableModel tablemodel = ((DefaultTableModel) bookmarkstable.getModel());

        XYSeriesCollection xycollection = new XYSeriesCollection();

        List<TimeBookmark> tbookmarks = bookmarksReference.get();
        int size = tbookmarks.size();
        for (int i = 0; i < size; i++) {
            TimeBookmark bookmark = tbookmarks.get(i);
            String row[] = {bookmark.getTimestamp().toString(), bookmark.getComment()};
            tablemodel.addRow(row);
            // A failed profile read skips only that series, but its table row has already been
            // added, so the table can list more bookmarks than the chart shows.
            try {
                String filepath = bookmark.getSeriesPath();
                // Auto-sort is off, so the points keep the order in which they are added.
                XYSeries dataseries = new XYSeries(bookmark.getComment(), false, true);
                profileHandler.readTimeProfileForVideo(filepath, dataseries);
                xycollection.addSeries(dataseries);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

            // Temperature is the horizontal axis and depth the vertical one. Inverting the range
            // axis makes depth grow downward, and the domain axis is moved to the top.
            NumberAxis xaxis = new NumberAxis("Temperature (degF)");
            NumberAxis yaxis = new NumberAxis("Depth (FT)");

            // The renderer draws lines only, with no shapes at the data points.
            XYLineAndShapeRenderer lineRenderer = new XYLineAndShapeRenderer(true, false);

            XYPlot xyplot = new XYPlot();
            xyplot.setDomainAxis(xaxis);
            xyplot.setRangeAxis(yaxis);
            xyplot.getRangeAxis().setInverted(true);
            xyplot.setDomainAxisLocation(AxisLocation.TOP_OR_RIGHT);

            YIntervalSeriesCollection formationDataset = new YIntervalSeriesCollection();
            formationDataset.addSeries(formationIntervalSeries);
            // Datasets and renderers pair by index: 0 holds the bookmark profiles and 1 the
            // formation bands. XYPlot's default reverse rendering order draws index 1 first, so
            // the bands sit behind the lines.
            xyplot.setRenderer(0, lineRenderer);
            xyplot.setDataset(0, xycollection);
            xyplot.setDataset(1, formationDataset);
            xyplot.setRenderer(1, formationRenderer);

            JFreeChart chart = new JFreeChart("", xyplot);
            xyplot.setDomainGridlinesVisible(true);
            xyplot.setRangeGridlinesVisible(true);
            // JFreeChart(title, plot) creates a legend by default, so getLegend is not null here.
            chart.getLegend().setPosition(RectangleEdge.RIGHT);
            ChartPanel cp = new ChartPanel(chart, true);
            jSplitPane1.setRightComponent(cp);
            // This overrides the 0.5 set in initComponents, so the table side gets a quarter of
            // any extra width on resize.
            jSplitPane1.setResizeWeight(0.25);
    }

    /**
     * Rebuilds the formation bands from the well and can be called again to pick up changes.
     * Item 0 is FormationRenderer's water column, so formation i becomes x=i+1 spanning startMD to
     * stopMD, and rgbColors[i+1] gives its colour.
     */
    public void refreshFormationTopsPlot() {

        Well activewell = wellreference.get();
        List<WellFormation> formationList = activewell.getWellFormations();
        formationIntervalSeries.clear();

        int size = formationList.size();
        // There is one colour slot per series item; slot 0 stays 0 for the placeholder item.
        int[] rgbColors = new int[size + 1];
        // The placeholder at x=0 has a zero-height interval, which keeps formation i at x=i+1 in
        // step with rgbColors[i+1].
        formationIntervalSeries.add(0, 0, 0, 0);
        for (int i = 0; i < size; i++) {
            WellFormation formation = formationList.get(i);
            double bottom = formation.getStopMD();
            rgbColors[i + 1] = formation.getRgb();
            double top = formation.getStartMD();
            // The midpoint becomes the item's y value; startMD 1000 and stopMD 1200 give y=1100
            // with the interval spanning 1000 to 1200.
            double y = top + (bottom - top) / 2.0D;
            formationIntervalSeries.add(i + 1, y, top, bottom);
        }
        formationRenderer.setRgbColors(rgbColors);
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        // This stays RET_CANCEL unless OK was pressed.
        return returnStatus;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        bookmarkstable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // Closing the window counts as a cancel.
                closeDialog(evt);
            }
        });

        // initPlotAndTable replaces this weight after the chart is added.
        jSplitPane1.setResizeWeight(0.5);

        bookmarkstable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Time", "Comment"
            }
        ));
        jScrollPane1.setViewportView(bookmarkstable);

        jSplitPane1.setLeftComponent(jScrollPane1);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        // Button labels come from the class's resource bundle keys.
        okButton.setText(org.openide.util.NbBundle.getMessage(BookmarksPlotDialog.class, "BookmarksPlotDialog.okButton.text")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jPanel1.add(okButton);

        cancelButton.setText(org.openide.util.NbBundle.getMessage(BookmarksPlotDialog.class, "BookmarksPlotDialog.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jPanel1.add(cancelButton);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Closes the dialog
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        doClose(RET_OK);
    }//GEN-LAST:event_okButtonActionPerformed

    private void doClose(int retStatus) {
        // The status is stored before hiding, so code blocked in a modal setVisible(true) can read
        // it once that call returns.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable bookmarkstable;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JButton okButton;
    // End of variables declaration//GEN-END:variables
    private int returnStatus = RET_CANCEL;
}
