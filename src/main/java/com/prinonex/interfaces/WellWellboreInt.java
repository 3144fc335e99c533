/*
 * Holds the selected well and wellbore ids together with the current panel and view name, and can
 * be cleared or updated.
 */
package com.prinonex.interfaces;

import javax.swing.JPanel;

public interface WellWellboreInt {

    public void setWellID(String selectedWellID);

    public String getWellID();

    public void setWellBoreID(String selectedWellBoreID);

    public String getWellBoreID();

    public void setCurrentPanel(JPanel currentPanel);

    public JPanel getCurrentPanel();

    public String getCurrentViewName();

    public void setCurrentViewName(String selectedViewDisplay);

    void clear();

    void update();
}
