/*
 * Draws each interval of a well's perforation dataset as a stack of short horizontal lines beside
 * the casing or tubing wall. Each interval's start and end depths go from metres to the current
 * measured-depth unit, optionally to true vertical depth through the well path, and are then
 * shifted by the well's datum. The x position comes from the last casing item, or from the last
 * tubing item when the tubing reaches the interval's end depth. Items with negative x are drawn
 * mirrored, and they are skipped when only one half is shown.
 */
package com.prinonex.plot;

import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellPath;
import com.prinonex.dataorg.WellSurveyPoint;
import com.prinonex.dataorg.Well_Information;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.logging.Logger;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.YIntervalRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.ui.RectangleEdge;

public class PerforationsRenderer extends YIntervalRenderer {

	private static final Logger LOG = Logger
			.getLogger(PerforationsRenderer.class.getName());

	protected BasicStroke perforationStroke = new BasicStroke(1.0f);

	protected BasicStroke defaultStroke = new BasicStroke(0.5f);

	protected int rendererMode = WellAttributes.MD_MODE;

	protected WeakReference<WellPath> wellpathReference;

	protected WeakReference<Well_Information> wellinfoReference;

	/**
	 * Holds the measured depths of the well path's survey points in list order. init fills it, and
	 * it is passed to getTVD.
	 */
	protected double[] mdvalues;

	protected boolean showOneHalf = false;

	protected XYSeries casingSeries;

	protected XYSeries holeSizeSeries;

	protected XYSeries tubingSeries;
	
	protected UOM lengthUnit  = UOMRegistry.createUnit("length");

	public void setTubingSeries(XYSeries tubingSeries) {
		this.tubingSeries = tubingSeries;
	}

	/**
	 * 
	 * @param casingSeries
	 *            holds the casing sizes
	 */
	public void setCasingSeries(XYSeries casingSeries) {
		this.casingSeries = casingSeries;
	}

	/**
	 * 
	 * @param holeSizeSeries
	 *            holds the hole sizes
	 */
	public void setHoleSizeSeries(XYSeries holeSizeSeries) {
		this.holeSizeSeries = holeSizeSeries;
	}

	private void init() {
		// The referent is read without a check, so the well path must still be reachable when
		// setWellPathReference is called.
		List<WellSurveyPoint> list = wellpathReference.get().getSurveyPoints();
		mdvalues = new double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			WellSurveyPoint p = list.get(i);
			mdvalues[i] = p.getMeasuredDepth();
		}

	}

	public void setWellPathReference(WeakReference<WellPath> wellpathReference) {
		this.wellpathReference = wellpathReference;
		init();
	}

	public boolean isShowOneHalf() {
		return showOneHalf;
	}

	public void setShowOneHalf(boolean showOneHalf) {
		this.showOneHalf = showOneHalf;
	}

	/**
	 * @return the rendererMode
	 */
	public int getRendererMode() {
		return rendererMode;
	}

	/**
	 * @param rendererMode
	 *            the rendererMode to set
	 */
	public void setRendererMode(int rendererMode) {
		this.rendererMode = rendererMode;
	}

	public void setWellInfoReference(
			WeakReference<Well_Information> wellinfoReference) {
		this.wellinfoReference = wellinfoReference;
	}

	public void drawItem(Graphics2D g2, XYItemRendererState state,
			Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
			ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset,
			int series, int item, CrosshairState crosshairState, int pass) {
		// Each weak reference is read once, so its referent cannot be collected between check and use.
		Well_Information wellinfo = wellinfoReference == null ? null : wellinfoReference.get();
		WellPath wellpath = wellpathReference == null ? null : wellpathReference.get();

		if (holeSizeSeries == null)
			return; // no hole size series, nothing is drawn

		if (holeSizeSeries.getItemCount() == 0)
			return; // no hole sizes, nothing is drawn

		IntervalXYDataset intervalDataset = (IntervalXYDataset) dataset;

		double x = intervalDataset.getXValue(series, item);
		// The sign of x chooses the side: negative values belong to the mirrored half.
		boolean flip = false;
		if (x < 0)
			flip = true;

		if (flip && showOneHalf) {
			return;
		}

		// Stored depths are in metres and are converted to the unit currently chosen for the
		// "Measured Depth" category before any TVD mapping.
		String currentYUnit = UOMRegistry
				.getUnitCategoryForName("Measured Depth").getUnitString();
		double yLow = intervalDataset.getStartYValue(series, item);
		yLow = lengthUnit.convert(yLow, "m", currentYUnit);
		// TVD conversion needs a live well path; without one, measured depth is plotted even in
		// TVD mode.
		if (rendererMode == WellAttributes.TVD_MODE && wellpath != null) {
			yLow = wellpath.getTVD(yLow, mdvalues);
		}

		// With no well information, or once it has been collected, there is no datum shift.
		double datumshift = (wellinfo == null) ? 0
				: wellinfo.getDatumShift();

		yLow -= datumshift;

		double yHigh = intervalDataset.getEndYValue(series, item);
		yHigh = lengthUnit.convert(yHigh, "m", currentYUnit);
		if (rendererMode == WellAttributes.TVD_MODE && wellpath != null) {
			yHigh = wellpath.getTVD(yHigh, mdvalues);
		}
		yHigh -= datumshift;

		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

		// Without a casing series the item's own x is used; e.g. a casing whose last item has x 7
		// gives 7, or -7 on the flipped side.
		double casex = (casingSeries != null) ? getMinCasing(flip, yHigh) : x;

		// A zero position draws nothing; getMinCasing returns zero when the casing series is empty
		// and the tubing does not apply.
		if (casex == 0.0 || casex == -0.0)
			return;

		// The lines reach from the wall out to 1.5 times its position, e.g. from 7 to 10.5, or
		// from -7 to -10.5 when flipped.
		x = casex * 1.5;
		double xx1 = domainAxis.valueToJava2D(casex, dataArea, xAxisLocation);
		double xx2 = domainAxis.valueToJava2D(x, dataArea, xAxisLocation);
		double yyLow = rangeAxis.valueToJava2D(yLow, dataArea, yAxisLocation);
		double yyHigh = rangeAxis
				.valueToJava2D(yHigh, dataArea, yAxisLocation);

		// one horizontal line every 2 pixels across the interval
		int n = (int) (yyHigh - yyLow) / 2;
		g2.setPaint(getBasePaint());
		g2.setStroke(perforationStroke);
		double y = yyLow;
		// The cast applies to the pixel difference before halving, so yyLow 100 and yyHigh 111
		// give n = 5 and six lines at 100 to 110. When yyHigh is 2 or more pixels above yyLow, n
		// is negative and no line is drawn.
		for (int i = 0; i <= n; i++) {
			// Each line overhangs 4 pixels past both ends. On the flipped side the end points
			// swap, because xx2 is then the left end on a non-inverted domain axis.
			Line2D line = new Line2D.Double(xx1 - 4, y, xx2 + 4, y);
			if (flip)
				line = new Line2D.Double(xx2 - 4, y, xx1 + 4, y);
			g2.draw(line);
			y += 2.0;
		}
		// The stroke is set to the 0.5 default, not back to what g2 held before.
		g2.setStroke(defaultStroke);
	}

	/**
	 * Tubing replaces casing only when the depth of its last item is at least md; e.g. tubing
	 * ending at 2000 with x 3.5 gives 3.5 for md 1900, but the casing value for md 2100.
	 */
	protected double getMinCasing(boolean flip, double md) {
		double minCasing = 0;
		if (casingSeries.getItemCount() > 0) {
			minCasing = casingSeries.getX(casingSeries.getItemCount() - 1)
					.doubleValue();
			minCasing = Math.abs(minCasing);
			if (flip)
				minCasing = -1 * minCasing;
		}
		if (tubingSeries != null && tubingSeries.getItemCount() > 0) {
			double tubingMD = tubingSeries.getY(tubingSeries.getItemCount() - 1)
					.doubleValue();
			if (tubingMD >= md) {
				minCasing = tubingSeries
						.getX(tubingSeries.getItemCount() - 1).doubleValue();
				minCasing = Math.abs(minCasing);
				if (flip)
					minCasing = -1 * minCasing;
			}
		}

		return minCasing;
	}

	/**
	 * Returns the smallest absolute x among items 0 to index - 1, given the sign of item 0; e.g. x
	 * values -5, 3, -2 with index 3 give -2.
	 */
	private double getMinX(XYDataset dataset, int series, int index) {
		double origx = dataset.getXValue(series, 0);
		double tempx = Math.abs(origx);
		for (int i = 1; i < index; i++) {
			double x = dataset.getXValue(series, i);
			x = Math.abs(x);
			tempx = Math.min(x, tempx);
		}
		if (origx < 0)
			tempx = -1 * tempx;
		return tempx;
	}

}
