/*
 * Holds a growable series of float XY points together with axis names, unit strings, a dataset
 * name and a flag for calculated data. Points are added and removed one at a time through the
 * object, while readers get a read-only view of the list. The list is wrapped with
 * Collections.synchronizedList, so single add, remove and get calls are thread-safe.
 */
package com.prinonex.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlElement;

public class VariableSizeXYData implements StorableData{
    /*
     * Holds a variable number of XY data points
     */
    @XmlElement 
    private List<XYDataPoint> dataList;
    private String xName; //eg Sxx
    private String yName; //eg - Y
    private String xUnitString;
    private String yUnitString;
    private boolean isCalculated; //if this is to be calculated
    private String datasetName;

    /**
     * Names and units start as empty strings rather than null, while datasetName stays null until
     * setDatasetName is called.
     */
    public VariableSizeXYData() {
        // <editor-fold defaultstate="collapsed" desc=" constructor - sets Default values ">
        xName = "";
        yName = "";
        xUnitString = "";
        yUnitString = "";
        dataList    = Collections.synchronizedList(new ArrayList<XYDataPoint>());
        isCalculated = false;
        // </editor-fold>
    }

    /**
     * Calls this() first so the synchronized list and the false calculated flag are set up before
     * the names and units are replaced.
     */
    public VariableSizeXYData(String xName, String xUnitString, String yName, String yUnitString) {
        // <editor-fold defaultstate="collapsed" desc=" constructor - sets values ">
        this();
        this.xName = xName;
        this.xUnitString = xUnitString;
        this.yName = yName;
        this.yUnitString = yUnitString;
        // </editor-fold>
    }
    
    /**
     * Same as the four-argument constructor, but the caller also sets whether the series is
     * calculated.
     */
    public VariableSizeXYData(String xName, String xUnitString, String yName, String yUnitString, boolean isCalculated) {
        // <editor-fold defaultstate="collapsed" desc=" constructor - sets values ">
        this();
        this.xName = xName;
        this.xUnitString = xUnitString;
        this.yName = yName;
        this.yUnitString = yUnitString;
        this.isCalculated = isCalculated;
        // </editor-fold>
    }
    
    public void addDataPoint(float x, float y){
        // <editor-fold defaultstate="collapsed" desc=" method add Datapoint ">
        dataList.add(new XYDataPoint(x, y));
        // </editor-fold>
    }
    
    /**
     * An index at or past the current size is silently ignored, so removing index 5 from a
     * three-point list changes nothing.
     */
    public void removeDataPoint(int index){
        // <editor-fold defaultstate="collapsed" desc=" method remove Datapoint ">
        if(index < dataList.size()){
            dataList.remove(index);
        }
        // </editor-fold>
    }
    
    /**
     * The view is backed by the live list, so points added later show through it, but any attempt
     * to change it throws UnsupportedOperationException. The raw List type means callers must cast
     * the elements to XYDataPoint.
     */
    public List getDataList(){
        return Collections.unmodifiableList(dataList);
    }
    
    public String getXName(){
        return xName;
    }
    
    public String getXUnitString(){
        return xUnitString;
    }
    
    public String getYName(){
        return yName;
    }
    
    public String getYUnitString(){
        return yUnitString;
    }

    public boolean isCalculated() {
        return isCalculated;
    }
    
    /**
     * Removes every point but keeps the names, units, dataset name and calculated flag.
     */
    public synchronized void clear(){
        dataList.clear();
    }

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }
    
    private static final Logger LOG = Logger.getLogger(VariableSizeXYData.class.getName());
    
}
