/*
 * Describes one log placed in a view: the project, well and wellbore it belongs to, the data and
 * trace identifiers and types, the page index, colour, file path and two display flags. Every
 * field has a getter and setter, and the two longer constructors fill the identifying fields in
 * one call.
 */
package com.prinonex.data;

public class PB_LogDiscriptor {

    private String projectName;
    private String _wellID;
    private String _wellBoreID;
    private String dataID;
    private String traceID;
    private String dataType;
    private String traceType;
    private int pageIndex;
    /**
     * Defaults to true, so a log counts as overlayed unless the nine-argument constructor or the
     * setter says otherwise.
     */
    private boolean isOverlayedLog = true;
    /**
     * Also defaults to true; no constructor sets it, so hiding a log is done only through
     * setIsLogVisible.
     */
    private boolean isLogVisible = true;
    /**
     * Kept as free text; this class does no parsing or checking of the colour value.
     */
    private String color;
    private String logPath;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDataID() {
        return dataID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getTraceType() {
        return traceType;
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getWellID() {
        return _wellID;
    }

    public void setWellID(String _wellID) {
        this._wellID = _wellID;
    }

    public String getWellBoreID() {
        return _wellBoreID;
    }

    public void setWellBoreID(String _wellBoreID) {
        this._wellBoreID = _wellBoreID;
    }

    /**
     * Leaves every string field null and pageIndex at 0, while both flags keep their true
     * defaults.
     */
    public PB_LogDiscriptor() {
    }

    /**
     * Fills the identifying fields but not colour or logPath, and leaves isOverlayedLog at its
     * default of true.
     */
    public PB_LogDiscriptor(String projectName, String _wellID, String _wellBoreID, String dataID, String traceID, String dataType, String traceType, int pageIndex) {
        this.projectName = projectName;
        this._wellID = _wellID;
        this._wellBoreID = _wellBoreID;
        this.dataID = dataID;
        this.traceID = traceID;
        this.dataType = dataType;
        this.traceType = traceType;
        this.pageIndex = pageIndex;
    }

    /**
     * Same as the eight-argument constructor, except the caller decides whether the log is
     * overlayed.
     */
    public PB_LogDiscriptor(String projectName, String _wellID, String _wellBoreID, String dataID, String traceID, String dataType, String traceType, int pageIndex, boolean isOverlayedLog) {
        this.projectName = projectName;
        this._wellID = _wellID;
        this._wellBoreID = _wellBoreID;
        this.dataID = dataID;
        this.traceID = traceID;
        this.dataType = dataType;
        this.traceType = traceType;
        this.pageIndex = pageIndex;
        this.isOverlayedLog = isOverlayedLog;
    }

    /**
     * The doubled "isIs" comes from the field name isOverlayedLog; callers and bean tools use
     * these exact accessor names.
     */
    public boolean isIsOverlayedLog() {
        return isOverlayedLog;
    }

    public void setIsOverlayedLog(boolean isOverlayedLog) {
        this.isOverlayedLog = isOverlayedLog;
    }

    public boolean isIsLogVisible() {
        return isLogVisible;
    }

    public void setIsLogVisible(boolean isLogVisible) {
        this.isLogVisible = isLogVisible;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

}
