/*
 * A JFreeChart YIntervalSeries that carries a weak reference to a FormationSeries for later
 * lookup. It starts with one item whose x, y, low and high are all NaN, so it is not empty on
 * creation.
 */
package com.prinonex.dataorg;

import java.lang.ref.WeakReference;

import org.jfree.data.xy.YIntervalSeries;

public class ReferenceYIntervalSeries extends YIntervalSeries{
    private WeakReference<FormationSeries> formationSeriesRef;

    public ReferenceYIntervalSeries(WeakReference<FormationSeries> formationSeriesRef, Comparable key,
            boolean autoSort,
            boolean allowDuplicateXValues
            ) {
        super(key, autoSort, allowDuplicateXValues);
        this.formationSeriesRef = formationSeriesRef;
        add(Double.NaN, Double.NaN, Double.NaN, Double.NaN); //seed placeholder
    }

    public WeakReference<FormationSeries> getReferenceForOriginalData(){
        return formationSeriesRef;
    }
}
