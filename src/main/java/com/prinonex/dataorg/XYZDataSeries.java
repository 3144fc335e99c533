/*
 * A JFreeChart DefaultXYZDataset that carries a unit for each axis. It also tracks the x, y and z
 * bounds of every series added, along with the item count of the most recent series. The bounds
 * are updated in addSeries and then read through the getters.
 */
package com.prinonex.dataorg;

import com.prinonex.unitsystem.UOM;

import org.jfree.data.xy.DefaultXYZDataset;

public class XYZDataSeries extends DefaultXYZDataset
{
	private UOM xunits;
	private UOM yunits;
	private UOM zunits;
	
	private float minx = 0.0f;
	private float maxx = 0.0f;
	
	private float minY = 0.0f;
	private float maxY = 0.0f;
	
	private float minz = 0.0f;
	private float maxz = 0.0f;
	
	private int itemCount = 0;
		
	public float getMinx()
	{
		return minx;
	}

	public float getMaxx()
	{
		return maxx;
	}

	public float getMinY()
	{
		return minY;
	}

	public float getMaxY()
	{
		return maxY;
	}

	public float getMinz()
	{
		return minz;
	}

	public float getMaxz()
	{
		return maxz;
	}
	
	public UOM getXunits()
	{
		return xunits;
	}

	public void setXunits(UOM xunits)
	{
		this.xunits = xunits;
	}

	public UOM getYunits()
	{
		return yunits;
	}

	public void setYunits(UOM yunits)
	{
		this.yunits = yunits;
	}

	public UOM getZunits()
	{
		return zunits;
	}

	public void setZunits(UOM zunits)
	{
		this.zunits = zunits;
	}
	
	public int getSeriesItemCount()
	{
		return this.itemCount;
	}
	
	@Override
	public void addSeries(Comparable seriesKey, double[][] data)
	{
		// This count replaces the previous one rather than adding to it. The loop indexes data[1]
		// and data[2] by data[0]'s length, so shorter rows throw ArrayIndexOutOfBoundsException.
		this.itemCount = data[0].length;
		
		// The bounds start at 0 and are never reset, so they accumulate across series and always
		// include 0. For example, x values 3 and 7 give minx 0 and maxx 7. NaN entries are
		// skipped.
		for(int i = 0; i < data[0].length; i++)
		{
			if(!Float.isNaN((float)data[0][i]))
				minx = Math.min((float)data[0][i], minx);
			if(!Float.isNaN((float)data[0][i]))
				maxx = Math.max((float)data[0][i], maxx);
									
			if(!Float.isNaN((float)data[1][i]))
				minY = Math.min((float)data[1][i], minY);
			if(!Float.isNaN((float)data[1][i]))
				maxY = Math.max((float)data[1][i], maxY);
			
			if(!Float.isNaN((float)data[2][i]))
				minz = Math.min((float)data[2][i], minz);
			if(!Float.isNaN((float)data[2][i]))
				maxz = Math.max((float)data[2][i], maxz);
		}
				
		super.addSeries(seriesKey, data);
	}
}
