/*
 * Draws two polylines in step over the same item indices: the dataset series in black and
 * casingSeries2 in red. Each call extends both shared paths by one point. They are stroked only
 * when the pass reaches its last item, so their state carries across the calls of a pass.
 * casingSeries2 must be set and must hold an item at each index drawn.
 */
package com.prinonex.plot;

import java.awt.Color;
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
import org.jfree.data.xy.XYSeries;

public class WellCasingRenderer2 extends XYLineAndShapeRenderer {
	
	/**
	 * Both paths are reused across passes and reset on each pass's first item.
	 */
	private GeneralPath _pathObj = new GeneralPath();
	
	private GeneralPath _pathObj2 = new GeneralPath();
	
	private XYSeries casingSeries2;
	
	
	public XYSeries getCasingSeries2() {
		return casingSeries2;
	}


	public void setCasingSeries2(XYSeries casingSeries2) {
		this.casingSeries2 = casingSeries2;
	}


	public void drawItem(Graphics2D g2, XYItemRendererState state,
			Rectangle2D dataArea, PlotRenderingInfo info,
			XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
			XYDataset dataset, final int series, final int item, CrosshairState crosshairState, int pass) {
		
		Number x = dataset.getXValue(series, item);
		Number y = dataset.getYValue(series, item);
		
		// casingSeries2 is read by the dataset's item index, so both series must list their points
		// in the same order.
		Number x1 = this.casingSeries2.getX(item);
		Number y1 = this.casingSeries2.getY(item);
		
		double xx = domainAxis.valueToJava2D(x.doubleValue(), dataArea, plot.getDomainAxisEdge());
		double yy = rangeAxis.valueToJava2D(y.doubleValue(), dataArea, plot.getRangeAxisEdge());
		double xx1 = domainAxis.valueToJava2D(x1.doubleValue(), dataArea, plot.getDomainAxisEdge());
		double yy1 = rangeAxis.valueToJava2D(y1.doubleValue(), dataArea, plot.getRangeAxisEdge());
		
		
		
		// The first item of the pass restarts both paths; when zoomed this is the first visible
		// item.
		if(item == state.getFirstItemIndex())
		{
			this._pathObj.reset();
			this._pathObj2.reset();
			this._pathObj.moveTo(xx, yy);
			this._pathObj2.moveTo(xx1, yy1);
		}else
		{
			this._pathObj.lineTo(xx, yy);
			this._pathObj2.lineTo(xx1, yy1);
		}
		
		// Both outlines are stroked only once, after the last item of the pass has been appended.
		if(item == state.getLastItemIndex())
		{
			g2.setPaint(Color.BLACK);
			g2.draw(_pathObj);
			
			g2.setPaint(Color.RED);
			g2.draw(_pathObj2);
		}
		// Writes each item's data coordinates to standard output on every draw.
		System.out.println("X:"+x+"Y:"+y);
	}

}
