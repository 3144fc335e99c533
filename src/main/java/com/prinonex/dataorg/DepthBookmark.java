/*
 * Plain data holder for a bookmark at a float depth, with a comment and a series path string;
 * Bookmarks keeps lists of these objects. The no-argument constructor leaves depth at 0 and both
 * strings null. The three-argument constructor sets every field, and setters change fields one at
 * a time without checks.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

public class DepthBookmark {
    
    private float depth;
    private String comment;
    private String seriesPath;

    public DepthBookmark() {
    }
    
    public DepthBookmark(float depth, String comment, String seriesPath) {
        this.depth = depth;
        this.comment = comment;
        this.seriesPath = seriesPath;
    }
    
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public String getSeriesPath() {
        return seriesPath;
    }

    public void setSeriesPath(String seriesPath) {
        this.seriesPath = seriesPath;
    }
    private static final Logger LOG = Logger.getLogger(DepthBookmark.class.getName());
}
