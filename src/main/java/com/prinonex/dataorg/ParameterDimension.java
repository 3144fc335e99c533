/*
 * Describes one displayed parameter: its unit class, name, selectable units, lower and upper
 * bounds and current unit. After construction only the bounds, the unit options and the current
 * unit can be changed.
 */
package com.prinonex.dataorg;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * ParameterDimension
 */
public class ParameterDimension {

  /**
   * Keeps the given options list itself rather than a copy, so later changes to that list show
   * through getUnitoptions.
   */
  public ParameterDimension(String unitclass,String name, List<String> unitOptions,
                            double lower,
                            double upper, String currentUnit) {
    this.unitClass = unitclass;
    this.name = name;
    this.unitoptions = unitOptions;
    this.lower = lower;
    this.upper = upper;
    this.currentUnit = currentUnit;
  }

  public double getLower() {
    return lower;
  }

  public void setLower(double lower) {
    this.lower = lower;
  }

  /**
   * Returns a read-only view; a null options list makes this throw NullPointerException.
   */
  public List<String> getUnitoptions() {
    return Collections.unmodifiableList(unitoptions);
  }

  public void setUnitoptions(List<String> unitoptions) {
    this.unitoptions = unitoptions;
  }

  public double getUpper() {
    return upper;
  }

  public void setUpper(double upper) {
    this.upper = upper;
  }

  public String getName() {
    return name;
  }

  public String getCurrentUnit() {
    return currentUnit;
  }

  public String getUnitClass() {
    return unitClass;
  }

  /**
   * Stores any string, whether or not it is one of the unit options.
   */
  public void setCurrentUnit(String currentUnit) {
    this.currentUnit = currentUnit;
  }
  
  private List<String> unitoptions;
  private double lower;
  private double upper;
  private String name;
  private String currentUnit;
  private String unitClass;
  private static final Logger LOG = Logger.getLogger(ParameterDimension.class.getName());
}
