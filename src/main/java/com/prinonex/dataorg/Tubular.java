/*
 * Holds the description of one tubular as mutable fields. Each field has a plain getter and setter
 * with no validation or unit conversion, so a value is returned exactly as it was stored.
 */
package com.prinonex.dataorg;

import java.util.Date;
import java.util.logging.Logger;

public class Tubular
{
	private Date time;

	private String tubularType;

	private float holeSize;

	private float holeDepth;

	/**
	 * Nothing checks that topMD is not greater than bottomMD, or that either lies within
	 * holeDepth; both start at 0.0 until set.
	 */
	private float topMD;

	private float bottomMD;

	/**
	 * Weight starts at zero and the EHD multiplier at 1.0, so a tubular built without those
	 * setters has a neutral multiplier rather than a zero one; every other float starts at 0.0 and
	 * every String except toc starts at null.
	 */
	private float weight = 0;

	private float innerDiameter;

	private float outerDiameter;

	private float ehdMultiplier = 1.0f;

	private String grade;

	/**
	 * toc is held as text rather than a float and starts as the string "0.0", so callers that need
	 * a number must parse it; setToc accepts any string, null included.
	 */
	private String toc = "0.0";

	private String fiberType;

	private String completionType;

	/**
	 * Returns the stored Date object itself, so changing it through the returned reference changes
	 * this tubular's time as well.
	 */
	public Date getTime()
	{
		return time;
	}

	public void setTime(Date time)
	{
		this.time = time;
	}

	public float getBottomMD()
	{
		return bottomMD;
	}

	public void setBottomMD(float bottomMD)
	{
		this.bottomMD = bottomMD;
	}

	public String getGrade()
	{
		return grade;
	}

	public void setGrade(String grade)
	{
		this.grade = grade;
	}

	public float getHoleSize()
	{
		return holeSize;
	}

	public void setHoleSize(float holeSize)
	{
		this.holeSize = holeSize;
	}

	public float getHoleDepth()
	{
		return holeDepth;
	}

	public void setHoleDepth(float holeDepth)
	{
		this.holeDepth = holeDepth;
	}

	public float getInnerDiameter()
	{
		return innerDiameter;
	}

	public void setInnerDiameter(float innerDiameter)
	{
		this.innerDiameter = innerDiameter;
	}

	public String getToc()
	{
		return toc;
	}

	public void setToc(String toc)
	{
		this.toc = toc;
	}

	public float getTopMD()
	{
		return topMD;
	}

	public void setTopMD(float topMD)
	{
		this.topMD = topMD;
	}

	public String getTubularType()
	{
		return tubularType;
	}

	public void setTubularType(String tubularType)
	{
		this.tubularType = tubularType;
	}

	public float getWeight()
	{
		return weight;
	}

	public void setWeight(float weight)
	{
		this.weight = weight;
	}

	public String getFiberType()
	{
		return fiberType;
	}

	public void setFiberType(String fiberType)
	{
		this.fiberType = fiberType;
	}

	public float getOuterDiameter()
	{
		return outerDiameter;
	}

	public void setOuterDiameter(float outerDiameter)
	{
		this.outerDiameter = outerDiameter;
	}

	public float getEhdMultiplier()
	{
		return ehdMultiplier;
	}

	public void setEhdMultiplier(float ehdMultiplier)
	{
		this.ehdMultiplier = ehdMultiplier;
	}

	public String getCompletionType()
	{
		return completionType;
	}

	public void setCompletionType(String completionType)
	{
		this.completionType = completionType;
	}

	private static final Logger LOG = Logger.getLogger(Tubular.class.getName());
}
