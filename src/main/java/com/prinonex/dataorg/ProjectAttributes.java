package com.prinonex.dataorg;

import java.util.logging.Logger;

/**
 * String constants naming the unit systems a project may use; compare them with equals, not ==.
 */
public class ProjectAttributes {

	/**
	 * Constant representing SI units system
	 */
	public static final String  UNITS_SI       = "SI";
	/**
	 * Constant representing Oilfield units system
	 */
	public static final String  UNITS_OILFIELD = "Oilfield";
	/**
	 * Constant representing a units system other than SI and Oilfield
	 */
	public static final String  UNITS_OTHER    = "other";
    
	private static final Logger LOG = Logger.getLogger(ProjectAttributes.class.getName());
}
