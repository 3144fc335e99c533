/*
 * Stores a project's unit-system name, which defaults to the Oilfield constant, and a
 * DisplayPreferences object created in the constructor.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

public class ProjectPreferences {

	private String unitSystem = ProjectAttributes.UNITS_OILFIELD;
	
	private DisplayPreferences displayPreferences;
	
	public ProjectPreferences(){
		_initDisplayPreferences();
	}
	
	private void _initDisplayPreferences() {
		displayPreferences = new DisplayPreferences();
	}

	public DisplayPreferences getDisplayPreferences(){
		// Rebuilds the object on demand if setDisplayPreferences was passed null, so this getter
		// never returns null.
		if(displayPreferences == null){
			displayPreferences = new DisplayPreferences();
		}
		return displayPreferences;
	}

	public void setDisplayPreferences(DisplayPreferences val){
		this.displayPreferences = val;
	}
	
	/**
	 * @return the unitSystem
	 */
	public String getUnitSystem() {
		return unitSystem;
	}
	
	/**
	 * @param unitSystem the unitSystem to set
	 */
	public void setUnitSystem(String unitSystem) {
		// Any string is stored; it is not checked against the SI, Oilfield or other constants.
		this.unitSystem = unitSystem;
	}
	private static final Logger LOG = Logger.getLogger(ProjectPreferences.class.getName());
}
