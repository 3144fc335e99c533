/*
 * Pairs a JFreeChart TimeSeries with a double depth through plain accessors. The series is held by
 * reference, and depth defaults to 0.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

import org.jfree.data.time.TimeSeries;

public class DepthProfileData {
    
    private TimeSeries timeSeries;
    private double depth;

    public TimeSeries getTimeSeries() {
        return timeSeries;
    }

    public void setTimeSeries(TimeSeries timeSeries) {
        this.timeSeries = timeSeries;
    }

    public double getDepth() {
        return depth;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }
    private static final Logger LOG = Logger.getLogger(DepthProfileData.class.getName());
}
