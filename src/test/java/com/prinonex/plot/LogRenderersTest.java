/*
 * Draws well-log renderers, a highlight plot, a parameter axis and a text annotation into 100 by
 * 100 images through Plots, then checks single pixel colours. Positions follow the Plots mapping:
 * the x pixel is 5 * (x + 10) and the y pixel is the depth, so a curve at x 0 crosses pixel 50.
 * WHITE means nothing was painted at that pixel.
 */
package com.prinonex.plot;

import static com.prinonex.plot.Plots.draw;
import static com.prinonex.plot.Plots.frame;
import static com.prinonex.plot.Plots.plot;
import static com.prinonex.plot.Plots.rgb;
import static com.prinonex.plot.Plots.texture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.fail;

import com.prinonex.dataorg.Well_Information;
import com.prinonex.plot.color.renderer.ImageRenderer;
import com.prinonex.unitsystem.UOMRegistry;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.entity.XYAnnotationEntity;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogRenderersTest {

	private static final int WHITE = 0xFFFFFF;

	/**
	 * The series keeps points in the order given and allows repeated x values, which vertical log
	 * curves such as x 0 at several depths need.
	 */
	private static XYSeries curve(String key, double... xy) {
		XYSeries series = new XYSeries(key, false, true);
		for (int i = 0; i < xy.length; i += 2) {
			series.add(xy[i], xy[i + 1]);
		}
		return series;
	}

	@Test
	void logRenderersDrawCurvesAcrossGapsAndFillBetweenCurves() {
		// A vertical curve at x 0 from depth 10 to 90 must paint pixel (50, 50).
		XYSeriesCollection log = new XYSeriesCollection(curve("GR", 0, 10, 0, 50, 0, 90));
		assertNotEquals(WHITE, rgb(draw(plot(log, new SmartLogRenderer(true, false))), 50, 50));

		// The middle point has a NaN x. The check expects the line joined across depth 50 only
		// when gaps are ignored.
		XYSeriesCollection gappy = new XYSeriesCollection(curve("GR", 0, 10, Double.NaN, 50, 0, 90));
		for (boolean ignoreGaps : new boolean[] {true, false}) {
			MDTVDGapRenderer renderer = new MDTVDGapRenderer();
			renderer.setIgnoreGaps(ignoreGaps);
			assertEquals(ignoreGaps, rgb(draw(plot(gappy, renderer)), 50, 50) != WHITE);
		}

		// Series 0 right of series 1: the positive paint fills between x -5 and 5.
		XYSeriesCollection pair = new XYSeriesCollection(curve("A", 5, 20, 5, 80));
		pair.addSeries(curve("B", -5, 20, -5, 80));
		// The first colour is the positive paint. Pixel 50 lies between series A at pixel 75 and
		// series B at pixel 25.
		WellLogDifferenceRenderer difference = new WellLogDifferenceRenderer(Color.RED, Color.BLUE, false);
		assertEquals(0xFF0000, rgb(draw(plot(pair, difference)), 50, 50));
		// With a single series there is nothing to fill between, so the centre stays white.
		BufferedImage single = draw(plot(new XYSeriesCollection(curve("A", 5, 20, 5, 80)), difference));
		assertEquals(WHITE, rgb(single, 50, 50));
		// A gradient from red to red must give the same fill as the plain colour.
		difference.setPositivePaint(new GradientPaint(0, 0, Color.RED, 100, 0, Color.RED));
		assertEquals(0xFF0000, rgb(draw(plot(pair, difference)), 50, 50));
	}

	@Test
	void smartLogRendererDrawsSlowDriftsAndZoomedSeries() {
		// Each point is one pixel from the last, from pixel (25, 10) to (85, 70).
		XYSeries slow = new XYSeries("slow", false, true);
		// x rises 0.2 per step, one pixel, while depth rises 1. The check at pixel (55, 40) is
		// step 30: x 1 and depth 40.
		for (int i = 0; i <= 60; i++) {
			slow.add(-5 + 0.2 * i, 10 + i);
		}
		assertNotEquals(WHITE, rgb(draw(plot(new XYSeriesCollection(slow), new SmartLogRenderer(true, false))), 55, 40));

		// Zoomed so that the last items lie right of the domain range and are never drawn.
		XYSeriesCollection tail = new XYSeriesCollection(curve("GR", 0, 10, 0, 90, 30, 95, 40, 96));
		// The points at x 30 and 40 fall outside -10..10, yet the vertical part at x 0 from depth
		// 10 to 90 must still be drawn.
		assertNotEquals(WHITE, rgb(draw(plot(tail, new SmartLogRenderer(true, false))), 50, 50));

		// Series 0 starts left of the range, so its first items are never drawn; its path must not
		// carry on from series 1 (x -5, pixel 25, depth 10..40).
		XYSeriesCollection pair = new XYSeriesCollection(curve("B", -30, 0, -20, 5, 5, 60, 5, 90));
		pair.addSeries(curve("A", -5, 10, -5, 40));
		SmartLogRenderer renderer = new SmartLogRenderer(true, false);
		// Pixel (25, 20) is x -5 at depth 20 on series 1. Blue there shows series 1's own line,
		// not a red line from series 0.
		renderer.setSeriesPaint(0, Color.RED);
		renderer.setSeriesPaint(1, Color.BLUE);
		assertEquals(0x0000FF, rgb(draw(plot(pair, renderer)), 25, 20));
	}

	@Test
	void imageRendererAndHighlightPlotPaintOverTheDataArea(@TempDir Path dir) throws Exception {
		// A one-colour green texture is saved as PNG. The renderer loads it from that path and
		// must cover the data area, checked at two opposite corners.
		File file = dir.resolve("section.png").toFile();
		ImageIO.write(texture(Color.GREEN), "png", file);
		ImageRenderer renderer = new ImageRenderer();
		renderer.setFilePath(file.getPath());
		XYSeriesCollection one = new XYSeriesCollection(curve("z", 0, 50));
		BufferedImage image = draw(plot(one, renderer));
		assertEquals(0x00FF00, rgb(image, 5, 5));
		assertEquals(0x00FF00, rgb(image, 95, 95));

		MouseHighlightXYPlot highlight = frame(new MouseHighlightXYPlot(one, Plots.axis(-10, 10, false),
				Plots.axis(0, 100, true), new XYLineAndShapeRenderer(), true));
		// After setCurrentHightlightValues(2, 30), pixel (60, 30), x 2 at depth 30, must be blue
		// while the pixel ten rows lower stays white.
		highlight.setCurrentHightlightValues(2, 30);
		image = draw(highlight);
		assertEquals(0x0000FF, rgb(image, 60, 30));
		assertEquals(WHITE, rgb(image, 60, 40));
	}

	@Test
	void parameterAxisFollowsItsUnitAndZoom() {
		ParameterAxis axis = new ParameterAxis(UOMRegistry.createUOM("length"), "Depth");
		// The length unit starts in metres, so the label is the name with the symbol in brackets.
		// An unknown symbol such as "parsec" keeps the previous unit.
		assertEquals("Depth(m)", axis.getLabel());
		axis.setCurrentUnitSymbol("ft");
		assertEquals("Depth(ft)", axis.getLabel());
		axis.setCurrentUnitSymbol("parsec");
		assertEquals("Depth(ft)", axis.getLabel());

		axis.setRange(0, 100);
		axis.setInverted(true);
		// On the inverted 0..100 axis the fractions 0.2..0.5 count from the top: 100 - 50 = 50 and
		// 100 - 20 = 80, giving 50..80.
		axis.zoomRange(0.2, 0.5);
		assertEquals(new Range(50, 80), axis.getRange());
		// With zoom turned off the range stays 50..80 and the fractions set the selected range
		// instead: 80 - 0.5 * 30 = 65 up to 80.
		axis.setZoomRange(false);
		axis.zoomRange(0.0, 0.5);
		assertEquals(new Range(50, 80), axis.getRange());
		assertEquals(new Range(65, 80), axis.getSelectedRange());
	}

	@Test
	void textAnnotationDrawsAtShiftedDepthAndClonesWhole() throws Exception {
		// A label at MD 50 with a 20 m datum shift (MSL, air gap 20) belongs at depth 30.
		Well_Information info = new Well_Information();
		info.setDatum(1);
		info.setAirgap(20);
		XYTextAnnotationExt label = new XYTextAnnotationExt("Top", 0, 50);
		label.setWellInfoReference(new WeakReference<>(info));
		label.setToolTipText("Top");
		label.setFont(new Font("Dialog", Font.BOLD, 9));
		label.setPaint(Color.MAGENTA);
		label.setTextAnchor(TextAnchor.BOTTOM_LEFT);
		label.setRotationAnchor(TextAnchor.BOTTOM_LEFT);
		label.setRotationAngle(0.5);

		// The clone must equal the original in every attribute set above and must report the
		// shifted y of 30.
		XYTextAnnotationExt copy = (XYTextAnnotationExt) label.clone();
		assertEquals(label, copy);
		assertEquals(30, copy.getY());

		label.setRotationAngle(0);
		label.setTextAnchor(TextAnchor.CENTER);
		// The plot has no data and no renderer. The listener fails the test if drawing the
		// annotation fires a plot change.
		org.jfree.chart.plot.XYPlot plot = plot(null, null);
		plot.addAnnotation(label);
		plot.addChangeListener(event -> fail("drawing must not change the plot"));
		ChartRenderingInfo info2 = new ChartRenderingInfo();
		draw(plot, info2.getPlotInfo());
		// Keeps info strongly reachable until drawing is done, so the weak reference cannot be
		// cleared while the label still needs its air gap.
		Reference.reachabilityFence(info);
		// The annotation entity's area centres within 1.5 pixels of depth 30, the shifted
		// position, while getActualY still returns the MD of 50.
		Rectangle2D bounds = ((XYAnnotationEntity) info2.getEntityCollection().getEntities().stream()
				.filter(XYAnnotationEntity.class::isInstance).findFirst().get()).getArea().getBounds2D();
		assertEquals(30, bounds.getCenterY(), 1.5);
		assertEquals(50, label.getActualY());
	}
}
