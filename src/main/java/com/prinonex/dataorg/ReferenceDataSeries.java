/*
 * Stands in for another DataSeries held through a WeakReference. It stores only a NaN placeholder
 * point of its own and copies units and the log, well and wellbore IDs from the referent when
 * built. It forwards each range query to the referent while that is reachable, and uses its own
 * data once the referent has been collected.
 */
package com.prinonex.dataorg;

import java.lang.ref.WeakReference;

public class ReferenceDataSeries extends DataSeries{
	private WeakReference<DataSeries> originalRef;
	
	public ReferenceDataSeries(Comparable key,
            boolean autoSort,
            boolean allowDuplicateXValues,
            WeakReference<DataSeries> originalRef
            ) {
		super(key, autoSort, allowDuplicateXValues);
		this.originalRef = originalRef;

		add(Double.NaN, Double.NaN); //placeholder point
		
		//copy units and ids from the original series
		DataSeries dataSeries = originalRef.get();
		
		// The referent must still be reachable here, because the result of get() is dereferenced
		// without a null check.
		setXunits(dataSeries.getXunits());
		setYunits(dataSeries.getYunits());
		
		setLogID(dataSeries.getLogID());
		setWellID(dataSeries.getWellID());
		setWellboreID(dataSeries.getWellboreID());
		
	}

	public WeakReference<DataSeries> getReferenceForOriginalData(){
		return originalRef;
	}
	
	/**
	 * Swapping the reference redirects the range getters but does not re-copy the units or IDs
	 * taken in the constructor.
	 */
	public void setWrf(WeakReference<DataSeries> val){
		this.originalRef = val;
	}
	
	@Override
	public double getMinY(){
		// Reading get() once into a local keeps the check and the call on one object, even if the
		// referent is collected in between.
		DataSeries dataSeries = originalRef.get();
		if(dataSeries !=null){
			return dataSeries.getMinY();
		}
		return super.getMinY();
		
	}
	
	@Override
	public double getMaxX(){
		DataSeries dataSeries = originalRef.get();
		if(dataSeries !=null){
			return dataSeries.getMaxX();
		}
		return super.getMaxX();

	}
	
	@Override
	public double getMinX(){
		DataSeries dataSeries = originalRef.get();
		if(dataSeries !=null){
			return dataSeries.getMinX();
		}
		return super.getMinX();

	}

	@Override
	public double getMaxY(){
		DataSeries dataSeries = originalRef.get();
		if(dataSeries !=null){
			return dataSeries.getMaxY();
		}
		return super.getMaxY();

	}

	@Override
	public float getMaxYValue(){
		DataSeries dataSeries = originalRef.get();
		if(dataSeries !=null){
			return dataSeries.getMaxYValue();
		}
		return super.getMaxYValue();
	}

	@Override
	public float getMinYValue(){
		DataSeries dataSeries = originalRef.get();
		if(dataSeries !=null){
			return dataSeries.getMinYValue();
		}
		return super.getMinYValue();
	}

	@Override
	public float getMaxXValue(){
		DataSeries dataSeries = originalRef.get();
		if(dataSeries !=null){
			return dataSeries.getMaxXValue();
		}
		return super.getMaxXValue();
	}

	@Override
	public float getMinXValue(){
		DataSeries dataSeries = originalRef.get();
		if(dataSeries !=null){
			return dataSeries.getMinXValue();
		}
		return super.getMinXValue();
	}
}
