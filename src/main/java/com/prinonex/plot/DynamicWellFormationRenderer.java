/*
 * Paints one band per item of an interval dataset across the whole visible width of the plot. Each
 * drawItem call scales the item's start and end depths by a per-call unit ratio, optionally maps
 * them to true vertical depth through the well path, subtracts the well's datum shift and projects
 * them to pixels. When the item has a lithology image, the band is split into a left strip and a
 * right strip outside the casing radius found in the casing series. Otherwise the band is one
 * translucent rectangle. Colours, images, casing data and well references are supplied through
 * setters before drawing.
 */
package com.prinonex.plot;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellPathEncapsulator;
import com.prinonex.dataorg.Well_Information;
import com.prinonex.ui.util.PrinonexUI_Utilities;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.util.logging.Logger;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.YIntervalRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class DynamicWellFormationRenderer extends  YIntervalRenderer{
	
	
    /**
     * Chooses measured or true vertical depth; the TVD conversion also needs wpe to be set, or
     * depths stay as measured.
     */
    private int rendererMode = WellAttributes.MD_MODE;
    private WellPathEncapsulator wpe;
    /**
     * Held weakly, so the well data can be collected; a cleared reference counts as no well data,
     * giving zero datum shift, air gap and water depth.
     */
    private WeakReference<Well_Information> wellinfoReference;
    
    /**
     * Casing points with the casing size as X and its depth as Y, scanned in order by
     * getCasingSizeAtDepth.
     */
    private DataSeries casingSeries;
    /**
     * One packed RGB colour per item, indexed by item number.
     */
    private int[] rgbColors;
    
    /**
     * Shape objects reused across draw calls for the textured fills, instead of allocating new
     * ones per item.
     */
    private final Rectangle2D _rect2DCache = new Rectangle2D.Double();
    private Rectangle _rectCache1 = new Rectangle();
    private Rectangle _rectCache2 = new Rectangle();
    
    private String currentDepthUnit = "m";
    private UOM lengthUnit = UOMRegistry.createUnit("length");
    private boolean lithologyFill = true;
    private boolean blacktheame = false;
    /**
     * Lithology texture per item index; a missing or null entry makes that item draw as a plain
     * translucent band.
     */
    private BufferedImage[] lithImage;
    private String wellboreID;
    
    /**
     * Multiplier from meters to the current Y unit, recomputed at the start of every drawItem and
     * also read by getCasingSizeAtDepth.
     */
    private double yRatio = 1.0;
    
    private boolean ratioInitialized = false;
    /**
	 * @return the lithImage
	 */
	public BufferedImage[] getLithImage() {
		return lithImage;
	}

	/**
	 * @param wellboreID the wellboreID to set
	 */
	public void setWellboreID(String wellboreID) {
		this.wellboreID = wellboreID;
	}
	

    /**
	 * @return the wpe
	 */
    	public WellPathEncapsulator getWpe() {
    		return wpe;
    	}

    	/**
	 * @param wpe the wpe to set
	 */
    	public void setWpe(WellPathEncapsulator wpe) {
    		this.wpe = wpe;
    	}

	/**
	 * @return the wellboreID
	 */
	public String getWellboreID() {
		return wellboreID;
	}

	/**
	 * @param lithImage the lithImage to set
	 */
	public void setLithImage(BufferedImage[] lithImage) {
		this.lithImage = lithImage;
	}
	
	
	
	/**
	 * @param blacktheame the blacktheame to set
	 */
	public void setBlackTheame(boolean blacktheame) {
		this.blacktheame = blacktheame;
	}
	
	public boolean isLithologyFill() {
		return lithologyFill;
	}
	
	public void setLithologyFill(boolean lithologyFill) {
		this.lithologyFill = lithologyFill;
	}
	
	public void setCasingSeries(DataSeries casingSeries){
		this.casingSeries = casingSeries;
	}
	
	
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

	/**
	 * @param currentDepthUnit the currentDepthUnit to set
	 */
	public void setCurrentYUnit(String currentDepthUnit) {
		this.currentDepthUnit = currentDepthUnit;
	}

	public DynamicWellFormationRenderer() {
		
	}
	
	public String getCurrentYUnit(){
			return currentDepthUnit;
	}
	
	public void updateSurvey(){
	}
	
	/**
	 * Returns a line-and-shape state with visible-only processing switched off, so the plot passes
	 * every item to drawItem, including bands lying partly or wholly outside the visible range.
	 */
	public XYItemRendererState initialise(Graphics2D g2, Rectangle2D dataArea,
            XYPlot plot, XYDataset data, PlotRenderingInfo info) {
		XYLineAndShapeRenderer.State state = new XYLineAndShapeRenderer.State(info);
		state.setProcessVisibleItemsOnly(false);
        state.seriesPath = new GeneralPath();
		return state;
		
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

		
		IntervalXYDataset intervalDataset = (IntervalXYDataset) dataset;
        String currentYUnit = getCurrentYUnit();
        	 // Recomputed per item, so a unit change through setCurrentYUnit takes effect on the
        	 // next repaint; a ratio of 2.0 turns a start depth of 100 into 200 before any TVD
        	 // lookup.
        	 yRatio = lengthUnit.convert(1.0, "m", currentYUnit);
        // rgbColors must hold at least item+1 entries.
        int rgb = rgbColors[item];

       
        Color c = new Color(rgb);
        // Same hue at alpha 75 of 255, so bands stay see-through over the grid and over each
        // other.
        Color gradientcolor = new Color(c.getRed(),c.getGreen(),c.getBlue(), 75);
       
        
        double yLow = intervalDataset.getStartYValue(series, item) * yRatio;
        if(rendererMode == WellAttributes.TVD_MODE && wpe!=null){
        	// The TVD lookup receives a depth already scaled to the current unit, not the raw
        	// dataset value.
        	yLow = wpe.getTVD(yLow);
        }
        // A null reference, or one whose referent has been collected, means no shift.
        double datumshift = (wellinfo == null)? 0 : wellinfo.getDatumShift() * yRatio; //Converting from meter to others
        // With a ratio of 1, a start of 500 and a datum shift of 10 plot at 490.
        yLow -= datumshift;
        double airgap = (wellinfo == null)? 0 : wellinfo.getAirgap()* yRatio; //Converting from meter to others
        double waterDepth = (wellinfo == null)? 0 : wellinfo.getTfZero()* yRatio; //Converting from meter to others
        // The water layer runs from the air gap to the air gap plus the water depth; an air gap of
        // 20 and a water depth of 100 give 20 to 120. Neither is datum-shifted.
        waterDepth +=airgap;
        
        double yHigh = intervalDataset.getEndYValue(series, item) * yRatio;
        if(rendererMode == WellAttributes.TVD_MODE && wpe!=null){
        	yHigh = wpe.getTVD(yHigh);
        }
        yHigh -= datumshift;
        
      
        // y translation
        RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
        double yyLow = rangeAxis.valueToJava2D(yLow, dataArea, yAxisLocation);
        double yyHigh = rangeAxis.valueToJava2D(yHigh, dataArea, yAxisLocation);
        
        double waterStartPixel = rangeAxis.valueToJava2D(airgap, dataArea, yAxisLocation);
        double waterStopPixel = rangeAxis.valueToJava2D(waterDepth, dataArea, yAxisLocation);
        
        // x translation
        RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
        // The band spans the whole visible domain range, whatever the item's X value.
        double up = domainAxis.getUpperBound(); 
        double low = domainAxis.getLowerBound();
        double xxLow = domainAxis.valueToJava2D(low, dataArea, xAxisLocation);
        double xxHigh = domainAxis.valueToJava2D(up, dataArea, xAxisLocation);
        
        double width = xxHigh-xxLow;
        double height = yyHigh - yyLow;
        Rectangle rect = new Rectangle();
        if(lithImage != null && lithImage.length > item && lithImage[item] != null)
     	{
        	double casingSizePixel_X1  = 0;
        	double casingSizePixel_X2  = 0;
        	// Takes the casing at the band's bottom depth and falls back to its top when that
        	// returns 0; a size of 0 means no casing point lies at or below the depth.
        	double casingSize = Math.abs(getCasingSizeAtDepth(yHigh));
        	
		if(casingSize == 0){
			casingSize = Math.abs(getCasingSizeAtDepth(yLow));
		}
		
		if(casingSize != 0){
			casingSizePixel_X1  = domainAxis.valueToJava2D(-1*casingSize, dataArea, xAxisLocation);
			casingSizePixel_X2  = domainAxis.valueToJava2D(casingSize, dataArea, xAxisLocation);
		}
		
		// The left strip runs from the plot's left edge to the negative casing radius, and the
		// right strip runs from the positive radius to the right edge, leaving the casing gap
		// unpainted.
		int width1 = (int)(casingSizePixel_X1-xxLow);
		int width2 = (int)(xxHigh-casingSizePixel_X2);
			
	        
        BufferedImage bf = PrinonexUI_Utilities.getWaterImage();
        
        if(lithologyFill){
	         // The water band is drawn once, on item 0, beside the casing.
	         if(bf != null && item==0){
	         	// The water strips use their own pixel height, and the item's band height is
	         	// restored for the lithology fill below.
	         	height = waterStopPixel - waterStartPixel;
	             _rectCache1.setRect(xxLow, waterStartPixel, width1, height);
	             _rect2DCache.setRect(0,0,bf.getWidth(),bf.getHeight());
	           
	             TexturePaint tp = new TexturePaint(bf,_rect2DCache);
	             g2.setPaint(tp);
	             g2.fill(_rectCache1);
	             
	             _rectCache2.setRect(casingSizePixel_X2, waterStartPixel, width2, height );
	             g2.fill(_rectCache2);
	             height = yyHigh - yyLow;
	         }
	        
        	if(lithImage != null){
        		try{
        			// Replaces the water texture with the item's lithology image; the outer check
        			// already ensures this entry exists and is non-null.
        			bf = lithImage[item];
        		}catch(Exception e){

        		}
        	}else{
        		height = yyHigh - yyLow;
        	}
        	
	         if(bf!=null){
	         	_rectCache1.setRect(xxLow, yyLow, width1, height);
	             _rect2DCache.setRect(0,0,bf.getWidth(),bf.getHeight());
	           
	             TexturePaint tp = new TexturePaint(bf,_rect2DCache);
	             g2.setPaint(tp);
	             g2.fill(_rectCache1);
	             
	             _rectCache2.setRect(casingSizePixel_X2, yyLow, width2, height );
	             g2.fill(_rectCache2);
	         }else{
				rect.setRect(xxLow, yyLow, width, height);
				g2.setPaint(gradientcolor);
				 g2.fill(rect);
				 g2.draw(rect);
	         }
        }else{
        	 // Without lithology fill only the two strip outlines are drawn, in white on the black
        	 // theme and in the translucent item colour otherwise.
        	 rect.setRect(xxLow, yyLow, width1, height);
		 if(blacktheame){
			 g2.setPaint(Color.WHITE);
		 }else{
			 g2.setPaint(gradientcolor);
		 }
			 
		 g2.draw(rect);
		 
		 rect.setRect(casingSizePixel_X2, yyLow, width2, height);
		 if(blacktheame){
			 g2.setPaint(Color.WHITE);
		 }else{
			 g2.setPaint(gradientcolor);
		 }
			
		 g2.draw(rect);
        }
        
     }else{
    	 // With no lithology image for the item, one translucent full-width rectangle is filled
    	 // and outlined.
    	 rect.setRect(xxLow, yyLow, width, height);
    	 g2.setPaint(gradientcolor);
		 g2.fill(rect);
		 g2.draw(rect);
     }
}
	 
		/**
		 * Scans casingSeries in order, scaling each depth by yRatio and mapping it to TVD as the
		 * bands are, and returns the X of the first point at or deeper than the given depth. It
		 * returns 0 if the series is null, empty or entirely shallower. For example, with points
		 * at 300 and 800 of sizes 0.5 and 0.3, a depth of 500 gives 0.3 and a depth of 900 gives
		 * 0.
		 */
		private double getCasingSizeAtDepth(double depth) {
		 	double casingSize = 0.0;
		 	if(casingSeries != null){
				int count = casingSeries.getItemCount();
				for (int i = 0; i < count; i++) {
					double y = casingSeries.getY(i).doubleValue() * yRatio;
					
					if(rendererMode == WellAttributes.TVD_MODE && wpe!=null){
						y = wpe.getTVD(y);
					}
					if(depth <= y){
						casingSize = casingSeries.getX(i).doubleValue();
						return casingSize;
					}
				}
			}	
		 	return casingSize;
		}
		private static final Logger LOG = Logger.getLogger(DynamicWellFormationRenderer.class.getName());

	
}
