package com.prinonex.interfaces;

/**
 * A component that can be updated and be informed that its own wellbore information has been updated.
 */
public interface ComponentUpdatable {
	
	/** Update the component */
	void update();
	
	/**
	 * Fire an event indicating that the well info for this component has been updated
	 */
	void fireWellInfoUpdated();

}
