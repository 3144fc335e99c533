/*
 * Describes one depth interval with a name, a color and a list of fluid entries. Setting the stop
 * depth seeds a single fluid entry over the interval when the layer has none.
 */
package com.prinonex.dataorg;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Layer
 */
public class Layer {
  public Layer() {
  }

  /**
   * Sets the depths directly, so no fluid entry exists until setStopMD is called.
   */
  public Layer(double top, double bottom) {
    this();
    this.startMD = top;
    this.stopMD = bottom;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getColorRGB() {
    return colorRGB;
  }

  public void setColorRGB(int colorRGB) {
    this.colorRGB = colorRGB;
  }

  public double getStartMD() {
    return startMD;
  }

  public void setStartMD(double startMD) {
    this.startMD = startMD;
  }

  public double getStopMD() {
    return stopMD;
  }

  /**
   * Set startMD first: the seeded entry copies both depths at this moment, and later calls do not
   * update it. Example: start 100, then setStopMD(250), gives one entry from 100 to 250.
   */
  public void setStopMD(double stopMD) {
    this.stopMD = stopMD;
    updateFluidEntries();
  }

  private void updateFluidEntries() {
    if (fluidEntries.isEmpty()) {
      FluidEntry fe = new FluidEntry(this.startMD, this.stopMD);
      fluidEntries.add(fe);
    }
  }

  public void addFluidEntry(FluidEntry fe) {
    this.fluidEntries.add(fe);
  }

  public void removeFluidEntry(FluidEntry fe) {
    this.fluidEntries.remove(fe);
  }

  private void resetFluidEntries() {
    this.fluidEntries.clear();
  }

  
  /**
   * Read-only view; change the list through addFluidEntry and removeFluidEntry.
   */
  public List<FluidEntry> getFluidEntries() {
    return Collections.unmodifiableList(fluidEntries);
  }

  private String name = "Layer";
  private double startMD;
  private double stopMD;
  private int colorRGB = Color.RED.getRGB();

  private List<FluidEntry> fluidEntries = new ArrayList<FluidEntry>();
  private static final Logger LOG = Logger.getLogger(Layer.class.getName());
} // Layer
