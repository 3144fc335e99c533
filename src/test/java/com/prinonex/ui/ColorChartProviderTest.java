/*
 * Builds colour and combined charts with ColorChartProvider and checks their paint-scale legends:
 * a 0..5 scale must run from gray to red with distinct colours in between. Both charts are also
 * rendered to images. A well-configuration chart built from a casing outline is rendered too, and
 * its green fill pixels are counted.
 */
package com.prinonex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.PaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer_Sashi_ForColor;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.PaintScaleLegend;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.Test;

class ColorChartProviderTest {

	private static XYSeriesCollection samples() {
		// Two samples, at 1000 and 2000 on the domain. Each chart gets its own collection from a
		// fresh call.
		XYSeries series = new XYSeries("T");
		series.add(1000.0, 9.6e11);
		series.add(2000.0, 9.7e11);
		return new XYSeriesCollection(series);
	}

	@Test
	void colourChartsSpreadTheirScaleOverSmallRanges() {
		ColorChartProvider provider = new ColorChartProvider();
		XYBlockRenderer_Sashi_ForColor renderer = new XYBlockRenderer_Sashi_ForColor();
		JFreeChart color = provider.createColorPlot(samples(), renderer, 0, 5);
		JFreeChart combined = provider.createCombinedPlot(samples(), new XYBlockRenderer_Sashi_ForColor(), 0, 5,
				new NumberAxis("MD (ft)"));
		// The colour chart's legend must use the very scale held by the renderer passed in.
		assertEquals(renderer.getPaintScale(), ((PaintScaleLegend) color.getSubtitle(0)).getScale());
		for (JFreeChart chart : new JFreeChart[] {color, combined}) {
			PaintScale scale = ((PaintScaleLegend) chart.getSubtitle(0)).getScale();
			// Gray at the lower bound 0 and red at the upper bound 5. Values 2 and 3 must map to
			// different paints.
			assertEquals(Color.gray, scale.getPaint(0));
			assertEquals(Color.red, scale.getPaint(5));
			assertNotEquals(scale.getPaint(2), scale.getPaint(3));
			// Rendering must finish without an exception.
			chart.createBufferedImage(300, 300);
		}
		// Subplot 1 of the combined chart is drawn with a line renderer.
		XYPlot history = (XYPlot) ((CombinedDomainXYPlot) combined.getPlot()).getSubplots().get(1);
		assertTrue(history.getRenderer() instanceof XYLineAndShapeRenderer);
	}

	@Test
	void wellConfigurationChartDrawsTheCasing() {
		XYSeries casing = new XYSeries("casing", false, true);
		// Four points at x ±5 and depths 0 and 1000 outline the casing.
		casing.add(-5, 0);
		casing.add(5, 0);
		casing.add(-5, 1000);
		casing.add(5, 1000);
		BufferedImage image = new ColorChartProvider().createWellConfigurationChart(casing).createBufferedImage(200, 300);
		int filled = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				Color c = new Color(image.getRGB(x, y));
				// Counts pixels whose green exceeds both red and blue by more than 60. More than
				// 1000 such pixels are required.
				filled += c.getGreen() > c.getRed() + 60 && c.getGreen() > c.getBlue() + 60 ? 1 : 0;
			}
		}
		assertTrue(filled > 1000, "oil-green casing fill, pixels: " + filled);
	}
}
