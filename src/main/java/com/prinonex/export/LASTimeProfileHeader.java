package com.prinonex.export;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/** 
 * Holds information for header for LAS File when merging time profile files.
 */
public class LASTimeProfileHeader {
	
	/** Information about version and wrap */
	private LASVersionInfo versionInfo;
	
	/** Information about the well */
	private LASWellInfo wellInfo;
	
	/** Information about the time */
	private Date time;

	public LASVersionInfo getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(LASVersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public LASWellInfo getWellInfo() {
		return wellInfo;
	}

	public void setWellInfo(LASWellInfo wellInfo) {
		this.wellInfo = wellInfo;
	}

	public Date getTime() {
		return time;
	}
	
	public void setTime(Date time) {
		this.time = time;
	}
	
	/**
	 * Throws if the time was never set. A new SimpleDateFormat is made per call because it is not
	 * thread-safe.
	 */
	public String getFormattedDate() {
		DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		return formatter.format(time);
	}
	
	/**
	 * Uses the 24-hour clock in the default time zone, for example 14:30:00.
	 */
	public String getFormattedTime() {
		DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		return formatter.format(time);
	}
    private final static Logger LOG = Logger.getLogger(LASTimeProfileHeader.class.getName());
}
