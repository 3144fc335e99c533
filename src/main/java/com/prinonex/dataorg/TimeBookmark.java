package com.prinonex.dataorg;

import java.util.Date;
import java.util.logging.Logger;

/**
 * A bookmark at a time, with a comment and the path of the series it belongs to.
 */
public class TimeBookmark {
    
    private Date timestamp;
    private String comment;
    private String seriesPath;

    /**
     * An empty constructor, used where fields are set one by one; all fields start null.
     */
    public TimeBookmark() {
    }
    
    /**
     * Stores the values as given: the Date is kept by reference, so later changes to that object
     * show here, and any argument may be null.
     */
    public TimeBookmark(Date timestamp, String comment, String seriesPath) {
        this.timestamp = timestamp;
        this.comment = comment;
        this.seriesPath = seriesPath;
    }
    
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getSeriesPath() {
        return seriesPath;
    }

    public void setSeriesPath(String seriesPath) {
        this.seriesPath = seriesPath;
    }
    private static final Logger LOG = Logger.getLogger(TimeBookmark.class.getName());
}
