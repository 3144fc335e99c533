/*
 * Renders a well's casing strings as a JFreeChart XY renderer: each dataset item gives one casing,
 * with its half-width as x and its shoe depth as y, and the item with the same index in topSeries
 * gives that casing's top depth. drawItem converts both depths to TVD in TVD mode, using the
 * WellPathEncapsulator if set and otherwise the weakly held WellPath with the cached mdvalues. It
 * then subtracts the datum shifts and paints in this order: a small background mask at the casing
 * top, a fill over the casing's span, then the casing line with an optional shoe and label. Every
 * drawItem call reads the same mutable settings fields.
 */
package com.prinonex.plot;

import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellPath;
import com.prinonex.dataorg.WellPathEncapsulator;
import com.prinonex.dataorg.WellSurveyPoint;
import com.prinonex.dataorg.Well_Information;
import com.prinonex.ui.util.GenericChartDisplaySetting;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;

public class WellCasingRenderer extends AbstractXYItemRenderer implements XYItemRenderer, 
																			Cloneable, Serializable {
	private static final long serialVersionUID = -8135673815876552516L;
	
	/**
	 * Only WellAttributes.TVD_MODE triggers depth conversion; any other value leaves depths as
	 * plotted.
	 */
	protected int rendererMode = WellAttributes.MD_MODE;
	
	/**
	 * Held weakly, so the renderer does not keep the path alive; drawItem reads it once per call
	 * and skips TVD conversion through it once it has been collected.
	 */
	protected WeakReference<WellPath> wellpathReference;
	
	protected WeakReference<Well_Information> wellinfoReference;
	
	/**
	 * When set, this takes precedence over the well path for TVD conversion.
	 */
	protected WellPathEncapsulator wpe;
	
	/**
	 * Measured depths of the path's survey points in survey order, passed to WellPath.getTVD; null
	 * after clearCache until init runs again.
	 */
	protected double[] mdvalues;
	
	/**
	 * When true, items with negative x (the left half) are not drawn at all.
	 */
	protected boolean showOneHalf = false;
	
	protected boolean showShoe = true;
	
	/**
	 * Both rectangles are overwritten by each draw, so their contents hold only within one
	 * drawItem call.
	 */
	protected Rectangle _rectCache = new Rectangle();
	
	protected Rectangle _linerRectCache = new Rectangle();
	
	protected String producerType="Oil";
	
	/**
	 * Producer fills are translucent: alpha 90 of 255 for green and red, 80 for blue and gray.
	 */
	protected Color gradientGreen = new Color(Color.GREEN.getRed(),Color.GREEN.getGreen(),Color.GREEN.getBlue(),90);
	
	protected  Color gradientRed = new Color(Color.RED.getRed(),Color.RED.getGreen(),Color.RED.getBlue(),90);
	
	protected  Color gradientBlue = new Color(Color.BLUE.getRed(),Color.BLUE.getGreen(),Color.BLUE.getBlue(),80);
	protected  Color gradientgray = new Color(Color.GRAY.getRed(),Color.GRAY.getGreen(),Color.GRAY.getBlue(),80);
	/**
	 * Smallest absolute x of the current series, recomputed on every drawItem call; an item whose
	 * absolute x equals it is treated as the innermost casing.
	 */
	protected double xmin = Double.MIN_VALUE;
	
	/**
	 * Casing top depths, read by the same item index as the dataset, so both series must list the
	 * casings in the same order.
	 */
	protected XYSeries topSeries;
	
	protected int i=0;
	
	protected boolean tubingExist =false;

	protected boolean fillColor =true;
	
	protected boolean blackBackground=false;
	
	protected String wellboreID;
	
	protected double airGap=  0.0;
	
	protected double waterdepth = 0.0;
	
	protected String wellLocation = WellAttributes.OFFSHORE;
	
	protected int datum = 0; // 0 == no datum shift, otherwise one of the datum modes 1, 2 or 3
	
	
	protected boolean holeRenderer = false;
	
	/**
	 * Read from the display settings singleton once, when the renderer is constructed.
	 */
	protected Color plotBackgroundColor = GenericChartDisplaySetting.getInstance().getPlotBGColorForDisplay();
	
	protected boolean drawHalfPartOnly = false;
	
	protected boolean drawCasingInfo = false;
	
	/**
	 * When true, each item's x is replaced by a spacing derived from the domain range, as worked
	 * out in drawItem.
	 */
	protected boolean drawWithOutSepatateDomainAxis = false;
	
	protected String casingUnit="";
	
	
	protected String getCasingUnit() {
		return casingUnit;
	}


	protected void setCasingUnit(String casingUnit) {
		this.casingUnit = casingUnit;
	}


	/**
	 * The pattern prints at most two decimals and no trailing zeros, so 9.5 prints as 9.5 and not
	 * 9.50.
	 */
	protected DecimalFormat decimalFormat = new DecimalFormat("##.##");
	
	public boolean isDrawWithOutSepatateDomainAxis() {
		return drawWithOutSepatateDomainAxis;
	}


	public void setDrawWithOutSepatateDomainAxis(
			boolean drawWithOutSepatateDomainAxis) {
		this.drawWithOutSepatateDomainAxis = drawWithOutSepatateDomainAxis;
	}


	public boolean isDrawHalfPartOnly() {
		return drawHalfPartOnly;
	}


	public void setDrawHalfPartOnly(boolean drawHalfPartOnly) {
		this.drawHalfPartOnly = drawHalfPartOnly;
	}

	

	public boolean isDrawCasingInfo() {
		return drawCasingInfo;
	}


	public void setDrawCasingInfo(boolean drawCasingInfo) {
		this.drawCasingInfo = drawCasingInfo;
	}


	public Color getPlotBackgroundColor() {
		return plotBackgroundColor;
	}


	public void setPlotBackgroundColor(Color plotBackgroundColor) {
		this.plotBackgroundColor = plotBackgroundColor;
	}


	public boolean isHoleRenderer() {
		return holeRenderer;
	}


	public void setHoleRenderer(boolean holeRenderer) {
		this.holeRenderer = holeRenderer;
	}


	public double getAirGap() {
		return airGap;
	}


	public void setAirGap(double airGap) {
		this.airGap = airGap;
	}


	public double getWaterdepth() {
		return waterdepth;
	}


	public void setWaterdepth(double waterdepth) {
		this.waterdepth = waterdepth;
	}


	public String getWellLocation() {
		return wellLocation;
	}


	public void setWellLocation(String wellLocation) {
		this.wellLocation = wellLocation;
	}


	public int getDatum() {
		return datum;
	}


	public void setDatum(int datum) {
		this.datum = datum;
	}


	public void setBlackBackgroundTheame(boolean blackTheame)
	{
		this.blackBackground=blackTheame;
	}
	
	public String getWellboreID() {
		return wellboreID;
	}


	public void setWellboreID(String wellboreID) {
		this.wellboreID = wellboreID;
	}


	public void setWpe(WellPathEncapsulator wpe) {
		this.wpe = wpe;
	}
	
	public void updateSurvey(){
		
	}
	
	public boolean isFillColor() {
		return fillColor;
	}


	public void setFillColor(boolean fillColor) {
		this.fillColor = fillColor;
	}


	/**
	 * The referent of wellpathReference must still be reachable; if it is not, get() returns null
	 * and getSurveyPoints throws a NullPointerException.
	 */
	private void init(){
		List<WellSurveyPoint> list = this.wellpathReference.get().getSurveyPoints();
		mdvalues = new double[list.size()];
		for(int i=0;i<list.size();i++)
		{
			WellSurveyPoint p = list.get(i);
			mdvalues[i] = p.getMeasuredDepth();
		}
	}
	
	public void setTubingExist(boolean tubingExist) {
		this.tubingExist = tubingExist;
	}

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
	public void setWellPathReference(WeakReference<WellPath> wellpathReference) {
		this.wellpathReference = wellpathReference;
		// mdvalues is rebuilt at once, so the referenced path must be live when this is called.
		init();
	}

	public void setWellInfoReference(WeakReference<Well_Information> wellinfoReference) {
		this.wellinfoReference = wellinfoReference;
	}

	public int getRendererMode() {
		return rendererMode;
	}

	public void setRendererMode(int rendererMode) {
		this.rendererMode = rendererMode;
	}


	public void drawItem(Graphics2D g2, XYItemRendererState state,
			Rectangle2D dataArea, PlotRenderingInfo info,
			XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
			XYDataset dataset, final int series, int item, CrosshairState crosshairState, int pass) {
		// Each weak reference is read once, so its referent cannot be collected between check and use.
		Well_Information wellinfo = wellinfoReference == null ? null : wellinfoReference.get();
		WellPath wellpath = wellpathReference == null ? null : wellpathReference.get();
	
		int count = dataset.getItemCount(series);
		// Items are remapped in pairs from the end. With count 6, items 0 and 1 draw entries 4 and
		// 5, items 2 and 3 draw entries 2 and 3, and items 4 and 5 draw entries 0 and 1.
		if(this.holeRenderer)
		{
			//we are dealing with hole renderer so we have to reverse the data array
			//for last entry we have to draw the circle
			if(item%2==0)
			{
				item = count-2- item;
			}else
				item = count - item;
		}
		
		GenericChartDisplaySetting.getInstance();
		// The base paint is the inverted background, so casing lines contrast with the plot; a
		// background of (30,30,30) gives (225,225,225).
		this.setBasePaint(this.getAppositeColor(this.plotBackgroundColor), false);
		//get the values from the main dataset....
		double casingTop = 0;
		double x = dataset.getXValue(series, item);
		// Keeps the data value for the label, because x may be replaced just below.
		double originalX=x;
		// Example: a domain range of -10 to 10 gives 20/10 = 2, so item 0 is placed at x 2, item 1
		// at 1 and item 3 at 0.5.
		if(this.drawWithOutSepatateDomainAxis){
			double lowerBound = domainAxis.getLowerBound();
			double upperBound = domainAxis.getUpperBound();
			int currentItem = dataset.getItemCount(series);
			
			currentItem = item+1;
			double val = upperBound - lowerBound;
			val = val/10;
			val=val/currentItem;
			x=val;
		}
		// Without a top series casingTop stays 0, so the line starts at depth 0 and no top mask is
		// drawn.
		if(topSeries != null)
		{
			//now since the top and bottom series both have the same no of series so it is safe 
			//to use the item's value as the index...
			Number casingTp = topSeries.getY(item);
			casingTop = casingTp.doubleValue();
			
			//check for the rendererMode... TVD or MD and if required change the value of y as well
			if(this.rendererMode==WellAttributes.TVD_MODE && this.wpe != null)
			{
				//need to change the Y value to the equivalent depth
				casingTop = this.wpe.getTVD(casingTop);
			}else if (this.rendererMode==WellAttributes.TVD_MODE  && wellpath != null){
				// mdvalues is null after clearCache; rebuilding it from the live path keeps getTVD
				// in step with the path's survey points.
				if(this.mdvalues == null)
					init();
				casingTop = wellpath.getTVD(casingTop, this.mdvalues);
			}
			//now since in the Y depths all our depth is being shifted downwards by a factor of 
			//air gap if we have Offshore and if datum == 1 and just water depth if datum == 3. 
			//so the top depth of the casing has to also be shifted 
			if(this.getWellLocation().equalsIgnoreCase(WellAttributes.OFFSHORE))
			{
				if(this.getDatum() == WellAttributes.MSL)
				{
					casingTop = casingTop - this.getAirGap();
				}else if (this.getDatum() == WellAttributes.SS)
				{
					casingTop = casingTop - (this.getAirGap() + this.getWaterdepth());
				}
			}else if (this.getDatum() == WellAttributes.GL)
				casingTop = casingTop - this.getAirGap();
			double datumshift = wellinfo == null? 0 : wellinfo.getDatumShift();
			casingTop = casingTop - datumshift;
		}
		
		this.xmin = getSeriesMinValue(dataset, series);
		// Negative x marks the left half of the well; the top mask and the shoe are then mirrored
		// to the left.
		boolean flip  = (x < 0);
		if(flip && this.showOneHalf)
			return;
		// Items outside the visible domain range are skipped before anything is drawn.
		if(domainAxis.getRange().contains(x) == false)
			return;
		double xx = domainAxis.valueToJava2D(x, dataArea, plot.getDomainAxisEdge());
		// Pixel of x = 0, the well's centre line; each casing span runs symmetrically around it.
		double midPointPixelX  =  domainAxis.valueToJava2D(0, dataArea, plot.getDomainAxisEdge());
		// The shoe depth goes through the same TVD conversion and datum shifts as the top, so both
		// ends of the line share one depth reference.
		double y = dataset.getYValue(series, item);
		double originalCasing=y;
		//check for the rendererMode... TVD or MD and if required change the value of y as well
		if(this.rendererMode==WellAttributes.TVD_MODE && this.wpe != null)
		{
			//need to change the Y value to the equivalent depth
			y = this.wpe.getTVD(y);
		}else if (this.rendererMode==WellAttributes.TVD_MODE  && wellpath != null){
			if(this.mdvalues == null)
				init();
			y = wellpath.getTVD(y, this.mdvalues);
		}
		//now since in the Y depths all our depth is being shifted downwards by a factor of 
		//air gap if we have Offshore and if datum == 1 and just water depth if datum == 3. 
		if(this.getWellLocation().equalsIgnoreCase(WellAttributes.OFFSHORE))
		{
			if(this.getDatum() == WellAttributes.MSL)
			{
				y = y - this.getAirGap();
			}else if (this.getDatum() == WellAttributes.SS)
			{
				y = y - (this.getAirGap() + this.getWaterdepth());
			}
		}else if (this.getDatum() == WellAttributes.GL)
			y = y - this.getAirGap();
		
		double datumshift = wellinfo == null ? 0 : wellinfo.getDatumShift();
		y= y - datumshift;
		double yy = rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge());
		double startYpixel = rangeAxis.valueToJava2D(casingTop, dataArea, plot.getRangeAxisEdge());
		double yy0Pixel = rangeAxis.valueToJava2D(0, dataArea, plot.getRangeAxisEdge());
		rangeAxis.valueToJava2D(yy, dataArea, plot.getRangeAxisEdge());
		double startXpixel=xx;
		Line2D line = new Line2D.Double(startXpixel,startYpixel,xx,yy);
		// Full span in pixels is twice the distance from the centre line; x at 140 px with the
		// centre at 100 px gives a width of 80.
		double width=(Math.abs(startXpixel-midPointPixelX));
		width=width*2.0;
		// Height runs from depth 0 to the shoe, whichever way the axis points.
		double height =yy-yy0Pixel;
		if(height<0)
			height *=-1;
		
		if(!drawHalfPartOnly)
		{
			// A 10 by 3 pixel rectangle in the background colour is painted at the top pixel, on
			// the outer side of the line (to the left when flipped), to mask the top.
			if(casingTop != 0)
			{
				double temp = (flip ? startXpixel-10:startXpixel+10);
				double wtemp = 10.0;
				double htemp=3.0;//removing the line on the casing tops
				if(flip )
				{
					
					_linerRectCache.setRect(startXpixel-wtemp, startYpixel, wtemp, htemp);
				}
				else
				{
					_linerRectCache.setRect(startXpixel, startYpixel, wtemp, htemp);
				}
				g2.setPaint(this.plotBackgroundColor);
				g2.fill(_linerRectCache);
			}
		}
		//check if this is the innermost item in series 
		if(this.showShoe && this.tubingExist == false && Math.abs(x) == Math.abs(xmin) && !this.drawHalfPartOnly)
		{
			double t = Math.abs(x);
			startXpixel = domainAxis.valueToJava2D(-1 * t, dataArea, plot.getDomainAxisEdge());
			double y1 = yy0Pixel;
			
			// On an inverted axis depth 0 is the upper pixel, so the rectangle starts there;
			// otherwise the shoe pixel is its upper edge.
			if(!rangeAxis.isInverted())
				y1 =yy; 
			
			_rectCache.setRect(startXpixel, y1, width, height);
			
			// Producer type is matched case-insensitively; an unmatched type leaves g2's current
			// paint in place for the fill.
			if(this.producerType.equalsIgnoreCase("Oil"))
			g2.setPaint(gradientGreen);
			else if(this.producerType.equalsIgnoreCase("Gas"))
				g2.setPaint(gradientRed);
			else if(this.producerType.equalsIgnoreCase("water"))
				g2.setPaint(gradientBlue);
			else if(this.producerType.equalsIgnoreCase("water.producer"))
			{
				g2.setPaint(gradientBlue);
			}
			if(this.fillColor )
			g2.fill(_rectCache);
			
		}else if (this.showShoe == false && this.tubingExist == true && Math.abs(x) == Math.abs(xmin))
		{
			double t = Math.abs(x);
			startXpixel = domainAxis.valueToJava2D(-1 * t, dataArea, plot.getDomainAxisEdge());
			
			// As in the shoe branch, the rectangle starts at depth-0 pixels on an inverted axis and
			// at the shoe pixel otherwise.
			_rectCache.setRect(startXpixel, rangeAxis.isInverted() ? yy0Pixel : yy, width, height);
			if(this.producerType.equalsIgnoreCase("Oil"))
				g2.setPaint(gradientGreen);
				else if(this.producerType.equalsIgnoreCase("Gas"))
					g2.setPaint(gradientRed);
				else if(this.producerType.equalsIgnoreCase("water"))
					g2.setPaint(gradientBlue);
				else if(this.producerType.equalsIgnoreCase("water.producer"))
				{
					g2.setPaint(gradientBlue);
				}
			if(this.fillColor )
				g2.fill(_rectCache);
			
			int count2 = dataset.getItemCount(series);
			// The last item also gets an ellipse across the span at the shoe. It is filled in the
			// producer paint even when fillColor is false, and outlined in the inverted
			// background.
			if(item == count2-1)
			{
				//draw the circle
				GeneralPath gp = this.getEllipse2(startXpixel, width, yy);
				g2.fill(gp);
				g2.setColor(this.getAppositeColor(this.plotBackgroundColor));
				g2.draw(gp);
			}
		}else if (!this.drawHalfPartOnly){
			//otherwise draw the item by filling it with the background color
			double t = Math.abs(x);
			startXpixel = domainAxis.valueToJava2D(-1 * t, dataArea, plot.getDomainAxisEdge());
			double y1 = yy0Pixel;
			
			if(!rangeAxis.isInverted())
				y1 =yy;
			// Every other casing is filled with the background colour two pixels narrower than its
			// full span, covering whatever was drawn earlier inside it before its own line is
			// drawn.
			_rectCache.setRect(startXpixel, y1, width - 2, height);
			g2.setColor(this.plotBackgroundColor);
			g2.fill(_rectCache);
		}
		// With showShoe the line is stroked together with the shoe triangle; without it, only the
		// line is stroked.
		if(this.showShoe)
		drawShoe(xx, yy, flip, g2, line,originalX,originalCasing);
		else
		{
			g2.setPaint(getBasePaint());
			g2.setStroke(getBaseStroke());
			g2.draw(line);
		}
		
		// Resets the stroke so later drawing does not inherit the base stroke.
		g2.setStroke(DEFAULT_STROKE);
	}


	protected void drawShoe(double xx, double yy, boolean flip, Graphics2D g2, Line2D line,double originalX,
			double originalCasing) {
		// The filled triangle and the line are joined into one path, so a single stroke outlines
		// both.
		GeneralPath shoe = this.getCasingShoeShape(xx, yy, flip);
		g2.setPaint(getBasePaint());
		g2.fill(shoe);
		shoe.append(line,true);
		g2.setStroke(getBaseStroke());
		g2.draw(shoe);
	
		if(this.drawCasingInfo)
		{
			// The label shows twice the data x and the unconverted shoe depth; x 4.75 at depth
			// 1500 gives "9.5", the unit, then ":casing @1500".
			g2.drawString(decimalFormat.format(originalX*2)+" "+casingUnit+":casing @"+decimalFormat.format(originalCasing), ((float)(xx+10)),(float)yy);
		}
	}


	protected void fillCasingImage(Graphics2D g2, double xminPixel, double yminPixel, double xmaxPixel, double ymaxPixel) {
	}


	/**
	 * 7 pixels tall, from 5 pixels above the shoe pixel to 2 below, across the given width.
	 */
	protected GeneralPath getEllipse2(double x1,  double width, double y) {
		Ellipse2D path = new Ellipse2D.Double(x1, y-5, width, 7);
		return new GeneralPath(path);
	}


	/**
	 * Returns the smallest absolute x in the series, using Double.MIN_VALUE as the not-yet-set
	 * marker; an empty series returns Double.MIN_VALUE.
	 */
	protected double getSeriesMinValue(XYDataset dataset, final int series) {
		int count = dataset.getItemCount(series);
		double temp = Double.MIN_VALUE;
		for(int i=0;i<count;i++)
		{
			double x = dataset.getXValue(series, i);
			if(temp == Double.MIN_VALUE)
				temp = Math.abs(x);
			else
				temp = Math.min(Math.abs(x), temp);
		}
		return temp;
	}


	/**
	 * Triangle with its corner at the shoe pixel, running 8 px up the line and 8 px outward (to
	 * the left when flipped).
	 */
	protected GeneralPath getCasingShoeShape(double x, double y, boolean  flip) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y-8);
		path.lineTo(x, y);
		if(flip)
		path.lineTo(x-8, y);
		else
			path.lineTo(x+8 ,y);
		path.lineTo(x, y-8);
		return path;
	}
	
	private GeneralPath getEllipse(double x1, double width, double y){
		Ellipse2D path = new Ellipse2D.Double(x1, y-5, width, 10);
		return new GeneralPath(path);
	}
	/**
	 * Each channel becomes 255 minus its value, since for 0..255 the absolute difference equals
	 * that. Alpha is dropped, so the result is opaque.
	 */
	protected Color getAppositeColor(Color c) {
		int blue= c.getBlue();
		int green = c.getGreen();
		int red = c.getRed();
		blue = blue - 255;
		if(blue < 0)
			blue = blue * -1;
		green  = green-255;
		if(green < 0)
			green = green *-1;
		red =red - 255;
		if(red<0)
			red = red*-1;
		return new Color(red, green, blue);
	}


	public void clearCache() {
		// Only mdvalues is cleared; the weak path references are kept, and TVD via the well path
		// rebuilds mdvalues on the next draw.
		this.mdvalues=null;
	}
}
