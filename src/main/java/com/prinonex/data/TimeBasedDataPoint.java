package com.prinonex.data;

import java.util.Date;
import java.util.logging.Logger;

/**
 * One float sample taken at a Date. The Date is stored by reference, so changing it later changes
 * the point.
 */
public class TimeBasedDataPoint {
    private Date d;
    private float value;

    public TimeBasedDataPoint(Date d, float val) {
        this.d = d;
        value = val;
        
    }
    
    public Date getD() {
        return d;
    }

    public float getValue() {
        return value;
    }
        
    private static final Logger LOG = Logger.getLogger(TimeBasedDataPoint.class.getName());
}
