package com.prinonex.dataorg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

/**
 * Represents a wrapper class for bookmarks.
 */
public class Bookmarks {
    
    /**
     * Both lists start empty, so adds and lookups work before any setter runs; a setter replaces
     * the list itself, and later add and remove calls change the list that was passed in.
     */
    private List<TimeBookmark> timebookmarks = new ArrayList<>();
    private List<DepthBookmark> depthbookmarks = new ArrayList<>();

    /**
     * The view is read-only, but it is a live view of the current list, so later adds and removes
     * show through it.
     */
    public List<DepthBookmark> getDepthbookmarks() {
        return Collections.unmodifiableList(depthbookmarks);
    }

    public void setDepthbookmarks(List<DepthBookmark> depthbookmarks) {
        this.depthbookmarks = depthbookmarks;
    }
    
    public List<TimeBookmark> getTimebookmarks() {
        return Collections.unmodifiableList(timebookmarks);
    }

    public void setTimebookmarks(List<TimeBookmark> timebookmarks) {
        this.timebookmarks = timebookmarks;
    }
    
    /**
     * Adds a time bookmark.
     *
     * @param tbookmark the time bookmark
     */
    public void addTimeBookmark(TimeBookmark tbookmark)
    {
        timebookmarks.add(tbookmark);
    }

    /**
     * Removes time bookmark.
     *
     * @param tbookmark the time bookmark
     */
    public void removeTimeBookmark(TimeBookmark tbookmark)
    {
        timebookmarks.remove(tbookmark);
    }

    /**
     * Adds a depth bookmark.
     *
     * @param dbookmark the depth bookmark
     */
    public void addDepthBookmark(DepthBookmark dbookmark)
    {
        depthbookmarks.add(dbookmark);
    }

    /**
     * Removes depth bookmark
     *
     * @param dbookmark the bookmark
     */
    public void removeDepthBookmark(DepthBookmark dbookmark)
    {
        depthbookmarks.remove(dbookmark);
    }
    
    /**
     * Return Timebookmark object for matching timestamp. Returns null if not found.
     */
    public TimeBookmark getBookmarkForTime(Date date) {
        TimeBookmark t = null;
        List<TimeBookmark> list = getTimebookmarks();
        for (int i = 0; i < list.size(); i++) {
            TimeBookmark temp = list.get(i);
            if (date.getTime() == temp.getTimestamp().getTime()) {
                t = temp;
                break;
            }
        }
        return t;
    }
    private static final Logger LOG = Logger.getLogger(Bookmarks.class.getName());
}
