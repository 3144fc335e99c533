/*
 * Declares a seismic data series that collects threshold segments bounded by start and stop depths
 * and iterates them as SeismicThresholdSegment. Gain and displacement can be set and read, while
 * the cutoff can only be set.
 */
package com.prinonex.dataorg;

import java.util.Iterator;

/**
 * ISeismicDataSeries
 */
public interface ISeismicDataSeries {
  public void addThresholdSegment(double startDepth, double stopDepth,
                                  double threshold);

  public double getAmplitudeGain();

  public Iterator<SeismicThresholdSegment> getSegmentsIterator();

  public void setAmplitudeGain(double amplitudeGain);

  public double getDisplacement();

  public void setDisplacement(double displacement);

  public void setCutoff(double cutoff);
  
}
