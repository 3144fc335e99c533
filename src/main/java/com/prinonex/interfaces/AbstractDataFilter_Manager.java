/*
 * Abstract base for chart filter managers, reached through one static slot: a concrete manager is
 * registered with setInstance and then fetched with getInstance. Subclasses set up a filter on a
 * chart panel, apply a filter encapsulator to a track, and answer per-depth and per-X questions
 * about whether a point passes.
 */
package com.prinonex.interfaces;

import com.prinonex.data.DataFilterEncapsulator;
import com.prinonex.unitsystem.UOM;

import org.jfree.chart.ChartPanel;

/**
 * Manager for handling filters for charts.
 */
public abstract class AbstractDataFilter_Manager {

    private static AbstractDataFilter_Manager _singleton;


    public static void setInstance(AbstractDataFilter_Manager _instance) {
        _singleton = _instance;
    }

    /**
     * Returns null until setInstance has been called; each later setInstance call replaces the
     * previous manager.
     */
    public static AbstractDataFilter_Manager getInstance() {
        return _singleton;
    }

    public abstract DataFilterEncapsulator getDefaltEncapslator();

    public abstract void initializeDataFilter(ChartPanel chartPanel);

    public abstract void applyFilterToTrack(ChartPanel chartPanel, DataFilterEncapsulator dataFilterEncapsulator);

    public abstract void initFilterUtiltity(DataFilterEncapsulator dataFilterEncapsulator, String wellID, String wellboreID, UOM xUnits, UOM yUnits, String name, String axisName, int dynPaintMode);

    public abstract boolean isFormationSelectedForDepth(String wellID, String wellboreID, double yVal);

    public abstract boolean isLithologySelectedForDepth(String wellID, String wellboreID, double yVal);

    public abstract boolean isFilterDepth(double yVal);

    /**
     * The argument is an X value. Implementations decide whether it passes the active filter.
     */
    public abstract boolean isFilterXValue(double xVal);


}
