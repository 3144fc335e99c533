/*
 * Declares conversion of a depth to TVD or MD between a named source and destination, with a depth
 * unit and an integer mode.
 */
package com.prinonex.dataorg;

/**
 * IDepthConvertor
 */
public interface IDepthConvertor {

  public double getTVD(double depth,String source, String destination);

  public double getMD(double depth,String source, String destination);

  public Integer getMode();

  public String getDepthUnit();
  
  public void setMode(int mode);
}
