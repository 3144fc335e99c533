/*
 * Contract for a chart renderer that keeps unit and placement settings: a renderer mode, a
 * wellbore id, the current Y unit, a datum, air gap, water depth, well location, and a current
 * unit for each series index.
 */
package com.prinonex.interfaces;

/**
 * Renderer used for data filters in a DynamicChart Panel.
 */
public interface DynamicUnitRendererInterface {

    public boolean haveXUnits();

    public void updateSurvey();

    public int getRendererMode();

    public void setRendererMode(int mode);

    public String getWellboreID();

    public void setWellboreID(String wellBoreID);

    public void setCurrentYUnit(String text);

    public String getCurrentYUnit();

    public int getDatum();

    public void setDatum(int datum);

    /**
     * Implementations decide the unit the value is stored in.
     */
    public double getAirGapMeters();

    public void setAirGapMeters(double airGapInMeter);

    public double getWaterdepthMeters();

    public void setWaterdepthMeters(double waterdepthInMeter);

    public String getWellLocation();

    public void setWellLocation(String location);

    /**
     * Series units are keyed by dataset index, and removeCurrentSeriesUnits drops the entry for
     * one index.
     */
    public void setCurrentSeriesUnit(int dsIdx, String current);

    public void removeCurrentSeriesUnits(int dsIdx);

    public String getCurrentSeriesUnit(int idx);

}
