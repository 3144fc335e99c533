package com.prinonex.plot;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

/**
 * Draws each item as a vertical line from range 0 to the point. It also draws a translucent
 * rectangle mirrored about domain 0, tinted by the producer type, and caps the last item of each
 * series with an ellipse.
 */
public class WellTubingRenderer extends AbstractXYItemRenderer implements XYItemRenderer, Cloneable, Serializable
{
    
    
    /**
     * This rectangle is reused on every drawItem call, so a single renderer instance must not
     * paint from more than one thread at once.
     */
    private java.awt.Rectangle _rectCache = new java.awt.Rectangle();
    private String producerType="Oil";
    /**
     * Alpha 90 out of 255 keeps the tubing fill translucent, so lines underneath stay visible.
     */
    private Color gradientGreen= new Color(Color.GREEN.getRed(),Color.GREEN.getGreen(),Color.GREEN.getBlue(),90);
    private Color gradientRed = new Color(Color.RED.getRed(),Color.RED.getGreen(),Color.RED.getBlue(),90);
    private Color gradientBlue= new Color(Color.BLUE.getRed(),Color.BLUE.getGreen(),Color.BLUE.getBlue(),80);
            
    public void setProducerType(String producerType)
    {
        this.producerType=producerType;
    }

    
    @Override
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) 
    {
        double x = dataset.getXValue(series, item);
        double y = dataset.getYValue(series, item);
        double xx = domainAxis.valueToJava2D(x, dataArea, plot.getDomainAxisEdge());
        double yy = rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge());
                
        double startYpixel = rangeAxis.valueToJava2D(0, dataArea, plot.getRangeAxisEdge());
        double startXpixel=xx;
        Line2D line = new Line2D.Double(startXpixel,startYpixel,xx,yy);
        
        {
            		g2.setPaint(getBasePaint());
        		g2.setStroke(getBaseStroke());
                        g2.draw(line);
        }
        
        double midPointPixelX = domainAxis.valueToJava2D(0, dataArea, plot.getDomainAxisEdge());
        
        double width = Math.abs(startXpixel - midPointPixelX);
        // Doubling the pixel distance from domain 0 makes the rectangle span -|x| to +|x|. For
        // example, x = 3 gives a band from -3 to 3.
        width *= 2;
        double yy0Pixel = rangeAxis.valueToJava2D(0, dataArea, plot.getRangeAxisEdge());
        // This is negative when the point lies above the zero pixel, as on an upward range axis;
        // the rectangle then starts at the point's pixel and takes the absolute height.
        double height = yy-yy0Pixel;
        
        double t = Math.abs(x);
        
        startXpixel = domainAxis.valueToJava2D(-1 * t, dataArea, plot.getDomainAxisEdge());
        
        _rectCache.setRect(startXpixel,Math.min(yy,yy0Pixel),width,Math.abs(height));
        // An unrecognised producer type leaves the paint as the base paint set above.
        if(producerType.equalsIgnoreCase("Oil"))
            g2.setPaint(gradientGreen);
        else if(producerType.equalsIgnoreCase("Gas"))
            g2.setPaint(gradientRed);
        else if(producerType.equalsIgnoreCase("water"))
            g2.setPaint(gradientBlue);
        g2.fill(_rectCache);
        
        int count = dataset.getItemCount(series);
        if(item == count -1)
        {
            // The ellipse starts at the mirrored left edge, with a fixed height of 7 pixels,
            // centred 1.5 pixels above y.
            GeneralPath gp = getEllipse(startXpixel,width,yy);
            g2.fill(gp);
            g2.setPaint(Color.BLACK);
            g2.draw(gp);
        }
    }

    /**
     * @param x1 left pixel of the ellipse
     * @param width width of the ellipse
     * @param y pixel position the ellipse is drawn around
     * @return the ellipse as a path
     */
    private GeneralPath getEllipse(double x1, double width, double y) {
        Ellipse2D path = new Ellipse2D.Double(x1, y-5, width, 7);
        return new GeneralPath(path);
    }
}
