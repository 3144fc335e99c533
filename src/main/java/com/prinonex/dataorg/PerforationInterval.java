package com.prinonex.dataorg;

import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlElement;

/**
 * A perforation interval that adds a gun system and an underbalance pressure to the Perforation
 * data; only the gun system is marked for XML binding.
 */
public class PerforationInterval  extends Perforation{
	@XmlElement
	private GunSystem _gunsystem;
	/**
	 * Stays NaN until set, so callers must test with Double.isNaN rather than compare to zero.
	 */
	private double ubobPressureInPa = Double.NaN; //Underbalance pressure
	private static UOM pressureUom  = UOMRegistry.createUOM("pressure"); //default file unit
	
	public PerforationInterval() {
	}
	/**
	 * @return the gunsystem
	 */
	public GunSystem getGunsystem() {
		return _gunsystem;
	}
	
	/**
	 * @return the ubobPressureInPa
	 */
	public double getUbobPressureInPa() {
		return ubobPressureInPa;
	}

	/**
	 * @param ubobPressureInPa the ubobPressureInPa to set
	 */
	public void setUbobPressureInPa(double ubobPressureInPa) {
		this.ubobPressureInPa = ubobPressureInPa;
	}
	
	/**
	 * @param gunsystem the gunsystem to set
	 */
	public void setGunsystem(GunSystem gunsystem) {
		_gunsystem = gunsystem;
	}
	private static final Logger LOG = Logger.getLogger(PerforationInterval.class.getName());
}
