package com.prinonex.export;

import java.util.logging.Logger;

/**
 * Information about version and wrap.
 */
public class LASVersionInfo {
	
	/** LAS Version that the file is from */
	private String version;
	
	/** Specify whether or not file wrap */
	private String wrap;

	/**
	 * May be null until set. No default is given.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getWrap() {
		return wrap;
	}

	/**
	 * The wrap flag is kept as free text. Nothing here checks its value.
	 */
	public void setWrap(String wrap) {
		this.wrap = wrap;
	}
    private final static Logger LOG = Logger.getLogger(LASVersionInfo.class.getName());
	
}
