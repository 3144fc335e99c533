package com.prinonex.unitsystem;

import java.util.Properties;
import java.util.logging.Logger;

/**
 * The display unit of each unit category, as "category name = unit symbol".
 */
public class DisplayUnitSettings {

	private Properties units = new Properties();

	/** Takes the given settings, or the registry's default unit of each category when null. */
	public void initialize(Properties props) {
		// The given Properties object is kept itself, so later changes made by the caller show
		// here.
		if (props != null) {
			units = props;
			return;
		}
		// A fresh set of defaults on each call, keyed by display name, e.g. Measured Depth = m.
		units = new Properties();
		for (UnitCategory category : UOMRegistry.getUnitCategories()) {
			units.setProperty(category.getCategoryName(), category.getUnitString());
		}
	}

	private static final Logger LOG = Logger.getLogger(DisplayUnitSettings.class.getName());
}
