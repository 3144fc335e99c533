/*
 * Bean that JAXB maps through @XmlType and that holds temperature, depth and time ranges as int,
 * float and Date arrays. The getters and setters keep and return the same array objects without
 * copying them. Nothing checks an array's length or order, so callers own the arrays and their
 * contents.
 */
package com.prinonex.dataorg;

import java.util.Date;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class DataRangeSettings
{
    private int[] temperatureRange;
    private float[] depthRange;	// minValue, maxValue
    private Date[] timeRange;   // starttime, endtime
    
    public float[] getDepthRange() {
        return depthRange;
    }

    public void setDepthRange(float[] depthRange) {
        this.depthRange = depthRange;
    }

    public int[] getTemperatureRange() {
        return temperatureRange;
    }
    

    public void setTemperatureRange(int[] temperatureRange) {
        this.temperatureRange = temperatureRange;
    }
    
    public Date[] getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(Date[] timeRange) {
        this.timeRange = timeRange;
    }
    private static final Logger LOG = Logger.getLogger(DataRangeSettings.class.getName());
}
