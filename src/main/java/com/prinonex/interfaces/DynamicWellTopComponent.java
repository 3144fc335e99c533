/*
 * Contract for a top-level well view component. It is refreshed either from an HDF5 composite file
 * or with no argument. It reports its well and wellbore ids, current panel and view name, and it
 * saves or applies view and master-panel settings, which are passed as untyped Objects.
 */
package com.prinonex.interfaces;

import java.awt.Component;

import javax.swing.JPanel;

import ncsa.hdf.object.h5.H5File;

public interface DynamicWellTopComponent {

    public void update(H5File composite);

    public void update();

    public void updateUnits();

    public void updateDepthUnit(String depthUnit);

    public String getWellId();

    public String getWellBoreId();

    public JPanel getCurrentPanel();

    public void updateCaliperOnWellDesign();

    public void clear();

    public String getCurrentViewName();

    public void updateViewSettings(String view);

    public void saveViewSettings();

    public Object getMasterPanelSettings();

    public void applyMasterPanelSetings(Object masterPanelSettings, Component[] sc, String wellID, boolean showHeaders);

    public void addExtraLogs(Object extraLogs, boolean extrasRendered, JPanel outerPanel);

}
