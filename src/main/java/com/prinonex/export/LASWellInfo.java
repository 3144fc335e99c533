package com.prinonex.export;

import java.util.logging.Logger;

/**
 * Information about the well in a LAS File.
 */
public class LASWellInfo {
	
	/** Defines the starting frame value for all curves in the file */
	private String startF;
	
	/** Defines the stopping frame value for all curves in the file */
	private String stopF;

	
    /**
     * The start and stop frame values have no accessors, so they stay null.
     */
    private final static Logger LOG = Logger.getLogger(LASWellInfo.class.getName());
}
