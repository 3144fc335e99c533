package com.prinonex.export;

import java.util.logging.Logger;

/** 
 * Holds information for header for LAS File when merging depth profile files.
 */
public class LASDepthProfileHeader {
	
	/** Information about the depth */
	private String depth;

	/**
	 * Null until setDepth is called.
	 */
	public String getDepth() {
		return depth;
	}
	
	public void setDepth(String depth) {
		this.depth = depth;
	}
    private final static Logger LOG = Logger.getLogger(LASDepthProfileHeader.class.getName());
}
