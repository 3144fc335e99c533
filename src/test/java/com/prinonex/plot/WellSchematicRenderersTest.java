/*
 * Draws the well-schematic renderers for casing, tubing, formations, flow and perforations, then
 * checks pixel colours at depths worked out from each setup. A Well_Information held by
 * WeakReference shifts depths: with datum 1, MD loses the air gap, and a cleared reference gives
 * no shift. In TVD mode a weakly held WellPath maps MD to depth. clearCache is called after mode
 * and path change, and a cleared path brings depths back to MD. Reference.reachabilityFence keeps
 * each referent alive until drawing ends.
 */
package com.prinonex.plot;

import static com.prinonex.plot.Plots.draw;
import static com.prinonex.plot.Plots.plot;
import static com.prinonex.plot.Plots.rgb;
import static com.prinonex.plot.Plots.texture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellPath;
import com.prinonex.dataorg.WellSurveyPoint;
import com.prinonex.dataorg.Well_Information;
import com.prinonex.ui.util.PrinonexUI_Utilities;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.data.xy.YIntervalSeries;
import org.jfree.data.xy.YIntervalSeriesCollection;
import org.junit.jupiter.api.Test;

class WellSchematicRenderersTest {

	private static final int WHITE = 0xFFFFFF;

	private static XYSeriesCollection points(double... xy) {
		// The series keeps points in the order given and allows repeated x, so (6, 30) and (-6,
		// 30) can give both walls at one depth.
		XYSeries series = new XYSeries("s", false, true);
		for (int i = 0; i < xy.length; i += 2) {
			series.add(xy[i], xy[i + 1]);
		}
		return new XYSeriesCollection(series);
	}

	/** One interval per {x, low, high} triple. */
	private static YIntervalSeriesCollection intervals(double[]... items) {
		// Each item's y is the midpoint of its bounds, so {0, 40, 60} gives y 50 from 40 to 60.
		YIntervalSeries series = new YIntervalSeries("f");
		for (double[] item : items) {
			series.add(item[0], (item[1] + item[2]) / 2, item[1], item[2]);
		}
		YIntervalSeriesCollection collection = new YIntervalSeriesCollection();
		collection.addSeries(series);
		return collection;
	}

	private static Well_Information wellInfo(int datum, double airgap, double tfZero) {
		Well_Information info = new Well_Information();
		info.setDatum(datum);
		info.setAirgap(airgap);
		info.setTfZero(tfZero);
		return info;
	}

	@Test
	void casingAndTubingDrawWallsFillsLinerTopsAndEndCaps() {
		// Liner from 40 to 80 m with a 10 m datum shift: its top mark belongs at 30, like the shoe at 70.
		DynamicWellCasingRenderer liner = new DynamicWellCasingRenderer();
		// The top series marks where the liner starts, at depth 40.
		XYSeries top = new XYSeries("top", false, true);
		top.add(5, 40);
		liner.setTopSeries(top);
		Well_Information info = wellInfo(1, 10, 0);
		liner.setWellInfoReference(new WeakReference<>(info));
		BufferedImage image = draw(plot(points(5, 80), liner));
		Reference.reachabilityFence(info);
		// Black at pixel (80, 31) is the liner top shifted to 30, and its unshifted place at 41 is
		// white. The fill shows at depth 60.
		assertEquals(0, rgb(image, 80, 31));
		assertEquals(WHITE, rgb(image, 80, 41));
		assertNotEquals(WHITE, rgb(image, 50, 60));

		// Tubing end caps span the mirrored pipe, from x = -5 (pixel 25) to 5 (pixel 75).
		DynamicWellCasingRenderer casing = new DynamicWellCasingRenderer();
		// A casing with tubing and the tubing renderer itself must give the same picture. Pixel
		// (75, 30) lies on the wall, (50, 71) on the cap just below 70, and (90, 71) outside the
		// pipe.
		casing.setShowShoe(false);
		casing.setTubingExist(true);
		for (BufferedImage capped : new BufferedImage[] {draw(plot(points(5, 70), casing)),
				draw(plot(points(5, 70), new WellTubingRenderer()))}) {
			assertNotEquals(WHITE, rgb(capped, 75, 30));
			assertNotEquals(WHITE, rgb(capped, 50, 71));
			assertEquals(WHITE, rgb(capped, 90, 71));
		}

		// A casing's end cap spans the pipe when the last item is on the +x side: x = -4 (pixel 30) to 4 (pixel 70).
		WellCasingRenderer plain = new WellCasingRenderer();
		plain.setShowShoe(false);
		plain.setTubingExist(true);
		// The last item is at x 4, so the cap at depth 80 spans pixels 30 to 70, covering pixel 50
		// but not 85.
		image = draw(plot(points(6, 30, -6, 30, 4, 80, 4, 80), plain));
		assertNotEquals(WHITE, rgb(image, 50, 81));
		assertEquals(WHITE, rgb(image, 85, 81));

		WellCasingRenderer2 outline = new WellCasingRenderer2();
		XYSeries second = new XYSeries("second", false, true);
		second.add(5, 0);
		second.add(5, 100);
		outline.setCasingSeries2(second);
		// The data series at x -5 is drawn black at pixel 25, and the second series at x 5 is
		// drawn red at pixel 75.
		image = draw(plot(points(-5, 0, -5, 100), outline));
		assertEquals(0, rgb(image, 25, 50));
		assertEquals(0xFF0000, rgb(image, 75, 50));

		// Zoomed so that the first items lie left of the domain range: the outlines start at the
		// first item drawn.
		second = new XYSeries("second", false, true);
		second.add(30, 0);
		second.add(20, 20);
		second.add(5, 50);
		second.add(5, 100);
		outline = new WellCasingRenderer2();
		outline.setCasingSeries2(second);
		// At depth 75 both outlines sit at x ±5, pixels 25 and 75. The series start at x ±30 and
		// ±20, outside -10..10.
		image = draw(plot(points(-30, 0, -20, 20, -5, 50, -5, 100), outline));
		assertEquals(0, rgb(image, 25, 75));
		assertEquals(0xFF0000, rgb(image, 75, 75));

		// On an upward depth axis the tubing fill runs from depth 0 (pixel 100) up to the item at 70
		// (pixel 30).
		DynamicWellCasingRenderer upDynamic = new DynamicWellCasingRenderer();
		upDynamic.setShowShoe(false);
		upDynamic.setTubingExist(true);
		WellCasingRenderer upCasing = new WellCasingRenderer();
		upCasing.setShowShoe(false);
		upCasing.setTubingExist(true);
		// axis(0, 100, false) puts depth 0 at the bottom, so pixel (50, 60) is depth 40, inside
		// the fill. The class name labels any failure.
		for (XYItemRenderer renderer : new XYItemRenderer[] {new WellTubingRenderer(), upDynamic, upCasing}) {
			XYPlot up = Plots.frame(new XYPlot(points(5, 70), Plots.axis(-10, 10, false), Plots.axis(0, 100, false), renderer));
			assertNotEquals(WHITE, rgb(draw(up), 50, 60), renderer.getClass().getSimpleName());
		}
	}

	@Test
	void collectedReferencesAndClearedCachesStillDraw() {
		// Collected well information gives no datum shift: the casing fill reaches the shoe at 80.
		WeakReference<Well_Information> collected = new WeakReference<>(new Well_Information());
		// clear() empties the reference at once, giving the collected case without depending on
		// the garbage collector.
		collected.clear();
		DynamicWellCasingRenderer dynamic = new DynamicWellCasingRenderer();
		dynamic.setWellInfoReference(collected);
		WellCasingRenderer casing = new WellCasingRenderer();
		casing.setWellInfoReference(collected);
		for (XYItemRenderer renderer : new XYItemRenderer[] {dynamic, casing}) {
			// Pixel (50, 75) is depth 75, just above the unshifted shoe at 80.
			assertNotEquals(WHITE, rgb(draw(plot(points(5, 80), renderer)), 50, 75));
		}
		FormationRenderer formation = new FormationRenderer();
		formation.setWellInfoReference(collected);
		// Image slots follow band order, so the second band, 40..60, paints blue at depth 50. The
		// first band is empty.
		formation.setLithImage(new BufferedImage[] {null, texture(Color.BLUE)});
		YIntervalSeriesCollection band = intervals(new double[] {0, 0, 0}, new double[] {0, 40, 60});
		assertEquals(0x0000FF, rgb(draw(plot(band, formation)), 50, 50));
		FlowDistributionRenderer flow = new FlowDistributionRenderer();
		flow.setRgbColors(new int[] {0x0000FF});
		flow.setWellInfoReference(collected);
		// At depth 50 the bar reaching x 4 covers pixel 60, which is x 2.
		assertEquals(0x0000FF, rgb(draw(plot(intervals(new double[] {4, 40, 60}), flow)), 60, 50));
		PerforationsRenderer perforations = new PerforationsRenderer();
		perforations.setWellInfoReference(collected);
		XYSeries holes = new XYSeries("hole");
		holes.add(8, 100);
		// The perforation at x 4 over 40..60 paints pixel (75, 40), x 5 at the interval's top.
		perforations.setHoleSizeSeries(holes);
		assertNotEquals(WHITE, rgb(draw(plot(intervals(new double[] {4, 40, 60}), perforations)), 75, 40));
		FormationLineRenderer lines = new FormationLineRenderer();
		lines.setFormationColors(new Color[] {Color.RED});
		lines.setWellInfoReference(collected);
		// Formation lines draw the band's upper boundary at depth 40 in red.
		assertEquals(0xFF0000, rgb(draw(plot(intervals(new double[] {0, 40, 60}), lines)), 50, 40));
		DynamicWellFormationRenderer dynamicFormation = new DynamicWellFormationRenderer();
		dynamicFormation.setRgbColors(new int[] {0xFF0000});
		dynamicFormation.setLithImage(new BufferedImage[] {texture(Color.BLUE)});
		dynamicFormation.setWellInfoReference(collected);
		// The dynamic band from 40 to 80 fills with the blue texture at depth 70.
		assertEquals(0x0000FF, rgb(draw(plot(intervals(new double[] {0, 40, 80}), dynamicFormation)), 50, 70));
		XYTextAnnotationExt label = new XYTextAnnotationExt("Top", 0, 50);
		label.setWellInfoReference(collected);
		// With no well information the label's y stays at its MD.
		assertEquals(50, label.getY(), 0);

		// TVD is half the MD along this path, so after clearCache MD 80 still draws at depth 40 and
		// the band 40..60 at 20..30.
		WellPath path = new WellPath();
		// The comment above gives the path's TVD as half the MD. The renderers below are switched
		// to TVD mode with this path.
		path.addSurveyPoint(new WellSurveyPoint(0, 0, 0, 0, 0, 0, 0, 0));
		path.addSurveyPoint(new WellSurveyPoint(200, 60, 0, 100, 0, 0, 0, 0));
		WeakReference<WellPath> pathReference = new WeakReference<>(path);
		casing.setRendererMode(WellAttributes.TVD_MODE);
		casing.setWellPathReference(pathReference);
		casing.clearCache();
		BufferedImage image = draw(plot(points(5, 80), casing));
		// MD 80 maps to depth 40, so depth 35 is filled and depth 45, below the shoe, is white.
		assertNotEquals(WHITE, rgb(image, 50, 35));
		assertEquals(WHITE, rgb(image, 50, 45));
		formation.setRendererMode(WellAttributes.TVD_MODE);
		formation.setWellPathReference(pathReference);
		formation.addAnnotation(new XYTextAnnotation("Top", 0, 40));
		formation.clearCache();
		// clearCache also empties the annotations added just before it.
		assertTrue(formation.getAnnotations().isEmpty());
		// The band 40..60 maps to 20..30, so blue shows at depth 25.
		assertEquals(0x0000FF, rgb(draw(plot(band, formation)), 50, 25));
		flow.setRendererMode(WellAttributes.TVD_MODE);
		flow.setWellPathReference(pathReference);
		perforations.setRendererMode(WellAttributes.TVD_MODE);
		perforations.setWellPathReference(pathReference);
		label.setRendererMode(WellAttributes.TVD_MODE);
		label.setWellPathReference(pathReference);
		// Keeps path reachable up to here; clear() below then gives the collected case.
		Reference.reachabilityFence(path);

		// With the path collected, depths stay MD.
		pathReference.clear();
		// Back on MD, even in TVD mode: the casing fill at 75, the band at 50, the flow bar and
		// the perforation at their MD places, and the label at 50.
		assertNotEquals(WHITE, rgb(draw(plot(points(5, 80), casing)), 50, 75));
		assertEquals(0x0000FF, rgb(draw(plot(band, formation)), 50, 50));
		assertEquals(0x0000FF, rgb(draw(plot(intervals(new double[] {4, 40, 60}), flow)), 60, 50));
		assertNotEquals(WHITE, rgb(draw(plot(intervals(new double[] {4, 40, 60}), perforations)), 75, 40));
		assertEquals(50, label.getY(), 0);
	}

	@Test
	void formationBandsDrawLithologyTexturesWaterAndBoundaries() {
		// The lithology image of code 1 is a blank placeholder like the water image; colour it.
		BufferedImage shale = PrinonexUI_Utilities.getLithImage(1);
		// The pixels are saved so the finally block can restore this image after it is painted
		// red.
		int[] saved = shale.getRGB(0, 0, shale.getWidth(), shale.getHeight(), null, 0, shale.getWidth());
		java.awt.Graphics2D g2 = shale.createGraphics();
		g2.setColor(Color.RED);
		g2.fillRect(0, 0, shale.getWidth(), shale.getHeight());
		g2.dispose();
		try {
			// The three cases are no image array, an array of nulls, and a blue texture at index
			// 1. The band with lith code 1 gets the red code-1 image in the first two and the
			// texture in the third.
			BufferedImage[][] lithImages = {null, {null, null}, {null, texture(Color.BLUE)}};
			int[] expected = {0xFF0000, 0xFF0000, 0x0000FF};
			for (int i = 0; i < lithImages.length; i++) {
				FormationRenderer renderer = new FormationRenderer();
				renderer.setAirGap(10);
				renderer.setWaterdepth(20);
				renderer.setLithCodes(new int[] {-1, 1});
				renderer.setRgbColors(new int[] {0, 0x00FF00});
				renderer.setLithImage(lithImages[i]);
				BufferedImage image = draw(plot(intervals(new double[] {0, 0, 0}, new double[] {0, 40, 60}), renderer));
				assertEquals(expected[i], rgb(image, 50, 50), "lithImage case " + i);
				// Only the case with no image array checks the black water column at depth 20.
				if (lithImages[i] == null) {
					assertEquals(0, rgb(image, 50, 20), "water column from air gap 10 to 30");
				}
			}
		} finally {
			shale.setRGB(0, 0, shale.getWidth(), shale.getHeight(), saved, 0, shale.getWidth());
		}

		FormationLineRenderer lines = new FormationLineRenderer();
		lines.setFormationColors(new Color[] {Color.RED});
		BufferedImage image = draw(plot(intervals(new double[] {0, 40, 60}), lines));
		assertEquals(0xFF0000, rgb(image, 50, 40));
		assertEquals(0xFF0000, rgb(image, 50, 60));
		// Between the red boundaries at 40 and 60 the band is not filled.
		assertEquals(WHITE, rgb(image, 50, 50));

		// Water from air gap 10 m to 10 + 20 m beside the casing, then the formation band 40..80.
		DynamicWellFormationRenderer dynamic = new DynamicWellFormationRenderer();
		dynamic.setRgbColors(new int[] {0xFF0000});
		dynamic.setLithImage(new BufferedImage[] {texture(Color.BLUE)});
		Well_Information info = wellInfo(0, 10, 20);
		dynamic.setWellInfoReference(new WeakReference<>(info));
		image = draw(plot(intervals(new double[] {0, 40, 80}), dynamic));
		Reference.reachabilityFence(info);
		assertEquals(0, rgb(image, 50, 20));
		assertEquals(0x0000FF, rgb(image, 50, 70));
		// Depth 35, between the water's end at 30 and the band's top at 40, stays white.
		assertEquals(WHITE, rgb(image, 50, 35));
	}

	@Test
	void flowBarsAndPerforationsDrawAtTheirDepths() {
		FlowDistributionRenderer flow = new FlowDistributionRenderer();
		flow.setRgbColors(new int[] {0x0000FF});
		BufferedImage image = draw(plot(intervals(new double[] {4, 40, 60}), flow));
		// At depth 50 the bar covers pixel 60 (x 2) and leaves pixel 40 (x -2) white.
		assertEquals(0x0000FF, rgb(image, 60, 50));
		assertEquals(WHITE, rgb(image, 40, 50));

		PerforationsRenderer perforations = new PerforationsRenderer();
		XYSeries holes = new XYSeries("hole");
		holes.add(8, 100);
		perforations.setHoleSizeSeries(holes);
		image = draw(plot(intervals(new double[] {4, 40, 60}), perforations));
		// The perforation paints x 5 at depth 40 but nothing at depth 30, above its interval.
		assertNotEquals(WHITE, rgb(image, 75, 40));
		assertEquals(WHITE, rgb(image, 75, 30));

		// The survey runs from horizontal distance 0 at 10 to -8 at 50, so the dots lean left: x -4 (pixel 30) at 30.
		DeviatedWellPerforationRenderer deviated = new DeviatedWellPerforationRenderer();
		deviated.addBottom(List.of(new WellSurveyPoint(10, 3, 0, 10, 0, 0, 0, 0),
				new WellSurveyPoint(50, 20, 0, 50, 0, 0, -8, 0)));
		image = draw(plot(points(0, 10), deviated));
		// At depth 32 the dots sit near pixel 32, left of centre, while pixel 72 at the same depth
		// stays white.
		assertEquals(0x0000FF, rgb(image, 32, 32));
		assertEquals(WHITE, rgb(image, 72, 32));
	}
}
