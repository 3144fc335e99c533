package com.prinonex.export;

import java.util.logging.Logger;

/**
 * Information about Curve stored in LAS file
 */
public class LASCurveInfo {
	
	
	/**
	 * The class holds no curve fields yet.
	 */
	private final static Logger LOG = Logger.getLogger(LASCurveInfo.class.getName());
}
