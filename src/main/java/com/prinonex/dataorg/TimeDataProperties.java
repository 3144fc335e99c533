/*
 * Holds the settings and state of a time-indexed plot: working and HDF file names, timestamp
 * strings, three-dimensional float sample arrays, depth and time index ranges for the whole data
 * and for the current selection, axis names, labels and units, display flags and paging counters.
 * Each member is a field behind a plain getter and setter. No method validates a value or keeps
 * related fields in step, so callers must set pairs such as min and max indices, or minY, maxY and
 * yRange, together.
 */
package com.prinonex.dataorg;

import java.awt.Color;

public class TimeDataProperties
{

    private String workingfile;       // working file to use
    private String hdfFile;
    private String id;                // name & id of plot
    /**
     * The timestamp array is stored and returned as the same reference; neither accessor copies
     * it, so edits through either side are shared.
     */
    private String[] t_stamps;
    /**
     * Both three-dimensional arrays are shared the same way, and nothing here checks their
     * dimensions against numDepths, numIDs or the timestamp count.
     */
    private float[][][] timeData;
    private float[][][] globalSampleData;
    /**
     * Stored on its own and not read from globalSampleData's length, so the two can disagree.
     */
    private int globalSampleNumSamps;
    /**
     * numDepths and numIDs both default to 2700 and are not derived from any array held here.
     */
    private int numDepths = 2700;

    private int numIDs = 2700;
    /**
     * Defaults to 50,000,000; this class only stores the limit and applies it nowhere, and the
     * setter accepts zero or negative values.
     */
    private int MAX_selection_SIZE = 50000000;
    private int sampleLevel = 20;    // determines MIN amount of depths to process for display
    private int minSampleLevel = 20; // for use in xy
    /**
     * minY, maxY and yRange default to 0.0; yRange is its own field, not computed as maxY minus
     * minY, so changing the bounds leaves it as it was.
     */
    private double minY;
    private double maxY;
    private double yRange;
    /**
     * Depth bounds are kept as separate index and value fields for the whole data and for the
     * selection; setting an index does not update its value, and unset ones read as 0.
     */
    private int minDepthInd;
    private int maxDepthInd;
    private double minDepthVal;
    private double maxDepthVal;
    private double minSelDepthVal;
    private double maxSelDepthVal;
    private int minSelDepthInd;
    private int maxSelDepthInd;
    /**
     * The whole time range has only int indices, while the selection pairs each index with a
     * String value.
     */
    private int minTimeSampsInd;
    private int maxTimeSampsInd;
    private int minSelTimeSampsInd;
    /**
     * Selection time values start null, unlike the name fields below, which start empty.
     */
    private String minSelTimeSampsVal;
    private int maxSelTimeSampsInd;
    private String maxSelTimeSampsVal;
    private String dataName = "";
    private String xName = "";
    private String yName = "";
    private String zName = "";
    private double mar = 0.1; // depth margin to place plot
    private Color gridColor = Color.BLUE;
    private boolean isReady = false; // register whether hdf5->txt conversion is
                                     // done or not
    private String xLabel = "Depth";
    private String xUnits = "m";
    private String yLabel = "Temperature";
    private String yUnits = "degC";
    /**
     * zLabel has package access, unlike the other fields, so classes in this package can change it
     * without the setter.
     */
    String zLabel = "Time(UTC)";
    /**
     * Both flags start false and are only stored here.
     */
    private boolean filterYaxis = false;
    private boolean dynamicMode = false;
    /**
     * These bounds are independent of minY and maxY; no code here copies one pair into the other.
     */
    private double minTemperature;
    private double maxTemperature;
    private double minZ;
    private double maxZ;
    /**
     * Paging counters start at 0; setCurrentPage does not check its value against totalPages.
     */
    private int totalPages;
    private int currentPage;

    /**
     * All defaults come from the field initialisers; the constructor adds nothing.
     */
    public TimeDataProperties()
    {

    }

    public String getWorkingfile()
    {
        return workingfile;
    }

    public void setWorkingfile(String workingfile)
    {
        this.workingfile = workingfile;
    }

    /**
     * Empty body: calling it leaves xUnits, yUnits and every other field unchanged.
     */
    public void updateUnit()
    {
    }

    public String getHdfFile()
    {
        return hdfFile;
    }

    public void setHdfFile(String hdfFile)
    {
        this.hdfFile = hdfFile;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String[] getT_stamps()
    {
        return t_stamps;
    }

    public void setT_stamps(String[] t_stamps)
    {
        this.t_stamps = t_stamps;
    }

    public float[][][] getTimeData()
    {
        return timeData;
    }

    public void setTimeData(float[][][] timeData)
    {
        this.timeData = timeData;
    }

    public float[][][] getGlobalSampleData()
    {
        return globalSampleData;
    }

    public void setGlobalSampleData(float[][][] globalSampleData)
    {
        this.globalSampleData = globalSampleData;
    }

    public int getGlobalSampleNumSamps()
    {
        return globalSampleNumSamps;
    }

    public void setGlobalSampleNumSamps(int globalSampleNumSamps)
    {
        this.globalSampleNumSamps = globalSampleNumSamps;
    }

    public int getNumDepths()
    {
        return numDepths;
    }

    public void setNumDepths(int numDepths)
    {
        this.numDepths = numDepths;
    }

    public int getNumIDs()
    {
        return numIDs;
    }

    public void setNumIDs(int numIDs)
    {
        this.numIDs = numIDs;
    }

    public int getMAX_selection_SIZE()
    {
        return MAX_selection_SIZE;
    }

    public void setMAX_selection_SIZE(int MAX_selection_SIZE)
    {
        this.MAX_selection_SIZE = MAX_selection_SIZE;
    }

    public int getSampleLevel()
    {
        return sampleLevel;
    }

    public void setSampleLevel(int sampleLevel)
    {
        this.sampleLevel = sampleLevel;
    }

    public int getMinSampleLevel()
    {
        return minSampleLevel;
    }

    public void setMinSampleLevel(int minSampleLevel)
    {
        this.minSampleLevel = minSampleLevel;
    }

    public double getMinY()
    {
        return minY;
    }

    /**
     * Stored as given; a minY above maxY is not rejected or swapped.
     */
    public void setMinY(double minY)
    {
        this.minY = minY;
    }

    public double getMaxY()
    {
        return maxY;
    }

    public void setMaxY(double maxY)
    {
        this.maxY = maxY;
    }

    public double getyRange()
    {
        return yRange;
    }

    public void setyRange(double yRange)
    {
        this.yRange = yRange;
    }

    public int getMinDepthInd()
    {
        return minDepthInd;
    }

    public void setMinDepthInd(int minDepthInd)
    {
        this.minDepthInd = minDepthInd;
    }

    public int getMaxDepthInd()
    {
        return maxDepthInd;
    }

    public void setMaxDepthInd(int maxDepthInd)
    {
        this.maxDepthInd = maxDepthInd;
    }

    public double getMinDepthVal()
    {
        return minDepthVal;
    }

    public void setMinDepthVal(double minDepthVal)
    {
        this.minDepthVal = minDepthVal;
    }

    public double getMaxDepthVal()
    {
        return maxDepthVal;
    }

    public void setMaxDepthVal(double maxDepthVal)
    {
        this.maxDepthVal = maxDepthVal;
    }

    public double getMinSelDepthVal()
    {
        return minSelDepthVal;
    }

    public void setMinSelDepthVal(double minSelDepthVal)
    {
        this.minSelDepthVal = minSelDepthVal;
    }

    public double getMaxSelDepthVal()
    {
        return maxSelDepthVal;
    }

    public void setMaxSelDepthVal(double maxSelDepthVal)
    {
        this.maxSelDepthVal = maxSelDepthVal;
    }

    public int getMinSelDepthInd()
    {
        return minSelDepthInd;
    }

    public void setMinSelDepthInd(int minSelDepthInd)
    {
        // No check that the selection lies inside minDepthInd to maxDepthInd.
        this.minSelDepthInd = minSelDepthInd;
    }

    public int getMaxSelDepthInd()
    {
        return maxSelDepthInd;
    }

    public void setMaxSelDepthInd(int maxSelDepthInd)
    {
        this.maxSelDepthInd = maxSelDepthInd;
    }

    public int getMinTimeSampsInd()
    {
        return minTimeSampsInd;
    }

    public void setMinTimeSampsInd(int minTimeSampsInd)
    {
        this.minTimeSampsInd = minTimeSampsInd;
    }

    public int getMaxTimeSampsInd()
    {
        return maxTimeSampsInd;
    }

    public void setMaxTimeSampsInd(int maxTimeSampsInd)
    {
        this.maxTimeSampsInd = maxTimeSampsInd;
    }

    public int getMinSelTimeSampsInd()
    {
        return minSelTimeSampsInd;
    }

    public void setMinSelTimeSampsInd(int minSelTimeSampsInd)
    {
        // The index is stored without updating minSelTimeSampsVal, so callers must keep the two in
        // step.
        this.minSelTimeSampsInd = minSelTimeSampsInd;
    }

    public String getMinSelTimeSampsVal()
    {
        return minSelTimeSampsVal;
    }

    public void setMinSelTimeSampsVal(String minSelTimeSampsVal)
    {
        this.minSelTimeSampsVal = minSelTimeSampsVal;
    }

    public int getMaxSelTimeSampsInd()
    {
        return maxSelTimeSampsInd;
    }

    public void setMaxSelTimeSampsInd(int maxSelTimeSampsInd)
    {
        this.maxSelTimeSampsInd = maxSelTimeSampsInd;
    }

    public String getMaxSelTimeSampsVal()
    {
        return maxSelTimeSampsVal;
    }

    public void setMaxSelTimeSampsVal(String maxSelTimeSampsVal)
    {
        this.maxSelTimeSampsVal = maxSelTimeSampsVal;
    }

    public String getDataName()
    {
        return dataName;
    }

    public void setDataName(String dataName)
    {
        this.dataName = dataName;
    }

    public String getxName()
    {
        return xName;
    }

    public void setxName(String xName)
    {
        this.xName = xName;
    }

    public String getyName()
    {
        return yName;
    }

    public void setyName(String yName)
    {
        this.yName = yName;
    }

    public String getzName()
    {
        return zName;
    }

    public void setzName(String zName)
    {
        this.zName = zName;
    }

    public double getMar()
    {
        return mar;
    }

    public void setMar(double mar)
    {
        // Any double is accepted, including a negative margin.
        this.mar = mar;
    }

    public Color getGridColor()
    {
        return gridColor;
    }

    public void setGridColor(Color gridColor)
    {
        // A null Color is stored as given.
        this.gridColor = gridColor;
    }

    /**
     * Returns the flag as last set through setIsReady; nothing in this class sets it to true.
     */
    public boolean isIsReady()
    {
        return isReady;
    }

    public void setIsReady(boolean isReady)
    {
        this.isReady = isReady;
    }

    public String getxLabel()
    {
        return xLabel;
    }

    public void setxLabel(String xLabel)
    {
        this.xLabel = xLabel;
    }

    public String getxUnits()
    {
        return xUnits;
    }

    public void setxUnits(String xUnits)
    {
        this.xUnits = xUnits;
    }

    public String getyLabel()
    {
        return yLabel;
    }

    public void setyLabel(String yLabel)
    {
        this.yLabel = yLabel;
    }

    public String getyUnits()
    {
        return yUnits;
    }

    public void setyUnits(String yUnits)
    {
        this.yUnits = yUnits;
    }

    public String getzLabel()
    {
        return zLabel;
    }

    public void setzLabel(String zLabel)
    {
        this.zLabel = zLabel;
    }

    public boolean isFilterYaxis()
    {
        return filterYaxis;
    }

    public void setFilterYaxis(boolean filterYaxis)
    {
        this.filterYaxis = filterYaxis;
    }

    public boolean isDynamicMode()
    {
        return dynamicMode;
    }

    public void setDynamicMode(boolean dynamicMode)
    {
        this.dynamicMode = dynamicMode;
    }

    public double getMinTemperature()
    {
        return minTemperature;
    }

    /**
     * Stored as given; a minimum above maxTemperature is not rejected.
     */
    public void setMinTemperature(double minTemperature)
    {
        this.minTemperature = minTemperature;
    }

    public double getMaxTemperature()
    {
        return maxTemperature;
    }

    public void setMaxTemperature(double maxTemperature)
    {
        this.maxTemperature = maxTemperature;
    }

    public double getMinZ()
    {
        return minZ;
    }

    public void setMinZ(double minZ)
    {
        this.minZ = minZ;
    }

    public double getMaxZ()
    {
        return maxZ;
    }

    public void setMaxZ(double maxZ)
    {
        this.maxZ = maxZ;
    }

    public int getTotalPages()
    {
        return totalPages;
    }

    public void setTotalPages(int totalPages)
    {
        this.totalPages = totalPages;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }
    /**
     * Field initialisers run in textual order before the constructor body whatever their place
     * among the methods, so this field and endTimeStampIndex both start at 0.
     */
    private int fromTimeStampIndex = 0;

    public int getFromTimeStampIndex()
    {
        return fromTimeStampIndex;
    }

    public void setFromTimeStampIndex(int fromTimeStampIndex)
    {
        this.fromTimeStampIndex = fromTimeStampIndex;
    }
    private int endTimeStampIndex = 0;

    public int getEndTimeStampIndex()
    {
        return endTimeStampIndex;
    }

    /**
     * Not checked against fromTimeStampIndex or the length of the timestamp array.
     */
    public void setEndTimeStampIndex(int endTimeStampIndex)
    {
        this.endTimeStampIndex = endTimeStampIndex;
    }


}
