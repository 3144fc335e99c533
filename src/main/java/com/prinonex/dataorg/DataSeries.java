/*
 * Extends JFreeChart's XYSeries with units, well, wellbore and log identifiers, display flags and
 * running X and Y bounds. The add override, insertPointInSortedY and initBounds keep min, max,
 * minY and maxY current, and clear puts them back to zero. Most depth operations work on Y in
 * ascending order: sortY sets that order, and getNearestIndex, getSubSeries, clearDataRange,
 * interpolateGaps and the mergeOutOfRange methods rely on it. Bulk methods turn change
 * notification off while they rebuild the item list. PB_SeriesChangeListener instances are
 * recorded separately so clearPBListener can detach them in one call.
 */
package com.prinonex.dataorg;

import com.prinonex.unitsystem.UOM;

import java.util.Arrays;

import javax.swing.event.EventListenerList;

import org.jfree.data.general.PB_SeriesChangeListener;
import org.jfree.data.general.SeriesChangeListener;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;
import org.openide.util.Exceptions;

public class DataSeries extends XYSeries {

    private UOM xunits;
    private UOM yunits;
    /**
     * Running bounds for X (min, max) and Y (minY, maxY). They start at 0, and add and
     * insertPointInSortedY only widen them: after add(5, 10) on an empty series, min is 0, max 5,
     * minY 0 and maxY 10. initBounds instead seeds them from the first point, so the same single
     * point gives min and max 5.
     */
    private float min = 0, max = 0, minY = 0, maxY = 0;
    private String logID;
    private String wellID;
    private String wellboreID;
    private String seriesType = "";
    private boolean showAxis = true;
    private boolean isCoreDepth = false;
    private String color;

    public String getSeriesType() {
        return seriesType;
    }

    public boolean isShowAxis() {
        return showAxis;
    }

    public void setShowAxis(boolean showAxis) {
        this.showAxis = showAxis;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }
    /**
     * NaN until updateSampling or setCalculatedSampling stores a value.
     */
    private double calculatedSampling = Double.NaN;
    private boolean pointCloud = false;
    private boolean globalSeries = false;    

    public DataSeries(Comparable key, boolean autoSort, boolean allowDuplicateXValues) {
        super(key, autoSort, allowDuplicateXValues);

        pb_listeners = new EventListenerList();
    }

    public DataSeries(Comparable key, UOM xunits, UOM yunits, boolean autoSort, boolean allowDuplicateXValues) {
        super(key, autoSort, allowDuplicateXValues);

        this.xunits = xunits;
        this.yunits = yunits;

        pb_listeners = new EventListenerList();
    }

    private void resetMinMax() {
        min = 0;
        max = 0;
        minY = 0;
        maxY = 0;
    }
    
    /**
     * Registry holding only the PB_SeriesChangeListener instances passed to addChangeListener; the
     * inherited listener list still holds every listener.
     */
    private EventListenerList pb_listeners;

    public void clearPBListener() {
        if (pb_listeners != null) {
            // getListenerList returns alternating class and listener entries, so the instanceof
            // test skips the Class objects and picks out the listeners to detach from the series.
            Object[] listenerList = pb_listeners.getListenerList();
            for (Object listener : listenerList) {
                if (listener instanceof PB_SeriesChangeListener) {
                    removeChangeListener((PB_SeriesChangeListener) listener);
                }
            }
        }
    }

    @Override
    public void addChangeListener(SeriesChangeListener listener) {
        // keep track of PB_SeriesChangeListener instances so they can be removed later
        if (listener instanceof PB_SeriesChangeListener) {
            // With no registry, the listener is still attached to the series below but is not
            // recorded for clearPBListener.
            if (pb_listeners != null) {
                pb_listeners.add(SeriesChangeListener.class, listener);
            }
        }

        super.addChangeListener(listener);
    }

    @Override
    public void clear() {
        // A global series also reports the clear on standard output.
        if (globalSeries == true) {
            System.out.println("Global Series cleared ");
        }
        super.clear();
        resetMinMax();
    }

    public void clearUnits() {
    }

    public boolean isGlobalSeries() {
        return globalSeries;
    }

    public void setGlobalSeries(boolean globalSeries) {
        this.globalSeries = globalSeries;
    }

    public String getLogID() {
        return logID;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public double getCalculatedSampling() {
        return calculatedSampling;
    }

    public void setCalculatedSampling(double calculatedSampling) {
        this.calculatedSampling = calculatedSampling;
    }

    public boolean isPointCloud() {
        return pointCloud;
    }

    public void setPointCloud(boolean pointCloud) {
        this.pointCloud = pointCloud;
    }

    public UOM getXunits() {
        return xunits;
    }

    public void setXunits(UOM xunits) {
        this.xunits = xunits;
    }

    public UOM getYunits() {
        return yunits;
    }

    public void setYunits(UOM yunits) {
        this.yunits = yunits;
    }
    
    @Override
    public void add(double x, double y) {
        // track min and max values as points are added, ignoring NaN
        if (Float.isNaN((float) x) == false) {
            min = Math.min((float) x, min);
        }

        if (Float.isNaN((float) x) == false) {
            max = Math.max((float) x, max);
        }

        if (Float.isNaN((float) y) == false) {
            minY = Math.min((float) y, minY);
        }

        if (Float.isNaN((float) y) == false) {
            maxY = Math.max((float) y, maxY);
        }

        super.add(x, y);
    }

    public void initBounds() {
        int count = this.getItemCount();

        // An empty series returns early and keeps whatever bounds it had, which are zero after
        // clear.
        if (count <= 0) {
            return;
        }

        // Bounds are seeded from the first point, with NaN replaced by 0. For X values NaN, 3, 7
        // the seed is 0, so min ends at 0 and max at 7.
        min = getX(0).floatValue();
        if (Float.isNaN(min)) {
            min = 0;
        }
        max = getX(0).floatValue();
        if (Float.isNaN(max)) {
            max = 0;
        }
        minY = getY(0).floatValue();
        if (Float.isNaN(minY)) {
            minY = 0;
        }
        maxY = getY(0).floatValue();
        if (Float.isNaN(maxY)) {
            maxY = 0;
        }

        // Later NaN coordinates are skipped, so they never enter the bounds.
        for (int i = 1; i < count; i++) {
            float x = getX(i).floatValue();
            float y = getY(i).floatValue();

            if (Float.isNaN(x) == false) {
                min = Math.min(x, min);
            }

            if (Float.isNaN(x) == false) {
                max = Math.max(x, max);
            }

            if (Float.isNaN(y) == false) {
                minY = Math.min(y, minY);
            }

            if (Float.isNaN(y) == false) {
                maxY = Math.max(y, maxY);
            }
        }
    }

    public float getMinXValue() {
        return min;
    }

    public float getMaxXValue() {
        return max;
    }

    public float getMinYValue() {
        return minY;
    }

    public float getMaxYValue() {
        return maxY;
    }

    public void insertPointInSortedY(double x, double y, boolean notify) {
        // getIndexOfY gives the first index whose Y is greater than y, so the point lands after
        // any equal Y values: inserting Y 3 into 1, 3, 5 gives 1, 3, 3, 5. A result of -1 means no
        // Y is larger, so the point is appended.
        int index = getIndexOfY(y);

        if (index >= 0) {
            // Writing to the inherited data list directly skips XYSeries auto-sorting, duplicate
            // checks and events; the notify flag decides whether one change event is fired.
            data.add(index, new XYDataItem(x, y));
        } else {
            data.add(new XYDataItem(x, y));
        }

        if (Float.isNaN((float) x) == false) {
            min = Math.min((float) x, min);
        }

        if (Float.isNaN((float) x) == false) {
            max = Math.max((float) x, max);
        }

        if (Float.isNaN((float) y) == false) {
            minY = Math.min((float) y, minY);
        }

        if (Float.isNaN((float) y) == false) {
            maxY = Math.max((float) y, maxY);
        }

        if (notify == true) {
            fireSeriesChanged();
        }
    }

    private int getIndexOfY(double y) {

        XYDataItem item;
        for (int i = 0; i < data.size(); i++) {
            item = (XYDataItem) data.get(i);
            if (item.getYValue() > y) {
                return i;
            }
        }
        return -1;

    }
    /**
     * Only getYArray(boolean) fills or replaces this array; no other method here touches it, so it
     * can lag behind the current points.
     */
    private double[] _yArrayCache = null;

    /**
     * Builds a new array on every call, unlike getYArray(boolean), which may return the shared
     * cache.
     */
    public double[] getYArray() {
        int count = getItemCount();
        double[] _yArray = new double[count];
        for (int i = 0; i < count; i++) {
            _yArray[i] = getY(i).doubleValue();
        }

        return (_yArray);
    }

    public double[] getYArray(boolean recalculate) {
        // Rebuilds the cache when asked or on first use; otherwise the same array is returned, so
        // a caller's writes to it stay in the cache.
        if (recalculate == true || _yArrayCache == null) {
            int count = getItemCount();
            _yArrayCache = new double[count];
            for (int i = 0; i < count; i++) {
                _yArrayCache[i] = getY(i).doubleValue();
            }
        }
        return (_yArrayCache);
    }

    /**
     * Reads the cached Y array, building it first if it is missing. Stores
     * the smallest absolute gap between neighbouring Y values: for Y values 0, 0.5, 2 it stores
     * 0.5. With fewer than two values it stays NaN.
     */
    public void updateSampling() {
        double yDiffMin = Double.NaN;

        double y1, y2, diff;
        int k;

        // Passing false reuses an existing cache, so the gaps come from the points as they stood
        // at the last rebuild.
        getYArray(false);
        for (int i = 0; i < _yArrayCache.length; i++) {
            y1 = _yArrayCache[i];
            k = i + 1;

            if (k <= _yArrayCache.length - 1) {
                y2 = _yArrayCache[k];
            } else {
                continue;
            }

            // A NaN Y makes diff NaN, and Math.min then turns yDiffMin into NaN. The next gap then
            // replaces it through the else branch instead of being compared with it.
            diff = (Math.abs(y2 - y1));

            if (Double.isNaN(yDiffMin) == false) {
                yDiffMin = Math.min(yDiffMin, diff);
            } else {
                yDiffMin = diff;
            }
        }

        calculatedSampling = yDiffMin;
    }

    public double[] getXArray() {
        int count = getItemCount();
        double[] _xArray = new double[count];
        for (int i = 0; i < count; i++) {
            _xArray[i] = getX(i).doubleValue();
        }

        return (_xArray);
    }

    /**
     * binarySearch needs Y in ascending order. The upper bound is exclusive, so the last point is
     * never searched. On a miss, the insertion result (-(ins)-1) is turned back into the insertion
     * point, the first point with a larger Y. The result is clamped to size-1.
     */
    public int getNearestIndex(double y) {
        int size = getItemCount();

        if (size == 0) {
            return -1;
        }

        int index = 0;

        try {
            // getYArray() copies every Y value on each call, so each lookup makes a full pass over
            // the series.
            index = Arrays.binarySearch(getYArray(), 0, size - 1, y);
        } catch (ArrayIndexOutOfBoundsException e) {
            // When the search throws, index still holds its initial 0, so the point at index 0 is
            // returned.
            if (index >= size) {
                index = size - 1;
            }
        }

        // Example with Y 0, 10, 20, 30: y = 15 gives -3, which becomes 2 (Y 20). y = 35 searches
        // only indices 0 to 2 and gives -4, which becomes 3, the last point.
        index = index < 0 ? -index - 1 : index;

        if (index >= size) {
            index = size - 1;
        }

        return (index);
    }

    public void mergeOutOfRange(XYSeries firstSeries, boolean avoidNegative) {
        // NaN points are removed from the passed series itself, so the caller's series is changed.
        removeAllNanValues(firstSeries);

        setNotify(false);
        // Orders this series by Y at float precision, so the scans below can stop at the first
        // point inside the other series' Y span.
        sortY();

        removeAllNanValues();

        int secondIndex = 0;
        int firstCount = firstSeries.getItemCount();
        int secondCount = this.getItemCount();

        DataSeries secondSeries = null;

        try {
            // Copies the sorted, NaN-free points so this series can be emptied and refilled from
            // the copy.
            secondSeries = (DataSeries) this.createCopy(0, secondCount - 1);
        } catch (CloneNotSupportedException ex) {
            Exceptions.printStackTrace(ex);
        }

        this.clear();

        // An empty series has a NaN min Y, so all of this series' own points come back, subject to
        // avoidNegative. The later steps then add nothing, since every comparison with NaN is
        // false.
        if (Double.isNaN(firstSeries.getMinY())) {
            for (int i = 0; i < secondSeries.getItemCount(); i++) {
                // With avoidNegative, only points whose X is strictly above 0 are kept, so X equal
                // to 0 is dropped too. The same filter applies to every add below.
                if (secondSeries.getDataItem(i).getXValue() > 0 || avoidNegative == false) {
                    this.add(secondSeries.getDataItem(i));
                }
            }
        }

        //Append all data in other series to the right of first series whose y-values are
        //out of range of first series
        if (secondSeries.getMinY() < firstSeries.getMinY()) {
            // Takes points from the start of the sorted copy while their Y is below the other
            // series' minimum Y; secondIndex then marks the first point at or above that minimum.
            do {
                if (secondSeries.getY(secondIndex).doubleValue() < firstSeries.getMinY()) {
                    if (secondSeries.getDataItem(secondIndex).getXValue() > 0 || avoidNegative == false) {
                        this.add(secondSeries.getDataItem(secondIndex));
                    }
                    secondIndex++;
                } else {
                    break;
                }
            } while (secondIndex < secondCount);
        }

        // Every point of the other series is added, in its own order, in place of this series'
        // points that lie inside its Y span.
        for (int firstIndex = 0; firstIndex < firstCount; firstIndex++) {
            if (firstSeries.getDataItem(firstIndex).getXValue() > 0 || avoidNegative == false) {
                this.add(firstSeries.getDataItem(firstIndex));
            }
        }

        // Scans the rest of the copy and adds only the points above the other series' maximum Y.
        // Example: own Y 0, 5, 10, 15, 20 and other Y 6 to 12 give 0, 5, then the other series'
        // points, then 15, 20, dropping 10.
        if (secondSeries.getMaxY() > firstSeries.getMaxY()) {
            while (secondIndex < secondCount) {
                if ((secondSeries.getY(secondIndex).doubleValue() > firstSeries.getMaxY()) || Double.isNaN(firstSeries.getMaxY())) {
                    if (secondSeries.getDataItem(secondIndex).getXValue() > 0 || avoidNegative == false) {
                        this.add(secondSeries.getDataItem(secondIndex));

                    }
                } else {
                    secondIndex++;
                    continue;
                }

                secondIndex++;
            }
        }
        // Recomputes the four bounds from the merged points.
        initBounds();
        setNotify(true);
    }

    /**
     * Only the part of the other series with Y in (convertedStart, convertedStop] is merged, as in
     * the XYSeries overload; the other series itself is left unchanged.
     */
    public void mergeOutOfRange(DataSeries otherSeries, double convertedStart, double convertedStop, boolean avoidNegative) {
        // The remaining steps match the single-series overload, with this slice standing in as the
        // other series.
        XYSeries firstSeries = getSubSeries(otherSeries, convertedStart, convertedStop);
        removeAllNanValues(firstSeries);

        setNotify(false);
        sortY();

        removeAllNanValues();

        int secondIndex = 0;
        int firstCount = firstSeries.getItemCount();
        int secondCount = this.getItemCount();

        DataSeries secondSeries = null;

        try {
            secondSeries = (DataSeries) this.createCopy(0, secondCount - 1);
        } catch (CloneNotSupportedException ex) {
            Exceptions.printStackTrace(ex);
        }

        this.clear();

        // An empty slice, with nothing in the Y window, leaves this series' own points in place,
        // filtered by avoidNegative.
        if (Double.isNaN(firstSeries.getMinY())) {
            for (int i = 0; i < secondSeries.getItemCount(); i++) {
                if (secondSeries.getDataItem(i).getXValue() > 0 || avoidNegative == false) {
                    this.add(secondSeries.getDataItem(i));
                }
            }
        }

        //Append all data in other series to the right of first series whose y-values are
        //out of range of first series
        if (secondSeries.getMinY() < firstSeries.getMinY()) {
            do {
                if (secondSeries.getY(secondIndex).doubleValue() < firstSeries.getMinY()) {
                    if (secondSeries.getDataItem(secondIndex).getXValue() > 0 || avoidNegative == false) {
                        this.add(secondSeries.getDataItem(secondIndex));
                    }
                    secondIndex++;
                } else {
                    break;
                }
            } while (secondIndex < secondCount);
        }

        for (int firstIndex = 0; firstIndex < firstCount; firstIndex++) {
            if (firstSeries.getDataItem(firstIndex).getXValue() > 0 || avoidNegative == false) {
                this.add(firstSeries.getDataItem(firstIndex));
            }
        }

        if (secondSeries.getMaxY() > firstSeries.getMaxY()) {
            while (secondIndex < secondCount) {
                if ((secondSeries.getY(secondIndex).doubleValue() > firstSeries.getMaxY()) || Double.isNaN(firstSeries.getMaxY())) {
                    if (secondSeries.getDataItem(secondIndex).getXValue() > 0 || avoidNegative == false) {
                        this.add(secondSeries.getDataItem(secondIndex));

                    }
                } else {
                    secondIndex++;
                    continue;
                }

                secondIndex++;
            }
        }
        initBounds();
        setNotify(true);
    }

    public void mergeOutOfRange(XYSeries otherSeries, double start, double stop, boolean avoidNegative) {
        // Slices the series to Y in (start, stop] and delegates. The slice is a new series, so the
        // NaN removal in the delegate does not touch otherSeries.
        XYSeries subSeries = getSubSeries(otherSeries, start, stop);
        mergeOutOfRange(subSeries, avoidNegative);
    }
    
    public void sortY(boolean notify) {
        setNotify(false);
        // The temporary series sorts on insertion and keeps duplicates; each point goes in with X
        // and Y swapped, so it is ordered by its original Y.
        DataSeries tempSeries = new DataSeries("input", true, true);
        for (int i = 0; i < this.getItemCount(); i++) {
            // Both coordinates are narrowed to float here, so sorting can change stored values:
            // 0.1 comes back as 0.10000000149011612.
            tempSeries.add(getY(i).floatValue(), getX(i).floatValue());
        }

        this.clear();

        for (int i = 0; i < tempSeries.getItemCount(); i++) {
            // Points are swapped back as they are re-added through add, which rebuilds the bounds
            // from zero after clear. The Y order holds only if this series itself does not
            // auto-sort by X.
            this.add(tempSeries.getY(i).floatValue(), tempSeries.getX(i).floatValue());
        }
        // Leaves notification as the caller requested, so interpolateGaps can keep it off while it
        // works.
        setNotify(notify);
    }
    
    public void sortY() {
        sortY(true);
    }

    public void sortX() {
        setNotify(false);
        // Works like sortY but sorts on X, also at float precision, and always turns notification
        // back on at the end.
        DataSeries tempSeries = new DataSeries("input", true, true);
        for (int i = 0; i < this.getItemCount(); i++) {

            tempSeries.add(getX(i).floatValue(), getY(i).floatValue());


        }
        this.clear();
        for (int i = 0; i < tempSeries.getItemCount(); i++) {

            this.add(tempSeries.getX(i).floatValue(), tempSeries.getY(i).floatValue());

        }
        setNotify(true);
    }

    public void removeAllNanValues() {
        XYDataItem dataItem;
        // After a removal the index steps back, so the point that shifted into slot i is checked
        // too and runs of NaN points are all removed.
        for (int i = 0; i < getItemCount(); i++) {
            dataItem = getDataItem(i);
            if (Double.isNaN(dataItem.getYValue()) || Double.isNaN(dataItem.getXValue())) {
                remove(i);
                i--;
            }
        }
    }

    /**
     * Applies the same removal to the XYSeries passed in, changing it in place.
     */
    public void removeAllNanValues(XYSeries series) {
        XYDataItem dataItem;
        for (int i = 0; i < series.getItemCount(); i++) {
            dataItem = series.getDataItem(i);
            if (Double.isNaN(dataItem.getYValue()) || Double.isNaN(dataItem.getXValue())) {
                series.remove(i);
                i--;
            }
        }
    }

    private XYSeries getSubSeries(XYSeries series, double start, double stop) {
        // New series with key 0, no auto-sort and duplicates allowed, so the points keep their
        // source order.
        XYSeries subSeries = new XYSeries(0, false, true);

        int i = 0;
        // Skips points with Y at or below start, then copies points until the first Y above stop.
        // This relies on ascending Y: for Y 1, 2, 3, 4 with start 1 and stop 3, it returns the
        // points at Y 2 and 3.
        while ((i < series.getItemCount()) && (series.getDataItem(i).getYValue() > start) == false) {
            i++;
        }

        while ((i < series.getItemCount()) && (series.getDataItem(i).getYValue() > stop) == false) {
            subSeries.add(series.getDataItem(i));
            i++;
        }

        return subSeries;
    }

    /**
     * Deletes the points with Y in [ystart, ystop] and assumes Y is in ascending order.
     */
    public void clearDataRange(double ystart, double ystop, boolean insertBoundaryPoints) {
        int startIndex;
        int stopIndex;

        // An empty series returns at once without touching notification.
        if (0 < getItemCount()) {
            setNotify(false);
        } else {
            return;
        }

        int i = 0;

        // startIndex becomes the first point with Y at or above ystart; stopIndex becomes the
        // first point with Y above ystop, or the item count.
        while ((i < getItemCount()) && (getDataItem(i).getYValue() >= ystart) == false) {
            i++;
        }
        startIndex = i;

        while ((i < getItemCount()) && (getDataItem(i).getYValue() > ystop) == false) {
            i++;
        }
        stopIndex = i;

        // stopIndex 0 means even the first point lies above ystop, and equal indexes mean no point
        // lies in the range; neither case changes anything.
        if (stopIndex == 0) {
            setNotify(true);
            return;
        }

        if (startIndex == stopIndex) {
            setNotify(true);
            return;
        }

        double xstart;
        double xstop;

        // xstart is the X at ystart on the line between the last kept point and the first removed
        // one. When removal starts at the first point there is no earlier point, so that point's X
        // is used.
        if (startIndex == 0) {
            xstart = getDataItem(0).getXValue();
        } else {

            xstart = getDataItem(startIndex - 1).getXValue();
            if (startIndex < getItemCount()) {
                xstart = interpolatedX(getDataItem(startIndex - 1), getDataItem(startIndex), ystart);
            }
        }

        // xstop is interpolated at ystop between the last removed point and the next one. When
        // removal reaches the end, it is the last removed point's X.
        xstop = getDataItem(stopIndex - 1).getXValue();

        if (stopIndex < getItemCount()) {
            xstop = interpolatedX(getDataItem(stopIndex - 1), getDataItem(stopIndex), ystop);
        }

        // Example with Y 0, 10, 20, 30 and X 0, 1, 2, 3, range 5 to 25: indexes 1 and 3, xstart
        // 0.5, xstop 2.5. The delete bounds are inclusive, so the points at Y 10 and 20 are
        // removed.
        delete(startIndex, stopIndex - 1);

        if (insertBoundaryPoints) {
            // Boundary points sit just outside the range, offset by e to the power -2 (about
            // 0.135), so the example gains (0.5, 4.865) and (2.5, 25.135). They go into the data
            // list directly and do not widen the tracked bounds.
            data.add(startIndex, new XYDataItem(xstart, ystart - Math.pow(Math.E, -2)));
            data.add(startIndex + 1, new XYDataItem(xstop, ystop + Math.pow(Math.E, -2)));
        }
        setNotify(true);
    }

    public double interpolatedX(XYDataItem firstItem, XYDataItem secondItem, double interpolationDepth) {
        // Solves the straight line through both points for X at the given Y: for (X 1, Y 10) and
        // (X 3, Y 30) at Y 20, the slope is 0.1 and the result is 2. Equal Y values make the slope
        // infinite or NaN under double division.
        double slope = (firstItem.getXValue() - secondItem.getXValue()) / (firstItem.getYValue() - secondItem.getYValue());
        return slope * (interpolationDepth - secondItem.getYValue()) + secondItem.getXValue();
    }

    public void interpolateGaps(double gap) {
        setNotify(false);
        // Passing false keeps notification off through the sort; the scan below needs ascending Y.
        sortY(false);
        if (gap > 0) {
            // The item count is read on each pass, so inserted points are visited too and a long
            // gap is filled in steps of gap. Y 0 and 25 with X 0 and 5 and gap 10 gain points at Y
            // 10 (X 2) and Y 20 (X 4), leaving a last step of 5. A gap of zero or less only sorts.
            for (int i = 0; i < (getItemCount() - 1); i++) {
                if ((getDataItem(i + 1).getYValue() - getDataItem(i).getYValue()) > gap) {
                    double interpolatedX = interpolatedX(getDataItem(i), getDataItem(i + 1), getDataItem(i).getYValue() + gap);
                    data.add(i + 1, new XYDataItem(interpolatedX, getDataItem(i).getYValue() + gap));
                }
            }
        }
        setNotify(true);
    }

    public String getWellID() {
        return wellID;
    }

    public void setWellID(String wellID) {
        this.wellID = wellID;
    }

    public String getWellboreID() {
        return wellboreID;
    }

    public void setWellboreID(String wellboreID) {
        this.wellboreID = wellboreID;
    }
    
    
    /*
     Indicates that the data is always on discrete points, as in some log modes such as Adjusted or Imported Core Depth.
     */
    private boolean isDiscreteData = false;
    
    public boolean isIsDiscreteData() {
        return isDiscreteData;
    }

    public void setIsDiscreteData(boolean isDiscreteData) {
        this.isDiscreteData = isDiscreteData;
    }

    public boolean isCoreDepth() {
        return isCoreDepth;
    }

    public void setIsCoreDepth(boolean isCoreDepth) {
        this.isCoreDepth = isCoreDepth;
    }
    
    public String getColor() {
        return color;
    }
    
    public void setColor(String color) {
        this.color = color;
    }   
}
