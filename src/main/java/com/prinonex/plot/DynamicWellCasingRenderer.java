package com.prinonex.plot;

import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellPathEncapsulator;
import com.prinonex.dataorg.Well_Information;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;

/**
 * Draws one side of a casing string per item: the wall line from top to depth, an optional shoe,
 * and a fill of the casing interior.
 */
public class DynamicWellCasingRenderer extends AbstractXYItemRenderer implements  XYItemRenderer, Cloneable, Serializable{
    private static final long serialVersionUID = -8135673815876552516L;
    private int rendererMode = WellAttributes.MD_MODE;
    private WellPathEncapsulator wpe;
    private WeakReference<Well_Information> wellinfoReference;
    /**
     * Don't render the flipped (negative x) side of the casing.
     */
    private boolean showOneHalf = false;
    private boolean showShoe = true;
    /**
     * Caches the rectangle filling the inside of the casing.
     */
    private Rectangle _rectCache =new  Rectangle();
    private Rectangle _linerRectCache =new  Rectangle();
    private String producerType="Oil";// can be water, gas or oil
    /**
     * Alpha 90 of 255 keeps the fill translucent so lines beneath remain visible.
     */
    private Color gradientGreen = new Color(Color.GREEN.getRed(), Color.GREEN.getGreen(), Color.GREEN.getBlue(), 90);
    private Color gradientRed = new Color(Color.RED.getRed(), Color.RED.getGreen(), Color.RED.getBlue(), 90);
    private Color gradientBlue = new Color(Color.BLUE.getRed(), Color.BLUE.getGreen(), Color.BLUE.getBlue(), 80);
    /**
     * Double.MIN_VALUE acts as a "not yet set" marker, not as the lowest double.
     */
    private double xmin = Double.MIN_VALUE;
    private XYSeries topSeries;//topSeries of the casing
    /**
     * Unused here; separate from loop counters of the same name.
     */
    int i=0;
    boolean  tubingExist = false;
    boolean fillColor = true;
    boolean blackBackground = false;
    private String wellboreID ;
	public void setBlackBackgroundTheame(boolean blackTheame){
    	blackBackground = blackTheame;
    }

	

	public boolean isFillColor() {
		return fillColor;
	}


	public String getWellboreID() {
		return wellboreID;
	}


	public void setWellboreID(String wellboreID) {
		this.wellboreID = wellboreID;
	}


	public void setFillColor(boolean fillColor) {
		this.fillColor = fillColor;
	}
    
	
	public WellPathEncapsulator getWpe() {
		return wpe;
	}


	public void setWpe(WellPathEncapsulator wpe) {
		this.wpe = wpe;
	}


	public void setTubingExist(boolean tubingExist) {
		this.tubingExist = tubingExist;
	}
	
	/**
	 * The tops series of this casing.
	 * @return the tops series
	 */
	public XYSeries getTopSeries() {
		return topSeries;
	}


	public void setTopSeries(XYSeries topSeries) {
		this.topSeries = topSeries;
	}


	public boolean isShowOneHalf() {
		return showOneHalf;
	}


	public void setShowOneHalf(boolean showOneHalf) {
		this.showOneHalf = showOneHalf;
	}


	public void setShowShoe(boolean showShoe) {
		this.showShoe = showShoe;
	}


	public String getProducerType() {
		return producerType;
	}


	public void setProducerType(String producerType) {
		this.producerType = producerType;
	}

	public void setCurrentYUnit(String  currentDepthUnit){
		this.currentDepthUnit = currentDepthUnit;
	}

	public String getCurrentYUnit(){
		return currentDepthUnit ;
	}

	public void updateSurvey(){

	}

	public void setWellInfoReference(WeakReference<Well_Information> wellinfoReference) {
		this.wellinfoReference = wellinfoReference;
	}

	/** the Y-ratio factor from the wellpath well's depth unit to the plot's unit */
	private double yRatio = 1.0;
	// flag to control whether the ratio is been initialized
	private boolean ratioInitialized = false;
	// holds the well's depth units to be used as base to compute for the correct Y operations
	private String currentDepthUnit = "m";
	// the length unit to use for the yRatio computation
	private UOM lengthUnit = UOMRegistry.createUnit("length");
	/**
	 * Get the rendering mode, MD or TVD.
	 * @return the rendering mode.
	 */
	public int getRendererMode() {
		return rendererMode;
	}

	/**
	 * Set the rendering mode of this renderer.
	 * @param rendererMode the value of the rendering mode.
	 */
	public void setRendererMode(int rendererMode) {
		this.rendererMode = rendererMode;
	}	
	/**
	 * Initializes the renderer. 
	 * <P>
	 * This method will be called before the first item is rendered, giving the
	 * renderer an opportunity to initialize any state information it wants to
	 * maintain. The renderer can do nothing if it chooses.
	 * 
	 * @param g2
	 * @param dataArea
	 * @param plot
	 * @param data
	 * @param info
	 * @return XYItemRendererState
	 *  The renderer state.
	 */
	public XYItemRendererState initialise(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, XYDataset data, PlotRenderingInfo info) {
        // Processing all items, not only visible ones, lets each item be handled by drawItem,
        // which does its own range check.
        XYLineAndShapeRenderer.State state = new XYLineAndShapeRenderer.State(info);
        state.setProcessVisibleItemsOnly(false);
        state.seriesPath = new GeneralPath();
        return state;
    }

	/**
	 * Draws the visual representation of a single data item.
	 *
	 * @param g2  the graphics device.
	 * @param state  the renderer state.
	 * @param dataArea  the area within which the data is being drawn.
	 * @param info  collects information about the drawing.
	 * @param plot  the plot (can be used to obtain standard color information
	 * etc).
	 * @param domainAxis  the domain axis.
	 * @param rangeAxis  the range axis.
	 * @param dataset  the dataset.
	 * @param series  the series index (zero-based)
	 * @param item  the item index (zero-based)
	 * @param crosshairState  crosshair information for the plot
	 * @param pass  the pass index.
	 */
	public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
			ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState,
			int pass) {
		// Each weak reference is read once, so its referent cannot be collected between check and use.
		Well_Information wellinfo = wellinfoReference == null ? null : wellinfoReference.get();
		String currentYUnit = getCurrentYUnit();
		// Recomputed on every item, so a unit change via setCurrentYUnit takes effect on the next
		// draw; for feet the ratio is about 3.28.
		this.yRatio = lengthUnit.convert(1.0, "m", currentYUnit);
		Number casingTop =0;
		// x is the half width of the casing.
		// domain is X axis, range is Y axis.
		double x = dataset.getXValue(series, item);
        
		if(topSeries != null){
			// The top series is read with the same item index, so it must hold at least as many
			// items as the dataset series.
			casingTop = topSeries.getY(item);
		}
		if(casingTop.doubleValue() != 0){
		}
		// bette get the min once, then hold the value.May need to update this min somehow.
		xmin = getSeriesMinValue(dataset, series);

		// know its major direction.
		boolean flip = x< 0;

		/**
		 * Skip item if only show one side. and if show shoe. then only draw one half.
		 */
		if ( flip && showOneHalf)
			return;

		// draw only if the item is visible
	 	if(!domainAxis.getRange().contains(x)){
			return;
		}

		double xx = domainAxis.valueToJava2D(x, dataArea, plot.getDomainAxisEdge());

		double midPointPixelX = domainAxis.valueToJava2D(0.0, dataArea, plot.getDomainAxisEdge());

		// Depth is stored in meters and scaled to the current unit before TVD conversion and datum
		// shift.
		double y = dataset.getYValue(series, item) * yRatio;

		//currently this type supports MD and TVD
        if(rendererMode == WellAttributes.TVD_MODE && this.wpe != null){
        	y = wpe.getTVD(y);
        }

		// subtract the datum shift from the depth.
		double datumshift = wellinfo == null ? 0.0 : wellinfo.getDatumShift() * yRatio;
		y = y - datumshift;

		// To calculate the Top of the casing, and draw a line.
		double yy = rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge());
		// Top depth gets the same unit ratio, TVD conversion and datum shift as the item depth.
		double top = casingTop.doubleValue() * this.yRatio;
		if(rendererMode == WellAttributes.TVD_MODE && this.wpe != null){
			top = wpe.getTVD(top);
		}
		double startYpixel = rangeAxis.valueToJava2D(top - datumshift, dataArea,  plot.getRangeAxisEdge());
		double yy0Pixel = rangeAxis.valueToJava2D(0.0, dataArea, plot.getRangeAxisEdge());
		double startXpixel = xx;

		Line2D line = new Line2D.Double(startXpixel, startYpixel, xx, yy);

		// Doubled distance to x=0 spans both halves, e.g. 30 pixels from centre gives a
		// 60-pixel-wide fill.
		double width = Math.abs(startXpixel - midPointPixelX);
		width *= 2;
		// Height runs from depth zero to this item, so the fill always starts at the surface. On an
		// upward axis the item lies above the zero pixel, so the fills below start at the upper one.
		double height = Math.abs(yy - yy0Pixel);


		// ** Special situation, top > 0, considered as a liner
		// And then it draw the 1/2 top of the casing.
		if(casingTop.doubleValue() != 0){
			double temp = flip ? startXpixel - 10 : startXpixel + 10;
			double wtemp = 10;
			double htemp = 3 ;
			if(flip) {
				_linerRectCache.setRect(startXpixel -wtemp, startYpixel, wtemp, htemp);
			} else {
				_linerRectCache.setRect(startXpixel, startYpixel, wtemp, htemp);
			}
			g2.setPaint(Color.BLACK);
			g2.fill(_linerRectCache);
		}

		/**
		 *  Here the last point in the casing is the shoe of the casing.
		 *  If we have more than 1 point.
		 */
		if ( showShoe && !tubingExist && Math.abs(x) == Math.abs(xmin)) {
			//2 coordinates.
			double t = Math.abs(x);
			startXpixel = domainAxis.valueToJava2D(-1 * t, dataArea, plot.getDomainAxisEdge());

			//Do not draw for the casing shoes.
			_rectCache.setRect(startXpixel, Math.min(yy, yy0Pixel), width, height);
			// An unrecognised producer type leaves whatever paint was set before.
			if ( producerType.equalsIgnoreCase("Oil")){
				g2.setPaint(gradientGreen);
			} else if ( producerType.equalsIgnoreCase("Gas")) {
				g2.setPaint(gradientRed);
			} else if (producerType.equalsIgnoreCase("water")){
				g2.setPaint(gradientBlue);
			}else if (producerType.equalsIgnoreCase("water.producer")){
				g2.setPaint(gradientBlue);
			}

			if(fillColor){
				g2.fill(_rectCache);
			}

		}else if( (!showShoe && tubingExist && Math.abs(x) == Math.abs(xmin))){
			
			double t = Math.abs(x);
			startXpixel = domainAxis.valueToJava2D(-1 * t, dataArea, plot.getDomainAxisEdge());

			//Do not draw for the casing shoes.
			_rectCache.setRect(startXpixel, Math.min(yy, yy0Pixel), width, height);
			if ( producerType.equalsIgnoreCase("Oil")){
				g2.setPaint(gradientGreen);
			} else if ( producerType.equalsIgnoreCase("Gas")) {
				g2.setPaint(gradientRed);
			} else if (producerType.equalsIgnoreCase("water")){
				g2.setPaint(gradientBlue);
			}else if (producerType.equalsIgnoreCase("water.producer")){
				g2.setPaint(gradientBlue);
			}

			if(fillColor){
				g2.fill(_rectCache);
			}
			
			// close the last item with an ellipse
			int count2 = dataset.getItemCount(series);
			// Caps the final item with an ellipse across the full width.
			if(item == count2 -1){
				GeneralPath gp = getEllipse2(startXpixel, width, yy);
				g2.fill(gp);
				if(blackBackground){
					g2.setPaint(Color.WHITE);
				}else{
					g2.setPaint(Color.BLACK);
				}
				g2.draw(gp);
			}
		} else {
			//2 coordinates.
			//** no shoe drawing.
			double t = Math.abs(x);
			startXpixel = domainAxis.valueToJava2D(-1 * t, dataArea, plot.getDomainAxisEdge());

			//Do not draw for the casing shoes. Color fill in  the whole chart.
			_rectCache.setRect(startXpixel, Math.min(yy, yy0Pixel), width - 2, height);
			if(blackBackground){
				g2.setPaint(Color.BLACK);
			}else{
				g2.setPaint(Color.WHITE);
			}
			g2.fill(_rectCache);

		}

		if(showShoe){
			GeneralPath shoe = getCasingShoeShape(xx, yy, flip);
			g2.setPaint(getBasePaint());
			g2.fill(shoe);

			// The wall line is appended to the shoe so a single draw call strokes both.
			shoe.append(line, true);

			g2.setStroke(getBaseStroke());
			g2.draw(shoe);
		} else {
			g2.setPaint(getBasePaint());

			g2.setStroke(getBaseStroke());
			g2.draw(line);
		}

		// RESET THE STROKE TO THIS
		g2.setStroke(DEFAULT_STROKE);
	}

	private GeneralPath getEllipse2(double x1, double width, double y) {
		final Ellipse2D path = new  
		Ellipse2D.Double(x1, y - 5, width,  7);
		return new GeneralPath(path);
	}		
	/**
	 * Return the minimum length.
	 * @param dataset the xy data set.
	 * @param series the series in the dataset.
	 * @return the xmin value as the minimum X value.
	 */
	private double getSeriesMinValue(XYDataset dataset, int series) {
		int count = dataset.getItemCount(series);
		// Returns the smallest absolute x; if the first |x| is MIN_VALUE itself it is treated as
		// unset. An empty series returns MIN_VALUE.
		double x,temp = Double.MIN_VALUE;
		for(int i=0; i< count; i++) {
			x = dataset.getXValue(series, i);
			if ( temp == Double.MIN_VALUE){
				temp = Math.abs(x);
			} else {
				temp = Math.min(Math.abs(x), temp);
			}
		}
		return temp;
	}


	/**
	 * Create the shape of the Casing shoe.
	 * 
	 * @param x  the x pixel coordinate of the casing bottom.
	 * @param y  the y pixel coordinate of the casing bottom.
	 * @param flip  whether the shoe points to the left.
	 * 
	 * @return The shape of the item.
	 */
	private GeneralPath getCasingShoeShape(double x, double y, boolean flip) {
		GeneralPath path = new GeneralPath();
		// Triangle 8 pixels on each side, with its right angle at the casing bottom point.
		path.moveTo(x, y - 8);
		path.lineTo(x, y);
		if(flip){
			path.lineTo(x - 8, y);
		}else{
			path.lineTo(x + 8, y);
		}
		path.lineTo(x, y - 8);
		return path;
	}

	
	private GeneralPath getEllipse(double x1, double width, double y) {
		final Ellipse2D path = new  
		Ellipse2D.Double(x1, y - 5, width,  10);
		return new GeneralPath(path);

	}
}
