/*
 * Text annotation that stores a measured depth as its Y value but draws and reports a derived
 * depth. getY converts the stored depth to vertical depth through the weakly held well path when
 * rendererMode is TVD_MODE, using the measured depths cached by init, and then subtracts the
 * well's datum shift. draw writes that derived value into the superclass y field, which the
 * superclass draws from, and afterwards restores the stored depth. fireAnnotationChanged is
 * silenced in between. The unit and timestamp fields are only stored and returned here.
 */
package com.prinonex.plot;

import com.prinonex.dataorg.WellAttributes;
import com.prinonex.dataorg.WellPath;
import com.prinonex.dataorg.WellSurveyPoint;
import com.prinonex.dataorg.Well_Information;
import com.prinonex.unitsystem.UOM;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.logging.Logger;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;

public class XYTextAnnotationExt extends XYTextAnnotation {

    public XYTextAnnotationExt(String text, double x, double y) {
        super(text, x, y);
    }

    /**
     * Only WellAttributes.TVD_MODE makes getY convert the depth; any other value leaves it as
     * measured depth.
     */
    protected int rendererMode = WellAttributes.MD_MODE;

    protected WeakReference<WellPath> wellpathReference;

    protected WeakReference<Well_Information> wellinfoReference;

    /**
     * Measured depths of the survey points in list order, rebuilt by init each time a well path
     * reference is set, and passed to getTVD together with the stored depth.
     */
    protected double[] mdvalues;

    protected UOM xUOM;

    protected String currentXUnit;

    protected boolean addUnitLabl = true;

    protected boolean convertXUnits = true;

    protected boolean isVisible = true;

    protected boolean isIntervalTimeStamp = false;

    protected String fromTimeStamp;

    protected String toTimeStamp;

    /** Set while draw holds the shifted Y in the superclass field, so no change event fires. */
    private boolean drawing = false;

    /**
     * This is a shallow copy: the weak references and the mdvalues array are shared with the
     * original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Caches the measured depths of the well path's survey points.
     */
    private void init()
    {
        // The reference must be non-null and its well path still reachable here, or this
        // dereference throws NullPointerException.
        List<WellSurveyPoint> list = wellpathReference.get().getSurveyPoints();
        WellSurveyPoint p = null;
        mdvalues = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            p = list.get(i);
            mdvalues[i] = p.getMeasuredDepth();
        }
    }

    public boolean isConvertXUnits()
    {
        return convertXUnits;
    }

    public void setConvertXUnits(boolean convertXUnits)
    {
        this.convertXUnits = convertXUnits;
    }

    public boolean isAddUnitLabl()
    {
        return addUnitLabl;
    }

    public void setAddUnitLabl(boolean addUnitLabl)
    {
        this.addUnitLabl = addUnitLabl;
    }

    public void setWellPathReference(WeakReference<WellPath> wellpathReference)
    {
        this.wellpathReference = wellpathReference;
        // The reference is stored before init runs because init reads it back from the field.
        init();
    }

    public void setWellInfoReference(WeakReference<Well_Information> wellinfoReference)
    {
        this.wellinfoReference = wellinfoReference;
    }

    public int getRendererMode()
    {
        return rendererMode;
    }

    public void setRendererMode(int rendererMode)
    {
        this.rendererMode = rendererMode;
    }

    public double getActualY()
    {
        // Returns the stored measured depth, without the vertical-depth conversion or datum shift
        // that getY applies.
        return super.getY();
    }

    public boolean isIsVisible()
    {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible)
    {
        this.isVisible = isVisible;
    }

    @Override
    public void draw(Graphics2D g2, XYPlot plot, Rectangle2D dataArea, ValueAxis domainAxis, ValueAxis rangeAxis, int rendererIndex, PlotRenderingInfo info) {
        if (isVisible) {
            // The superclass draws at its y field, so it holds the shifted getY() while drawing.
            double md = super.getY();
            // The flag is raised before setY so that the change event setY sends is swallowed; md
            // keeps the stored depth to put back afterwards.
            drawing = true;
            // getY reads the superclass field, which still holds md at this point, so the shift is
            // applied once.
            setY(getY());
            try {
                super.draw(g2, plot, dataArea, domainAxis, rangeAxis, rendererIndex, info);
            } finally {
                // Restored in finally so that a failing draw cannot leave the shifted value
                // stored, which would be shifted again on the next getY.
                setY(md);
                drawing = false;
            }
        }
    }

    @Override
    protected void fireAnnotationChanged() {
        if (!drawing) {
            super.fireAnnotationChanged();
        }
    }

    public double getY() {
        // Each weak reference is read once, so its referent cannot be collected between check and use.
        Well_Information wellinfo = wellinfoReference == null ? null : wellinfoReference.get();
        WellPath wellpath = wellpathReference == null ? null : wellpathReference.get();

        // Example: a stored depth of 1500 in MD mode with a datum shift of 30 returns 1470.
        double val = super.getY();
        if (rendererMode == WellAttributes.TVD_MODE && wellpath != null){
            val = wellpath.getTVD(val, mdvalues);
        }
        // A null reference, or one whose well has been collected, means no shift.
        double datumshift = wellinfo == null?0.0:wellinfo.getDatumShift();
        val -= datumshift;
        return val;
    }

    public UOM getxUOM()
    {
        return xUOM;
    }

    public void setxUOM(UOM xUOM)
    {
        this.xUOM = xUOM;
    }

    /**
     * @return current X unit
     */
    public String getCurrentXUnit()
    {
        return currentXUnit;
    }

    public void setCurrentXUnit(String currentXUnit)
    {
        this.currentXUnit = currentXUnit;
    }

    public boolean isIsIntervalTimeStamp()
    {
        return isIntervalTimeStamp;
    }

    public void setIsIntervalTimeStamp(boolean isIntervalTimeStamp)
    {
        this.isIntervalTimeStamp = isIntervalTimeStamp;
    }

    public String getFromTimeStamp()
    {
        return fromTimeStamp;
    }

    public void setFromTimeStamp(String fromTimeStamp)
    {
        this.fromTimeStamp = fromTimeStamp;
    }

    public String getToTimeStamp()
    {
        return toTimeStamp;
    }

    public void setToTimeStamp(String endTimeStamp)
    {
        this.toTimeStamp = endTimeStamp;
    }

    private final static Logger LOG = Logger.getLogger(XYTextAnnotationExt.class.getName());
}
