/*
 * Collects shared constants for wells. These are display labels read from the
 * com/prinonex/wellattributes resource bundle, fixed producer and injector type strings, depth
 * mode and reference codes, a time slice limit, pressure display options and standard gravity. The
 * bundle-backed labels are resolved once, when the class is first initialized, using the JVM
 * default locale at that moment.
 */
package com.prinonex.dataorg;

import java.util.ResourceBundle;
import java.util.logging.Logger;

public class WellAttributes
{

	// Constants for offshore and onshore profiles and wells
	public static final String OFFSHORE = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Offshore");
	public static final String ONSHORE = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Onshore");
	public static final String VERTICAL_WELL = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Vertical");
	public static final String HORIZONTAL_WELL = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Horizontal");
	public static final String DEVIATED_WELL = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Deviated");
	public static final String UNKNOWN = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Unknown");
	public static final String WELL_DATA_WELL_INFO = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Well_Info");
	public static final String WELL_DATA_WELL_PATH = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Well_Path");
	public static final String DRILLING_INFO = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("DRILLING_INFO");
	public static final String WELL_DATA_FORMATION_TOPS = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Formation_Tops");
	public static final String WELL_DATA_TUBING = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Casing/Tubular");
	public static final String WELL_DATA_ANALYSIS = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Analysis_Data");
	public static final String WELL_DATA_ANALYSIS_DTS_SURVEY = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("DTS_Survey");
	public static final String WELL_DATA_ANALYSIS_DTS = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("DTS");
	public static final String WELL_DATA_ANALYSIS_JOB_LOG = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Job_Log");
	public static final String WELL_DATA_ANALYSIS_GEOTHERMAL = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Geothermal");
	public static final String WELL_DATA_ANALYSIS_PRODUCTION = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Production");
	public static final String WELL_DATA_ANALYSIS_SENSOR = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Sensor_Data");
	public static final String CALIBRATION = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Calibration");
	public static final String CALIBRATION_EVENT_SYNCHRONIZATION = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Event_Synchronization");
	public static final String CALIBRATION_DEPTH_MATCHING = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Depth_Matching");
	public static final String FIELD_CALIBRATION = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("Field_Calibration");
	public static final String CALIBRATION_RECONCILIATION = ResourceBundle.getBundle("com/prinonex/wellattributes").getString("DTS_&_Sensor_Reconciliation");

	/**
	 * These type strings are literals rather than bundle lookups, so they are the same in every
	 * locale. The water injector "water" and the water producer "water.producer" differ only by a
	 * suffix, so a startsWith("water") test would match both.
	 */
	public static final String PRODUCER_TYPE_OIL = "Oil";
	public static final String PRODUCER_TYPE_GAS = "Gas";
	public static final String INJECTOR_TYPE_WATER = "water";
	public static final String PRODUCER_TYPE_WATER = "water.producer";

	/**
	 * MD_MODE and TVD_MODE are not final, so any code can reassign them and every reader sees the
	 * change; they are also not compile-time constants, so their values are read at run time.
	 */
	public static int MD_MODE = 0;
	public static int TVD_MODE = 1;

	/**
	 * Four distinct reference codes, 0 to 3, held as plain ints, so any int compiles where one of
	 * them is expected.
	 */
	public static final int RT = 0, MSL = 1, GL = 2, SS = 3;

	/**
	 * Upper limit of 500 time slices; nothing in this class enforces it.
	 */
	public static final int TIME_SLICES_MAX = 500;
	private static final Logger LOG = Logger.getLogger(WellAttributes.class.getName());

	/**
	 * The codes 0, 1 and 2 appear in the same order as the GRADIENT_OPTION labels below (PRESSURE
	 * with "Absolute Pressure", EMW with "EMW", PRESSURE_GRADIENT with "Pressure Gradient"), but
	 * nothing here links a code to its label.
	 */
	public static final int PRESSURE = 0;
	public static final int EMW = 1;
	public static final int PRESSURE_GRADIENT = 2;
	
	public static final String GRADIENT_OPTION_ABS_PRESSURE = "Absolute Pressure";
	public static final String GRADIENT_OPTION_EMW = "EMW";
	public static final String GRADIENT_OPTION_PRESSURE_GRADIENT = "Pressure Gradient";
	
	/**
	 * A fixed literal key, not localized, unlike the bundle-backed labels above.
	 */
	public static final String COMPOSITE_SERIES = "Composite_Series";
	/**
	 * Standard acceleration of gravity in metres per second squared, the exact SI conventional
	 * value.
	 */
	public static final double GRAVITY_CONSTANT = 9.80665;
}
