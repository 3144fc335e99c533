/*
 * Extends the click-aware action with an extra method that performs the action and returns a
 * JFreeChart ChartPanel.
 */
package com.prinonex.action.util;

import org.jfree.chart.ChartPanel;

public abstract class  PBCompositorCallableSystemAction extends PBCallableSystemAction {
    public abstract ChartPanel CompositorperformAction(boolean singleClicked);

    
}
