package com.prinonex.unitsystem;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * A unit of measure of one unit class (e.g. "length"): the symbols of that class, the symbol
 * currently in use and the conversions between them. Instances come from UOMRegistry.
 */
public class UOM {

	private final String name;
	private final String[] symbols;
	/** Value in the class's base unit = value * factor + offset. */
	private final double[] factors;
	/**
	 * Same length as symbols and factors; index i of all three arrays describes one symbol.
	 */
	private final double[] offsets;
	private String category;
	private String type;
	private String currentUnitSymbol;

	UOM(String name, String[] symbols, double[] factors, double[] offsets) {
		this.name = name;
		// The arrays are kept as given, so changing them afterwards changes this unit.
		this.symbols = symbols;
		this.factors = factors;
		this.offsets = offsets;
		this.category = name;
		// The first symbol is the one in use at first; the category starts as the class name until
		// setCategory.
		this.currentUnitSymbol = symbols[0];
	}

	/** The unit class, e.g. "length". */
	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCurrentUnitSymbol() {
		return currentUnitSymbol;
	}

	public void setCurrentUnitSymbol(String currentUnitSymbol) {
		this.currentUnitSymbol = currentUnitSymbol;
	}

	/** The symbols of this unit class, the default first. */
	public ArrayList<String> getUnitOptions() {
		// A new list on each call, so callers may change it without touching the symbols.
		ArrayList<String> options = new ArrayList<String>();
		for (String symbol : symbols) {
			options.add(symbol);
		}
		return options;
	}

	private int indexOf(String symbol) {
		if (symbol != null) {
			for (int i = 0; i < symbols.length; i++) {
				// The given symbol is trimmed and compared ignoring case, so " DEGF " finds degF.
				if (symbols[i].equalsIgnoreCase(symbol.trim())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Converts value from fromSymbol to toSymbol of this unit class. An unknown or null symbol
	 * gives the value back unchanged.
	 */
	public double convert(double value, String fromSymbol, String toSymbol) {
		int from = indexOf(fromSymbol);
		int to = indexOf(toSymbol);
		// Equal symbols skip the arithmetic, so the value comes back without rounding.
		if (from < 0 || to < 0 || from == to) {
			return value;
		}
		// E.g. 68 degF to degC: base = 68 * 5/9 - 32 * 5/9 = 20, then (20 - 0) / 1 = 20.
		double base = value * factors[from] + offsets[from];
		return (base - offsets[to]) / factors[to];
	}

	public float convert(float value, String fromSymbol, String toSymbol) {
		// Computed in double and then narrowed to float.
		return (float) convert((double) value, fromSymbol, toSymbol);
	}

	/**
	 * An int value gives a double result, not an int.
	 */
	public double convert(int value, String fromSymbol, String toSymbol) {
		return convert((double) value, fromSymbol, toSymbol);
	}

	private static final Logger LOG = Logger.getLogger(UOM.class.getName());
}
