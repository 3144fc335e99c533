/*
 * Tests DataSeries and its related series types. It covers bounds, sorting and sampling; merging
 * another series in, with or without a Y range; editing points with change notification; and the
 * reference, seismic, XYZ, time-period, formation and collection variants, plus XYData. Each case
 * builds its series through the helper with the same two flags the XYSeries in the merge test
 * uses.
 */
package com.prinonex.dataorg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.prinonex.data.XYData;
import com.prinonex.errorhandling.DataDimensionException;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.data.general.PB_SeriesChangeListener;
import org.jfree.data.time.SimpleTimePeriod;
import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.Test;

class DataSeriesTest {

	/**
	 * Takes flattened x,y pairs and adds them in order, so series(9, 120, 5, 100) adds (9,120)
	 * then (5,100). The count must be even.
	 */
	private static DataSeries series(double... xy) {
		DataSeries s = new DataSeries("s", false, true);
		for (int i = 0; i < xy.length; i += 2) {
			s.add(xy[i], xy[i + 1]);
		}
		return s;
	}

	@Test
	void keepsBoundsSortsAndSamples() {
		DataSeries s = series(9, 120, 5, 100, 7, 110.5);
		// Before initBounds the minimum X is expected to read 0, although no point has x 0, while
		// the maximum already reads 9.
		assertEquals(0, s.getMinXValue(), 0);
		assertEquals(9, s.getMaxXValue(), 0);
		s.initBounds();
		assertEquals(5, s.getMinXValue(), 0);
		assertEquals(100, s.getMinYValue(), 0);
		assertEquals(120, s.getMaxYValue(), 0);

		// Ordering by Y gives (5,100), (7,110.5), (9,120).
		s.sortY();
		assertArrayEquals(new double[] {100, 110.5, 120}, s.getYArray(), 0);
		// (8,105) falls between Y 100 and 110.5, so the X order becomes 5, 8, 7, 9.
		s.insertPointInSortedY(8, 105, false);
		assertArrayEquals(new double[] {5, 8, 7, 9}, s.getXArray(), 0);
		// updateSampling before the Y array cache was ever built.
		s.updateSampling();
		// The expected 5 is the step between the first two Y values, 100 and 105.
		assertEquals(5, s.getCalculatedSampling(), 0);
		s.sortX();
		// Sorting by X (5, 7, 8, 9) carries the Y values along as 100, 110.5, 105, 120.
		assertArrayEquals(new double[] {100, 110.5, 105, 120}, s.getYArray(), 0);

		DataSeries steps = series(1, 100, 2, 110, 3, 120, 4, 130, 5, 140);
		// 105 lies halfway between Y 100 and 110, and the upper index 1 is expected. Values above
		// or below every Y clamp to the last or first index.
		assertEquals(1, steps.getNearestIndex(105));
		assertEquals(2, steps.getNearestIndex(120));
		assertEquals(4, steps.getNearestIndex(150));
		assertEquals(0, steps.getNearestIndex(90));
	}

	@Test
	void mergesOutOfRange() {
		DataSeries first = series(100, 15, 100, 25, 100, 35);
		DataSeries s = series(-1, 40, 1, 0, 2, 10, 3, 20, 5, 50, 4, Double.NaN);
		// first spans Y 15..35. The expected result drops s's 20, which lies inside that span, and
		// its NaN point, then puts first's points in Y order among the rest.
		s.mergeOutOfRange(first, false);
		assertArrayEquals(new double[] {0, 10, 15, 25, 35, 40, 50}, s.getYArray(), 0);
		// The bounds follow a merge.
		assertEquals(-1, s.getMinXValue(), 0);
		assertEquals(100, s.getMaxXValue(), 0);
		assertEquals(50, s.getMaxYValue(), 0);

		s = series(-1, 40, 1, 0, 2, 10, 3, 20, 5, 50);
		// A DataSeries merged with bounds is merged only in that range.
		s.mergeOutOfRange(first, 10, 30, true);
		// Only first's 15 and 25 lie in 10..30. The expected result keeps s's 0, 10 and 50 but not
		// 20 or 40, so the minimum X moves from -1 to 1.
		assertArrayEquals(new double[] {0, 10, 15, 25, 50}, s.getYArray(), 0);
		assertEquals(1, s.getMinXValue(), 0);
		assertEquals(50, s.getMaxYValue(), 0);

		XYSeries other = new XYSeries("o", false, true);
		for (double y : new double[] {10, 20, 30, 40}) {
			other.add(200, y);
		}
		s = series(1, 0, 2, 25, 3, 50);
		s.mergeOutOfRange(other, 10, 30, false);
		// other's 20 and 30 are expected to come in, replacing s's 25. Their x of 200 becomes the
		// new maximum X.
		assertArrayEquals(new double[] {0, 20, 30, 50}, s.getYArray(), 0);
		assertEquals(200, s.getMaxXValue(), 0);
	}

	@Test
	void editsPointsAndNotifies() {
		DataSeries s = series(0, 0, 1, 10, 2, 20, 3, 30, 4, 40);
		AtomicInteger events = new AtomicInteger();
		AtomicInteger pbEvents = new AtomicInteger();
		s.addChangeListener(e -> events.incrementAndGet());
		s.addChangeListener((PB_SeriesChangeListener) e -> pbEvents.incrementAndGet());
		// Only the PB listener is expected to be removed: pbEvents stays 0 while the plain
		// listener keeps counting.
		s.clearPBListener();

		s.clearDataRange(15, 25, true);
		// The point at Y 20 goes, and two points are put just outside 15..25, offset by e^-2 ≈
		// 0.135. Their X values, 1.5 and 2.5, are the midpoints of the neighbouring x values.
		assertArrayEquals(new double[] {0, 10, 15 - Math.exp(-2), 25 + Math.exp(-2), 30, 40}, s.getYArray(), 1e-12);
		assertEquals(1.5, s.getX(2).doubleValue(), 1e-12);
		assertEquals(2.5, s.getX(3).doubleValue(), 1e-12);
		// A range holding no point leaves notification on.
		for (double[] range : new double[][] {{-20, -10}, {31, 39}}) {
			s.clearDataRange(range[0], range[1], false);
			int before = events.get();
			s.add(5, 50);
			assertEquals(before + 1, events.get());
		}
		// Five points, minus one cleared, plus two added boundary points and two adds, gives 8.
		assertEquals(8, s.getItemCount());
		assertEquals(0, pbEvents.get());

		s = series(0, 0, Double.NaN, 5, 10, 10);
		// The point with NaN x is removed. Step 4 then fills the gap from Y 0 to 10 with Y 4 and
		// 8, and X follows along as 0, 4, 8, 10.
		s.removeAllNanValues();
		s.interpolateGaps(4);
		assertArrayEquals(new double[] {0, 4, 8, 10}, s.getYArray(), 1e-9);
		assertArrayEquals(new double[] {0, 4, 8, 10}, s.getXArray(), 1e-9);
	}

	@Test
	void relatedSeriesAndData() throws Exception {
		DataSeries original = series(3, 100, 8, 200);
		original.setWellID("W");
		// The reference reads its values through the weak reference. original stays strongly
		// reachable as a local that is used again later, so it cannot be collected during the
		// checks.
		ReferenceDataSeries ref = new ReferenceDataSeries("r", false, true, new WeakReference<>(original));
		assertEquals(200, ref.getMaxY(), 0);
		assertEquals(8, ref.getMaxXValue(), 0);
		assertEquals("W", ref.getWellID());

		SeismicDataSeries seismic = new SeismicDataSeries("s", 2.5, false, true);
		seismic.addThresholdSegment(0, 100, 1);
		seismic.addThresholdSegment(100, 200, 2);
		seismic.setCutoff(7);
		Iterator<SeismicThresholdSegment> it = seismic.getSegmentsIterator();
		// The first segment's threshold is expected to read the cutoff, 7, not the 1 it was added
		// with.
		assertEquals(7, it.next().getThreshold(), 0);
		assertEquals(200, it.next().getStopDepth(), 0);

		XYZDataSeries xyz = new XYZDataSeries();
		// Rows are taken as x {5,9}, y {-2,NaN} and z {1,3}. The minimum x is expected to be 0,
		// the NaN y does not count, and each row has 2 items.
		xyz.addSeries("a", new double[][] {{5, 9}, {-2, Double.NaN}, {1, 3}});
		assertEquals(0, xyz.getMinx(), 0);
		assertEquals(9, xyz.getMaxx(), 0);
		assertEquals(-2, xyz.getMinY(), 0);
		assertEquals(3, xyz.getMaxz(), 0);
		assertEquals(2, xyz.getSeriesItemCount());

		TimePeriodValuesExt values = new TimePeriodValuesExt("t");
		for (int i = 0; i < 3; i++) {
			values.add(new SimpleTimePeriod(i * 10, i * 10 + 5), i, "c" + i);
		}
		// Indices 0 through 1 are removed, so only the third period, with comment c2, is left.
		values.delete(0, 1);
		assertEquals(1, values.getItemCount());
		assertEquals("c2", values.getComment(0));

		FormationSeries formations = new FormationSeries("f", false, true);
		formations.add(1, 1, 0, 2);
		formations.addAnnotation(new XYTextAnnotation("top", 1, 1));
		formations.setFormationsColors(new Color[] {Color.RED});
		// reset is expected to clear the annotations but keep the data point.
		formations.reset();
		assertEquals(0, formations.getAnnotations().size());
		assertEquals(1, formations.getItemCount());

		XYDataSeriesCollection collection = new XYDataSeriesCollection();
		collection.addDataSeries(original);
		assertSame(original, collection.getSeries(0));

		XYData data = new XYData(new float[] {1, 2}, new float[] {3, 4});
		assertEquals(4, data.getY(1), 0);
		// An index past the two points gives NaN rather than an exception; arrays of different
		// lengths throw DataDimensionException.
		assertEquals(Float.NaN, data.getY(2));
		assertThrows(DataDimensionException.class, () -> new XYData(new float[] {1}, new float[] {1, 2}));
	}
}
