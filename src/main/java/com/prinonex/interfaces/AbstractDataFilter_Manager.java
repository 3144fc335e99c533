package com.prinonex.interfaces;

import com.prinonex.data.DataFilterEncapsulator;
import com.prinonex.unitsystem.UOM;

import org.jfree.chart.ChartPanel;

/**
 * Manager for handling filters for charts.
 */
public abstract class AbstractDataFilter_Manager {

    private static AbstractDataFilter_Manager _singleton;


    /**
     * Replaces the shared instance without synchronization. The last call wins.
     */
    public static void setInstance(AbstractDataFilter_Manager _instance) {
        _singleton = _instance;
    }

    /**
     * Returns null until setInstance has been called.
     */
    public static AbstractDataFilter_Manager getInstance() {
        return _singleton;
    }

    public abstract DataFilterEncapsulator getDefaltEncapslator();

    public abstract void initializeDataFilter(ChartPanel dynamicPanel1);

    public abstract void applyFilterToTrack(ChartPanel dynamicPanel1, DataFilterEncapsulator dataFilterEncapsulator);

    public abstract void initFilterUtiltity(DataFilterEncapsulator dataFilterEncapsiator, String wellID, String wellboreID, UOM xUnits, UOM yUnits, String name, String axisName, int dynPaintMode);

    public abstract boolean isFormationSelectedForDepth(String wellID, String wellboreID, double yVal);

    public abstract boolean isLithologySelectedForDepth(String wellID, String wellboreID, double yVal);

    /**
     * The argument is a depth value. Implementations decide whether this depth passes the active
     * filter.
     */
    public abstract boolean isFilterDepth(double yVal);

    /**
     * The parameter is named depth, yet the method is a filter test for X values.
     */
    public abstract boolean isFilterXValue(double depth);


}
