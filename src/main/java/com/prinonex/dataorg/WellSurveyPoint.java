/*
 * A mutable holder for one well survey station: measured depth, inclination, azimuth, true
 * vertical depth, north-south and east-west offsets, horizontal distance and dogleg, plus optional
 * id, od and trace values. Values come only from the constructors and setters, and nothing is
 * derived or checked. Every field starts as Float.NaN, so any value a caller never supplies reads
 * back as NaN rather than 0.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

public class WellSurveyPoint
{
	public WellSurveyPoint()
	{
	}
	
	/**
	 * Sets the eight survey values only; id, od and traceValue keep their NaN defaults.
	 */
	public WellSurveyPoint(float md, float inc, float azm, float tvd, float ns,
			float ew, float hdist, float dogleg)
	{
		this.measuredDepth = md;
		this.inclination = inc;
		this.azimuth = azm;
		this.trueVerticalDepth = tvd;
		this.northSouth = ns;
		this.eastWest = ew;
		this.horizontalDistance = hdist;
		this.dogleg = dogleg;
	}
	
	/**
	 * Same as the eight-argument form, but also stores id and od.
	 */
	public WellSurveyPoint(float md, float inc, float azm, float tvd, float ns,
			float ew, float hdist, float dogleg, float id, float od)
	{
		this.measuredDepth = md;
		this.inclination = inc;
		this.azimuth = azm;
		this.trueVerticalDepth = tvd;
		this.northSouth = ns;
		this.eastWest = ew;
		this.horizontalDistance = hdist;
		this.dogleg = dogleg;		
		this.id = id;
		this.od = od;
	}
	
	public float getId()
	{
		return id;
	}
	public void setId(float id)
	{
		this.id = id;
	}
	public float getOd()
	{
		return od;
	}
	public void setOd(float od)
	{
		this.od = od;
	}
	public float getAzimuth()
	{
		return azimuth;
	}
	public void setAzimuth(float azimuth)
	{
		this.azimuth = azimuth;
	}
	public float getDogleg()
	{
		return dogleg;
	}
	public void setDogleg(float dogleg)
	{
		this.dogleg = dogleg;
	}
	public float getEastWest()
	{
		return eastWest;
	}
	public void setEastWest(float eastWest)
	{
		this.eastWest = eastWest;
	}
	public float getHorizontalDistance()
	{
		return horizontalDistance;
	}
	public void setHorizontalDistance(float horizontalDistance)
	{
		this.horizontalDistance = horizontalDistance;
	}
	public float getInclination()
	{
		return inclination;
	}
	public void setInclination(float inclination)
	{
		this.inclination = inclination;
	}
	public float getMeasuredDepth()
	{
		return measuredDepth;
	}
	public void setMeasuredDepth(float measuredDepth)
	{
		this.measuredDepth = measuredDepth;
	}
	public float getNorthSouth()
	{
		return northSouth;
	}
	public void setNorthSouth(float northSouth)
	{
		this.northSouth = northSouth;
	}
	public float getTrueVerticalDepth()
	{
		return trueVerticalDepth;
	}
	public void setTrueVerticalDepth(float trueVerticalDepth)
	{
		this.trueVerticalDepth = trueVerticalDepth;
	}
	/**
	 * No constructor sets traceValue, so it stays NaN until setTraceValue is called.
	 */
	public float getTraceValue()
	{
		return traceValue;
	}
	public void setTraceValue(float traceValue)
	{
		this.traceValue = traceValue;
	}
	/**
	 * NaN marks a value that was never set. Callers can test for it with Float.isNaN, because NaN
	 * == NaN is false.
	 */
	private float measuredDepth = Float.NaN;
	private float inclination = Float.NaN;
	private float azimuth = Float.NaN;
	private float trueVerticalDepth = Float.NaN;
	private float northSouth = Float.NaN;
	private float eastWest = Float.NaN;
	private float horizontalDistance = Float.NaN;
	private float dogleg = Float.NaN;
	private float traceValue = Float.NaN;
	private float id= Float.NaN;
	private float od = Float.NaN;
	private final static Logger LOG = Logger.getLogger(WellSurveyPoint.class.getName());
}
