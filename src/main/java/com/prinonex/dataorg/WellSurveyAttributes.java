/*
 * Index constants 0 to 7 for the survey quantities, from MD to dogleg, in the order WellPath
 * passes them to the WellSurveyPoint constructor.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

public class WellSurveyAttributes {

	public static int MD_DIMENSION = 0;
	public static int INC_DIMENSION = 1;
	public static int AZM_DIMENSION = 2;
	public static int TVD_DIMENSION = 3;
	public static int NS_DIMENSION = 4;
	public static int EW_DIMENSION = 5;
	public static int HDist_DIMENSION = 6;
	public static int DOGLEG_DIMENSION = 7;
	private static final Logger LOG = Logger.getLogger(WellSurveyAttributes.class.getName());
	
}
