/*
 * Draws each item of an interval dataset as a solid horizontal bar from a fixed lower X value to
 * the item's X value, spanning the item's start and end depths. Depths can be mapped from measured
 * to true vertical depth through the well path, using an array of measured depths built from its
 * survey points. They are then shifted by the well's datum. setWellPathReference fills that array,
 * so it must be called with a live path before TVD drawing. setRgbColors and setLowerXValue supply
 * the colours and the bar origin.
 */
package com.prinonex.plot;

import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellPath;
import com.prinonex.dataorg.WellSurveyPoint;
import com.prinonex.dataorg.Well_Information;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.logging.Logger;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.YIntervalRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class FlowDistributionRenderer extends YIntervalRenderer {
	
	
    private int rendererMode = WellAttributes.MD_MODE;
    private WeakReference<WellPath> wellpathReference;
    private WeakReference<Well_Information> wellinfoReference;
    
    
    /**
     * Measured depths of the survey points in survey order, passed to WellPath.getTVD on every
     * conversion.
     */
    private double[] mdvalues;
    
    private Rectangle _rectCache = new Rectangle();
    private int[] rgbColors;
    
	private double lowerXValue;
    
    /**
     * Dereferences the well path at once, so both the reference and its referent must be non-null
     * when set. The array is rebuilt only here, so later survey changes are not seen until the
     * reference is set again.
     */
    private void init(){
    	
    	List<WellSurveyPoint> list = wellpathReference.get().getSurveyPoints();
    	mdvalues = new double[list.size()];
    	
    	for (int i = 0; i < list.size(); i++) {
    		WellSurveyPoint p = list.get(i);
    		mdvalues[i] = p.getMeasuredDepth();
		}
    }

	/**
	 * @param wellpathReference the wellpathReference to set
	 */
	public void setWellPathReference(WeakReference<WellPath> wellpathReference) {
		this.wellpathReference = wellpathReference;
		init();
	}

	/**
     * Creates a new renderer.
     */
    public FlowDistributionRenderer() {}

    public int getRendererMode() {
		return rendererMode;
	}

	public void setRendererMode(int rendererMode) {
		this.rendererMode = rendererMode;
	}

	
	public void setWellInfoReference(WeakReference<Well_Information> wellinfoReference) {
		this.wellinfoReference = wellinfoReference;
	}

	
	/**
	 * @return the rgbColors
	 */
	public int[] getRgbColors() {
		return rgbColors;
	}

	/**
	 * @param rgbColors the rgbColors to set
	 */
	public void setRgbColors(int[] rgbColors) {
		this.rgbColors = rgbColors;
	}

	

	public void drawItem(Graphics2D g2,
                         XYItemRendererState state,
                         Rectangle2D dataArea,
                         PlotRenderingInfo info,
                         XYPlot plot,
                         ValueAxis domainAxis,
                         ValueAxis rangeAxis,
                         XYDataset dataset,
                         int series,
                         int item,
                         CrosshairState crosshairState,
                         int pass) {
          // Each weak reference is read once, so its referent cannot be collected between check and use.
          Well_Information wellinfo = wellinfoReference == null ? null : wellinfoReference.get();
          WellPath wellpath = wellpathReference == null ? null : wellpathReference.get();

          IntervalXYDataset intervalDataset = (IntervalXYDataset) dataset;
          
          double x = intervalDataset.getXValue(series, item);
          
          // Colour is indexed by item, so rgbColors needs at least item+1 entries.
          int rgb = rgbColors[item];
          Color c = new Color(rgb);
       
          Color gradientcolor = new Color(c.getRed(),c.getGreen(),c.getBlue(), 75);
          

          // translate data values to Java2D values
          
          double yLow = intervalDataset.getStartYValue(series, item);
          // TVD mode needs the well path reference set and its referent still alive; otherwise the
          // depth stays MD.
          if(rendererMode == WellAttributes.TVD_MODE && wellpath != null){
        	  	yLow = wellpath.getTVD(yLow, mdvalues);
          }
          // Depths are used in the dataset's own units, with no unit ratio. The datum shift is
          // subtracted from both ends, so 1200 to 1250 with a shift of 25 becomes 1175 to 1225.
          double datumshift = (wellinfo == null)? 0 : wellinfo.getDatumShift();
          yLow -= datumshift;
          
          double yHigh = intervalDataset.getEndYValue(series, item);
          if(rendererMode == WellAttributes.TVD_MODE && wellpath != null){
      	  	yHigh = wellpath.getTVD(yHigh, mdvalues);
          }
          yHigh -= datumshift;
          
          // y translation
          RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
          double yyLow = rangeAxis.valueToJava2D(yLow, dataArea, yAxisLocation);
          double yyHigh = rangeAxis.valueToJava2D(yHigh, dataArea, yAxisLocation);
          
          // x translation
          RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
          // The bar grows from lowerXValue to the item's value; with lowerXValue 0 and an X of 40
          // it covers domain values 0 to 40.
          double xxLow = domainAxis.valueToJava2D(lowerXValue, dataArea, xAxisLocation);
          double xxHigh = domainAxis.valueToJava2D(x, dataArea, xAxisLocation);
          
          
          double width = xxHigh-xxLow;
          double height = yyHigh - yyLow;
        
          Rectangle rect = new Rectangle();
          
         
         
        	// java.awt.Rectangle keeps integer bounds, so the double pixel values are widened to
        	// the enclosing whole pixels.
        	rect.setRect(xxLow, yyLow, width, height);
			// Fills and outlines the bar in the item's opaque colour.
			g2.setPaint(c);
			 g2.fill(rect);
			 g2.draw(rect);
			 
			 
        
          
    }

	
	/**
	 * Domain value every bar starts from; it is 0 until set.
	 */
	public void setLowerXValue(double lowerXValue) {
		this.lowerXValue = lowerXValue;
		
	}
	
	private static final Logger LOG = Logger.getLogger(FlowDistributionRenderer.class.getName());

	
}
