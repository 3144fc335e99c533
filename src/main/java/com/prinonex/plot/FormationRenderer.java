/*
 * Draws each item of an interval dataset as a horizontal band between its start and end depth. The
 * band is filled with a lithology texture, a formation color or a translucent RGB color, and the
 * first item is painted as a water layer. drawItem takes both ends through the same steps: item 0
 * is replaced by the air gap and water column, values are converted from MD to TVD when TVD mode
 * is on, then shifted to the chosen datum and by the well's datum shift. Casing sizes from
 * casingSeries split each band so that fills sit on both sides of the casing. Item 0 must be drawn
 * before later items, because it stores the air gap and water depth they reuse.
 */
package com.prinonex.plot;

import com.prinonex.data.util.LithRenderer;
import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellPath;
import com.prinonex.dataorg.WellPathEncapsulator;
import com.prinonex.dataorg.WellSurveyPoint;
import com.prinonex.dataorg.Well_Information;
import com.prinonex.interfaces.DynamicUnitRendererInterface;
import com.prinonex.ui.util.GenericChartDisplaySetting;
import com.prinonex.ui.util.PrinonexUI_Utilities;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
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
import org.jfree.data.xy.XYSeries;
import org.jfree.ui.RectangleEdge;

public class FormationRenderer extends YIntervalRenderer implements DynamicUnitRendererInterface, LithRenderer {

    /**
     * Selects MD or TVD plotting; only TVD_MODE makes drawItem convert depths, and MD_MODE lets
     * the encapsulator map item 0 to measured depth.
     */
    protected int rendererMode = WellAttributes.MD_MODE;
    /**
     * Held weakly; when it is unset or cleared, drawItem skips TVD conversion through the survey.
     */
    protected WeakReference<WellPath> wellpathReference;
    /**
     * Held weakly; when it is unset or cleared, drawItem uses zero for the well's air gap, water
     * depth and datum shift.
     */
    protected WeakReference<Well_Information> wellinfoReference;
    /**
     * Measured depths of the survey points, in survey order. They are rebuilt by
     * setWellPathReference, or on the next TVD draw after clearCache, and passed to
     * WellPath.getTVD when no encapsulator is set.
     */
    protected double[] mdvalues;
    protected Rectangle _rectCache = new Rectangle();
    protected XYSeries casingSeries;
    /**
     * Packed RGB per item index; an item past the end of the array gets black, drawn at alpha 75
     * in the translucent fill.
     */
    protected int[] rgbColors;
    /**
     * These shape objects are reused by drawItem for texture anchors and fill rectangles, so each
     * call overwrites what the previous one left.
     */
    protected final Rectangle2D _rect2DCache = new Rectangle2D.Double();
    protected Rectangle _rectCache1 = new Rectangle();
    protected Rectangle _rectCache2 = new Rectangle();
    /**
     * Lithology code per item; -1 or a missing entry means no library texture is looked up.
     */
    protected int[] lithCodes;
    /**
     * Unit into which the well info air gap and water depth are converted, from meters, to place
     * the water band.
     */
    protected String depthUnitString = "m";
    protected UOM lengthUnit = UOMRegistry.createUnit("length");
    protected boolean lithologyFill = true;
    protected boolean blacktheame = false;
    /**
     * Per-item texture images; a non-null entry takes precedence over the library image for the
     * item's lith code.
     */
    protected BufferedImage[] lithImage;
    protected String wellboreID;
    /**
     * When set, it is used before the well path for MD to TVD conversion and, in MD mode, to map
     * item 0's air gap and water depth to MD.
     */
    protected WellPathEncapsulator wpe;
    /**
     * Held in meters: drawItem converts it from m to currentYUnit, and getAirGapMeters reads this
     * same field.
     */
    protected double airGap = 0;
    protected double waterdepth = 0;
    protected String wellLocation = WellAttributes.OFFSHORE;
    protected int datum = 0;
    /**
     * Multiplier on the datum corrections; it starts at 1 and drawItem resets it to 1 on each
     * call, so every product using it equals its raw value.
     */
    protected double datamRatio = 1;
    /**
     * Y-axis unit into which item 0's air gap and water depth are converted.
     */
    protected String currentYUnit = UOMRegistry.getUnitCategoryForName("Measured Depth").getUnitString();
    /**
     * Set only when item 0 is drawn and read by every later item for its datum shift, so item 0
     * must come first in each pass.
     */
    protected double tmpAirGap = 0;
    protected double tmpWaterDepth = 0;
    protected boolean isOnWellDesign = false;
    protected boolean useFillColorFormations = false;
    /**
     * Fill color per item when useFillColorFormations is on; a null entry means the water texture
     * if waterDepthAdded is set, otherwise gray.
     */
    protected Color[] formationColors;
    protected boolean waterDepthAdded = false;
    protected boolean formationLineRenderer = false;

    protected String wellID;
    protected boolean calculatedLithlogyPresent = true;

    public boolean isCalculatedLithlogyPresent() {
        return calculatedLithlogyPresent;
    }

    public void setCalculatedLithlogyPresent(boolean calculatedLithlogyPresent) {
        this.calculatedLithlogyPresent = calculatedLithlogyPresent;
    }

    public String getWellID() {
        return wellID;
    }

    public void setWellID(String wellID) {
        this.wellID = wellID;
    }

    public boolean isFormationLineRenderer() {
        return formationLineRenderer;
    }

public boolean isWaterDepthAdded() {
        return waterDepthAdded;
    }

    public void setWaterDepthAdded(boolean waterDepthAdded) {
        this.waterDepthAdded = waterDepthAdded;
    }

    public Color[] getFormationColors() {
        return formationColors;
    }

    public void setFormationColors(Color[] formationColors) {
        this.formationColors = formationColors;
    }

    public void setUseFillColorFormations(boolean useFillColorFormations) {
        this.useFillColorFormations = useFillColorFormations;
    }

    public void setIsOnWellDesign(boolean isOnWellDesign) {
        this.isOnWellDesign = isOnWellDesign;
    }

    @Override
    public String getCurrentYUnit() {
        return currentYUnit;
    }

    @Override
    public void setCurrentYUnit(String currentYUnit) {
        this.currentYUnit = currentYUnit;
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

    @Override
    public String getWellLocation() {
        return wellLocation;
    }

    @Override
    public void setWellLocation(String wellLocation) {
        this.wellLocation = wellLocation;
    }

    @Override
    public int getDatum() {
        return datum;
    }

    @Override
    public void setDatum(int datum) {
        this.datum = datum;
    }

    protected Rectangle getRectCache() {
        return _rectCache;
    }

    protected Rectangle2D getRect2DCache() {
        return _rect2DCache;
    }

    protected Rectangle getRectCache1() {
        return _rectCache1;
    }

    protected Rectangle getRectCache2() {
        return _rectCache2;
    }

    public String getDepthUnitString() {
        return depthUnitString;
    }

    protected UOM getLengthUnit() {
        return lengthUnit;
    }

    protected double[] getMdvalues() {
        return mdvalues;
    }

    protected WeakReference<Well_Information> getWellinfoReference() {
        return wellinfoReference;
    }

    protected WeakReference<WellPath> getWellpathReference() {
        return wellpathReference;
    }

    protected WellPathEncapsulator getWpe() {
        return wpe;
    }

    public BufferedImage[] getLithImage() {
        return lithImage;
    }

    @Override
    public String getWellboreID() {
        return wellboreID;
    }

    @Override
    public void setWellboreID(String wellboreID) {
        this.wellboreID = wellboreID;
    }

    public void setWpe(WellPathEncapsulator wpe) {
        this.wpe = wpe;
    }

    @Override
    public void updateSurvey() {
        //Nothing to do
    }

    public void setLithImage(BufferedImage[] lithImage) {
        this.lithImage = lithImage;
    }

    protected int[] getLithCodes() {
        return lithCodes;
    }

    public void setBlackTheame(boolean blacktheame) {
        this.blacktheame = blacktheame;
    }

    /**
     * Copies each survey point's measured depth into mdvalues in survey order; it dereferences the
     * weak reference directly, so the reference must be set and its referent still live.
     */
    private void init() {
        final List<WellSurveyPoint> list = wellpathReference.get().getSurveyPoints();
        mdvalues = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            WellSurveyPoint p = list.get(i);
            mdvalues[i] = p.getMeasuredDepth();
        }
    }

    @Override
    public boolean isLithologyFill() {
        return lithologyFill;
    }

    @Override
    public void setLithologyFill(boolean lithologyFill) {
        this.lithologyFill = lithologyFill;
    }

    public void setWellPathReference(WeakReference<WellPath> wellpathReference) {
        this.wellpathReference = wellpathReference;
        // The depth array is rebuilt at once, so the reference passed in must be non-null and not
        // yet cleared.
        init();
    }

    public void setCasingSeries(XYSeries casingSeries) {
        this.casingSeries = casingSeries;
    }

    @Override
    public int getRendererMode() {
        return rendererMode;
    }

    @Override
    public void setRendererMode(int rendererMode) {
        this.rendererMode = rendererMode;
    }

    public void setWellInfoReference(WeakReference<Well_Information> wellinfoReference) {
        this.wellinfoReference = wellinfoReference;
    }

    public int[] getRgbColors() {
        return rgbColors;
    }

    public void setRgbColors(int[] rgbColors) {
        this.rgbColors = rgbColors;
    }

    public void setLithCodes(int[] lithcodes) {
        lithCodes = lithcodes;
    }

    public void setDepthUnitString(String depthUnitString) {
        this.depthUnitString = depthUnitString;
    }

    /**
     * Two paths return early with only a translucent fill or nothing: a lithImage slot that exists
     * but is null with no lith code and no fill colors, and a zero-height item 0 under fill
     * colors.
     */
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {
        // Each weak reference is read once, so its referent cannot be collected between check and use.
        Well_Information wellinfo = wellinfoReference == null ? null : wellinfoReference.get();
        WellPath wellpath = wellpathReference == null ? null : wellpathReference.get();
        IntervalXYDataset intervalDataset = (IntervalXYDataset) dataset;
        GenericChartDisplaySetting instance = GenericChartDisplaySetting.getInstance();
        // The outline color is the inverse of the plot background; for example, a white background
        // gives black.
        setBasePaint(getAppositeColor(instance.getPlotBGColorForDisplay()), false);

        int rgb = 0;
        if (rgbColors != null && rgbColors.length > item) {
            rgb = rgbColors[item];
        }
        Color c = new Color(rgb);
        // Same hue at alpha 75 of 255 for the translucent fallback fill; for example, rgb 0xFF0000
        // gives red at about 29% opacity.
        Color gradientcolor = new Color(c.getRed(), c.getGreen(), c.getBlue(), 75);
        int lithcode = -1;
        if (lithCodes != null && lithCodes.length > item) {
            lithcode = lithCodes[item];
        }

        double yLow = intervalDataset.getStartYValue(series, item);
        double yHigh = intervalDataset.getEndYValue(series, item);
        // draw the water depth
        if (item == 0) {
            // Air gap and water depth arrive in meters; 25 m and 100 m with currentYUnit m give
            // yLow 25 and yHigh 125, replacing the dataset's interval for item 0.
            tmpAirGap = getAirGap();
            tmpWaterDepth = getWaterdepth();
            tmpAirGap = lengthUnit.convert(tmpAirGap, "m", currentYUnit);
            tmpWaterDepth = lengthUnit.convert(tmpWaterDepth, "m", currentYUnit);
            // In MD mode these become measured depths along the path, so the water band lines up
            // with an MD axis.
            if (getRendererMode() == WellAttributes.MD_MODE && getWpe() != null) {
                tmpAirGap = getWpe().getMD(tmpAirGap);
                tmpWaterDepth = getWpe().getMD(tmpWaterDepth);
            }
            yLow = tmpAirGap * datamRatio;
            yHigh = (tmpAirGap + tmpWaterDepth) * datamRatio;
        }

        // convert to TVD when TVD mode is enabled
        if (rendererMode == WellAttributes.TVD_MODE && wpe != null) {
            yLow = wpe.getTVD(yLow);
        } else if (rendererMode == WellAttributes.TVD_MODE && wellpath != null) {
            // Lazily rebuilds the survey depths that clearCache dropped; the yHigh conversion
            // further down relies on this having run.
            if (mdvalues == null) {
                init();
            }
            yLow = wellpath.getTVD(yLow, mdvalues);
        }

        datamRatio = 1;
        // Offshore, MSL removes the air gap and SS removes air gap plus water column; onshore,
        // only GL removes the air gap. For example, offshore SS with 25 and 100 turns yLow 1500
        // into 1375.
        if (getWellLocation().equalsIgnoreCase(WellAttributes.OFFSHORE)) {
            if (getDatum() == WellAttributes.MSL) {
                yLow -= tmpAirGap * datamRatio;
            } else if (getDatum() == WellAttributes.SS) {
                yLow -= (tmpAirGap + tmpWaterDepth) * datamRatio;
            }
        } else {
            if (getDatum() == WellAttributes.GL) {
                yLow -= tmpAirGap * datamRatio;
            }
        }
        // The well's own datum shift is applied after the datum correction; missing well info
        // contributes zero.
        double datumshift = (wellinfo == null) ? 0.0 : wellinfo.getDatumShift();
        yLow -= datumshift;

        // These well info values place the water band in depthUnitString, from the air gap down to
        // air gap plus tfZero; for example, 25 m and 100 m give 25 to 125.
        double airgap = (wellinfo == null) ? 0.0 : wellinfo.getAirgap();
        airgap = lengthUnit.convert(airgap, "m", depthUnitString);
        double waterDepth = (wellinfo == null) ? 0.0 : wellinfo.getTfZero();
        waterDepth = lengthUnit.convert(waterDepth, "m", depthUnitString);
        waterDepth += airgap;

        // convert to TVD when TVD mode is enabled
        if (rendererMode == WellAttributes.TVD_MODE && wpe != null) {
            // yHigh goes through the same TVD and datum steps as yLow, using the tmp values stored
            // on item 0.
            yHigh = wpe.getTVD(yHigh);
        } else if (rendererMode == WellAttributes.TVD_MODE && wellpath != null) {
            yHigh = wellpath.getTVD(yHigh, mdvalues);
        }

        if (getWellLocation().equalsIgnoreCase(WellAttributes.OFFSHORE)) {
            if (getDatum() == WellAttributes.MSL) {
                yHigh -= tmpAirGap * datamRatio;
            } else if (getDatum() == WellAttributes.SS) {
                yHigh -= (tmpAirGap + tmpWaterDepth) * datamRatio;
            }
        } else {
            if (getDatum() == WellAttributes.GL) {
                yHigh -= tmpAirGap * datamRatio;
            }
        }

        yHigh -= datumshift;
        RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

        double yyLow = rangeAxis.valueToJava2D(yLow, dataArea, yAxisLocation);
        double yyHigh = rangeAxis.valueToJava2D(yHigh, dataArea, yAxisLocation);

        double waterStartPixel = rangeAxis.valueToJava2D(airgap, dataArea, yAxisLocation);
        double waterStopPixel = rangeAxis.valueToJava2D(waterDepth, dataArea, yAxisLocation);

        RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
        double up = domainAxis.getUpperBound();
        double low = domainAxis.getLowerBound();

        // On the well design view the band covers only the left half of the domain range; bounds
        // -10 to 10 draw from -10 to 0. Only item 0 keeps full width, and only when no calculated
        // lithology is present and the water depth is positive.
        if (isOnWellDesign && ((item != 0) || calculatedLithlogyPresent || !(tmpWaterDepth > 0))) {
            up = (low + up) / 2;//Draw formation at specified range only not full width
        }

        double xxLow = domainAxis.valueToJava2D(low, dataArea, xAxisLocation);
        double xxHigh = domainAxis.valueToJava2D(up, dataArea, xAxisLocation);

        double width = xxHigh - xxLow;
        double height = yyHigh - yyLow;
        Rectangle rect = new Rectangle();
        // draw the item...
        if (lithImage != null && lithImage.length > item) {
            if (lithImage != null && lithImage[item] != null || useFillColorFormations) {
                //ok, let us render the image...
            } else if (lithcode != -1) {
                //ok, let us render the image...
            } else {
                rect.setRect(xxLow, yyLow, width, height);
                g2.setPaint(gradientcolor);
                g2.fill(rect);
                g2.draw(rect);
                return;
            }
        }
        double casingSizePixel_X1 = 0.0;
        double casingSizePixel_X2 = 0.0;
        // The casing size is looked up at the bottom of the band first, then at its top.
        double casingSize = Math.abs(getCasingSizeAtDepth(yHigh));
        if (casingSize == 0.0) {
            casingSize = Math.abs(getCasingSizeAtDepth(yLow));
        }

        if (casingSize != 0.0) {
            // The casing spans -size to +size on the domain axis; width1 is the pixel gap from the
            // left edge to the casing and width2 the gap from the casing to the right edge. With
            // no casing found, both pixel positions stay 0.0.
            casingSizePixel_X1 = domainAxis.valueToJava2D(-1.0 * casingSize, dataArea, xAxisLocation);
            casingSizePixel_X2 = domainAxis.valueToJava2D(casingSize, dataArea, xAxisLocation);
        }

        int width1 = (int) (casingSizePixel_X1 - xxLow);
        int width2 = (int) (xxHigh - casingSizePixel_X2);
        BufferedImage bf = PrinonexUI_Utilities.getWaterImage();

        // Without lithology fill, the code draws either formation-colored bands or outlines on
        // both sides of the casing.
        if (!lithologyFill) {
            if (isOnWellDesign && useFillColorFormations) {
                double waterStartY = 0.0;
                double waterStartX = 0.0;
                double waterStopY = 0.0;

                // On a non-inverted range axis the higher value has the smaller pixel y, so yyHigh
                // is the top; on an inverted axis yyLow is the top. Either way the height comes
                // out positive.
                if (!rangeAxis.isInverted()) {
                    height = yyLow - yyHigh;
                    waterStartY = yyHigh;
                } else {
                    height = yyHigh - yyLow;
                    waterStartY = yyLow;
                }

                if (!domainAxis.isInverted()) {
                    waterStartX = xxLow;
                } else {
                    waterStartX = xxHigh;
                }

                // The rectangle is twice the band width; the anchor rectangle makes the texture
                // tile from the origin at the image's own size.
                _rectCache1.setRect(waterStartX, waterStartY, width * 2, height);
                _rect2DCache.setRect(0, 0, bf.getWidth(), bf.getHeight());

                Color color = Color.GRAY;
                if (formationColors != null && formationColors.length > item) {
                    color = formationColors[item];
                }

                // A null formation color marks the sea floor layer when water depth was added, and
                // that layer gets the water texture.
                if (color == null && waterDepthAdded) {//For sea floor
                    TexturePaint tp = new TexturePaint(bf, _rect2DCache);
                    g2.setPaint(tp);
                } else {//Formation
                    if (color == null) {
                        color = Color.GRAY;
                    }
                    g2.setPaint(color);
                }

                // Item 0 with water depth is filled, while other bands draw only their top and
                // bottom lines; the 2-pixel stroke set for item 0 stays on g2.
                if (item == 0 && waterDepthAdded) {//For sea floor
                    g2.fill(_rectCache1);
                    g2.setStroke(new BasicStroke(2));
                } else {//Formation
                    if (item == 0) {
                        g2.setStroke(new BasicStroke(2));
                    }
                    g2.drawLine((int) xxLow, (int) yyLow, (int) (xxHigh * 2), (int) yyLow);
                    g2.drawLine((int) xxLow, (int) yyHigh, (int) (xxHigh * 2), (int) yyHigh);
                }
            } else {
                // Two outlines in the inverse background color, one left of the casing and one
                // right of it.
                rect.setRect(xxLow, yyLow, width1, height);
                g2.setColor(getAppositeColor(instance.getPlotBGColorForDisplay()));
                g2.draw(rect);
                rect.setRect(casingSizePixel_X2, yyLow, width2, height);
                g2.setColor(getAppositeColor(instance.getPlotBGColorForDisplay()));
                g2.draw(rect);
            }
        } else {
            // The water band is textured on both sides of the casing for item 0 only when there
            // are no per-item images, fill colors are off, the water image exists and the datum is
            // not SS.
            if (lithImage == null && !useFillColorFormations && bf != null && item == 0 && datum != WellAttributes.SS) {
                // draw the water depth
                height = waterStopPixel - waterStartPixel;

                _rectCache1.setRect(xxLow, waterStartPixel, width1, height);
                _rect2DCache.setRect(0, 0, bf.getWidth(), bf.getHeight());
                TexturePaint tp = new TexturePaint(bf, _rect2DCache);
                g2.setPaint(tp);
                g2.fill(_rectCache1);

                _rectCache2.setRect(casingSizePixel_X2, waterStartPixel, width2, height);
                g2.fill(_rectCache2);
            }

            // Texture choice: the library image for the lith code when the item has no image of
            // its own, after which the item's own image overrides it.
            if (lithcode != -1 && (lithImage == null || lithImage.length <= item || lithImage[item] == null) && !useFillColorFormations) {
                bf = PrinonexUI_Utilities.getLithImage(lithcode);
            }

            if (lithImage != null && !useFillColorFormations) {
                try {
                    if (lithImage.length > item && lithImage[item] != null) {
                        bf = lithImage[item];
                    }
                } catch (Exception e) {
                }
            } else {
                height = yyHigh - yyLow;
            }

            // Signs are dropped because inverted axes give negative pixel extents.
            if (height < 0) {
                height *= -1.0;
            }

            if (width < 0) {
                width *= -1.0;
            }

            // The texture covers the whole band from the left edge, then the area right of the
            // casing is filled again with the same paint.
            if (bf != null && !useFillColorFormations) {
                double waterStartY = 0.0;
                double waterStartX = 0.0;
                double waterStopY = 0.0;

                if (!rangeAxis.isInverted()) {
                    height = yyLow - yyHigh;
                    waterStartY = yyHigh;
                } else {
                    height = yyHigh - yyLow;
                    waterStartY = yyLow;
                }

                if (!domainAxis.isInverted()) {
                    waterStartX = xxLow;
                } else {
                    waterStartX = xxHigh;
                }

                _rectCache1.setRect(waterStartX, waterStartY, width, height);
                _rect2DCache.setRect(0, 0, bf.getWidth(), bf.getHeight());
                TexturePaint tp = new TexturePaint(bf, _rect2DCache);
                g2.setPaint(tp);
                g2.fill(_rectCache1);

                if (!rangeAxis.isInverted()) {
                    _rectCache2.setRect(casingSizePixel_X2, yyHigh, width2, height);
                } else {
                    _rectCache2.setRect(casingSizePixel_X2, yyLow, width2, height);
                }
                g2.fill(_rectCache2);
            } else if (useFillColorFormations) {
                double waterStartY = 0.0;
                double waterStartX = 0.0;
                double waterStopY = 0.0;

                if (!rangeAxis.isInverted()) {
                    height = yyLow - yyHigh;
                    waterStartY = yyHigh;
                } else {
                    height = yyHigh - yyLow;
                    waterStartY = yyLow;
                }

                if (!domainAxis.isInverted()) {
                    waterStartX = xxLow;
                } else {
                    waterStartX = xxHigh;
                }

                // Under fill colors, an item 0 with zero height (no water layer) is not drawn at
                // all.
                if (item == 0 && height == 0) {
                    return;
                }

                _rectCache1.setRect(waterStartX, waterStartY, width, height);
                // bf still holds the water image here, and a sea floor band uses it as its
                // texture.
                _rect2DCache.setRect(0, 0, bf.getWidth(), bf.getHeight());

                Color color = Color.GRAY;
                if (formationColors != null && formationColors.length > item) {
                    color = formationColors[item];
                }

                if (color == null && waterDepthAdded) {
                    TexturePaint tp = new TexturePaint(bf, _rect2DCache);
                    g2.setPaint(tp);
                } else {
                    if (color == null) {
                        color = Color.GRAY;
                    }
                    g2.setPaint(color);
                }
                g2.fill(_rectCache1);

                if (!rangeAxis.isInverted()) {
                    _rectCache2.setRect(casingSizePixel_X2, yyHigh, width2, height);
                } else {
                    _rectCache2.setRect(casingSizePixel_X2, yyLow, width2, height);
                }
                g2.fill(_rectCache2);
                if (item == 0) {
                    g2.setStroke(new BasicStroke(2));
                }
                g2.drawLine((int) xxLow, (int) yyLow, (int) (xxHigh * 2), (int) yyLow);
                g2.drawLine((int) xxLow, (int) yyHigh, (int) (xxHigh * 2), (int) yyHigh);
            } else {
                // With neither a texture nor fill colors, the band gets the translucent RGB fill.
                rect.setRect(xxLow, yyLow, width, height);
                g2.setPaint(gradientcolor);
                g2.fill(rect);
                g2.draw(rect);
            }
        }
    }

    /**
     * Returns the X value (casing size) of the first casing point, in series order, whose Y is at
     * or below the depth, or 0.0 when the series is null or every point is shallower. For example,
     * with points (9.625, 1000) and (7, 2500), depth 1800 gives 7 and depth 3000 gives 0.
     */
    protected double getCasingSizeAtDepth(double depth) {
        double casingSize = 0.0;
        if (casingSeries != null) {
            int count = casingSeries.getItemCount();
            for (int i = 0; i < count; i++) {
                double y = casingSeries.getY(i).doubleValue();
                if (depth <= y) {
                    casingSize = casingSeries.getX(i).doubleValue();
                    return casingSize;
                }
            }
        } else {
            return casingSize;
        }
        return casingSize;
    }

    /**
     * Inverts each channel as |c - 255|, which equals 255 - c over 0..255; for example, (200, 100,
     * 0) gives (55, 155, 255). The result is opaque whatever the input alpha.
     */
    protected Color getAppositeColor(Color c) {
        int blue = c.getBlue();
        int green = c.getGreen();
        int red = c.getRed();

        blue = blue - 255;
        if (blue < 0) {
            blue *= -1;
        }

        green = green - 255;
        if (green < 0) {
            green *= -1;
        }

        red = red - 255;
        if (red < 0) {
            red *= -1;
        }

        return new Color(red, green, blue);
    }
    @SuppressWarnings("unused")
    private static final Logger LOG = Logger.getLogger(FormationRenderer.class.getName());

    /**
     * The meter accessors share airGap and waterdepth with the plain accessors, so both pairs read
     * and write the same values.
     */
    @Override
    public double getAirGapMeters() {
        return airGap;
    }

    @Override
    public void setAirGapMeters(double airGapInMeter) {
        this.airGap = airGapInMeter;
    }

    @Override
    public double getWaterdepthMeters() {
        return waterdepth;
    }

    @Override
    public void setWaterdepthMeters(double waterdepthInMeter) {
        this.waterdepth = waterdepthInMeter;
    }

    /**
     * No per-series X units: the series unit methods below keep nothing and report null.
     */
    @Override
    public boolean haveXUnits() {
        return false;
    }

    @Override
    public void setCurrentSeriesUnit(int series, String unit) {
    }

    @Override
    public void removeCurrentSeriesUnits(int series) {
    }

    @Override
    public String getCurrentSeriesUnit(int series) {
        return null;
    }

    /**
     * Empties the shared casing series in place, drops the cached depths and removes the
     * annotations. TVD mode rebuilds the cached depths on the next draw.
     */
    public void clearCache() {
        if (casingSeries != null) {
            casingSeries.clear();
        }
        mdvalues = null;
        this.removeAnnotations();
    }
}
