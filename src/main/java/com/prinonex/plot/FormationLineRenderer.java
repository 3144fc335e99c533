/*
 * Draws a pair of horizontal boundary lines for each formation interval on a JFreeChart XY plot,
 * one pair per dataset item. In TVD mode the interval depths are first converted from measured
 * depth, and every depth is then shifted by an offset that depends on the datum. Setters supply
 * the well path, encapsulator, casing series, colours, air gap, water depth, location, datum and
 * units before painting, and drawItem reads them for each item. Item 0 copies air gap and water
 * depth into the tmp fields that later items reuse, so items must be drawn in order starting from
 * 0.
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
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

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
import org.jfree.data.xy.XYSeries;
import org.jfree.ui.RectangleEdge;

public class FormationLineRenderer extends YIntervalRenderer implements DynamicUnitRendererInterface, LithRenderer {
        /**
         * Only TVD_MODE converts interval depths in drawItem, while MD_MODE instead maps the
         * item-0 air gap and water depth through wpe.getMD when an encapsulator is set.
         */
        protected int rendererMode = WellAttributes.MD_MODE;
        /**
         * If either referent has been collected, drawItem treats it as absent: the well path skips
         * its TVD fallback, and the well information yields zero shift, air gap and water depth.
         */
        protected WeakReference<WellPath> wellpathReference;
        protected WeakReference<Well_Information> wellinfoReference;
        /**
         * Holds the measured depths of the survey points in list order, filled by init and passed
         * to wellpath.getTVD whenever no encapsulator is set.
         */
        protected double[] mdvalues;
        protected Rectangle _rectCache = new Rectangle();
        /**
         * Each point's x is a casing size and its y is a depth, and getCasingSizeAtDepth scans the
         * points in series order.
         */
        protected XYSeries casingSeries;

        /**
         * Indexed by item, so when non-null it needs at least item+1 entries or drawItem throws;
         * when null the colour defaults to rgb 0, which is black.
         */
        protected int[] rgbColors;
        protected final java.awt.geom.Rectangle2D _rect2DCache = new java.awt.geom.Rectangle2D.Double();

        protected Rectangle _rectCache1 = new Rectangle();
        protected Rectangle _rectCache2 = new Rectangle();
        /**
         * Indexed by item like rgbColors, with -1 standing for no code when the array is null.
         */
        protected int[] lithCodes;
        protected String depthUnitString = "m";
        /**
         * Does the metre conversions for both the datum ratio and the well-information air gap and
         * water depth.
         */
        protected UOM lengthUnit = UOMRegistry.createUnit("length");
        protected boolean lithologyFill = true;
        protected boolean blacktheame = false;
        protected String wellboreID;

        protected WellPathEncapsulator wpe;
        /**
         * The Meters accessors read and write this same field, as they do for waterdepth.
         */
        protected double airGap = 0;
        protected double waterdepth = 0;
        protected String wellLocation = WellAttributes.OFFSHORE;
        protected int datum = 0;

        /**
         * Recomputed for every item as the factor from metres to currentYUnit, so the air gap and
         * water depth are stored in metres but subtracted in the plot's depth unit.
         */
        protected double datamRatio = 1;
        protected String currentYUnit = "m";
        /**
         * Set only when item 0 is drawn and reused by every later item, so changing airGap or
         * waterdepth mid-pass has no effect until item 0 is drawn again.
         */
        protected double tmpAirGap = 0;
        protected double tmpWaterDepth = 0;

        protected boolean isOnWellDesign = false;
        protected Color[] formationColors;
        /**
         * When true, a null formation colour leaves the Graphics2D paint as whatever the previous
         * draw set.
         */
        protected boolean waterDepthAdded = false;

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

        public void setIsOnWellDesign(boolean isOnWellDesign) {
            this.isOnWellDesign = isOnWellDesign;
        }

        public String getCurrentYUnit() {
            return currentYUnit;
        }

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

        public String getWellboreID() {
            return wellboreID;
        }

        public void setWellboreID(String wellboreID) {
            this.wellboreID = wellboreID;
        }

        public void setWpe(WellPathEncapsulator wpe) {
            this.wpe = wpe;
        }

        /**
         * Does nothing, so mdvalues is refreshed only through setWellPathReference.
         */
        @Override
        public void updateSurvey() {

        }

        protected int[] getLithCodes() {
            return lithCodes;
        }

        public void setBlackTheame(boolean blacktheame) {
            this.blacktheame = blacktheame;
        }

        /**
         * Precondition: the reference must be non-null and its referent still live, because get()
         * is dereferenced without a check.
         */
        private void init() {
            java.util.List<WellSurveyPoint> list = wellpathReference.get().getSurveyPoints();
            mdvalues = new double[list.size()];
            for (int i = 0; i < list.size(); i++) {
                WellSurveyPoint p = list.get(i);
                mdvalues[i] = p.getMeasuredDepth();
            }
        }

        public boolean isLithologyFill() {
            return lithologyFill;
        }

        public void setLithologyFill(boolean lithologyFill) {
            this.lithologyFill = lithologyFill;
        }

        /**
         * Calls init at once, so mdvalues always matches the survey points of the most recently
         * supplied well path.
         */
        public void setWellPathReference(WeakReference<WellPath> wellpathReference) {
            this.wellpathReference = wellpathReference;
            init();
        }

        public void setCasingSeries(XYSeries casingSeries) {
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

        public int[] getRgbColors() {
            return rgbColors;
        }

        public void setRgbColors(int[] rgbColors) {
            this.rgbColors = rgbColors;
        }

        public void setLithCodes(int[] lithcodes) {
            this.lithCodes = lithcodes;
        }

        public void setDepthUnitString(String depthUnitString) {
            this.depthUnitString = depthUnitString;
        }

        /**
         * Maps the item's start and end depths to true vertical depth when needed, applies the
         * datum and metre-ratio shifts, converts them to pixels, picks a colour, and draws the two
         * lines.
         */
        @Override
        public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {
            // Each weak reference is read once, so its referent cannot be collected between check and use.
            Well_Information wellinfo = wellinfoReference == null ? null : wellinfoReference.get();
            WellPath wellpath = wellpathReference == null ? null : wellpathReference.get();
            IntervalXYDataset intervalDataset = (IntervalXYDataset) dataset;

            // Runs before the visibility check and inverts each channel of the background, so a
            // white background gives a black base paint.
            this.setBasePaint(getAppositeColor(GenericChartDisplaySetting.getInstance().getPlotBGColorForDisplay()), false);

            if (!isSeriesVisible(series)) {
                return;
            }

            int rgb = 0;
            if (rgbColors != null) {
                rgb = rgbColors[item];
            }
            Color c = new Color(rgb);
            // Keeps the item colour but sets alpha to 75 out of 255.
            Color tc = new Color(c.getRed(), c.getGreen(), c.getBlue(), 75);

            int lithcode = -1;
            if (lithCodes != null) {
                lithcode = lithCodes[item];
            }

            double yLow = intervalDataset.getStartYValue(series, item);
            // Item 0 refreshes the shared tmp snapshot, and in MD mode with an encapsulator it
            // converts the snapshot through getMD.
            if (item == 0) {
                tmpAirGap = this.getAirGap();
                tmpWaterDepth = this.getWaterdepth();
                if (this.getRendererMode() == WellAttributes.MD_MODE && this.getWpe() != null) {
                    tmpAirGap = this.getWpe().getMD(tmpAirGap);
                    tmpWaterDepth = this.getWpe().getMD(tmpWaterDepth);
                }
            }

            // The encapsulator takes priority over the well path, and MD mode leaves yLow
            // unchanged.
            if (rendererMode == WellAttributes.TVD_MODE && wpe != null) {
                yLow = wpe.getTVD(yLow);
            } else if (rendererMode == WellAttributes.TVD_MODE && wellpath != null) {
                yLow = wellpath.getTVD(yLow, mdvalues);
            }
            datamRatio = 1;

            datamRatio = lengthUnit.convert(1, "m", this.currentYUnit);

            // Offshore MSL subtracts the air gap, offshore SS subtracts air gap plus water depth,
            // onshore GL subtracts the air gap, and any other datum leaves the depth unshifted.
            // For example, offshore SS with air gap 25, water depth 100, ratio 1 and yLow 1500
            // gives 1375.
            if (this.getWellLocation().equalsIgnoreCase(WellAttributes.OFFSHORE)) {
                if (this.getDatum() == WellAttributes.MSL) {
                    yLow -= tmpAirGap * datamRatio;
                } else if (this.getDatum() == WellAttributes.SS) {
                    yLow -= (tmpAirGap + tmpWaterDepth) * datamRatio;
                }
            } else {//Onshore
                if (this.getDatum() == WellAttributes.GL) {
                    yLow -= tmpAirGap * datamRatio;
                }
            }
            double datumshift = 0;
            // The datum shift is subtracted as given, without the unit ratio. A collected well
            // information gives no shift.
            datumshift = wellinfo == null ? 0 : wellinfo.getDatumShift();

            yLow = yLow - datumshift;

            double airgap = 0;

            // These come from the well information and are converted to depthUnitString rather
            // than currentYUnit. For example, tfZero 100 with air gap 25 gives a waterDepth of 125
            // in that unit.
            airgap = wellinfo == null ? 0 : wellinfo.getAirgap();
            airgap = lengthUnit.convert(airgap, "m", depthUnitString);
            double waterDepth = 0;
            waterDepth = wellinfo == null ? 0 : wellinfo.getTfZero();
            waterDepth = lengthUnit.convert(waterDepth, "m", depthUnitString);
            
            waterDepth += airgap;
            // yHigh goes through the same TVD, datum and shift steps as yLow, so any change to one
            // path must be made to the other too.
            double yHigh = intervalDataset.getEndYValue(series, item);
            if (rendererMode == WellAttributes.TVD_MODE && wpe != null) {
                yHigh = wpe.getTVD(yHigh);
            } else if (rendererMode == WellAttributes.TVD_MODE && wellpath != null) {
                yHigh = wellpath.getTVD(yHigh, mdvalues);
            }
            if (this.getWellLocation().equalsIgnoreCase(WellAttributes.OFFSHORE)) {
                if (this.getDatum() == WellAttributes.MSL) {
                    yHigh -= tmpAirGap * datamRatio;
                } else if (this.getDatum() == WellAttributes.SS) {
                    yHigh -= (tmpAirGap + tmpWaterDepth) * datamRatio;
                }
            } else {//Onshore
                if (this.getDatum() == WellAttributes.GL) {
                    yHigh -= tmpAirGap * datamRatio;
                }
            }

            yHigh = yHigh - datumshift;

            RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
            // The shifted depths are turned into screen y values on whichever edge the range axis
            // sits.
            double yyLow = rangeAxis.valueToJava2D(yLow, dataArea, yAxisLocation);
            double yyHigh = rangeAxis.valueToJava2D(yHigh, dataArea, yAxisLocation);

            double yAirGap = rangeAxis.valueToJava2D(airgap, dataArea, yAxisLocation);
            double yWaterDepth = rangeAxis.valueToJava2D(waterDepth, dataArea, yAxisLocation);

            RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
            // The line span runs from the domain lower bound to the upper bound, except on the
            // well design view, where the upper end is x = 0.
            double up = domainAxis.getUpperBound();
            if (isOnWellDesign) {
                up = 0;
            }
            double low = domainAxis.getLowerBound();
            double xxLow = domainAxis.valueToJava2D(low, dataArea, xAxisLocation);
            double xxHigh = domainAxis.valueToJava2D(up, dataArea, xAxisLocation);

            double width = xxHigh - xxLow;
            double height = yyHigh - yyLow;
            double casingSizePixel_X1 = 0;
            double casingSizePixel_X2 = 0;
            // The casing size is looked up at the shifted bottom depth first, and the top depth is
            // tried only when that gives 0.
            double casingSize = Math.abs(getCasingSizeAtDepth(yHigh));
            if (casingSize == 0) {
                casingSize = Math.abs(getCasingSizeAtDepth(yLow));
            }
            if (casingSize != 0) {
                // These are the pixel positions of minus and plus the casing size, symmetric about
                // x = 0.
                casingSizePixel_X1 = domainAxis.valueToJava2D(-1 * casingSize, dataArea, xAxisLocation);
                casingSizePixel_X2 = domainAxis.valueToJava2D(casingSize, dataArea, xAxisLocation);
            }
            int width1 = (int) (casingSizePixel_X1 - xxLow);
            int width2 = (int) (xxHigh - casingSizePixel_X2);

            Color color = Color.GRAY;
            // A colour is used only when the array covers this item, and otherwise gray is kept.
            if (formationColors != null && formationColors.length > item) {
                color = formationColors[item];
            }
            if (color != null || !waterDepthAdded) {
                if (color == null) {
                    color = Color.GRAY;
                }

                g2.setPaint(color);
            }

            // The series stroke is set only for item 0, so later items rely on g2 still holding
            // it.
            if (item == 0) {
                g2.setStroke(lookupSeriesStroke(series));
            }
            //  Draw the top and bottom boundary lines of the formation
            g2.drawLine((int) xxLow, (int) yyLow, (int) (xxHigh * 2), (int) yyLow);
            // The end x is twice the pixel x of the span's upper end.
            g2.drawLine((int) xxLow, (int) yyHigh, (int) (xxHigh * 2), (int) yyHigh);
        }

        /**
         * Returns the x of the first point in series order whose y is at least the depth, or 0
         * when no point qualifies or there is no series. For example, with points (9.625, 1000)
         * and (7, 2500), a depth of 1800 gives 7 and a depth of 3000 gives 0.
         */
        protected double getCasingSizeAtDepth(double depth) {
            double casingSize = 0;
            if (casingSeries != null) {
                int count = casingSeries.getItemCount();
                for (int i = 0; i < count; i++) {
                    double y = casingSeries.getY(i).doubleValue();
                    if (depth <= y) {
                        casingSize = casingSeries.getX(i).doubleValue();
                        return casingSize;
                    }
                }
                return casingSize;
            } else {
                return casingSize;
            }
        }

        /**
         * Each channel becomes 255 minus its value, because channels lie in 0..255 and a negative
         * difference is negated. For example, (30, 144, 255) becomes (225, 111, 0), and the
         * input's alpha is not carried over.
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
        private static final Logger LOG = Logger.getLogger(FormationLineRenderer.class.getName());

        /**
         * Shares the airGap field with getAirGap, so both report the same value.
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
         * Reports no x units, and the per-series unit methods below neither store nor return
         * anything.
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
    }
