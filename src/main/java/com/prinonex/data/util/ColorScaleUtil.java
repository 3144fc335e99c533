/*
 * Supplies colour maps in two ways: a lazily created singleton holds three 64-entry tables built
 * from fixed RGB literals, and static helpers turn a number inside a range straight into a colour
 * or return a fixed palette. The first getInstance call runs the private constructor, which fills
 * all three lists once. The getters then expose each list as a read-only view of that same shared
 * data. getColorForValue2 and getColorForValue need no instance and compute each component
 * piecewise-linearly from where the value sits in its range. createRGBColors2 builds a fresh
 * 17-colour list per call, and createRGBColors works only on a local array.
 */
package com.prinonex.data.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Class for color calculations
 */
public class ColorScaleUtil {

	/**
	 * Holds the one shared instance; it stays null until the first getInstance call, so the tables
	 * cost nothing until someone asks for them.
	 */
	private static ColorScaleUtil singleton = null;

	/**
	 * Predefined color scales
	 */
	private List<Color> jetcolorscale;
	/**
	 * Like the jet table, this list and the next are filled once during construction and never
	 * modified by any code in this class afterwards; callers reach them only through unmodifiable
	 * views.
	 */
	private List<Color> hsvcolorscale;
	private List<Color> hotcolorscale;

	/**
	 * Synchronized so two threads arriving together can't both see null and build two instances;
	 * every later call returns the same object and the same tables.
	 */
	public static synchronized ColorScaleUtil getInstance() {
		if (singleton == null)
			singleton = new ColorScaleUtil();
		return singleton;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance, and building every table here
	 * means each getter finds its list already filled.
	 */
	private ColorScaleUtil() {
		init();
	}

	/**
	 * Create all color scales in memory
	 */
	private void init() {

		// The order doesn't matter: each create method fills only its own field and reads nothing
		// from the others.
		createJetColorScale();
		createHsvColorScale();
		createHotColorScale();
	}

	/**
	 * Returns the color value for the given value and the value range between
	 * minrange and maxrange
	 * 
	 * @param value    input value
	 * @param minrange min value for range
	 * @param maxrange max value for range
	 * @return color value for the given value in the range specified, black if
	 *         the value lies outside the range
	 */
	public static Color getColorForValue2(float value, float minrange, float maxrange) {
		Color color = null;
		// Both bounds are inclusive: a value equal to minrange or maxrange gets a colour, and only
		// a value strictly outside the range returns black.
		if ((value < minrange) || (value > maxrange)) {
			color = Color.black;
		} else {
			// The value is measured from minrange. For a range of 50..60, mid is 5 and scaledvalue
			// is 5, and the value 52 is taken as 2.
			value = value - minrange;
			// mid is half the span, and scaledvalue, the span minus mid, works out to the same
			// half, so dividing by it turns a value in the lower half into a ratio from 0 to 1.
			float mid = (maxrange - minrange) / 2;
			float scaledvalue = maxrange - minrange - mid;

			float red, green, blue;
			// Lower half fades from blue to green: with range 50..60 and value 52 the ratio is 2/5
			// = 0.4, giving red 0, green 0.4, blue 0.6; the value 55 is not below mid and takes
			// the other branch.
			if (value < mid) {
				red = 0;
				green = value / scaledvalue;
				blue = (float) (1.0 - (value / scaledvalue));

			} else {
				// Upper half: the ratio is capped at 1 for red, and green takes the remainder
				// floored at 0, so no component leaves the 0..1 range that the float Color
				// constructor accepts.
				float temp = value / scaledvalue;
				if (temp > 1)
					temp = 1;
				red = temp;
				temp = 1 - temp;
				if (temp < 0)
					temp = 0;
				green = temp;
				blue = 0;
			}

			color = new Color(red, green, blue);
		}
		return color;
	}

	/**
	 * Returns a read-only view over the shared list, so callers can't add, remove or reorder
	 * entries; every caller sees the same backing list.
	 */
	public List<Color> getJetcolorscale() {
		return Collections.unmodifiableList(jetcolorscale);
	}

	public List<Color> getHsvcolorscale() {
		return Collections.unmodifiableList(hsvcolorscale);
	}

	public List<Color> getHotcolorscale() {
		return Collections.unmodifiableList(hotcolorscale);
	}

	/**
	 * Fills 64 entries in three runs: red climbs from a dark red to full in 24 steps, then green
	 * climbs to yellow in 24 steps, then blue climbs to white in 16 steps; the first entry is
	 * already a dark red, not pure black.
	 */
	private void createHotColorScale() {
		// The null check turns any second call into a no-op, so the table never grows past its 64
		// entries; the other two create methods use the same guard.
		if (hotcolorscale == null) {
			hotcolorscale = new ArrayList<Color>();
			hotcolorscale.add(new Color(0.0416f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.0833f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.1250f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.1666f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.2083f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.2500f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.2916f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.3333f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.3750f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.4166f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.4583f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.5000f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.5416f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.5833f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.6250f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.6666f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.7083f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.7500f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.7916f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.8333f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.8750f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.9166f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(0.9583f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.0000f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.0416f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.0833f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.1250f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.1666f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.2083f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.2500f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.2916f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.3333f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.3750f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.4166f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.4583f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.5000f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.5416f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.5833f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.6250f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.6666f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.7083f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.7500f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.7916f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.8333f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.8750f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.9166f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 0.9583f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.0000f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.0625f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.1250f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.1875f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.2500f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.3125f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.3750f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.4375f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.5000f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.5625f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.6250f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.6875f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.7500f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.8125f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.8750f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 0.9375f));
			hotcolorscale.add(new Color(1.0000f, 1.0000f, 1.0000f));
		}
	}

	/**
	 * Fills 64 entries that go around the hue circle: red to yellow, green, cyan, blue, magenta
	 * and back toward red, moving one component by about 0.094 per step. Each entry has at least
	 * one component at 1 and one at 0. The last entry stops short of pure red, so the first colour
	 * is not repeated.
	 */
	private void createHsvColorScale() {
		if (hsvcolorscale == null) {
			hsvcolorscale = new ArrayList<Color>();
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.0937f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.1875f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.2812f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.3750f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.4687f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.5625f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.6562f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.7500f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.8437f, 0.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.9375f, 0.0000f));
			hsvcolorscale.add(new Color(0.9687f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.8750f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.7812f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.6875f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.5937f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.5000f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.4062f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.3125f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.2187f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.1250f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.0312f, 1.0000f, 0.0000f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.0625f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.1562f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.2500f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.3437f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.4375f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.5312f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.6250f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.7187f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.8125f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 0.9062f));
			hsvcolorscale.add(new Color(0.0000f, 1.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.9062f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.8125f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.7187f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.6250f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.5312f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.4375f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.3437f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.2500f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.1562f, 1.0000f));
			hsvcolorscale.add(new Color(0.0000f, 0.0625f, 1.0000f));
			hsvcolorscale.add(new Color(0.0312f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.1250f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.2187f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.3125f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.4062f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.5000f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.5937f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.6875f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.7812f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.8750f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(0.9687f, 0.0000f, 1.0000f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.9375f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.8437f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.7500f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.6562f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.5625f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.4687f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.3750f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.2812f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.1875f));
			hsvcolorscale.add(new Color(1.0000f, 0.0000f, 0.0937f));
		}
	}

	/**
	 * Fills 64 entries with steps of 0.0625 from dark blue to dark red. Blue climbs from 0.5625 to
	 * 1 in 8 steps, then green rises to cyan in 16. Next, red rises while blue falls, reaching
	 * yellow after 16 steps. Green then falls to pure red in 16, and red finally falls to 0.5 in
	 * 8.
	 */
	private void createJetColorScale() {
		if (jetcolorscale == null) {
			jetcolorscale = new ArrayList<Color>();
			jetcolorscale.add(new Color(0f, 0f, 0.5625f));
			jetcolorscale.add(new Color(0f, 0f, 0.625f));
			jetcolorscale.add(new Color(0f, 0f, 0.6875f));
			jetcolorscale.add(new Color(0f, 0f, 0.75f));
			jetcolorscale.add(new Color(0f, 0f, 0.8125f));
			jetcolorscale.add(new Color(0f, 0f, 0.875f));
			jetcolorscale.add(new Color(0f, 0f, 0.9375f));
			jetcolorscale.add(new Color(0f, 0f, 1f));
			jetcolorscale.add(new Color(0f, 0.0625f, 1f));
			jetcolorscale.add(new Color(0f, 0.125f, 1f));
			jetcolorscale.add(new Color(0f, 0.1875f, 1f));
			jetcolorscale.add(new Color(0f, 0.25f, 1f));
			jetcolorscale.add(new Color(0f, 0.3125f, 1f));
			jetcolorscale.add(new Color(0f, 0.375f, 1f));
			jetcolorscale.add(new Color(0f, 0.4375f, 1f));
			jetcolorscale.add(new Color(0f, 0.5f, 1f));
			jetcolorscale.add(new Color(0f, 0.5625f, 1f));
			jetcolorscale.add(new Color(0f, 0.625f, 1f));
			jetcolorscale.add(new Color(0f, 0.6875f, 1f));
			jetcolorscale.add(new Color(0f, 0.75f, 1f));
			jetcolorscale.add(new Color(0f, 0.8125f, 1f));
			jetcolorscale.add(new Color(0f, 0.875f, 1f));
			jetcolorscale.add(new Color(0f, 0.9375f, 1f));
			jetcolorscale.add(new Color(0f, 1f, 1f));
			jetcolorscale.add(new Color(0.0625f, 1f, 0.9375f));
			jetcolorscale.add(new Color(0.125f, 1f, 0.875f));
			jetcolorscale.add(new Color(0.1875f, 1f, 0.8125f));
			jetcolorscale.add(new Color(0.25f, 1f, 0.75f));
			jetcolorscale.add(new Color(0.3125f, 1f, 0.6875f));
			jetcolorscale.add(new Color(0.375f, 1f, 0.625f));
			jetcolorscale.add(new Color(0.4375f, 1f, 0.5625f));
			jetcolorscale.add(new Color(0.5f, 1f, 0.5f));
			jetcolorscale.add(new Color(0.5625f, 1f, 0.4375f));
			jetcolorscale.add(new Color(0.625f, 1f, 0.375f));
			jetcolorscale.add(new Color(0.6875f, 1f, 0.3125f));
			jetcolorscale.add(new Color(0.75f, 1f, 0.25f));
			jetcolorscale.add(new Color(0.8125f, 1f, 0.1875f));
			jetcolorscale.add(new Color(0.875f, 1f, 0.125f));
			jetcolorscale.add(new Color(0.9375f, 1f, 0.0625f));
			jetcolorscale.add(new Color(1f, 1f, 0));
			jetcolorscale.add(new Color(1f, 0.9375f, 0));
			jetcolorscale.add(new Color(1f, 0.875f, 0));
			jetcolorscale.add(new Color(1f, 0.8125f, 0));
			jetcolorscale.add(new Color(1f, 0.75f, 0));
			jetcolorscale.add(new Color(1f, 0.6875f, 0));
			jetcolorscale.add(new Color(1f, 0.625f, 0));
			jetcolorscale.add(new Color(1f, 0.5625f, 0));
			jetcolorscale.add(new Color(1f, 0.5f, 0));
			jetcolorscale.add(new Color(1f, 0.4375f, 0));
			jetcolorscale.add(new Color(1f, 0.375f, 0));
			jetcolorscale.add(new Color(1f, 0.3125f, 0));
			jetcolorscale.add(new Color(1f, 0.25f, 0));
			jetcolorscale.add(new Color(1f, 0.1875f, 0));
			jetcolorscale.add(new Color(1f, 0.125f, 0));
			jetcolorscale.add(new Color(1f, 0.0625f, 0));
			jetcolorscale.add(new Color(1f, 0f, 0));
			jetcolorscale.add(new Color(0.9375f, 0f, 0));
			jetcolorscale.add(new Color(0.875f, 0f, 0));
			jetcolorscale.add(new Color(0.8125f, 0f, 0));
			jetcolorscale.add(new Color(0.75f, 0f, 0));
			jetcolorscale.add(new Color(0.6875f, 0f, 0));
			jetcolorscale.add(new Color(0.625f, 0f, 0));
			jetcolorscale.add(new Color(0.5625f, 0f, 0));
			jetcolorscale.add(new Color(0.5f, 0f, 0));
		}
	}

	/**
	 * Convert a given double value to a color, with values ranging between the min
	 * value and max value
	 */
	public static Color getColorForValue(double pvalue, double pmin, double pmax) {
		// Normalises to a ratio computed in float; inputs below pmin or above pmax give a ratio
		// outside 0..1, which the clamps below still turn into a valid colour.
		float value = (float) (pvalue - pmin) / (float) (pmax - pmin); // value between 0 and 1
		// Each component is a ramp of slope 4 clamped to 0..1: blue is full up to a ratio of 0.5
		// and fades out by 0.75, while red starts at 0.25 and is full from 0.5 on.
		float blue = (float) Math.max(4.0 * (0.75 - value), 0);
		blue = (float) Math.min(blue, 1.0);
		float red = (float) Math.max(4.0 * (value - 0.25), 0);
		red = (float) Math.min(red, 1.0);
		// Green is strong at both ends and zero in the middle: 4|v - 0.5| - 1 is 1 at v = 0 and v
		// = 1 and at most 0 from 0.25 to 0.75. Traced: 0 gives cyan (0,1,1), 0.25 blue, 0.5
		// magenta (1,0,1), 0.75 red and 1 yellow (1,1,0).
		double temp = 4.0 * Math.abs(value - 0.5);
		temp = temp - 1.0;
		float green = (float) Math.max(temp, 0D);
		green = (float) Math.min(green, 1.0);
		return new Color(red, green, blue);
	}

	/**
	 * Create a set of colors in memory
	 */
	public static List<Color> createRGBColors2() {
		// Builds a new mutable list of 17 fixed colours on every call, starting with white and
		// then black, so changes one caller makes never reach another.
		List<Color> colorlist = new ArrayList<Color>();
		colorlist.add(new Color(1f, 1f, 1f));
		colorlist.add(new Color(0f, 0f, 0f));
		colorlist.add(new Color(1f, 0f, 0.4f));
		colorlist.add(new Color(1f, 0f, 0.8f));
		colorlist.add(new Color(1f, 0.2f, 1f));
		colorlist.add(new Color(1f, 0.6f, 1f));
		colorlist.add(new Color(0.6f, 0.8f, 1f));
		colorlist.add(new Color(0.2f, 0.8f, 1f));
		colorlist.add(new Color(0.2f, 0.8f, 0.6f));
		colorlist.add(new Color(0.2f, 0.8f, 0f));
		colorlist.add(new Color(0.2f, 0.4f, 0f));
		colorlist.add(new Color(0.2f, 0.45f, 0.4f));
		colorlist.add(new Color(0.2f, 0.4f, 0.8f));
		colorlist.add(new Color(0.6f, 0.4f, 0.8f));
		colorlist.add(new Color(0.6f, 0.8f, 0.8f));
		colorlist.add(new Color(0.6f, 0.8f, 0.4f));
		colorlist.add(new Color(1f, 0.6f, 0.8f));

		return colorlist;
	}

	private static final Logger LOG = Logger.getLogger(ColorScaleUtil.class.getName());

	/**
	 * Fills a local table with colours built from stepped RGB components; the
	 * table is not kept
	 */
	public void createRGBColors() {
		// Only slots 0 and 31 are preset, with blue and red; any other slot stays null unless the
		// loops write it, and the array is dropped when the method returns.
		Color[] colors = new Color[32];
		colors[0] = Color.blue;
		colors[31] = Color.red;

		int i = 0;
		int j = 0;
		int k = 0;
		i += 8;
		while (i < 32) {
			// Stepping by 8 below 32 and then scaling by 8 keeps every component at 0, 64, 128 or
			// 192, inside the 0..255 range that the int Color constructor takes.
			int r = i * 8;
			for (; j < 32; j += 8) {
				int g = j * 8;
				for (; k < 32; k += 8) {
					int b = k * 8;
					colors[i - 8] = new Color(r, g, b);
				}
			}
			i += 8;
		}

	}

}
