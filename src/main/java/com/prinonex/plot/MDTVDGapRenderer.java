package com.prinonex.plot;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Base renderer of the log tracks: lines, optionally with shapes, that either break at missing
 * values or carry the line across them; it knows the depth datum of its track.
 */
public class MDTVDGapRenderer extends XYLineAndShapeRenderer {

	private boolean ignoreGaps = false;

	/** Datum code: 0 RT, 1 MSL, 2 GL, 3 SS. */
	private int datum = 0;

	public MDTVDGapRenderer() {
		// Lines on, shapes off; setMixedRenderingMode turns the shapes on.
		super(true, false);
	}

	/** Draws shapes as well as lines when true. */
	public void setMixedRenderingMode(boolean mixed) {
		setBaseShapesVisible(mixed);
	}

	/** When true, a line is drawn from the last valid point across missing values. */
	public void setIgnoreGaps(boolean ignoreGaps) {
		this.ignoreGaps = ignoreGaps;
		// Fires a change event so the chart redraws in the new gap mode.
		fireChangeEvent();
	}

	public int getDatum() {
		return datum;
	}

	public void setDatum(int datum) {
		this.datum = datum;
	}

	@Override
	protected void drawPrimaryLine(XYItemRendererState state, Graphics2D g2, XYPlot plot,
			XYDataset dataset, int pass, int series, int item, ValueAxis domainAxis,
			ValueAxis rangeAxis, Rectangle2D dataArea) {
		// The default drawing is used unless gaps are ignored and the previous point has a NaN in
		// X or Y. && binds tighter than ||, so both of the previous point's values must be valid.
		if (!ignoreGaps || item == 0 || !Double.isNaN(dataset.getYValue(series, item - 1))
				&& !Double.isNaN(dataset.getXValue(series, item - 1))) {
			super.drawPrimaryLine(state, g2, plot, dataset, pass, series, item, domainAxis, rangeAxis, dataArea);
			return;
		}
		double x1 = dataset.getXValue(series, item);
		double y1 = dataset.getYValue(series, item);
		// A missing current point draws nothing; the line picks up again at the next valid point.
		if (Double.isNaN(x1) || Double.isNaN(y1)) {
			return;
		}
		int previous = item - 1;
		// Walks back to the last point with both values valid; if there is none, nothing is drawn.
		while (previous >= 0 && (Double.isNaN(dataset.getXValue(series, previous))
				|| Double.isNaN(dataset.getYValue(series, previous)))) {
			previous--;
		}
		if (previous < 0) {
			return;
		}
		double x0 = dataset.getXValue(series, previous);
		double y0 = dataset.getYValue(series, previous);
		double transX0 = domainAxis.valueToJava2D(x0, dataArea, plot.getDomainAxisEdge());
		double transY0 = rangeAxis.valueToJava2D(y0, dataArea, plot.getRangeAxisEdge());
		double transX1 = domainAxis.valueToJava2D(x1, dataArea, plot.getDomainAxisEdge());
		double transY1 = rangeAxis.valueToJava2D(y1, dataArea, plot.getRangeAxisEdge());
		// In a horizontal plot the domain runs vertically, so the Java2D coordinates swap.
		if (plot.getOrientation() == org.jfree.chart.plot.PlotOrientation.HORIZONTAL) {
			state.workingLine.setLine(transY0, transX0, transY1, transX1);
		} else {
			state.workingLine.setLine(transX0, transY0, transX1, transY1);
		}
		// Uses the item's own stroke and paint, so the bridging line looks like the rest of the
		// series.
		g2.setStroke(getItemStroke(series, item));
		g2.setPaint(getItemPaint(series, item));
		g2.draw(state.workingLine);
	}
}
