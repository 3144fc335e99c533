/*
 * A JFreeChart XYSeriesCollection whose addDataSeries passes each DataSeries straight to the
 * inherited addSeries.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

import org.jfree.data.xy.XYSeriesCollection;

public class XYDataSeriesCollection extends XYSeriesCollection
{
	public XYDataSeriesCollection()
	{
		super();
	}
	
	public void addDataSeries(DataSeries dataseries)
	{
		super.addSeries(dataseries);
	}
	
	private final static Logger LOG = Logger.getLogger(XYDataSeriesCollection.class.getName());
}
