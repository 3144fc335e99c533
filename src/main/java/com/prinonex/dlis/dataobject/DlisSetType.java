/*
 * Names the DLIS set types as an enum and turns set-type text into the matching constant.
 * getSetType has one branch for each of the 18 constants, so every constant can be reached from
 * its name.
 */
package com.prinonex.dlis.dataobject;

public class DlisSetType {

	public static enum SetTypes{
		FILE_HEADER,
		ORIGIN,
		WELL_REFERENCE,
		AXIS,
		CHANNEL,
		FRAME,
		PATH,
		CALIBRATION,
		CALIBRATION_COEFFICIENT,
		CALIBRATION_MEASUREMENT,
		COMPUTATION,
		EQUIPMENT,
		GROUP,
		PARAMETER,
		PROCESS,
		SPLICE,
		TOOL,
		ZONE;
	}
	
	/**
	 * Names match the enum constants, so SetTypes.valueOf would give the same results but throws
	 * where this returns null. Names with '-' (e.g. WELL-REFERENCE) match the '_' constants; a
	 * null type throws.
	 */
	public static SetTypes getSetType(String type) {
		// Stays null and is returned when no branch matches. Matching is case-sensitive, so
		// "channel" gives null.
		SetTypes st = null;
		// Replaces every '-', so "CALIBRATION-COEFFICIENT" becomes "CALIBRATION_COEFFICIENT"
		// before the tests. Each text matches at most one branch, so the order of the tests does
		// not change the result.
		type = type.replace('-', '_');
		if (type.equals("FILE_HEADER")) {
			return SetTypes.FILE_HEADER;
		} else if (type.equals("ORIGIN")) {
			return SetTypes.ORIGIN;
		} else if (type.equals("WELL_REFERENCE")) {
			return SetTypes.WELL_REFERENCE;
		} else if (type.equals("AXIS")) {
			return SetTypes.AXIS;
		}  else if (type.equals("CHANNEL")) {
			return SetTypes.CHANNEL;
		}  else if (type.equals("CALIBRATION")) {
			return SetTypes.CALIBRATION;
		}  else if (type.equals("CALIBRATION_COEFFICIENT")) {
			return SetTypes.CALIBRATION_COEFFICIENT;
		}  else if (type.equals("CALIBRATION_MEASUREMENT")) {
			return SetTypes.CALIBRATION_MEASUREMENT;
		}  else if (type.equals("COMPUTATION")) {
			return SetTypes.COMPUTATION; 
		}  else if (type.equals("EQUIPMENT")) {
			return SetTypes.EQUIPMENT;
		}  else if (type.equals("PARAMETER")) {
			return SetTypes.PARAMETER;
		}  else if (type.equals("PROCESS")) {
			return SetTypes.PROCESS;
		}  else if (type.equals("SPLICE")) {
			return SetTypes.SPLICE;
		}  else if (type.equals("GROUP")) {
			return SetTypes.GROUP;
		}  else if (type.equals("TOOL")) {
			return SetTypes.TOOL;
		}  else if (type.equals("ZONE")) {
			return SetTypes.ZONE;
		}  else if (type.equals("FRAME")) {
			return SetTypes.FRAME;
		}  else if (type.equals("PATH")) {
			return SetTypes.PATH;
		}
		
		return st;
	}
}
