/*
 * Fills the area between the first two series of an XYSeriesCollection, read as log values (x)
 * against depth (y). The positive paint covers depths where series 0 has the greater x, and the
 * negative paint covers depths where it has the smaller x. drawItemPass0 does all the work in a
 * single call. It samples both curves every 0.5 depth units over a depth window, gets x at each
 * depth from getDataForMD (which uses getNearestIndex, getSlope and getIntrepolatedXValue), and
 * classifies each pair with _getstate. The samples are split into three point lists, which become
 * two closed paths, one per paint.
 */
package com.prinonex.plot;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleEdge;

public class WellLogDifferenceRenderer extends XYDifferenceRenderer 
{
    public WellLogDifferenceRenderer() {
        super();
    }

    public WellLogDifferenceRenderer(Paint positivePaint, Paint negativePaint, boolean shapes) {
        super(positivePaint, negativePaint, shapes);
    }
    
    
    /**
     * Depth window for the fill; NaN in either bound makes drawItemPass0 fall back to the depth
     * range that both series cover.
     */
    protected double yStart = Double.NaN;
    protected double yEnd  = Double.NaN;
    /**
     * When false, the l_path region, where series 0 has the smaller x, is not filled; fillPositive
     * does the same for the r_path region.
     */
    protected boolean fillNigative = true;
    protected boolean fillPositive = true;
     /**
     * @return the fillNigative
     */
    public boolean isFillNigative() {
        return fillNigative;
    }

    /**
     * @param fillNigative the fillNigative to set
     */
    public void setFillNigative(boolean fillNigative) {
        this.fillNigative = fillNigative;
    }
    
    
    
    public boolean isFillPositive() {
        return fillPositive;
    }

    /**
     * @param fillPositive the fillPositive to set
     */
    public void setFillPositive(boolean fillPositive) {
        this.fillPositive = fillPositive;
    }

     /**
      * One sample in data units: xPoint is an interpolated series x value and yPoint the depth it
      * was taken at; it is converted to pixels only when the paths are built.
      */
     protected class DataPoint
    {
        double xPoint = Double.NaN;
        double yPoint = Double.NaN;

        public DataPoint(double xPoint, double yPoint) {
            this.xPoint = xPoint;
            this.yPoint = yPoint;
        }

        /**
         * @return the xPoint
         */
        public double getxPoint() {
            return xPoint;
        }

        /**
         * @param xPoint the xPoint to set
         */
        public void setxPoint(double xPoint) {
            this.xPoint = xPoint;
        }

        /**
         * @return the yPoint
         */
        public double getyPoint() {
            return yPoint;
        }

        /**
         * @param yPoint the yPoint to set
         */
        public void setyPoint(double yPoint) {
            this.yPoint = yPoint;
        }
        
        
    }
   

    @Override
    protected void drawItemPass0(Graphics2D graphics, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState) {
        
        // the whole fill is drawn once, on the first item of the first series
        if(0 == series && 0 == item)
        {
            // do nothing
        }
        else
        {
            return;
        }
        
        // The fill needs two series; with fewer there is nothing to fill between.
        if(dataset.getSeriesCount() < 2)
            return;
        
        // centerList traces series 1 at every sampled depth; rightList and leftList hold the outer
        // edges of the positive and negative regions, with series 1's own point standing in
        // wherever a region has zero width.
        List<DataPoint> centerList = new ArrayList<>();
        List<DataPoint> rightList  = new ArrayList<>();
        List<DataPoint> leftList   = new ArrayList<>();
        
        // Other dataset types draw nothing, because the two series are read as XYSeries.
        if (dataset instanceof XYSeriesCollection) {
            
            XYSeriesCollection collection = (XYSeriesCollection) dataset;
            
            PlotOrientation orientation = plot.getOrientation();
            RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
            RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

            XYSeries series0 = collection.getSeries(0);
            XYSeries series1 = collection.getSeries(1);
                        
            // Depths are copied into plain arrays so getNearestIndex can binary-search them, which
            // requires each series' Y values to ascend in item order.
            double[] yArray0 = new double[series0.getItemCount()];
            for(int i = 0 ; i < series0.getItemCount(); i++)
            {
                yArray0[i] = series0.getY(i).doubleValue();
            }
            
            double[] yArray1 = new double[series1.getItemCount()];
            for(int i = 0 ; i < series1.getItemCount(); i++)
            {
                yArray1[i] = series1.getY(i).doubleValue();
            }
            
            
            double mindepth  = yStart;
            double maxDepth  = yEnd;
            
            
            // Example: series 0 spanning depths 100 to 500 and series 1 spanning 120 to 480 give a
            // window of 120 to 480, the overlap of the two.
            if(Double.isNaN(yStart))
                mindepth = Math.max(series0.getMinY(), series1.getMinY());
            
            if(Double.isNaN(yEnd))
                maxDepth = Math.min(series0.getMaxY(), series1.getMaxY());
            
            double depth = mindepth;
            // Sampling interval in depth units; each step adds one point to every list it touches.
            double STEP = .5;
            int index = 0;
            double startDepth = 0;
            int state = 0;
            while(depth < maxDepth)
            {
                double x0 = getDataForMD(series0,yArray0, depth );
                double x1 = getDataForMD(series1,yArray1, depth );
                DataPoint dataPoint0 = new DataPoint(x0,depth);
                DataPoint dataPoint1 = new DataPoint(x1,depth);
                
                // The first pass only records the starting state and opening points; it skips the
                // depth increment, so the next pass samples the same depth again with index 1.
                if(index == 0)
                {
                    state = _getstate(x0, x1);
                    startDepth  = depth;
                    if(state == 0)
                    {
                        centerList.add(dataPoint1);
                        rightList.add(dataPoint0);
                    }
                    else if(state == 1)
                    {
                        centerList.add(dataPoint1);
                        leftList.add(dataPoint0);
                    }
                    else
                    {
                        centerList.add(dataPoint1);
                        rightList.add(dataPoint0);
                        leftList.add(dataPoint0);                    
                    }
                    ++index;
                    continue;
                }
                
                int newState = _getstate(x0, x1);
                // At a crossing the points are added according to the old state, so the region
                // being closed gets its edge point at the depth where the order flipped before
                // state switches.
                if(state != newState)
                {
                    if(state == 0)
                    {
                        centerList.add(dataPoint1);
                        rightList.add(dataPoint0);
                    }
                    else if(state == 1)
                    {
                        centerList.add(dataPoint1);
                        leftList.add(dataPoint0);
                    }
                    else
                    {
                        centerList.add(dataPoint1);
                        rightList.add(dataPoint0);
                        leftList.add(dataPoint0);                    
                    }
                    startDepth = depth;
                    state = newState;
                }
                else 
                {
                    // Within a run, the greater-x curve goes to the list of the region being
                    // filled and series 1's point goes to the other list, which gives that other
                    // region zero width; on ties both lists take series 0.
                    if(state == 0)
                    {
                        centerList.add(dataPoint1);
                        rightList.add(dataPoint0);
                        leftList.add(dataPoint1);
                    }
                    else if(state == 1)
                    {
                        centerList.add(dataPoint1);
                        rightList.add(dataPoint1);
                        leftList.add(dataPoint0);
                    }
                    else
                    {
                        centerList.add(dataPoint1);
                        rightList.add(dataPoint0);
                        leftList.add(dataPoint0);                    
                    }
                }
                ++index;
                depth += STEP;
            }
            
            int lastIndex = 0;
            GeneralPath r_path = new GeneralPath();
            GeneralPath l_path = new GeneralPath();
            
            // pointAdded is shared by all three loops; centerList gets a point in every branch
            // above, so it is empty only when the other lists are too, and once it is non-empty
            // the edge loops always continue with lineTo.
            boolean pointAdded = false;
            for(DataPoint dataPoint : centerList)
            {
                // Point on left axis
                double transX1 = domainAxis.valueToJava2D(dataPoint.getxPoint(), dataArea, xAxisLocation);
                double transY1 = rangeAxis.valueToJava2D(dataPoint.getyPoint(), dataArea, yAxisLocation);
                // for horizontal plots, swap the x and y
                float x = (float) transX1;
                float y = (float) transY1;
                if (orientation == PlotOrientation.HORIZONTAL) {
                    x = (float) transY1;
                    y = (float) transX1;
                }

                if (!pointAdded) {
                    r_path.moveTo(x, y);
                    l_path.moveTo(x, y);
                    pointAdded = true;
                }
                else {
                    r_path.lineTo(x, y);
                    l_path.lineTo(x, y);
                }
            }
            
            // Reversing makes each outline run down the centre line and back up its outer edge, so
            // closePath joins the deepest edge point's path back to the first centre point.
            Collections.reverse(rightList);
            Collections.reverse(leftList);
            
            for(DataPoint dataPoint : rightList)
            {
                // Point on left axis
                double transX1 = domainAxis.valueToJava2D(dataPoint.getxPoint(), dataArea, xAxisLocation);
                double transY1 = rangeAxis.valueToJava2D(dataPoint.getyPoint(), dataArea, yAxisLocation);
                // for horizontal plots, swap the x and y
                float x = (float) transX1;
                float y = (float) transY1;
                if (orientation == PlotOrientation.HORIZONTAL) {
                    x = (float) transY1;
                    y = (float) transX1;
                }

                if (!pointAdded) {
                    r_path.moveTo(x, y);
                    pointAdded = true;
                }
                else {
                    r_path.lineTo(x, y);
                }
            }
                       
                        
            for(DataPoint dataPoint : leftList)
            {
                // Point on left axis
                double transX1 = domainAxis.valueToJava2D(dataPoint.getxPoint(), dataArea, xAxisLocation);
                double transY1 = rangeAxis.valueToJava2D(dataPoint.getyPoint(), dataArea, yAxisLocation);
                // for horizontal plots, swap the x and y
                float x = (float) transX1;
                float y = (float) transY1;
                if (orientation == PlotOrientation.HORIZONTAL) {
                    x = (float) transY1;
                    y = (float) transX1;
                }

                if (!pointAdded) {
                    l_path.moveTo(x, y);
                    pointAdded = true;
                }
                else {
                    l_path.lineTo(x, y);
                }
            }
                          
            // Nothing is filled when the window held no samples, for example when maxDepth is not
            // above mindepth.
            if (pointAdded) {
                r_path.closePath();
                l_path.closePath();
                
                if(fillPositive)
                {
                    graphics.setPaint(getPositivePaint());
                    graphics.fill(r_path);
                }
                
                if(fillNigative)
                {
                    graphics.setPaint(getNegativePaint());
                    graphics.fill(l_path);
                }
            }
           
        }
    }
    
    /**
     * Classifies one depth: 0 when x0 > x1, 1 when x0 < x1, 2 when equal. A NaN side takes the
     * other's value, so x0 = NaN with x1 = 3 gives 2; with both NaN every comparison is false and
     * the result is also 2.
     */
    protected int _getstate(double x0, double x1)
    {
        int state = 0;
        
        if(Double.isNaN(x0))
            x0 = x1;
        
        if(Double.isNaN(x1))
            x1 = x0;
        
        if(x0 > x1)
        {
            state  =   0;
        }
        else if(x0 < x1)
        {
            state  =    1;
        }
        else
        {
            state = 2;
        }
        return state;
    }
    
    /**
     * Returns the series' x at the given depth: the item's own x when a sample sits exactly there,
     * otherwise a linear interpolation between the last shallower item and the next one; depths
     * outside the sampled range give NaN through getNearestIndex.
     */
    private double getDataForMD(XYSeries series, double [] yarray, double depth) 
    {
        if (series == null) 
        {
            return Double.NaN;
        }
        
        if(depth < series.getMinY())
        {
        }
        
        if(depth > series.getMaxY())
        {
        }
     
        int nearestIndex = getNearestIndex(series, yarray, depth);
        
        if(nearestIndex < 0 || nearestIndex >= series.getItemCount())
            return Double.NaN;
        
        double nearestDepth = series.getY(nearestIndex).doubleValue();
              
        
        if(depth == nearestDepth)
            return series.getX(nearestIndex).doubleValue();
        
        double y1 = Double.NaN,y2 = Double.NaN;
        double x1 = Double.NaN,x2 = Double.NaN;
        
        // Interpolate
        if(depth > nearestDepth)
        {
            y1 = nearestDepth;
            y2 = series.getY(nearestIndex+1).doubleValue();
            
            x1 = series.getX(nearestIndex).doubleValue();
            x2 = series.getX(nearestIndex+1).doubleValue();
        }
        else
        {
            y1 = series.getY(nearestIndex-1).doubleValue();
            y2 = nearestDepth;
            
            x1 = series.getX(nearestIndex-1).doubleValue();
            x2 = series.getX(nearestIndex).doubleValue();
        }
        
        double slope = getSlope(x1,y1,x2,y2);
        
        return getIntrepolatedXValue(slope,x1, y1, depth);
    }
    
    /**
     * Returns the exact match's index, or else the index of the last value below y, in the
     * ascending array; it returns -1 for an empty series, or for a y below the first or beyond the
     * last value. Example: [100, 101, 102] with y = 101.5 searches to -3, which becomes insertion
     * point 2 and then index 1.
     */
    private int getNearestIndex(XYSeries series,double[] _yArray,double y) 
    {
        
        int size = series.getItemCount();
        if (size == 0) 
        {
            return -1;
        }
               
        int index = 0;
        
        try
        {
            index = Arrays.binarySearch(_yArray, y);
        }
        catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException)
        {
            if(index >= size)
            {
                index = size - 1;
            }
        }
        
        if (index >= 0) 
        {
            return index;
        }
        else if (index == -1) 
        {  
            return -1;
        }
        else {
            // convert the binary search result to the insertion point
            index = -index;
            // 0xffffffff is -1 as an int, so this subtracts one and leaves the insertion point
            // itself.
            index += 0xffffffff;
            if(index >= size)
            {
                return -1;
            }
            // Steps back from the insertion point to the last element smaller than y.
            --index;
            
            return index;
        }
    }
    
    /**
     * Linear interpolation along depth: X1 = 10 at Y1 = 100 with a slope of 5 gives 15 at Y = 101.
     */
    public static double getIntrepolatedXValue(double slope,double X1,double Y1,double Y)
    {
        return slope * (Y - Y1) + X1;
    }
    
    /**
     * Returns the change in x per unit of depth, not dy/dx: X1 = 10 at Y1 = 100 and X2 = 20 at Y2
     * = 102 give 5. Equal Y values make the divisor zero, giving an infinite or NaN slope.
     */
    public static double getSlope(double X1,double Y1,double X2,double Y2)
    {
        double diffY = (Y2 - Y1);
        double diffX = (X2 - X1);
        return (diffX)/(diffY);
    }
}
