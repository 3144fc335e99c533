/*
 * Supplies lithology tile images and a reordered copy of an XY series. Images come from
 * Prinonex_Image_Registry and getImage redraws them into opaque RGB BufferedImages; the three
 * lithology tiles are built together on the first call to any lithology getter and kept in the
 * shared array, while getWaterImage builds a new buffer on every call. sortDepthBasedXYSeries
 * passes each point through a temporary series, swapped when sorting by Y, and reads them back
 * into a new series with the source key and units.
 */
package com.prinonex.ui.util;

import com.prinonex.dataorg.DataSeries;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.logging.Logger;

import org.openide.util.Utilities;

public class PrinonexUI_Utilities {

    /**
     * Indexes into images; getLithImage takes the same values, so only 0, 1 and 2 work and any
     * other code throws ArrayIndexOutOfBoundsException.
     */
    private static final int SST               = 0;
    private static final int SHALE             = 1;
    private static final int CARBONATE         = 2;

    private static final String SAND_ICON_PATH = "com/prinonex/litho_images/sand2.png";
    private static final String SHALE_ICON_PATH = "com/prinonex/litho_images/shale2.png";
    private static final String CARBONATE_ICON_PATH = "com/prinonex/litho_images/limestone2.png";
    private static final String WATER_ICON_PATH  = "com/prinonex/litho_images/waterImage.png";
    
    private static BufferedImage images[] = null;
    private static final Image _WATER_IMAGE = Utilities.loadImage(WATER_ICON_PATH);

    private static void init() {
        images = new BufferedImage[3];
        images[SST] = getImage(SAND_ICON_PATH);
        images[SHALE] = getImage(SHALE_ICON_PATH);
        images[CARBONATE] = getImage(CARBONATE_ICON_PATH);
    }

    public static BufferedImage getSSTImage() {
        if(images == null) init();
        return images[SST];
    }

    public static BufferedImage getShaleImage() {
        if(images == null) init();
        return images[SHALE];
    }

    public static BufferedImage getCarbonateImage() {
        if(images == null) init();
        return images[CARBONATE];
    }

    public static BufferedImage getLithImage(int lithcode) {
        if(images == null) init();
        return images[lithcode];
    }

    public static BufferedImage getWaterImage() {
        return getImage(WATER_ICON_PATH);
    }
    
    public static BufferedImage getImage(String imagePath) {
        BufferedImage bf = null;
        Image image = Prinonex_Image_Registry.getInstance().getImage(imagePath);
        // A path the registry cannot load gives null here, and init stores that null in its slot.
        if(image != null) {
            int width = image.getWidth(null);
            int height = image.getHeight(null);
            // TYPE_INT_RGB has no alpha, so transparent source pixels end up over the buffer's
            // initial black.
            bf = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = bf.createGraphics();
            g2d.drawImage(image, 0, 0, width, height, null);
            g2d.dispose();
        }
        return bf;
    }

    private static final Logger LOG = Logger.getLogger(PrinonexUI_Utilities.class.getName());

    public static DataSeries sortDepthBasedXYSeries(DataSeries series, boolean sort_by_Y) {
        DataSeries copySeries = new DataSeries(series.getKey(), false, true);
        DataSeries tempSeries = new DataSeries(series.getKey(), true, true);
        copySeries.setXunits(series.getXunits());
        copySeries.setYunits(series.getYunits());
        int size = series.getItemCount();
        float y[] = new float[size];
        float x[] = new float[size];
        for(int i=0; i < size; i++) {
            y[i] = series.getY(i).floatValue();
            x[i] = series.getX(i).floatValue();

            // With sort_by_Y the pair goes in swapped, so Y becomes the temporary X: point x=5,
            // y=100 enters as (100, 5).
            if(sort_by_Y) {
                tempSeries.add(y[i], x[i]);
            }
            else {
                tempSeries.add(x[i],  y[i]);
            }
        }

        for(int i=0; i < size; i++) {
            if(sort_by_Y) {
                // Reading back swaps again: temporary X 100 and Y 5 become add(5, 100), the
                // original orientation. Values pass through float, so doubles lose precision.
                double x1 = tempSeries.getX(i).floatValue();
                double y1 = tempSeries.getY(i).floatValue();
                copySeries.add(y1,  x1);
            }
            else {
                double x1 = tempSeries.getX(i).floatValue();
                double y1 = tempSeries.getY(i).floatValue();
                copySeries.add(x1,  y1);
            }

        }

        return copySeries;

    }

}
