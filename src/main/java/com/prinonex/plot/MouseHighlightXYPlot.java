/*
 * Extends a JFreeChart XY plot to mark one chosen data point with a filled blue 8-pixel circle
 * drawn after the normal plot content, plus an optional blue pointer annotation that shows the
 * point's y value. setCurrentHightlightValues stores the point in data units and moves the
 * annotation. Each draw converts the stored point to pixels against the current axes, so the
 * marker follows zooming and resizing.
 */
package com.prinonex.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import org.jfree.chart.annotations.XYPointerAnnotation;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class MouseHighlightXYPlot extends XYPlot {
	private static final Logger LOG = Logger
			.getLogger(MouseHighlightXYPlot.class.getName());

	private BasicStroke highlightStroke = new BasicStroke(1.0F);

	private Ellipse2D.Double _ellipseCache = new Ellipse2D.Double();

	private double mousex = -1.0, mousey = -1.0;

	private Graphics2D g2cache;

	private double xvalue = Double.NaN;

	private double yvalue = Double.NaN;

	private XYPointerAnnotation currentAnnotation;

	private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

	/**
	 * The annotation is added to the plot only in the constructor, and only when this is true.
	 */
	private boolean showAnnotation = false;

	public MouseHighlightXYPlot(XYDataset dataset, ValueAxis domainAxis,
			ValueAxis rangeAxis, XYItemRenderer renderer, boolean showAnnotation) {
		super(dataset, domainAxis, rangeAxis, renderer);
		this.showAnnotation = showAnnotation;
		currentAnnotation = new XYPointerAnnotation("Current Value", 0.0, 0.0,
				-Math.PI / 2);
		currentAnnotation.setPaint(Color.blue);
		currentAnnotation.setArrowPaint(Color.blue);

		if (this.showAnnotation)
			addAnnotation(currentAnnotation);
	}

	@Override
	public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor,
			PlotState parentState, PlotRenderingInfo info) {
		// The marker is painted after the superclass draw so it sits on top of the data. The color
		// read here is restored afterwards because drawMouseHighlight leaves the paint blue.
		super.draw(g2, area, anchor, parentState, info);
		Color c = g2.getColor();
		drawMouseHighlight(g2, area);

		g2.setPaint(c);

	}

	public void setMousex(double mousex) {
		this.mousex = mousex;
	}

	public void setMousey(double mousey) {
		this.mousey = mousey;
	}

	public void setCurrentHightlightValues(double x, double y) {
		xvalue = x;
		yvalue = y;
		currentAnnotation.setX(x);
		currentAnnotation.setY(y);
		// The label shows y with two decimals, e.g. 3.14159 becomes "3.14" and 0.5 becomes "0.50".
		currentAnnotation.setText(decimalFormat.format(y));
	}

	public void drawMouseHighlight(Graphics2D g2, Rectangle2D area) {
		// Nothing is drawn until a value has been set, because both stored values start as NaN.
		if (Double.isNaN(xvalue) && Double.isNaN(yvalue))
			return;
		// draw does not pass the data area on, so it is recomputed here by shrinking the whole
		// plot area by the axis space.
		AxisSpace space = calculateAxisSpace(g2, area);
		Rectangle2D dataArea = space.shrink(area, null);

		ValueAxis daxis = getDomainAxis();
		ValueAxis raxis = getRangeAxis();
		RectangleEdge domainEdge = getDomainAxisEdge();
		RectangleEdge rangeEdge = getRangeAxisEdge();
		mousex = daxis.valueToJava2D(xvalue, dataArea, domainEdge);
		mousey = raxis.valueToJava2D(yvalue, dataArea, rangeEdge);

		if (mousex == -1.0 || mousey == -1.0)
			return;

		double xPixel = mousex - 4.0;
		double yPixel = mousey - 4.0;

		// The 8×8 frame starts 4 pixels up and left of the point, which centres the circle on it;
		// e.g. a point at (120, 80) gives the frame (116, 76, 8, 8).
		_ellipseCache.setFrame(xPixel, yPixel, 8.0, 8.0);
		g2.setPaint(Color.blue);
		g2.fill(_ellipseCache);
		g2.draw(_ellipseCache);
	}

	private Area _getShapeArea(double x, double y) {
		Area area = null;

		double xPixel = x - 3.0;
		double yPixel = y - 3.0;

		_ellipseCache.setFrame(xPixel, yPixel, 6.0, 6.0);
		return area = xPixel > 0 && yPixel > 0 ? new Area(_ellipseCache) : null;
	}

}
