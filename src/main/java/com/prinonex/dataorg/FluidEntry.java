/*
 * Records the top and bottom depth of one fluid interval, as Layer stores them.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

public class FluidEntry {

  /**
   * Leaves both depths at 0.0; the public constructor chains here before setting them.
   */
  protected FluidEntry() {
  }

  public FluidEntry(double top, double bottom) {
    this();
    this.topMD = top;
    this.bottomMD = bottom;
  }

  public double getBottomMD() {
    return bottomMD;
  }

  public void setBottomMD(double bottomMD) {
    this.bottomMD = bottomMD;
  }

  public double getTopMD() {
    return topMD;
  }

  public void setTopMD(double topMD) {
    this.topMD = topMD;
  }

  private double topMD;
  private double bottomMD;
  private static final Logger LOG = Logger.getLogger(FluidEntry.class.getName());
} // FluidEntry
