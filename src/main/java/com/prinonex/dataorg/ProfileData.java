package com.prinonex.dataorg;

import java.util.Date;
import java.util.logging.Logger;

import org.jfree.data.time.TimeSeries;
import org.jfree.data.xy.XYSeries;

/**
 * Holds the series and source file name for one profile; every field is null until set.
 */
public class ProfileData {

    /**
     * Write-only here: it has a setter but no getter.
     */
    private TimeSeries timeSeries;

    private XYSeries xySeries;
    
    /**
     * Write-only here: it has a setter but no getter.
     */
    private XYSeries y_time_Series;

    private String filename;
    
    private DataSeries depthTemperatureSeries;
    
    private DataSeries time_depth_Series;

    /**
     * The Date is stored as given, so later changes to that Date object show through this field.
     */
    private Date time;

    /**
     * @return the time
     */
    public Date getTime() {
        return time;
    }
    
    /**
     * @param time the time to set
     */
    public void setTime(Date time) {
        this.time = time;
    }
    
    /**
     * @return the depthTemperatureSeries
     */
    public DataSeries getDepthTemperatureSeries() {
        return depthTemperatureSeries;
    }

    /**
     * @param depthTemperatureSeries the depthTemperatureSeries to set
     */
    public void setDepthTemperatureSeries(DataSeries depthTemperatureSeries) {
        this.depthTemperatureSeries = depthTemperatureSeries;
    }

    /**
     * @param y_time_Series the y_time_Series to set
     */
    public void setY_time_Series(XYSeries y_time_Series) {
        this.y_time_Series = y_time_Series;
    }
    
    /**
     * @return the time_depth_Series
     */
    public DataSeries getTime_depth_Series() {
        return time_depth_Series;
    }

    /**
     * @param time_depth_Series the time_depth_Series to set
     */
    public void setTime_depth_Series(DataSeries time_depth_Series) {
        this.time_depth_Series = time_depth_Series;
    }

    /**
     * @param timeSeries the timeSeries to set
     */
    public void setTimeSeries(TimeSeries timeSeries) {
        this.timeSeries = timeSeries;
    }

    /**
     * @return the xySeries
     */
    public XYSeries getXySeries() {
        return xySeries;
    }

    /**
     * @param xySeries the xySeries to set
     */
    public void setXySeries(XYSeries xySeries) {
        this.xySeries = xySeries;
    }

    /**
     * @return the filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * @param filename the filename to set
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    private static final Logger LOG = Logger.getLogger(ProfileData.class.getName());
}
