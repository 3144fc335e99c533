/*
 * Draws a picture read from disk over the plot's data area, in place of the block cells
 * XYBlockRenderer would paint. drawItem ignores the dataset, series and item, and passes the data
 * area to updateDataAreaImage, which reads the file named by setFilePath and stretches the image
 * over that area.
 */
package com.prinonex.plot.color.renderer;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.openide.util.Exceptions;

public class ImageRenderer extends XYBlockRenderer{
    private String filePath;
  

     @Override
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {
        // This runs once per dataset item, so the file is read and drawn again for every item,
        // each time over the same rectangle.
        this.updateDataAreaImage(g2,dataArea, dataArea);
       
    }
     
     public void setFilePath(String filePath){
       this.filePath = filePath;
    }

    private void updateDataAreaImage(Graphics2D g2, Rectangle2D plotArea, Rectangle2D dataArea) {
          File file = new File(filePath);
          // A path that does not exist draws nothing and raises no error.
          if(file.exists()){
          try {
              BufferedImage image = ImageIO.read(file);
              // ImageIO returns null when no reader understands the file
              if (image == null) {
                  return;
              }
              int activeImageWidth = image.getWidth();
              double xRatio = plotArea.getWidth()/image.getWidth();
              double yRatio = plotArea.getHeight()/image.getHeight();
              double xOffset = dataArea.getX();              
              double yOffset = dataArea.getY();
              // Position and size are cast to int and the image is stretched to fill them without
              // keeping its aspect ratio: a 200x100 image in a 400x300 area is drawn at 400x300.
              g2.drawImage(image, (int)xOffset, (int)yOffset, (int)dataArea.getWidth() , (int)dataArea.getHeight(), null);
          } catch (IOException ex) {
              Exceptions.printStackTrace(ex);
          }
          }
    }
    
}
