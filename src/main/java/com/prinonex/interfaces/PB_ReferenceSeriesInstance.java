package com.prinonex.interfaces;

/**
 * An interface that PB_ReferenceSeriesInstances (also PB_UnitConvertedSeriesInstances)  must implement.
 */
public interface PB_ReferenceSeriesInstance {

    /**
     * Gives the source series that this reference or unit-converted series came from.
     */
    public PB_XYDataSeriesInstance getOriginalData();

}
