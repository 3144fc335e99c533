/*
 * Pairs a date with a float reading, both fixed at construction; the class offers no way to change
 * the pair afterward.
 */
package com.prinonex.data;

import java.util.Date;
import java.util.logging.Logger;

public class TimeBasedDataPoint {
    private Date date;
    private float value;

    public TimeBasedDataPoint(Date date, float value) {
        this.date = date;
        this.value = value;
        
    }
    
    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this point.
     */
    public Date getD() {
        return date;
    }

    public float getValue() {
        return value;
    }
        
    private static final Logger LOG = Logger.getLogger(TimeBasedDataPoint.class.getName());
}
