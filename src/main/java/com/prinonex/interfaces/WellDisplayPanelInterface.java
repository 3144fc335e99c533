/*
 * Panels implementing this are keyed by well and wellbore ids and refreshed through updateDisplay,
 * updateUnits or updateDepthUnit. They are told when logs are removed or renamed, and they expose
 * the components of their fixed and scrollable areas.
 */
package com.prinonex.interfaces;

import java.awt.Component;

/**
 * Interface for a panel that displays a wellbore's tracks in fixed and scrollable portions.
 */
public interface WellDisplayPanelInterface {
	
	public void updateDisplay();
	
	public void updateUnits();
	
	public void updateDepthUnit(String depUnit);
	
	public void setWellID(String uid);
	
	public String getWellID();
	
	public void setWellboreID(String uid);
	
	public String getWellBoreID();
		
	public void zoomOut();
	
	public void clear();

	public void reset();

	public void logRemoved(String wellUid, String wellUid2, String index);

	public void logRenamed(String wellUid, String wellUid2, String index);

	public void enableDraggingTracks(boolean b);
	
	public boolean isEnableDrag();

	public void componentResized();

	public void componentActivated();
	
	public Object getLogMasterPanel();
	
	public Component[] getScrollablePanelComponent();
	
	public Component[] getFixedPanelComponent();
	
	
}
