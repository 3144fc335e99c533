/*
 * Builds plots whose insets, axis offsets, outline, gridlines and axes take no space and show
 * nothing, on a white background. This lets a 100 by 100 image map data straight to pixels. Tests
 * build a plot, draw it into an image, then read single pixels back without alpha, or use
 * one-colour textures as fills.
 */
package com.prinonex.plot;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleInsets;

/**
 * Test helper: a well plot whose 100 x 100 pixel data area fills the image, with the domain axis
 * -10..10 (pixel = 5 * (x + 10)) and the inverted depth axis 0..100 (pixel = depth).
 */
public final class Plots {

	private Plots() {
	}

	public static XYPlot plot(XYDataset data, XYItemRenderer renderer) {
		return frame(new XYPlot(data, axis(-10, 10, false), axis(0, 100, true), renderer));
	}

	/**
	 * The axes are hidden so they take no room, leaving the data area equal to the whole image.
	 */
	public static NumberAxis axis(double low, double high, boolean inverted) {
		NumberAxis axis = new NumberAxis();
		axis.setRange(low, high);
		axis.setInverted(inverted);
		axis.setVisible(false);
		return axis;
	}

	/**
	 * The method is generic so that subclasses such as MouseHighlightXYPlot come back with their
	 * own type.
	 */
	public static <P extends XYPlot> P frame(P plot) {
		plot.setInsets(RectangleInsets.ZERO_INSETS);
		plot.setAxisOffset(RectangleInsets.ZERO_INSETS);
		plot.setOutlineVisible(false);
		plot.setDomainGridlinesVisible(false);
		plot.setRangeGridlinesVisible(false);
		plot.setBackgroundPaint(Color.WHITE);
		return plot;
	}

	/**
	 * info may be null. When given, it collects the entities drawn, such as annotation areas.
	 */
	public static BufferedImage draw(XYPlot plot, PlotRenderingInfo info) {
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		plot.draw(g2, new Rectangle(100, 100), null, null, info);
		g2.dispose();
		return image;
	}

	public static BufferedImage draw(XYPlot plot) {
		return draw(plot, null);
	}

	/** RGB of one pixel, without alpha. */
	public static int rgb(BufferedImage image, int x, int y) {
		// Dropping alpha lets results compare directly with 0xRRGGBB constants such as 0xFFFFFF.
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	/** A one-colour texture. */
	public static BufferedImage texture(Color color) {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(color);
		g2.fillRect(0, 0, 4, 4);
		g2.dispose();
		return image;
	}
}
