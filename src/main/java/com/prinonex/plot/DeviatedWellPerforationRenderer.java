/*
 * A JFreeChart renderer that draws a blue dot at each dataset item's pixel position. It then marks
 * the survey-point list stored for that item with dots. Between consecutive survey points, the gap
 * is filled with dots placed every 4 pixels down the screen along the straight line joining them.
 * Survey lists are matched to items by position. The clear methods empty the lists before a new
 * set is added.
 */
package com.prinonex.plot;

import com.prinonex.dataorg.WellSurveyPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

public class DeviatedWellPerforationRenderer extends XYLineAndShapeRenderer {
	
    private BasicStroke perforationStroke = new BasicStroke(1.0f);
    private double dist=20;
    private double slope;
    private List<Double> incList = new ArrayList<Double>();
    /**
     * The list added n-th is drawn for item n, so there must be at least item+1 lists before
     * drawing.
     */
    private List<List<WellSurveyPoint>> bottomList = new ArrayList<List<WellSurveyPoint>>();
    
    public void addBottom(List<WellSurveyPoint> spList){
    	bottomList.add(spList);
    }
    
    public void addInc(double incli){
    	incList.add(Double.valueOf(incli));
    }
    
    public void clearBottomList(){
    	bottomList.clear();
    }
    
    public void clearIncList(){
    	incList.clear();
    }
    
	@Override
	public void drawItem(Graphics2D g2, XYItemRendererState state,
			Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot,
			ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset,
			int series, int item, CrosshairState crosshairState, int pass) {
		
    	g2.setPaint(Color.BLUE);
        g2.setStroke(perforationStroke);
        System.out.println("Horizontal Distance "+dataset.getX(series, item)+" TVD ::"+dataset.getY(series, item));
    	// Throws IndexOutOfBoundsException when fewer lists than items have been added.
    	List<WellSurveyPoint> spList = bottomList.get(item);
	    
 		double startx = dataset.getX(series, item).doubleValue();
		double starty = dataset.getY(series, item).doubleValue();
		
		double startxx = domainAxis.valueToJava2D(startx, dataArea, plot.getDomainAxisEdge());
		double startyy = rangeAxis.valueToJava2D(starty, dataArea, plot.getRangeAxisEdge());
		
		g2.setStroke(perforationStroke);
		
		// The ellipse origin is its top-left corner, so the dot sits just right of and below the
		// item's pixel.
		Ellipse2D startellipse = new Ellipse2D.Double(startxx,startyy,5,4);         
        g2.fill(startellipse);
        g2.draw(startellipse);
		
    	// Each step pairs point i with point i+1, so the last point gets no dot of its own. A list
    	// with zero or one point draws nothing here.
    	for(int i=0;i<spList.size()-1;i++){
    		g2.setStroke(perforationStroke);
    		double x = spList.get(i).getHorizontalDistance();
    		double y = spList.get(i).getTrueVerticalDepth();
    		
    		double xx = domainAxis.valueToJava2D(x, dataArea, plot.getDomainAxisEdge());
    		double yy = rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge());
    		
    		double xh = spList.get(i+1).getHorizontalDistance();
    		double yh = spList.get(i+1).getTrueVerticalDepth();
    		
    		double xxh = domainAxis.valueToJava2D(xh, dataArea, plot.getDomainAxisEdge());
    		double yyh = rangeAxis.valueToJava2D(yh, dataArea, plot.getRangeAxisEdge());
    		
            Ellipse2D ellipse = new Ellipse2D.Double(xx,yy,4,4);         
            g2.fill(ellipse);
            g2.draw(ellipse);
    		
    		int n = (int)(yyh-yy)/2;
    		double tempy = yy;
    		
    		// Slope is pixel x per pixel y; equal y pixels divide by zero.
    		slope =  (xxh-xx)/(yyh-yy);
    		
    		// fill the gap to the next survey point with dots
    		if(yy < yyh){
    			// For example, with yy=100 and yyh=113, dots are placed at tempy 104, 108 and 112.
    			// The loop stops because 116 is not below 113.
    			for(int j=0; (tempy+4) < yyh; j++){
    				tempy+=4;
    				// This is linear interpolation from (xx, yy) toward the next point: x moves by
    				// slope for each pixel of y.
    				double tempx = slope*(tempy-yy)+xx;
	    		    Ellipse2D ellipse2 = new Ellipse2D.Double(tempx,tempy,4,4);         
	                g2.fill(ellipse2);
	                g2.draw(ellipse2);
    			}
    		}
    	}
	}
}
