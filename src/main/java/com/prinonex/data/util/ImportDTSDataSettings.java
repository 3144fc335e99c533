/*
 * Holds the settings for a data import: source location, which columns carry depth and data, a
 * format code, a length UOM for depth, a temperature UOM for data, and the numbers treated as
 * null. The constructor sets all defaults. Only location, column indices and format have setters.
 */
package com.prinonex.data.util;

import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class ImportDTSDataSettings {
    
    private String datalocation;
    /**
     * Default column positions; nothing here checks them against a file's column count or against
     * each other.
     */
    private int depthColumnIndex = 1;
    private int dataColumnIndex = 2;
    private int dataformat = 1;
    
    private UOM depthUnits;
    private UOM dataUnits;
    private List<Double> nullValueList;
    
    public ImportDTSDataSettings(){
        initDefaultUnits();
    }
    
    /**
     * UOMRegistry.createUOM receives unit class names here. If either call throws, the exception
     * is dropped and every field not yet assigned stays null, including the null-value list, which
     * is filled only after both units are created.
     */
    private void initDefaultUnits(){
        try {
            depthUnits = UOMRegistry.createUOM("length");
            dataUnits = UOMRegistry.createUOM("temperature");
            
            nullValueList = new ArrayList<Double>();
            nullValueList.add(new Double(-999));
            nullValueList.add(new Double(-999.25));
            nullValueList.add(new Double(-999.5));
        } catch (Exception e) {
        }
    }

    /**
     * @return the datalocation
     */
    public String getDatalocation() {
        return datalocation;
    }

    /**
     * @param datalocation the datalocation to set
     */
    public void setDatalocation(String datalocation) {
        this.datalocation = datalocation;
    }

    /**
     * @return the dataColumnIndex
     */
    public int getDataColumnIndex() {
        return dataColumnIndex;
    }

    /**
     * @param dataColumnIndex the dataColumnIndex to set
     */
    public void setDataColumnIndex(int dataColumnIndex) {
        this.dataColumnIndex = dataColumnIndex;
    }

    /**
     * @return the depthColumnIndex
     */
    public int getDepthColumnIndex() {
        return depthColumnIndex;
    }

    /**
     * @param depthColumnIndex the depthColumnIndex to set
     */
    public void setDepthColumnIndex(int depthColumnIndex) {
        this.depthColumnIndex = depthColumnIndex;
    }

    /**
     * @return the dataformat
     */
    public int getDataformat() {
        return dataformat;
    }

    /**
     * @param dataformat the dataformat to set
     */
    public void setDataformat(int dataformat) {
        this.dataformat = dataformat;
    }

    /**
     * @return the dataUnits
     */
    public UOM getDataUnits() {
        return dataUnits;
    }


    /**
     * @return the depthUnits
     */
    public UOM getDepthUnits() {
        return depthUnits;
    }

    /**
     * @return the nullValueList
     */
    public List<Double> getNullValueList() {
        // Returns a read-only view, so adding or removing through it throws
        // UnsupportedOperationException and callers cannot change the defaults.
        return Collections.unmodifiableList(nullValueList);
    }
    
    private static final Logger LOG = Logger.getLogger(ImportDTSDataSettings.class.getName());
}
