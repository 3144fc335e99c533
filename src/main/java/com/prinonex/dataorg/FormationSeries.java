/*
 * Extends JFreeChart's YIntervalSeries with a list of text annotations and an array of formation
 * colors kept next to the series data.
 */
package com.prinonex.dataorg;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.data.xy.YIntervalSeries;

public class FormationSeries extends YIntervalSeries {
  private List<XYTextAnnotation> annotations=new ArrayList<XYTextAnnotation>();
  private Color[] formationsColors;
  public FormationSeries(Comparable key, boolean autoSort,
                         boolean allowDuplicateXValues) {
    super(key, autoSort, allowDuplicateXValues);
  }
  
  public void addAnnotation(XYTextAnnotation annotation){
    annotations.add(annotation);
  }
  
  /**
   * Returns the live list, so a caller's additions or removals change this series' annotations.
   */
  public List<XYTextAnnotation> getAnnotations(){
    return annotations;
  }
  
  public void clearAnnotations(){
    annotations.clear();
  }

  public Color[] getFormationsColors() {
    return formationsColors;
  }

  public void setFormationsColors(Color[] formationsColors) {
    this.formationsColors =
        formationsColors;
  }

  /**
   * Clears only the annotations and colors; the interval data held by the parent series is kept.
   */
  public void reset() {
    annotations.clear();
    formationsColors=null;
  }
}
