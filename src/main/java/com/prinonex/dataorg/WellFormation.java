/*
 * Describes one formation interval along the well by name, rock type, start and stop depth, and a
 * colour held as a single int, with plain getters and setters that store values unchanged.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

public class WellFormation
{
	private String formationName;

	private String rockType;

	/**
	 * Nothing checks that startMD is not greater than stopMD; both are 0.0 until set.
	 */
	private float startMD; //Top MD

	private float stopMD; //Bottom MD

	private int rgb;

	public String getFormationName()
	{
		return formationName;
	}

	public void setFormationName(String formation)
	{
		this.formationName = formation;
	}

	public float getStartMD()
	{
		return startMD;
	}

	public void setStartMD(float start)
	{
		this.startMD = start;
	}

	public float getStopMD()
	{
		return stopMD;
	}

	public void setStopMD(float stop)
	{
		this.stopMD = stop;
	}

	/**
	 * @return the rgb
	 */
	public int getRgb()
	{
		return rgb;
	}

	/**
	 * @param rgb the rgb to set
	 */
	public void setRgb(int rgb)
	{
		this.rgb = rgb;
	}

	public String getRockType()
	{
		return rockType;
	}

	public void setRockType(String rockType)
	{
		this.rockType = rockType;
	}

	private static final Logger LOG = Logger.getLogger(WellFormation.class.getName());
}
