package com.prinonex.unitsystem;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * The unit classes and display categories known to the program; every UOM is made here.
 */
public final class UOMRegistry {

	private static final String UNITLESS = "unitless";

	/** Unit class, then per symbol: symbol, factor and offset to the class's base unit. */
	private static final Object[][] UNIT_CLASSES = {
		{"length", "m", 1.0, 0.0, "ft", 0.3048, 0.0},
		{"temperature", "degC", 1.0, 0.0, "degF", 5.0 / 9.0, -32.0 * 5.0 / 9.0},
		{"time", "s", 1.0, 0.0, "min", 60.0, 0.0, "h", 3600.0, 0.0},
		{"pressure", "psi", 6894.757293168, 0.0, "psia", 6894.757293168, 0.0, "Pa", 1.0, 0.0},
		{"temperature_gradient", "degC/m", 1.0, 0.0, "degF/ft", (5.0 / 9.0) / 0.3048, 0.0},
		{"flowrate", "bbl/d", 0.158987294928, 0.0, "m3/d", 1.0, 0.0},
		{"density", "g/cm3", 1000.0, 0.0, "kg/m3", 1.0, 0.0},
	};

	private UOMRegistry() {
	}

	/** A UOM of the given unit class; a null or unknown class gives a unit that converts nothing. */
	public static UOM createUOM(String unitClass) {
		for (Object[] row : UNIT_CLASSES) {
			// equalsIgnoreCase(null) is false, so a null class matches no row and falls through.
			if (((String) row[0]).equalsIgnoreCase(unitClass)) {
				// A row is the class name followed by triples, so it has (length - 1) / 3 symbols:
				// the time row has 10 entries and 3 symbols.
				int n = (row.length - 1) / 3;
				String[] symbols = new String[n];
				double[] factors = new double[n];
				double[] offsets = new double[n];
				for (int i = 0; i < n; i++) {
					symbols[i] = (String) row[1 + 3 * i];
					// Every factor and offset must be a double literal; an int such as 1 would
					// make this cast throw ClassCastException.
					factors[i] = (Double) row[2 + 3 * i];
					offsets[i] = (Double) row[3 + 3 * i];
				}
				return new UOM((String) row[0], symbols, factors, offsets);
			}
		}
		// A null class is named unitless; its one symbol has factor 1 and offset 0, so every
		// conversion returns the value unchanged.
		return new UOM(unitClass == null ? UNITLESS : unitClass, new String[] {UNITLESS}, new double[] {1.0},
				new double[] {0.0});
	}

	public static UOM createUnit(String unitClass) {
		return createUOM(unitClass);
	}

	/** A new list of the display categories, each with its default unit. */
	public static List<UnitCategory> getUnitCategories() {
		// Built anew on each call, so changes made to the returned list or its entries are not
		// kept.
		List<UnitCategory> list = new ArrayList<UnitCategory>();
		list.add(new UnitCategory("MD", "Measured Depth", "m", "length", true));
		list.add(new UnitCategory("TEMP", "Temperature", "degC", "temperature", true));
		list.add(new UnitCategory("PRES", "Pressure", "psi", "pressure", true));
		return list;
	}

	/** The category with this display name, ignoring case, or null. */
	public static UnitCategory getUnitCategoryForName(String name) {
		for (UnitCategory category : getUnitCategories()) {
			// A null name finds nothing; only the given name is trimmed, not the category names.
			if (name != null && category.getCategoryName().equalsIgnoreCase(name.trim())) {
				return category;
			}
		}
		return null;
	}

	/** The unit class of the category with this display name, or null. */
	public static String getUnitClassForCategory(String name) {
		UnitCategory category = getUnitCategoryForName(name);
		return category == null ? null : category.getUnitClass();
	}

	/** The registered unit class whose name matches, ignoring case, or null. */
	public static String getMatchingUnitClass(String name) {
		for (Object[] row : UNIT_CLASSES) {
			// Returns the registered spelling, e.g. "LENGTH" gives "length".
			if (name != null && ((String) row[0]).equalsIgnoreCase(name.trim())) {
				return (String) row[0];
			}
		}
		return null;
	}

	private static final Logger LOG = Logger.getLogger(UOMRegistry.class.getName());
}
