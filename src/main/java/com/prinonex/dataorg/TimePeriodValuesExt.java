/*
 * Adds metadata to the commented time-period series: x and y units, a minimum and maximum date,
 * log, well and wellbore IDs and a series type string. Each is a plain stored field; nothing here
 * derives the dates from the data items or converts values between units.
 */
package com.prinonex.dataorg;

import com.prinonex.unitsystem.UOM;

import java.util.Date;

public class TimePeriodValuesExt extends TimePeriodValuesComments{

	/**
	 * Units are held as UOM objects and start null.
	 */
	private UOM yunits;
	private UOM xunits;
	/**
	 * Both dates start null and stay so until set, since adding or deleting items does not touch
	 * them.
	 */
	private Date minDate = null;
	private Date maxDate = null;
	
	/**
	 * The IDs start null, unlike seriesType, which starts empty.
	 */
	private String logID; 
	private String wellID;
	private String wellboreID;
	
	private String seriesType	= "";

	public TimePeriodValuesExt(String name){
		super(name);
	}

	public TimePeriodValuesExt(String name, String domain, String range){
		super(name, domain, range);
	}

	/**
	 * @return the xunits
	 */
	public UOM getXunits() {
		return xunits;
	}

	/**
	 * @param xunits the xunits to set
	 */
	public void setXunits(UOM xunits) {
		this.xunits = xunits;
	}
	
	/**
	 * @return the yunits
	 */
	public UOM getYunits() {
		return yunits;
	}
	
	/**
	 * @param yunits the yunits to set
	 */
	public void setYunits(UOM yunits) {
		this.yunits = yunits;
	}
	
	public Date getMinDate() {
		return minDate;
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}

	public Date getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}

	
	public String getLogID() {
		return logID;
	}

	public void setLogID(String logID) {
		this.logID = logID;
	}

	public String getWellID() {
		return wellID;
	}

	public void setWellID(String wellID) {
		this.wellID = wellID;
	}

	public String getWellboreID() {
		return wellboreID;
	}

	public void setWellboreID(String wellboreID) {
		this.wellboreID = wellboreID;
	}

    /**
     * @return the seriesType
     */
    public String getSeriesType() {
        return seriesType;
    }

    /**
     * @param seriesType the seriesType to set
     */
    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }


}
