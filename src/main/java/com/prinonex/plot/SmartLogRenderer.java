package com.prinonex.plot;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Line renderer that gathers a series into one path and draws it once at the last item, skipping
 * points that fall within 2 pixels of the last point drawn.
 */
public class SmartLogRenderer extends XYLineAndShapeRenderer {

	private GeneralPath _pathObj = new GeneralPath();

	private double lasty = Double.MIN_VALUE;

	private double lastx = Double.MIN_VALUE;

	private boolean isInitialized = false;

	public SmartLogRenderer(boolean lines, boolean shapes) {
		super(lines, shapes);
	}

	@Override
	public void drawItem(Graphics2D g2, XYItemRendererState state,
			Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
			ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset,
			int series, int item, CrosshairState crosshairState, int pass) {

		double x = dataset.getXValue(series, item);
		double y = dataset.getYValue(series, item);
		
		
		
		// A new pass over a series starts a new path; when zoomed the pass starts at the first
		// visible item.
		if (item == state.getFirstItemIndex())
			resetGeneralPath();

		int count = dataset.getItemCount(series);

		double xx = domainAxis.valueToJava2D(x, dataArea, plot.getDomainAxisEdge());
        double yy = rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge());
        
        // The first point with valid pixel coordinates starts the path; earlier points with NaN
        // coordinates are passed over.
        if(lastx==Double.MIN_VALUE && !Double.isNaN(xx) && !Double.isNaN(yy) && !isInitialized){
        	_pathObj.reset();
	        _pathObj.moveTo(xx, yy);
	        isInitialized=true;
	        lastx=xx;
	        lasty=yy;
	        return;
        }
        
        if(item<count && isInitialized && !Double.isNaN(xx) && !Double.isNaN(yy)){
	        appendPath(xx, yy);
        }

        // The whole path is drawn only at the last item of the pass, so nothing appears if the
        // series ends before a valid point was found.
        if(isInitialized && item==state.getLastItemIndex()){
	        g2.setPaint(getItemPaint(series, item));
	        g2.draw(_pathObj);
        }
        
	}
	
	/**
	 * Points count as the same pixel when both offsets are at most 2, e.g. (10,10) and (12,8).
	 */
	protected boolean isSamePixel(int x,int y,int lastx,int lasty){
        boolean flag=false;
        int diffx=x-lastx;
        int diffy=y-lasty;
        if(Math.abs(diffx)<=2 && Math.abs(diffy)<=2)
            flag=true;
        return flag;
    }
	
	protected void appendPath(double x,double y){

            // The last appended point stays the reference, so a slow drift is drawn once it
            // passes 2 pixels.
            if(lastx!=Double.MIN_VALUE && !isSamePixel((int)x,(int)y,(int)lastx,(int)lasty)){
                _pathObj.lineTo(x, y);  
                lastx = x;
                lasty = y;
            }
    }
	public void resetGeneralPath() {
		_pathObj = new GeneralPath();
		isInitialized = false;
        lastx = Double.MIN_VALUE;
        lasty = Double.MIN_VALUE;
	}

}
