package com.prinonex.dataorg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WellPathTest {

	/** MD, inclination, azimuth, TVD, horizontal distance of five stations. */
	private static final float[][] STATIONS = {
		{0, 0, 0, 0, 0}, {1000, 0, 0, 1000, 0}, {2000, 30, 10, 1900, 250}, {3000, 60, 20, 2600, 900},
		{4000, 60, 20, 3100, 1766}};

	private static <T extends WellPath> T path(T p) {
		for (float[] s : STATIONS) {
			p.addSurveyPoint(new WellSurveyPoint(s[0], s[1], s[2], s[3], 0, s[4], s[4], 0));
		}
		return p;
	}

	@Test
	void convertsMdToTvdAndBackAndProjectsBeyondTheLastStation() {
		WellPath p = path(new WellPath());
		// An exact station hit gives that station's values.
		for (float[] s : STATIONS) {
			assertEquals(s[3], p.getTVD(s[0]), 1e-6, "TVD at station " + s[0]);
			assertEquals(s[0], p.getMD(s[3]), 1e-6, "MD at station " + s[0]);
		}
		assertEquals(2250, p.getTVD(2500), 1e-6);
		assertEquals(2500, p.getMD(2250), 1e-6);
		assertEquals(4800, p.getMDWithoutProjectAHead(3500), 1e-6);
		assertEquals(5, p.getSurveyPoints().size());
		double[] md = {0, 1000, 2000, 3000, 4000};
		double[] tvd = {0, 1000, 1900, 2600, 3100};
		assertEquals(1450, p.getTVD(1500, md), 1e-6);
		assertEquals(1500, p.getMD(1450, tvd), 1e-6);

		assertEquals(3600, p.getTVD(5000), 1e-3);
		assertEquals(6, p.getSurveyPoints().size());
		assertEquals(5000, path(new WellPath()).getMD(3600), 1e-3);

		WellPathEncapsulator e = path(new WellPathEncapsulator());
		assertEquals(1900 * 0.3048, e.getTVD(2000, "ft", "m"), 1e-6);
		assertEquals(2000, e.getMD(1900 * 0.3048, "m", "ft"), 1e-6);

		// A path whose first station lies below the surface gives that station's own values.
		WellPath tieIn = new WellPath();
		tieIn.addSurveyPoint(new WellSurveyPoint(1000, 20, 45, 980, 0, 0, 0, 0));
		tieIn.addSurveyPoint(new WellSurveyPoint(2000, 20, 45, 1920, 0, 0, 0, 0));
		assertEquals(980, tieIn.getTVD(1000), 1e-6);
		assertEquals(1000, tieIn.getMD(980), 1e-6);
		WellSurvey survey = new WellSurvey();
		tieIn.getSurveyPoints().forEach(survey::addSurveyPoint);
		assertEquals(980, survey.getTVD(1000, new double[] {1000, 2000}), 1e-6);

		// A path whose TVDs are all NaN is emptied and gives the TVD back as the MD.
		WellPath empty = new WellPath();
		empty.addSurveyPoint(new WellSurveyPoint());
		assertEquals(500, empty.getMD(500), 0);
	}

	@Test
	void readsPathGeometry() {
		WellPath p = path(new WellPath());
		// getLastTVD and getHDistForMD build the cache when it was never built.
		assertEquals(575f, p.getHDistForMD(2500f), 1e-3f);
		assertEquals(3100, path(new WellPath()).getLastTVD(), 0);
		assertEquals(45, p.getINC(2500), 1e-6);
		assertEquals(15, p.getAZM(2500), 1e-6);
		assertEquals(60, p.getINC(4000), 0);
		assertEquals(30, p.getDeviation(1500), 0);
		// The deviation between the last two stations, and on an empty path.
		assertEquals(60, p.getDeviation(3500), 0);
		assertEquals(0, new WellPath().getDeviation(123), 0);

		assertEquals(Double.NaN, p.getHorizontalTVDStart());
		p.getTVD(3000);
		p.addSurveyPoint(new WellSurveyPoint(5000, 90, 20, 3300, 0, 2600, 2600, 0));
		// The last point is added to a built cache.
		p.addLastPointFromSurveyPointToCache();
		assertEquals(3300, p.getLastTVD(), 0);
		assertEquals(3200, p.getTVD(4500), 1e-6);
		assertEquals(3300, p.getHorizontalTVDStart(), 0);
		assertEquals(5000, p.getHorizontalMDStart(), 0);
		// A horizontal section, where the TVDs are equal, interpolates along the MD.
		p.addSurveyPoint(new WellSurveyPoint(6000, 90, 30, 3300, 0, 3600, 3600, 0));
		p.addLastPointFromSurveyPointToCache();
		assertEquals(90, p.getINC(5500), 1e-6);
		assertEquals(25, p.getAZM(5500), 1e-6);

		assertEquals(Math.PI / 6, p.subtendedAngle(0, Math.PI / 6, 0, 0), 1e-9);
		assertEquals(30, p.subtendedAngleDegree(0, 30, 0, 0), 1e-9);
		assertEquals(15, p.doglegSeverity(0, 30, 0, 0, 200), 1e-9);

		WellSurvey survey = new WellSurvey();
		for (WellSurveyPoint s : path(new WellPath()).getSurveyPoints()) {
			survey.addSurveyPoint(s);
		}
		double[] md = {0, 1000, 2000, 3000, 4000};
		// The survey interpolates between the stations that bracket the MD.
		assertEquals(500, survey.getTVD(500, md), 1e-6);
		assertEquals(1900, survey.getTVD(2000, md), 1e-6);
		assertEquals(2250, survey.getTVD(2500, md), 1e-6);
		// An empty survey returns the MD.
		assertEquals(123, new WellSurvey().getTVD(123, new double[0]), 0);
	}
}
