package com.prinonex.unitsystem;

import java.util.logging.Logger;

/**
 * A display category of values (e.g. "Measured Depth"), with the unit class it belongs to and the
 * unit symbol it is shown in.
 */
public class UnitCategory {

	private final String key;
	private final String categoryName;
	private final String unitString;
	private final String unitClass;
	private final boolean applicable;
	/**
	 * other starts false and is the only field that can change after construction.
	 */
	private boolean other;

	/**
	 * All values are stored as given; none is checked for null.
	 */
	public UnitCategory(String key, String categoryName, String unitString, String unitClass, boolean applicable) {
		this.key = key;
		this.categoryName = categoryName;
		this.unitString = unitString;
		this.unitClass = unitClass;
		this.applicable = applicable;
	}

	public String getKey() {
		return key;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getUnitString() {
		return unitString;
	}

	public String getUnitClass() {
		return unitClass;
	}

	public boolean isOther() {
		return other;
	}

	public void setOther(boolean other) {
		this.other = other;
	}

	private static final Logger LOG = Logger.getLogger(UnitCategory.class.getName());
}
