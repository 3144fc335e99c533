/*
 * Contract for an XY data series tied to a log, a well and a wellbore, with a unit for each axis.
 * Points go in through add overloads that take doubles or floats, some with a notify flag or an
 * item index. They come out as floats, either one at a time by index or as whole X and Y arrays.
 */
package com.prinonex.interfaces;

import com.prinonex.unitsystem.UOM;

public interface PB_XYDataSeriesInstance {

    /**
     * Extremes are reported as float even when points were added as doubles.
     */
    public float getMinX();

    public float getMaxX();

    public float getMinY();

    public float getMaxY();

    public void setNotify(boolean notify);

    public void add(double x, double y);

    public void add(double x, double y, boolean notify);

    public void add(float x, float y);

    public void add(int item, float x, float y, boolean notify);

    public void add(float x, float y, boolean notify);

    public float getX(int i);

    public float getY(int i);

    public int getItemCount();

    public String getLogID();

    public void setLogID(String curveIDRef);

    public String getWellID();

    public void setWellID(String wellID);

    public String getWellboreID();

    public void setWellboreID(String wellboreID);

    public int getDataType();

    public void setName(String seriesName);

    public String getName();

    public UOM getXunits();

    public void setXunits(UOM xunits);

    public UOM getYunits();

    public void setYunits(UOM yunits);

    public void clear();

    public float[] getYArray();

    public float[] getXArray();

	
	
}
