/*
 * Adds a depth unit, feet by default, to WellPath: inputs are converted into that unit through a
 * shared length UOM, answered by the inherited methods, and converted to the caller's unit.
 */
package com.prinonex.dataorg;

import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

public class WellPathEncapsulator extends WellPath {

	private String depthUnit = "ft";
	private static final UOM lengthUnit = UOMRegistry.createUOM("length");

	public String getDepthUnit() {
		return depthUnit;
	}
	public void setDepthUnit(String depthUnit) {
		this.depthUnit = depthUnit;
	}


	public double getLastMDInMeter() {
		double lastMD = super.getLastMD();
		return lengthUnit.convert(lastMD, depthUnit, "m");
	}

	/**
	 * Calls the one-argument getTVD, so a depth past the last point appends a projected point to
	 * the path.
	 */
	public double getTVD( double md, String mdUnitSymbol, String tvdUnitSymbol){

		md = lengthUnit.convert(md, mdUnitSymbol, getDepthUnit());
		double tvd = getTVD(md);
		tvd = lengthUnit.convert(tvd, getDepthUnit(), tvdUnitSymbol);

		return tvd; 
	}

	public double getMD(double tvd, String tvdUnitSymbol, String mdUnitSymbol) {

		tvd = lengthUnit.convert(tvd, tvdUnitSymbol, getDepthUnit());
		double md = getMD(tvd);	
		md = lengthUnit.convert(md, getDepthUnit(), mdUnitSymbol);

		return md;
	}
}
