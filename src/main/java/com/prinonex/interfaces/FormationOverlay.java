package com.prinonex.interfaces;

import org.jfree.chart.ChartPanel;

/**
 * Any track panel implementing this interface shows formations or lithologies overlaid on chart panel.
 */
public interface FormationOverlay {


    public ChartPanel getChartPanel();

    public boolean isAnnotationsVisible();


    /**
     * Annotation visibility is set here and read back through isAnnotationsVisible.
     */
    public void setAnnotationVisible(boolean on);

    public void setFillFormations(boolean on);

    public boolean isFillFormation();

    public void setFormationLineVisible(boolean on);

    public boolean isFormationLineVisible();

    public void overlayFormation(boolean b);

    public void overlayLithlogy(boolean b);


}
