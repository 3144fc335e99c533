/*
 * Fetches depth shifts by well, wellbore, parent and name, and creates them.
 */
package com.prinonex.interfaces;

public interface DepthShiftInterface {
	
	public Object getDepthShift(String wellUid, String wellboreUid, String shiftParent, String shiftName);

	public void createDepthShift(Object newShift);

}
