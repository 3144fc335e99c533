package com.prinonex.interfaces;

/**
 * Interface that can be implemented by any class that can be
 * refreshed programaticly (ie calling refresh method)
 */
public interface Refreshable {

	/** Refresh */
	void refresh();
	
}
