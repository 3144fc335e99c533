/*
 * Contract for chart panels that show a wellbore's log tracks. A panel carries well and wellbore
 * ids, an integer mode and datum, a data filter encapsulator and a list of input ids. Mode and
 * datum are set as int but read back as Integer. Log range, custom track details, log properties
 * and id have default methods, so an implementation overrides them only when it holds such data.
 */
package com.prinonex.interfaces;

import com.prinonex.data.DataFilterEncapsulator;
import com.prinonex.data.PB_LogDiscriptor;
import com.prinonex.data.util.CustomTrackDetails;

import java.util.List;

/**
 * Interface that the chart panel(s) must implement.
 */
public interface DynamicChartPanelInterface {
	
	public void setMode(int mode);
	
	public Integer getMode();

	public void setDatum(int datum);

	public Integer getDatum();
	
	public String getWellBore();
	
	public void setWellBore(String wellBore);
	
	public String getWellUid();
	
	public void setWellUid(String wellUid);
	
	public void updateDepthLabel();
	
	public String getWellName();
	
	public String getWellBoreName();
	
	public boolean isTvdMode();
	
	public DataFilterEncapsulator getDataFilterEncapsulator();
	
	public void setDataFilterEncapsulator(DataFilterEncapsulator de);
	
	public void clearData();
	
	public boolean isWellDesign();

	public void setWellDesign(boolean b);
	
	public void removeLogProperty(String wellUid, String wellboreUid, String logId);
	
	public boolean isShowLegend();
	
	/**
	 * Returns NaN unless overridden, so check with Double.isNaN before using it as a bound.
	 */
	public default double getMinLogRange() {
		return Double.NaN;
	}
	
	public default double getMaxLogRange() {
		return Double.NaN;
	}
	
	/**
	 * Returns null unless overridden, and the default setter below ignores its argument.
	 */
	public default CustomTrackDetails getCustomTrackDetails() {
		return null;
	}
	
	public default void setCustomTrackDetails(CustomTrackDetails customTrackDetails) {
		
	}
	
	public String getType();

	public List<String> getInputIDs();
	
	public void setInputIDs(List<String> ids);
	
	/**
	 * Defaults to null, not an empty list.
	 */
	public default List<PB_LogDiscriptor> getLogProperties() {
		return null;
	}
	
	/**
	 * With the default getter and setter, an id passed to setId is never read back.
	 */
	public default String getId() {
		return null;
	}
	
	public default void setId(String uid) {
		
	}

}
