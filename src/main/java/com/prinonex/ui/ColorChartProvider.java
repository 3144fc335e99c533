/*
 * Builds JFreeChart charts for well data: a color map of values over time and MD, an experimental
 * variant that stacks that map over a temperature line plot on a shared time axis, and a
 * casing-versus-MD chart. Both color-map methods build the same nine-band LookupPaintScale from
 * the caller's min and max and show it in a PaintScaleLegend on the right edge. The MD axes and
 * the passed-in axis are inverted so values grow downward. createCombinedPlot changes the caller's
 * axis and series collection in place.
 */
package com.prinonex.ui;

import com.prinonex.plot.WellCasingRenderer;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.logging.Logger;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.LookupPaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer_Sashi_ForColor;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.PaintScaleLegend;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

public class ColorChartProvider {

    public ColorChartProvider() {

    }

    /**
     * Colors the dataset through the renderer using a lookup scale from min to max; min must be
     * below max, since the LookupPaintScale constructor throws IllegalArgumentException otherwise.
     */
    public JFreeChart createColorPlot(XYSeriesCollection seriesCollection, XYBlockRenderer_Sashi_ForColor renderer,double min, double max) {
        DateAxis xAxis = new DateAxis("Time");
        xAxis.setPositiveArrowVisible(true);
        xAxis.setVerticalTickLabels(true);

        // Whole-number ticks and zero margins let the blocks meet the plot edges; inverting puts
        // the smallest MD at the top.
        NumberAxis yAxis = new NumberAxis("MD (ft)");
        yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        yAxis.setLowerMargin(0.0);
        yAxis.setUpperMargin(0.0);
        yAxis.setAxisLinePaint(Color.white);
        yAxis.setTickMarkPaint(Color.white);
        yAxis.setInverted(true);

        //done to show the color varience from min to max range
        double[] range = {min, max};
        // White is the default paint, returned for values outside [min, max], so such cells blend
        // into the white background.
        LookupPaintScale scale = new LookupPaintScale(range[0], range[1], new Color(255, 255, 255));
        //generate colors between range of min to max. 
        Color[] colors = colorRange();
        //differentiate the plotting between the tick distances....
        double tickdistance = (range[1] - range[0]) / colors.length;
        double val = range[0];
        scale.add(val, colors[0]);
        for (int i = 1; i < colors.length; i++) {
            val = val + tickdistance;
            scale.add(val, colors[i]);
        }
        //setting the renderer....
        renderer.setPaintScale(scale);
        //define the plot object
        XYPlot plot = new XYPlot(seriesCollection, yAxis, xAxis, renderer);
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinePaint(Color.white);
        plot.setAxisOffset(new RectangleInsets(5, 5, 5, 5));
        plot.setOutlinePaint(Color.blue);
        // create the chart...
        JFreeChart chart = new JFreeChart("", plot);
        // Under horizontal orientation, TOP_OR_LEFT puts the time axis along the top.
        plot.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);
        plot.setOrientation(PlotOrientation.HORIZONTAL);
        chart.setBackgroundPaint(Color.white);
        // The automatic legend lists series rather than colors, so it is replaced by the
        // paint-scale legend built below.
        chart.removeLegend();
        // The legend axis is fixed to [min, max] with auto-range off, so its ticks match the scale
        // bands rather than the data.
        NumberAxis scaleAxis = new NumberAxis("Temperature (degF)");
        scaleAxis.setAxisLinePaint(Color.white);
        scaleAxis.setTickMarkPaint(Color.white);
        scaleAxis.setTickLabelFont(new Font("Dialog", Font.PLAIN, 8));
        scaleAxis.setRange(min, max);
        scaleAxis.setAutoRange(false);
        scaleAxis.setAxisLinePaint(Color.white);
        scaleAxis.setTickMarkPaint(Color.white);
        // This 7-point font replaces the 8-point one set above.
        scaleAxis.setTickLabelFont(new Font("Dialog", Font.PLAIN, 7));
        PaintScaleLegend legend = new PaintScaleLegend(scale, scaleAxis);
        legend.setAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        legend.setAxisOffset(5.0);
        legend.setMargin(new RectangleInsets(5, 5, 5, 5));
        legend.setFrame(new BlockBorder(Color.red));
        legend.setPadding(new RectangleInsets(10, 10, 10, 10));
        legend.setStripWidth(10);
        legend.setPosition(RectangleEdge.RIGHT);
        legend.setBackgroundPaint(Color.white);
        chart.addSubtitle(legend);
        return chart;
    }
   
    /**
     * Stacks the color map (weight 15) over a temperature line plot (weight 3) that share one
     * DateAxis, so both zoom together in time. The plot keeps the default vertical orientation, so
     * time runs along the bottom and the passed axis up the side; the scale built here feeds only
     * the legend.
     */
    public JFreeChart createCombinedPlot(XYSeriesCollection seriesCollection, XYBlockRenderer_Sashi_ForColor renderer,double min, double max,ValueAxis yAxis) {
        DateAxis xAxis = new DateAxis("Time");
        xAxis.setPositiveArrowVisible(true);
        xAxis.setVerticalTickLabels(true);
        yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        yAxis.setLowerMargin(0.0);
        yAxis.setUpperMargin(0.0);
        yAxis.setAxisLinePaint(Color.white);
        yAxis.setTickMarkPaint(Color.white);
        yAxis.setInverted(true);
        //Experimental to join times to depth
        Date d = new Date("7/15/2000");
        // autoSort false keeps insertion order and allowDuplicateXValues true lets all four depths
        // share one timestamp; otherwise the second add would throw SeriesException.
        XYSeries series = new XYSeries("time-depth ", false, true);
        long t = d.getTime();
        series.add(t, 1000.0);
        series.add(t, 2000.0);
        series.add(t, 4000.0);
        series.add(t, 10000.0);
        // The series goes into the caller's collection, so the caller sees it afterwards and each
        // call adds one more.
        seriesCollection.addSeries(series);
        XYLineAndShapeRenderer Time_z = new XYLineAndShapeRenderer(true, true);
        //define the plot object
        XYPlot plot = new XYPlot(seriesCollection, xAxis, yAxis, renderer);
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinePaint(Color.white);
        plot.setAxisOffset(new RectangleInsets(5, 5, 5, 5));
        plot.setOutlinePaint(Color.blue);
        plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        //Experimental...temperature time series sharing the time axis
        NumberAxis tempAxis = new NumberAxis("Temperature (deg F)");
        //Time series collection
        TimeSeries timeseries2 = new TimeSeries("P2",Month.class);
        timeseries2.add(new Month(7, 2000), 56.000000);
        timeseries2.add(new Month(8, 2000), 77.000000);
        timeseries2.add(new Month(9, 2000), 250.000000);

        TimeSeriesCollection tcollection2 = new TimeSeriesCollection();
        tcollection2.addSeries(timeseries2);

        XYLineAndShapeRenderer tempRenderer = new XYLineAndShapeRenderer(true, true);
        XYPlot historyPlot = new XYPlot(tcollection2, xAxis, tempAxis, tempRenderer);
        // Both subplots were built on this same xAxis, which the combined plot uses as their
        // shared domain axis.
        CombinedDomainXYPlot cplot = new CombinedDomainXYPlot(xAxis);
        // Weights 15 and 3 give the color map about 83% of the height and the temperature plot
        // about 17%.
        cplot.add(plot, 15);
        cplot.add(historyPlot, 3);

        JFreeChart chart = new JFreeChart("", cplot);
        chart.removeLegend();
        NumberAxis scaleAxis = new NumberAxis("Temperature (degF)");
        scaleAxis.setAxisLinePaint(Color.white);
        scaleAxis.setTickMarkPaint(Color.white);
        scaleAxis.setTickLabelFont(new Font("Dialog", Font.PLAIN, 8));
        scaleAxis.setRange(min, max);
        scaleAxis.setAutoRange(false);
        double[] range = {min, max};
        // Same nine-band construction as createColorPlot; with min 50 and max 230 each band is 20
        // wide.
        LookupPaintScale scale = new LookupPaintScale(range[0], range[1], new Color(255, 255, 255));
        //generate colors between range of min to max. 
        Color[] colors = colorRange();
        //differentiate the plotting between the tick distances....
        double tickdistance = (range[1] - range[0]) / colors.length;
        double val = range[0];
        scale.add(val, colors[0]);
        for (int i = 1; i < colors.length; i++) {
            val = val + tickdistance;
            scale.add(val, colors[i]);
        }
        scaleAxis.setAxisLinePaint(Color.white);
        scaleAxis.setTickMarkPaint(Color.white);
        scaleAxis.setTickLabelFont(new Font("Dialog", Font.PLAIN, 7));
        PaintScaleLegend legend = new PaintScaleLegend(scale, scaleAxis);
        legend.setAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        legend.setAxisOffset(5.0);
        legend.setMargin(new RectangleInsets(5, 5, 5, 5));
        legend.setFrame(new BlockBorder(Color.red));
        legend.setPadding(new RectangleInsets(10, 10, 10, 10));
        legend.setStripWidth(10);
        legend.setPosition(RectangleEdge.RIGHT);
        legend.setBackgroundPaint(Color.white);
        chart.addSubtitle(legend);

        XYPlot p = (XYPlot) chart.getPlot();
        chart.setPadding(new RectangleInsets(20, 1, 1, 1));
        return chart;
    }

    /**
     * Plots the casing series, the dataset's only series (index 0, whose item labels are enabled),
     * with casing size across the top and MD down the side.
     */
    public JFreeChart createWellConfigurationChart(XYSeries casingSeries) {
        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(casingSeries);
        WellCasingRenderer casingRenderer = new WellCasingRenderer();
        casingRenderer.setBaseItemLabelsVisible(true);
        casingRenderer.setSeriesItemLabelsVisible(0, true);
        NumberAxis xaxis = new NumberAxis("Casing (in)");
        NumberAxis yaxis = new NumberAxis("MD (ft)");
        yaxis.setInverted(true);
        CombinedRangeXYPlot parent = new CombinedRangeXYPlot(yaxis);
        XYPlot plot1 = new XYPlot(dataset, xaxis, yaxis, casingRenderer);
        plot1.setDomainAxisLocation(AxisLocation.TOP_OR_LEFT);
        parent.add(plot1, 1);
        // return a new chart containing the overlaid plot...
        JFreeChart chart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, parent, false);
        chart.removeLegend();

        chart.setBackgroundPaint(new Color(180, 180, 250));
        return chart;
    }

    /**
     * Per-channel absolute differences; blue (0,0,255) and red (255,0,0) give {255, 0, 255}.
     */
    private int[] computeRanges(int R1, int G1, int B1, int R2, int G2, int B2) {
        int R = Math.abs(R1 - R2);
        int G = Math.abs(G1 - G2);
        int B = Math.abs(B1 - B2);
        return new int[]{R, G, B};
    }

    private int[] getMinimumValues(int R1, int G1, int B1, int R2, int G2, int B2) {
        int
                R = Math.min(R1, R2),
                G = Math.min(G1, G2),
                B = Math.min(B1, B2);
        return new int[]{R, G, B};
    }

    /**
     * Ordered from the low end of the scale to the high end; the array length sets the band count
     * in both color-map methods.
     */
    private Color[] colorRange() {
        return new Color[] { Color.gray, Color.lightGray, Color.cyan, Color.blue, Color.yellow, Color.orange, Color.pink, Color.magenta, Color.red };
    }

    /**
     * Fills four layers of an 8×8 grid starting from the channel-wise minimum of blue and red,
     * stepping R along rows, G down rows and B between layers.
     */
    private void generateColorArrays() {
        Color
                one = Color.blue,
                two = Color.red;

        //catch all the color values
        int R1 = one.getRed();
        int G1 = one.getGreen();
        int B1 = one.getBlue();
        int R2 = two.getRed();
        int G2 = two.getGreen();
        int B2 = two.getBlue();

        //getRanges
        int[] deltas = computeRanges(R1, G1, B1, R2, G2, B2);

        int limit = 8;
        int
                rInc = deltas[0] / (limit - 1),
                gInc = deltas[1] / (limit - 1),
                bInc = deltas[2] / 3;

        int[] mins = getMinimumValues(R1, G1, B1, R2, G2, B2);

        //init the local colors
        int
                R = mins[0],
                G = mins[1],
                B = mins[2];

        // Each layer holds 64 colors indexed y*8+x; with deltas {255, 0, 255}, rInc is 255/7 = 36
        // so R runs 0 to 252 in a row, gInc is 0, and B steps 0, 85, 170, 255 across layers.
        Color[][] colors = new Color[4][64];
        for (int z = 0; z < colors.length; z++) {
            for (int y = 0; y < limit; y++) {
                for (int x = 0; x < limit; x++) {
                    colors[z][y * limit + x] = new Color(R, G, B);
                    R += rInc;
                }
                R = mins[0];
                G += gInc;
            }
            R = mins[0];
            G = mins[1];
            B += bInc;
        }
    }
    private static final Logger LOG = Logger.getLogger(ColorChartProvider.class.getName());
}
