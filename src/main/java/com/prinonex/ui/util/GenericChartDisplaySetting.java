/*
 * Holds one shared set of chart display preferences (background, grid and font settings, axis
 * inversion, visibility flags, date format) and applies them to JFreeChart panels and XY plots.
 * getInstance creates the instance lazily. loadDisplaySettings or loadSettings can replace it
 * whole when saved settings are read back, and JAXB marshals it through its getter/setter pairs.
 * applyDefaultSetting(ChartPanel) is the main entry: with chart notification paused, it rebuilds
 * the domain axes through handledDomainAxisCollapse, then applies plot, subtitle, annotation and
 * width settings. Domain axes are rebuilt per unit category, either one shared axis per category
 * or stacked header axes per series, and date format changes are broadcast to registered
 * listeners.
 */
package com.prinonex.ui.util;

import com.prinonex.data.DataFilterEncapsulator;
import com.prinonex.dataorg.DataSeries;
import com.prinonex.dataorg.WellAttributes;
import com.prinonex.interfaces.DynamicChartPanelInterface;
import com.prinonex.interfaces.DynamicUnitRendererInterface;
import com.prinonex.interfaces.PressureUpdatable;
import com.prinonex.plot.IDrillingReportChartPanel;
import com.prinonex.plot.MDTVDGapRenderer;
import com.prinonex.plot.XYTextAnnotationExt;
import com.prinonex.plot2.components.resizable.Resizable;
import com.prinonex.unitsystem.UOM;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.LogarithmicAxisExt;
import org.jfree.chart.axis.NumberAxisExt;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

/**
 * JAXB marshals this class through its public getter/setter pairs. The protected no-argument
 * constructor is the only one, so an unmarshalled object gets the constructor's font defaults
 * before the saved values are set.
 */
@XmlRootElement
public class GenericChartDisplaySetting {
	/**
	 * Nothing in this class applies domainAxisInverted to a plot; only rangeAxisInverted is
	 * applied, by applyDefaultSetting(XYPlot), to every range axis.
	 */
	protected boolean domainAxisInverted = false;
	protected boolean rangeAxisInverted = true;

	/**
	 * Stored as a packed int from getRGB so it serializes as a number. getPlotBGColorForDisplay
	 * turns it back into an opaque Color, so any alpha in it is dropped, and plotBgAlpha supplies
	 * the background transparency instead.
	 */
	protected int color = Color.WHITE.getRGB();
	/**
	 * Preferred panel width in pixels, also passed to a Resizable parent; the apply methods keep
	 * the panel's current height.
	 */
	protected int chartPanelWidth = 250;
	protected boolean depthAxisVisible = false;
	protected boolean horizontalGridLineVisible = true;
	protected boolean verticalGridLineVisible = true;
	/**
	 * Defaults to WellAttributes.TVD_MODE and setDefaultSettings restores that value; no method in
	 * this class reads it for drawing.
	 */
	protected int renderingMode = WellAttributes.TVD_MODE;
	
	/**
	 * Holds a position name such as "TOP LEFT", from the same set of names getAnchorPosition
	 * understands; both the constructor and setDefaultSettings set it to "TOP LEFT".
	 */
	protected String wellDesignAnnotationPosition;

	/**
	 * Map from string key to flag. Its getter returns this object's own map, so callers change it
	 * in place, and setDefaultSettings leaves it untouched.
	 */
	private Map<String, Boolean> wellboreLithlogyStatusHashTable = new HashMap<String, Boolean>();
	/**
	 * Both flags are only stored here and are reset to true by setDefaultSettings.
	 */
	private boolean properPress_updateCalc = true;
	private boolean lith_updateCalc = true;

	/**
	 * One colour serves both domain and range gridlines and is applied opaque by
	 * applyDefaultSetting(XYPlot).
	 */
	private int gridColor = Color.GRAY.getRGB();
	/**
	 * Passed to plot.setBackgroundAlpha, where 1.0 is fully opaque and 0.0 fully transparent.
	 */
	private float plotBgAlpha = 1.0f;
	/**
	 * Alpha from 0 to 255 that updateSeriesTrans writes into every explicit series paint; a value
	 * outside that range makes the Color constructor throw IllegalArgumentException.
	 */
	private int logTransparency = 255;

	/**
	 * Each flag turns on both the minor gridlines of its direction and the minor tick marks of
	 * that direction's primary axis.
	 */
	private boolean domainMinerGridVisible = false;
	private boolean rangeMinerGridVisible = false;
	private boolean waterDepthVisible = false;

	private XkriaFont subTitleFontSettings = new XkriaFont();
	private XkriaFont axisLabelFontSettings = new XkriaFont();
	private XkriaFont axisTickFontSettings = new XkriaFont();

	/**
	 * subTitleFontVisible shows or hides TextTitle subtitles. axisLabelFontVisible swaps
	 * domain-axis label fonts for hiddenFont, and axisTickFontVisible hides domain tick labels;
	 * range axes are not affected by the last two.
	 */
	private boolean subTitleFontVisible = true;
	private boolean axisLabelFontVisible = true;
	private boolean axisTickFontVisible = true;

	// font for visible = false
	private Font hiddenFont = new Font(JFreeChart.DEFAULT_TITLE_FONT.getFamily(), Font.BOLD, 0);

	// formation name settings
	private FormationNameSettings formationSettings;

	// mixed rendering mode
	private boolean mixModeRendering = false;

	// ignore gaps
	private boolean ignoresGaps = false;

	/**
	 * Only stored and reset here; no method in this class reads it.
	 */
	private boolean defaultRange = true;
	
	/**
	 * Shared instance. After loadDisplaySettings, loadSettings or clear, references obtained
	 * earlier still point at the old object, so callers must fetch it again through getInstance.
	 */
	private static GenericChartDisplaySetting _singletone;
	/**
	 * loadDisplaySettings cuts a pattern ending in "HH:mm" back to this date-only default.
	 */
	private String dateFormat = "dd-MMM-yyyy";
	
	// controls range zoom of the chart panels
	private boolean rangeZoomEnabled = false;
    
    /**
     * When a panel's domain axes are rebuilt, true selects _handledCollapseDomainAxis and false
     * selects _handledStackedDomainAxisUC. It also switches the label style in
     * handledDomainAxisCollapse(XYPlot).
     */
    private boolean collapseDomainAxis = true; // collapse domain axis
    
    private boolean showLegend = false;
   
	private DataFilterEncapsulator filterEncapsulator;
	
   /**
    * Only stored here; setRenderChartPanelData writes it under the parameter name
    * notifyChartPanel.
    */
   private boolean renderChartPanelData = true;

	/**
	 * Action command carried by every ActionEvent that fireDateFormatEvent sends.
	 */
	private static final String DATE_FORMAT_CHANGED = "DateFormatChanged";
	/**
	 * Listeners are notified in registration order each time setDateFormat runs.
	 */
	private List<DateFormatChangeListener> listeners = new ArrayList<DateFormatChangeListener>();
	
	/**
	 * contains uses equals, so registering the same listener twice has no effect and it is
	 * notified once per change.
	 */
	public void addDateFormatChangeListener(DateFormatChangeListener listener) {
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	/**
	 * After this call no listener hears date format changes until one is added again.
	 */
	public void clearDateFormatChangeListeners() {
		if(listeners != null)
			listeners.clear();
	}

	public boolean isRenderChartPanelData() {
		return renderChartPanelData;
	}

	public void setRenderChartPanelData(boolean notifyChartPanel) {
		this.renderChartPanelData = notifyChartPanel;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public boolean isRangeZoomEnabled() {
		return rangeZoomEnabled;
	}

	public void setRangeZoomEnabled(boolean rangeZoomEnabled) {
		this.rangeZoomEnabled = rangeZoomEnabled;
	}
	
	

	public boolean isCollapseDomainAxis() {
		return collapseDomainAxis;
	}

	public void setCollapseDomainAxis(boolean collapseDomainAxis) {
		this.collapseDomainAxis = collapseDomainAxis;
	}

	public boolean isMixModeRendering() {
		return mixModeRendering;
	}

	public void setMixModeRendering(boolean mixModeRendering) {
		this.mixModeRendering = mixModeRendering;
	}

	public boolean isIgnoresGaps() {
		return ignoresGaps;
	}

	public void setIgnoresGaps(boolean ignoresGaps) {
		this.ignoresGaps = ignoresGaps;
	}

	public boolean isDomainMinerGridVisible() {
		return domainMinerGridVisible;
	}

	public FormationNameSettings getFormationSettings() {
		return formationSettings;
	}

	public void setFormationSettings(FormationNameSettings formationSettings) {
		this.formationSettings = formationSettings;
	}

	public boolean isDefaultRange() {
		return defaultRange;
	}

	public void setDefaultRange(boolean defaultRange) {
		this.defaultRange = defaultRange;
	}

	/**
	 * Restores most fields to their declared starting values, including the three fonts from
	 * JFreeChart defaults. formationSettings, dateFormat, showLegend, the lithology map, the
	 * filter and the listener list are left as they are.
	 */
	public void setDefaultSettings() {
		this.rangeAxisInverted = true;
		this.domainAxisInverted = false;

		this.color = Color.WHITE.getRGB();
		this.chartPanelWidth = 250;
		this.depthAxisVisible = false;
		this.horizontalGridLineVisible = true;
		this.verticalGridLineVisible = true;
		this.renderingMode = WellAttributes.TVD_MODE;

		this.properPress_updateCalc = true;
		this.lith_updateCalc = true;

		this.gridColor = Color.GRAY.getRGB();
		this.plotBgAlpha = 1.0f;
		this.logTransparency = 255;

		this.domainMinerGridVisible = false;
		this.rangeMinerGridVisible = false;

		this.waterDepthVisible = false;

		this.subTitleFontVisible = true;
		this.axisLabelFontVisible = true;
		this.axisTickFontVisible = true;

		this.collapseDomainAxis = true;
		this.renderChartPanelData = true;
		this.rangeZoomEnabled = false;
		this.wellDesignAnnotationPosition =  "TOP LEFT";
		
		// The subtitle font comes from TextTitle.DEFAULT_FONT and the axis label and tick fonts
		// from the ValueAxis defaults, the same sources the constructor uses.
		this.subTitleFontSettings.setFamilyName(TextTitle.DEFAULT_FONT.getFamily());
		this.subTitleFontSettings.setFamilySize(TextTitle.DEFAULT_FONT.getSize());
		this.subTitleFontSettings.setFamilyStyle(TextTitle.DEFAULT_FONT.getStyle());

		this.axisLabelFontSettings.setFamilyName(ValueAxis.DEFAULT_AXIS_LABEL_FONT.getFamily());
		this.axisLabelFontSettings.setFamilySize(ValueAxis.DEFAULT_AXIS_LABEL_FONT.getSize());
		this.axisLabelFontSettings.setFamilyStyle(ValueAxis.DEFAULT_AXIS_LABEL_FONT.getStyle());

		this.axisTickFontSettings.setFamilyName(ValueAxis.DEFAULT_TICK_LABEL_FONT.getFamily());
		this.axisTickFontSettings.setFamilySize(ValueAxis.DEFAULT_TICK_LABEL_FONT.getSize());
		this.axisTickFontSettings.setFamilyStyle(ValueAxis.DEFAULT_TICK_LABEL_FONT.getStyle());

		this.mixModeRendering = false;
		this.ignoresGaps = false;
		this.defaultRange = true;

	}

	@XmlTransient
	public Font getSubTitleFontFormSettings() {
		return subTitleFontSettings.getFont();
	}

	/**
	 * A null font is ignored. Otherwise family, style and size are copied and only then is
	 * createFont called; getSize returns an int, so a 10.5-point font is stored as 10.
	 */
	public void setSubTitleFont(Font font) {
		if (font != null) {
			subTitleFontSettings.setFamilyName(font.getFamily());
			subTitleFontSettings.setFamilyStyle(font.getStyle());
			subTitleFontSettings.setFamilySize(font.getSize());
			subTitleFontSettings.createFont();
		}
	}

	@XmlTransient
	public Font getAxisLabelFontFormSettings() {
		return axisLabelFontSettings.getFont();
	}

	/**
	 * Same copy-then-createFont steps as setSubTitleFont, for the label font that the apply
	 * methods put on every domain and range axis.
	 */
	public void setAxisLabelFont(Font font) {
		if (font != null) {
			axisLabelFontSettings.setFamilyName(font.getFamily());
			axisLabelFontSettings.setFamilyStyle(font.getStyle());
			axisLabelFontSettings.setFamilySize(font.getSize());
			axisLabelFontSettings.createFont();
		}
	}

	@XmlTransient
	public Font getAxisTickFontFormSettings() {
		return axisTickFontSettings.getFont();
	}

	/**
	 * Same copy-then-createFont steps as setSubTitleFont, for the tick label font of every domain
	 * and range axis.
	 */
	public void setAxisTickFont(Font font) {
		if (font != null) {
			axisTickFontSettings.setFamilyName(font.getFamily());
			axisTickFontSettings.setFamilyStyle(font.getStyle());
			axisTickFontSettings.setFamilySize(font.getSize());
			axisTickFontSettings.createFont();
		}
	}

	public XkriaFont getSubTitleFontSettings() {
		return subTitleFontSettings;
	}

	/**
	 * Replaces the whole object. A null here makes getSubTitleFontFormSettings and setSubTitleFont
	 * throw NullPointerException.
	 */
	public void setSubTitleFontSettings(XkriaFont subTitleFontSettings) {
		this.subTitleFontSettings = subTitleFontSettings;
	}

	public XkriaFont getAxisLabelFontSettings() {
		return axisLabelFontSettings;
	}

	public void setAxisLabelFontSettings(XkriaFont axisLabelFontSettings) {
		this.axisLabelFontSettings = axisLabelFontSettings;
	}

	public XkriaFont getAxisTickFontSettings() {
		return axisTickFontSettings;
	}

	public void setAxisTickFontSettings(XkriaFont axisTickFontSettings) {
		this.axisTickFontSettings = axisTickFontSettings;
	}

	public void setDomainMinerGridVisible(boolean domainMinerGridVisible) {
		this.domainMinerGridVisible = domainMinerGridVisible;
	}

	public boolean isRangeMinerGridVisible() {
		return rangeMinerGridVisible;
	}

	public void setRangeMinerGridVisible(boolean rangeMinerGridVisible) {
		this.rangeMinerGridVisible = rangeMinerGridVisible;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}

	public float getPlotBgAlpha() {
		return plotBgAlpha;
	}

	public void setPlotBgAlpha(float plotBgAlpha) {
		this.plotBgAlpha = plotBgAlpha;
	}

	public int getLogTransparency() {
		return logTransparency;
	}

	public void setLogTransparency(int logTransparency) {
		this.logTransparency = logTransparency;
	}

	/**
	 * Protected so outside code goes through getInstance. It creates fresh FormationNameSettings
	 * and library-default fonts, while every other field takes its declaration initializer; those
	 * initial values match the ones setDefaultSettings restores.
	 */
	protected GenericChartDisplaySetting() {
		formationSettings = new FormationNameSettings();
		this.wellDesignAnnotationPosition =  "TOP LEFT";
		
		this.subTitleFontSettings.setFamilyName(TextTitle.DEFAULT_FONT.getFamily());
		this.subTitleFontSettings.setFamilySize(TextTitle.DEFAULT_FONT.getSize());
		this.subTitleFontSettings.setFamilyStyle(TextTitle.DEFAULT_FONT.getStyle());

		this.axisLabelFontSettings.setFamilyName(ValueAxis.DEFAULT_AXIS_LABEL_FONT.getFamily());
		this.axisLabelFontSettings.setFamilySize(ValueAxis.DEFAULT_AXIS_LABEL_FONT.getSize());
		this.axisLabelFontSettings.setFamilyStyle(ValueAxis.DEFAULT_AXIS_LABEL_FONT.getStyle());

		this.axisTickFontSettings.setFamilyName(ValueAxis.DEFAULT_TICK_LABEL_FONT.getFamily());
		this.axisTickFontSettings.setFamilySize(ValueAxis.DEFAULT_TICK_LABEL_FONT.getSize());
		this.axisTickFontSettings.setFamilyStyle(ValueAxis.DEFAULT_TICK_LABEL_FONT.getStyle());
	}

	public boolean isWaterDepthVisible() {
		return waterDepthVisible;
	}

	public void setWaterDepthVisible(boolean waterDepthVisible) {
		this.waterDepthVisible = waterDepthVisible;
	}

	public boolean isSubTitleFontVisible() {
		return subTitleFontVisible;
	}

	public void setSubTitleFontVisible(boolean subTitleFontVisible) {
		this.subTitleFontVisible = subTitleFontVisible;
	}

	public boolean isAxisLabelFontVisible() {
		return axisLabelFontVisible;
	}

	public void setAxisLabelFontVisible(boolean axisLabelFontVisible) {
		this.axisLabelFontVisible = axisLabelFontVisible;
	}

	public boolean isAxisTickFontVisible() {
		return axisTickFontVisible;
	}

	public void setAxisTickFontVisible(boolean axisTickFontVisible) {
		this.axisTickFontVisible = axisTickFontVisible;
	}

	public Map<String, Boolean> getWellboreLithlogyStatusHashTable() {
		return wellboreLithlogyStatusHashTable;
	}

	public void setWellboreLithlogyStatusHashTable(Map<String, Boolean> wellboreLithlogyStatusHashTable) {
		this.wellboreLithlogyStatusHashTable = wellboreLithlogyStatusHashTable;
	}

	public boolean isProperPress_updateCalc() {
		return properPress_updateCalc;
	}

	public void setProperPress_updateCalc(boolean properPress_updateCalc) {
		this.properPress_updateCalc = properPress_updateCalc;
	}

	public boolean isLith_updateCalc() {
		return lith_updateCalc;
	}

	public void setLith_updateCalc(boolean lith_updateCalc) {
		this.lith_updateCalc = lith_updateCalc;
	}

	/**
	 * Builds the shared instance with default settings on the first call and returns that same
	 * object until it is replaced or cleared.
	 */
	public static GenericChartDisplaySetting getInstance() {
		if (_singletone == null) {
			_singletone = new GenericChartDisplaySetting();
		}
		return _singletone;
	}

	/**
	 * Although this is an instance method, it resets the static shared reference, not this object;
	 * the next getInstance builds a new default instance.
	 */
	public void clear() {
		_singletone = null;
	}
	
	/**
	 * A null argument is ignored and the current shared instance stays. Otherwise the loaded
	 * object becomes the shared instance as it is, and a date format ending in "HH:mm" is cut
	 * back, e.g. "dd-MMM-yyyy HH:mm" becomes "dd-MMM-yyyy". The field is written directly, so no
	 * date format listener is notified.
	 */
	public static void loadDisplaySettings(GenericChartDisplaySetting displaySetting) {
		if(displaySetting!=null) {
			_singletone = displaySetting;
			if(_singletone.dateFormat.endsWith("HH:mm")){
				_singletone.dateFormat = "dd-MMM-yyyy";
			}
		}
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Maps a position name, trimmed and compared ignoring case, to a TextAnchor; "  bottom right "
	 * gives BOTTOM_RIGHT, and any unknown name gives TOP_LEFT. position must not be null, since
	 * trim is called on it.
	 */
	public TextAnchor getAnchorPosition(final String position) {

		if (position.trim().equalsIgnoreCase("TOP LEFT")) {
			return TextAnchor.TOP_LEFT;
		} else if (position.trim().equalsIgnoreCase("TOP RIGHT")) {
			return TextAnchor.TOP_RIGHT;
		} else if (position.trim().equalsIgnoreCase("TOP CENTER")) {
			return TextAnchor.TOP_CENTER;
		} else if (position.trim().equalsIgnoreCase("BOTTOM CENTER")) {
			return TextAnchor.BOTTOM_CENTER;
		} else if (position.trim().equalsIgnoreCase("BOTTOM LEFT")) {
			return TextAnchor.BOTTOM_LEFT;
		} else if (position.trim().equalsIgnoreCase("BOTTOM RIGHT")) {
			return TextAnchor.BOTTOM_RIGHT;
		} else if (position.trim().equalsIgnoreCase("CENTER")) {
			return TextAnchor.CENTER;
		} else if (position.trim().equalsIgnoreCase("CENTER LEFT")) {
			return TextAnchor.CENTER_LEFT;
		} else if (position.trim().equalsIgnoreCase("CENTER RIGHT")) {
			return TextAnchor.CENTER_RIGHT;
		} else if (position.trim().equalsIgnoreCase("TOP CENTER")) {
			return TextAnchor.TOP_CENTER;
		} else if (position.trim().equalsIgnoreCase("TOP LEFT")) {
			return TextAnchor.TOP_LEFT;
		} else if (position.trim().equalsIgnoreCase("TOP RIGHT")) {
			return TextAnchor.TOP_RIGHT;
		}
		else{
			return TextAnchor.TOP_LEFT;
		}

	}

	/**
	 * Places a formation-name annotation horizontally using the text position in
	 * formationSettings. Left positions use the domain axis lower bound, right positions the upper
	 * bound and centre positions the midpoint, and the anchor is set to match. Only x and the
	 * anchor change; an unknown position leaves the annotation untouched.
	 */
	public void setAnchorPosition(ChartPanel cp, XYTextAnnotationExt annot) {

		String position = formationSettings.getTextPosition();
		if (position.trim().equalsIgnoreCase("TOP LEFT")) {
			double lowerBound = cp.getChart().getXYPlot().getDomainAxis().getLowerBound();
			// With a NaN lower bound and a positive upper bound the left edge is mirrored, e.g. an
			// upper bound of 40 gives x = -40; with a non-positive upper bound x stays NaN.
			if(Double.isNaN(lowerBound)){
				double upperBound = cp.getChart().getXYPlot().getDomainAxis().getUpperBound();
				if(upperBound > 0){
					lowerBound = upperBound * (-1);
				}
			}
			annot.setX(lowerBound);
			annot.setTextAnchor(TextAnchor.TOP_LEFT);

		} else if (position.trim().equalsIgnoreCase("TOP RIGHT")) {
			annot.setX(cp.getChart().getXYPlot().getDomainAxis().getUpperBound());
			annot.setTextAnchor(TextAnchor.TOP_RIGHT);

		} else if (position.trim().equalsIgnoreCase("TOP CENTER")) {
			// Half the sum of the bounds, the middle of the axis, e.g. bounds 50 and 100 give 75.
			double x = cp.getChart().getXYPlot().getDomainAxis().getLowerBound() + cp.getChart().getXYPlot().getDomainAxis().getUpperBound();
			// Halving zero would give zero anyway, so skipping it changes nothing; bounds of -50
			// and 50 give x = 0.
			if(x != 0){
				x /=2;
			}
			annot.setX(x);
			annot.setTextAnchor(TextAnchor.TOP_CENTER);

		} else if (position.trim().equalsIgnoreCase("BOTTOM CENTER")) {
			// Same midpoint rule as TOP CENTER, e.g. bounds of 0 and 200 put the text at 100.
			double x = cp.getChart().getXYPlot().getDomainAxis().getLowerBound() + cp.getChart().getXYPlot().getDomainAxis().getUpperBound();
			if(x != 0){
				x /=2;
			}
			annot.setX(x);
			annot.setTextAnchor(TextAnchor.BOTTOM_CENTER);

		} else if (position.trim().equalsIgnoreCase("BOTTOM LEFT")) {
			annot.setX(cp.getChart().getXYPlot().getDomainAxis().getLowerBound());
			annot.setTextAnchor(TextAnchor.BOTTOM_LEFT);

		} else if (position.trim().equalsIgnoreCase("BOTTOM RIGHT")) {
			annot.setX(cp.getChart().getXYPlot().getDomainAxis().getUpperBound());
			annot.setTextAnchor(TextAnchor.BOTTOM_RIGHT);
		} else if (position.trim().equalsIgnoreCase("CENTER")) {
			double x = cp.getChart().getXYPlot().getDomainAxis().getLowerBound() + cp.getChart().getXYPlot().getDomainAxis().getUpperBound();
			if(x != 0){
				x /=2;
			}
			annot.setX(x);
			annot.setTextAnchor(TextAnchor.CENTER);

		} else if (position.trim().equalsIgnoreCase("CENTER LEFT")) {
			annot.setX(cp.getChart().getXYPlot().getDomainAxis().getLowerBound());
			annot.setTextAnchor(TextAnchor.CENTER_LEFT);

		} else if (position.trim().equalsIgnoreCase("CENTER RIGHT")) {
			annot.setX(cp.getChart().getXYPlot().getDomainAxis().getUpperBound());
			annot.setTextAnchor(TextAnchor.CENTER_RIGHT);

		} else if (position.trim().equalsIgnoreCase("TOP CENTER")) {

			annot.setX(0.0);
			annot.setTextAnchor(TextAnchor.TOP_CENTER);

		} else if (position.trim().equalsIgnoreCase("TOP LEFT")) {
			annot.setX(cp.getChart().getXYPlot().getDomainAxis().getLowerBound());
			annot.setTextAnchor(TextAnchor.TOP_LEFT);

		} else if (position.trim().equalsIgnoreCase("TOP RIGHT")) {
			annot.setX(cp.getChart().getXYPlot().getDomainAxis().getUpperBound());
			annot.setTextAnchor(TextAnchor.TOP_RIGHT);

		}
	}

	public boolean isDepthAxisVisible() {
		return depthAxisVisible;
	}

	public boolean isHorizontalGridLineVisible() {
		return horizontalGridLineVisible;
	}

	public boolean isVerticalGridLineVisible() {
		return verticalGridLineVisible;
	}

	public int getRenderingMode() {
		return renderingMode;
	}

	public void setRenderingMode(int renderingMode) {
		this.renderingMode = renderingMode;
	}

	public void setDepthAxisVisible(boolean depthAxisVisible) {
		this.depthAxisVisible = depthAxisVisible;
	}

	public void setHorizontalGridLineVisible(boolean visible) {
		this.horizontalGridLineVisible = visible;
	}

	public void setVerticalGridLineVisible(boolean visible) {
		this.verticalGridLineVisible = visible;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * Listeners are notified on every call, even when the new pattern equals the old one.
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
		fireDateFormatEvent();
	}

	public int getChartPanelWidth() {
		return chartPanelWidth;
	}

	public void setChartPanelWidth(int chartPanelWidth) {
		this.chartPanelWidth = chartPanelWidth;
	}

	/**
	 * Replaces the shared instance without the null check and "HH:mm" trimming that
	 * loadDisplaySettings does; passing null means the next getInstance builds a fresh default
	 * instance.
	 */
	public void loadSettings(GenericChartDisplaySetting chartDisplaySetting) {
		_singletone = chartDisplaySetting;
	}

	public boolean isDomainAxisInverted() {
		return domainAxisInverted;
	}

	public void setDomainAxisInverted(boolean domainAxisInverted) {
		this.domainAxisInverted = domainAxisInverted;
	}

	public boolean isRangeAxisInverted() {
		return rangeAxisInverted;
	}

	public void setRangeAxisInverted(boolean rangeAxisInverted) {
		this.rangeAxisInverted = rangeAxisInverted;
	}

	/**
	 * new Color(int) ignores the alpha byte, so the result is always opaque.
	 */
	public Color getPlotBGColorForDisplay() {
		return new Color(color);
	}

	/**
	 * plotBGColor must not be null. Its alpha is kept in the int but is dropped again when
	 * getPlotBGColorForDisplay reads it.
	 */
	public final void setPlotBGColor(Color plotBGColor) {
		color = plotBGColor.getRGB();
	}

	/**
	 * Reapplies only the font, tick, minor-grid, subtitle and width settings to an XY chart,
	 * leaving axis layout, inversion, colours and renderers alone. A chart whose plot is not an
	 * XYPlot is left unchanged. Any exception is swallowed, so a failure partway leaves the
	 * earlier steps applied and skips the rest.
	 */
	public void applyDefaultAxisSetting(ChartPanel cp) {

		try {
			if (cp.getChart().getPlot() instanceof XYPlot) {

				XYPlot plot = cp.getChart().getXYPlot();
				for (int i = 0; i < plot.getDomainAxisCount(); i++) {
					ValueAxis domainAxis = plot.getDomainAxis(i);
					if (domainAxis != null) {
						domainAxis.setLabelFont(this.getAxisLabelFontFormSettings());
						domainAxis.setTickLabelFont(this.getAxisTickFontFormSettings());

						// Tick label visibility is set on domain axes only; range tick labels keep
						// their current visibility.
						domainAxis.setTickLabelsVisible(axisTickFontVisible);

						// The configured font is set first and then overridden here, so a hidden
						// label gets the zero-size hiddenFont; in the reverse order the configured
						// font would win and show the label.
						if (!axisLabelFontVisible) {
							domainAxis.setLabelFont(this.hiddenFont);
						}
					}
				}
				for (int i = 0; i < plot.getRangeAxisCount(); i++) {
					ValueAxis rangeAxis = plot.getRangeAxis(i);
					if (rangeAxis != null) {
						rangeAxis.setLabelFont(this.getAxisLabelFontFormSettings());
						rangeAxis.setTickLabelFont(this.getAxisTickFontFormSettings());
					}
				}

				// domain minor
				plot.setDomainMinorGridlinesVisible(domainMinerGridVisible);
				// Only the primary domain and range axes get minor tick marks. If either is null
				// the call throws, and the catch below ends the method early.
				plot.getDomainAxis().setMinorTickMarksVisible(domainMinerGridVisible);

				plot.setRangeMinorGridlinesVisible(rangeMinerGridVisible);
				plot.getRangeAxis().setMinorTickMarksVisible(rangeMinerGridVisible);

				// The width comes from the settings while the height stays the panel's current
				// one, e.g. a width setting of 250 on a 600-pixel-high panel gives 250 x 600.
				cp.setPreferredSize(new Dimension(this.chartPanelWidth, cp.getHeight()));
				List subtitleList = cp.getChart().getSubtitles();
				for (int i = 0; i < subtitleList.size(); i++) {
					if (subtitleList.get(i) instanceof TextTitle) {
						TextTitle subTitle = (TextTitle) subtitleList.get(i);
						subTitle.setFont(this.getSubTitleFontFormSettings());
						subTitle.setVisible(this.subTitleFontVisible);

					}
				}
				// A Resizable container is resized with the same width, so the surrounding layout
				// follows the panel.
				if (cp.getParent() instanceof Resizable) {
					Resizable r = (Resizable) cp.getParent();
					r.updateWidth(this.getChartPanelWidth());
				}

				// Turning plot notification on fires a change event, so the chart redraws with the
				// new fonts.
				cp.getChart().getXYPlot().setNotify(true);

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Full settings pass for one panel. Chart notification is paused and range zoom is set. Then
	 * the domain axes are rebuilt, and plot settings, subtitle fonts, annotation colours and
	 * widths are applied, before the caller's notify state is put back. Exceptions inside are
	 * swallowed, so a failing step skips everything after it in the try block.
	 */
	public void applyDefaultSetting(ChartPanel cp) {

		// The original flag is restored at the end instead of forcing true, so a chart whose
		// notification was already off stays off and is not redrawn here.
		boolean notify = cp.getChart().isNotify();

		try {
			cp.getChart().setNotify(false);
			// Set before the XYPlot check, so range zoom follows the setting for every kind of
			// plot.
			cp.setRangeZoomable(rangeZoomEnabled);
			if (cp.getChart().getPlot() instanceof XYPlot) {
				
				// The rebuild turns plot notification back on at its end. Chart notification is
				// still off, so that plot change does not reach the chart's listeners.
				this.handledDomainAxisCollapse(cp, true);

				// plot settings are skipped when the "QRA View B" system property is true
				String isQRA = System.getProperty("QRA View B");

				// Only the plot-level settings are skipped; axis rebuild, panel width, subtitle
				// fonts, annotation colours and parent width are still applied.
				if (isQRA == null || !isQRA.equalsIgnoreCase("true")) {
					applyDefaultSetting(cp.getChart().getXYPlot());
				}

				cp.setPreferredSize(new Dimension(chartPanelWidth, cp.getHeight()));
					Color c = this.getPlotBGColorForDisplay();
					Color c2 = this.getAppositeColor(c);
					
					List subtitleList = cp.getChart().getSubtitles();

					for (int i = 0; i < subtitleList.size(); i++) {
						if (subtitleList.get(i) instanceof TextTitle) {
							TextTitle subTitle = (TextTitle) subtitleList.get(i);
							subTitle.setFont(this.getSubTitleFontFormSettings());
							subTitle.setVisible(this.subTitleFontVisible);

						}
					}

					// Each XYTextAnnotationExt is repainted with the selected colour from the
					// formation settings; annotations of other types keep their paint.
					List annotations = cp.getChart().getXYPlot().getAnnotations();
					for (int i = 0; i < annotations.size(); i++) {
						if (annotations.get(i) instanceof XYTextAnnotationExt) {
							XYTextAnnotationExt annotation = (XYTextAnnotationExt) annotations.get(i);
							Color color = new Color(this.getFormationSettings().getSelectedColor());
							annotation.setPaint(color);
						}
					}

					if (cp.getParent() instanceof Resizable) {
						Resizable r = (Resizable) cp.getParent();
						r.updateWidth(this.getChartPanelWidth());
					}

				}
		} catch (Exception e) {
		}
		
		 // Outside the try, so the saved notify state is restored even after a swallowed
		 // exception. If that state was true, JFreeChart fires a change event and the chart
		 // redraws once.
		 cp.getChart().setNotify(notify);
		
	}

	/**
	 * Applies all plot-level settings with plot notification off and turns it back on at the end,
	 * which fires a single change event. There is no exception handling here, and the plot needs
	 * primary domain and range axes at index 0 for the minor-tick and visibility calls.
	 */
	public void applyDefaultSetting(XYPlot plot) {

		plot.setNotify(false);
		ValueAxis axis;
		// Inversion goes onto every non-null range axis; domain axes are left as they are.
		for (int i = 0; i < plot.getRangeAxisCount(); i++) {
			axis = plot.getRangeAxis(i);
			if (axis != null) {
				axis.setInverted(this.rangeAxisInverted);
			}
		}

		// Mixed rendering and gap settings reach only MDTVDGapRenderer instances; other renderers
		// are left unchanged.
		for (int i = 0; i < plot.getRendererCount(); i++) {
			if(plot.getRenderer(i) instanceof MDTVDGapRenderer){
				((MDTVDGapRenderer)plot.getRenderer(i)).setMixedRenderingMode(this.mixModeRendering);
				((MDTVDGapRenderer)plot.getRenderer(i)).setIgnoreGaps(this.ignoresGaps);
			}
		}
		for (int i = 0; i < plot.getDomainAxisCount(); i++) {
			axis = plot.getDomainAxis(i);
			if (axis != null) {
				axis.setLabelFont(this.getAxisLabelFontFormSettings());
				axis.setTickLabelFont(this.getAxisTickFontFormSettings());

				axis.setTickLabelsVisible(axisTickFontVisible);

				if (!axisLabelFontVisible) {
					axis.setLabelFont(this.hiddenFont);
				}
			}
		}

		for (int i = 0; i < plot.getRangeAxisCount(); i++) {
			axis = plot.getRangeAxis(i);
			if (axis != null) {
				axis.setLabelFont(this.getAxisLabelFontFormSettings());
				axis.setTickLabelFont(this.getAxisTickFontFormSettings());
			}
		}

		// domain minor gridline
		plot.setDomainMinorGridlinesVisible(domainMinerGridVisible);
		// Minor tick marks follow the same flag but only on the primary domain axis; secondary
		// domain axes keep theirs.
		plot.getDomainAxis().setMinorTickMarksVisible(domainMinerGridVisible);

		// range minor gridline
		plot.setRangeMinorGridlinesVisible(rangeMinerGridVisible);
		plot.getRangeAxis().setMinorTickMarksVisible(rangeMinerGridVisible);

		// transparency logs
		this.updateSeriesTrans(plot);

		// plot background
		plot.setBackgroundPaint(this.getPlotBGColorForDisplay());
		// plotBgAlpha applies on top of the opaque colour from getPlotBGColorForDisplay.
		plot.setBackgroundAlpha(plotBgAlpha);

		// grid line
		Color color = new Color(gridColor);
		// One colour serves both gridline directions; it is built through new Color(int), so any
		// alpha in gridColor is ignored.
		plot.setDomainGridlinePaint(color);
		plot.setRangeGridlinePaint(color);// use domain family grid line settings

		// range axis visible
		plot.getRangeAxis().setVisible(depthAxisVisible);
		// Zero insets remove the space JFreeChart otherwise leaves around the plot area.
		plot.setInsets(RectangleInsets.ZERO_INSETS);
		// Fires one change event whatever the notify flag was before this method.
		plot.setNotify(true);
	}

	/**
	 * Renderer i is paired with dataset i. Each series with an explicit paint gets a new paint
	 * with the same RGB and alpha logTransparency, e.g. (255, 0, 0) with 128 becomes (255, 0, 0,
	 * 128). Series without an explicit paint are skipped. A paint that is not a Color, such as a
	 * GradientPaint, makes the cast throw ClassCastException.
	 */
	public void updateSeriesTrans(final XYPlot plot) {

		XYDataset dataset;
		XYItemRenderer renderer;
		// The loop runs over renderer indices, so a dataset at an index with no renderer is never
		// visited.
		int rendererCount = plot.getRendererCount();
		for (int i = 0; i < rendererCount; i++) {
			dataset = plot.getDataset(i);
			if (dataset != null) {
				int seriesCount = plot.getDataset(i).getSeriesCount();
				renderer = plot.getRenderer(i);

				for (int j = 0; j < seriesCount; j++) {
					Paint seriesPaint = renderer.getSeriesPaint(j);
					if (seriesPaint != null) {
						Color c = (Color) seriesPaint;
						renderer.setSeriesPaint(j, new Color(c.getRed(), c.getGreen(), c.getBlue(), logTransparency));
					}
				}
			}
		}
	}

	/**
	 * Inverts each channel: c - 255 is never positive for a channel in 0..255, so the sign flip
	 * yields 255 - c. For example, (200, 100, 0) becomes (55, 155, 255) and white becomes black.
	 * The result is opaque whatever the alpha of c.
	 */
	public Color getAppositeColor(final Color c) {

		int blue, green, red;
		blue = c.getBlue();
		green = c.getGreen();
		red = c.getRed();

		blue -= 255;
		if (blue < 0) {
			blue *= -1;
		}

		green -= 255;
		if (green < 0) {
			green *= -1;
		}

		red -= 255;
		if (red < 0) {
			red *= -1;
		}
		return new Color(red, green, blue);
	}

	/**
	 * Re-anchors every annotation on the plot through setAnchorPosition. Each annotation must be
	 * an XYTextAnnotationExt, since any other type makes the cast throw ClassCastException.
	 */
	public void _updateAnnotation(ChartPanel cp) {

		XYPlot xyPlot = cp.getChart().getXYPlot();
		List annotations = xyPlot.getAnnotations();
		for (int i = 0; i < annotations.size(); i++) {
			XYTextAnnotationExt annotation = (XYTextAnnotationExt) annotations.get(i);
			setAnchorPosition(cp, annotation);
		}
	}

	public Font getHiddenFont() {
		return hiddenFont;
	}
	
		/**
		 * Rebuilds a panel's domain axes. It records each dataset's current axis and removes or
		 * relocates the existing axes. It then recreates them by unit category (collapsed or
		 * stacked), or as one shared axis for well design panels, and makes sure at least one
		 * domain axis remains. Plot notification is off during the work and is set to the notify
		 * argument at the end.
		 */
		public void handledDomainAxisCollapse(final ChartPanel cp, boolean notify) {
			boolean wellDesign = false;
			// Only panels implementing DynamicChartPanelInterface can be well design panels; any
			// other panel takes the per-category path.
			if(cp instanceof DynamicChartPanelInterface){
				DynamicChartPanelInterface chartPanelInterface = (DynamicChartPanelInterface)cp;
				wellDesign = chartPanelInterface.isWellDesign();
			}
			
			XYPlot plot = (XYPlot)cp.getChart().getXYPlot();

			plot.setNotify(false);
			
			// Kept before the axes are cleared so it can be put back if the rebuild produces no
			// axis.
			ValueAxis defaultDomain = plot.getDomainAxis();
			HashMap<Integer, ValueAxis>axisMap = new HashMap<Integer, ValueAxis>();

			
			// Snapshot of the axis each dataset is mapped to, keyed by dataset index.
			// _getNewDomainAxis copies range and tick settings from these axes into the new ones,
			// so the snapshot must be taken before the axes are cleared.
			int datasetCount = plot.getDatasetCount();
			for (int i = 0; i < datasetCount; i++) {
				ValueAxis domainAxis = plot.getDomainAxisForDataset(i);
				axisMap.put(i, domainAxis);
			}

			
			
		// Drilling report panels keep their existing axes, only moved to the top; the rebuild then
		// replaces the axes at the indices it sets.
		if(!(cp instanceof IDrillingReportChartPanel)){
			// Remove all domain axis
			plot.clearDomainAxes();
		}
		else{
			int domainAxisCount = plot.getDomainAxisCount();
			for(int i=0; i<domainAxisCount; i++){
				plot.setDomainAxisLocation(i, AxisLocation.TOP_OR_LEFT, false);
			}
		}
			
			
			// Re-create all domain axis so as to support collapsed domain axis for multiple units
			if(!wellDesign){
				// collapseDomainAxis picks between one shared axis per unit category and a header
				// axis for every series.
				if (collapseDomainAxis) {
					_handledCollapseDomainAxis(plot, axisMap);
				} else {
					_handledStackedDomainAxisUC(plot, axisMap);
				}
			}
			else{
				// Well design panels get one axis, the one dataset 0 used, and every dataset is
				// mapped onto it so all share its scale.
				plot.setDomainAxis(0, axisMap.get(0));
				for (int i = 0; i < datasetCount; i++) {
					plot.mapDatasetToDomainAxis(i, 0);
				}
			}

			// When no axis was built, e.g. because no dataset held a DataSeries with a unit
			// category, the saved primary axis is put back, or a blank NumberAxisExt if there was
			// none.
			int domainAxisCount = plot.getDomainAxisCount();
			if(domainAxisCount == 0) {
				if(defaultDomain != null ){
					plot.setDomainAxis(0, defaultDomain);
				}
				else{
				
					NumberAxisExt axis = new NumberAxisExt("");					
					plot.setDomainAxis(0, axis);
					
				}
				// Set the domain axis always on top
				plot.setDomainAxisLocation(0, AxisLocation.TOP_OR_LEFT, false);
			}
			
			axisMap.clear();
			// Passing true fires a plot change event here; false leaves the plot silent for the
			// caller to turn notification back on.
			plot.setNotify(notify);
				
		}
	


	/**
	 * Stacked layout: every series with a unit category gets its own new domain axis at the next
	 * index. The first series of a category maps its dataset to that axis and records it. A later
	 * series of the same category maps its dataset to the category's first axis, so its new axis
	 * only carries a label. For example, datasets 0, 1 and 2 with categories A, B and A give axes
	 * 0, 1 and 2, with dataset 2 mapped to axis 0.
	 */
	private void _handledStackedDomainAxisUC(XYPlot plot, HashMap<Integer, ValueAxis> axisMap) {
		int datasetCount;
		int xIndex;
		boolean isUnitCategoryPresent;
		datasetCount = plot.getDatasetCount();
		// Distinct unit categories in order of first appearance; position l here matches position
		// l in unitAxisList.
		List<String>unitsList = new ArrayList<String>();
		// Domain axis index of the first axis of each category in unitsList.
		List<Integer>unitAxisList = new ArrayList<Integer>();
		
		int axisIndex = 0;
		UOM xunits;
		XYDataset datasetCollection;
		DataSeries dataSeries;

		xIndex = 0;
		axisIndex = 0;
		// The label is created only for its default background colour, which header axes use as
		// tick label paint so their ticks blend into a background of that colour.
		JLabel lbl = new JLabel();
		
		isUnitCategoryPresent = false;
		for (int j = 0; j < datasetCount; j++) {

			datasetCollection = plot.getDataset(j);
			if (datasetCollection instanceof XYSeriesCollection) {
				XYSeriesCollection collection = (XYSeriesCollection)datasetCollection;

				int seriesCount = collection.getSeriesCount();
				for (int k = 0; k < seriesCount; k++) {
					XYSeries series = collection.getSeries(k);

					if (series != null && series instanceof DataSeries) {
						dataSeries = (DataSeries)series;
						if(!dataSeries.isShowAxis()){
							// A DataSeries with isShowAxis false ends the whole pass at once, so
							// later series and datasets get no new axis or mapping; the caller's
							// fallback then supplies axis 0 if none was built.
							return;
						}
						xIndex = 0;
						xunits =dataSeries.getXunits();
						if(xunits!=null){
							String currentUnitCategory = xunits.getCategory();
							isUnitCategoryPresent =  false;

							if(currentUnitCategory!=null){
								String currentDisplayUnit = "";
								XYItemRenderer renderer1 = plot.getRenderer(j);
								if(renderer1 instanceof DynamicUnitRendererInterface){
									DynamicUnitRendererInterface duri = (DynamicUnitRendererInterface) renderer1;
									currentDisplayUnit = duri.getCurrentSeriesUnit(k);
								}


								// Categories match after trimming and ignoring case, so "Pressure"
								// and " pressure" share an axis. Each category is added only once,
								// so at most one entry matches.
								for(int l=0;l<unitsList.size(); l++){
									if(currentUnitCategory.trim().equalsIgnoreCase(unitsList.get(l).trim())){
										isUnitCategoryPresent =  true;
										xIndex =l;
									}
								}

								// The new axis copies the old settings of dataset j's axis. It is
								// built before the branch because each series adds an axis in both
								// cases.
								ValueAxis axis = _getNewDomainAxis(axisMap, j);
								
								if(!isUnitCategoryPresent){
									plot.setDomainAxis(axisIndex, axis);
									plot.setDomainAxisLocation(axisIndex, AxisLocation.TOP_OR_LEFT, false);
									plot.mapDatasetToDomainAxis(j, axisIndex);
									unitsList.add(currentUnitCategory);
									unitAxisList.add(axisIndex);
									if(plot.getDomainAxis(axisIndex)!=null){

										// currentDisplayUnit starts as "", so a renderer that is
										// not a DynamicUnitRendererInterface gives labels like "T
										// ()"; only a null unit from the renderer gives a bare key
										// label.
										if(currentDisplayUnit!=null){
											if(renderer1 instanceof PressureUpdatable)
											{
												PressureUpdatable pressureRender = (PressureUpdatable)renderer1;
												String category = dataSeries.getKey().toString();
												// Pressure renderers extend the key with rendering
												// type and datum. For example, key "P1" in EMW mode
												// with datum MSL and unit "u1" gives "P1 EMW_MSL
												// (u1)", and gradient mode gives "P1 Gradient_MSL
												// (u1)".
												if(pressureRender.getRenderingType() == WellAttributes.EMW) // Press EMW
												{
													// A PressureUpdatable renderer in EMW or gradient
													// mode must also be an MDTVDGapRenderer, or this
													// cast throws ClassCastException.
													MDTVDGapRenderer renderer = (MDTVDGapRenderer)plot.getRenderer(j);
													if(renderer != null){
														String datumStr = getDatumLabel(renderer.getDatum());
														category += " EMW_"+datumStr;
													}
												}
												else if(pressureRender.getRenderingType() == WellAttributes.PRESSURE_GRADIENT) // Press Gradient
												{
													MDTVDGapRenderer renderer = (MDTVDGapRenderer)plot.getRenderer(j);
													if(renderer != null){
														String datumStr = getDatumLabel(renderer.getDatum());
														category += " Gradient_"+datumStr;
													}
												}
												axis.setLabel(category+" ("+currentDisplayUnit+")");

											}// end pressure  render
											else {
												axis.setLabel(dataSeries.getKey().toString()+" ("+currentDisplayUnit+")");
											}
										}
										else{
											axis.setLabel(dataSeries.getKey().toString());
										}
										// The first axis of a category shows black tick labels,
										// unlike the header axes added for repeated categories.
										axis.setTickLabelsVisible(true);
										axis.setTickLabelPaint(Color.BLACK);

										axis.setVisible(true);

									}
									// axisIndex advances once per axis created, so the axes get
									// consecutive indices from 0.
									axisIndex++;

								}
								else{

									if(dataSeries.isShowAxis()){

										plot.setDomainAxis(axisIndex, axis);
										plot.setDomainAxisLocation(axisIndex, AxisLocation.TOP_OR_LEFT, false);
										
										// The dataset shares the scale of the category's first
										// axis; the axis just placed at axisIndex carries only
										// this series' label.
										plot.mapDatasetToDomainAxis(j, unitAxisList.get(xIndex));

										if(plot.getDomainAxis(axisIndex)!=null){
											if(currentDisplayUnit!=null){
												
												if(renderer1 instanceof PressureUpdatable)
												{
													PressureUpdatable pressureRender = (PressureUpdatable)renderer1;
													String category = dataSeries.getKey().toString();
													if(pressureRender.getRenderingType() == WellAttributes.EMW) // Press EMW
													{
														MDTVDGapRenderer renderer = (MDTVDGapRenderer)plot.getRenderer(j);
														if(renderer != null){
															String datumStr = getDatumLabel(renderer.getDatum());
															category += " EMW_"+datumStr;
														}
													}
													else if(pressureRender.getRenderingType() == WellAttributes.PRESSURE_GRADIENT) // Press Gradient
													{
														MDTVDGapRenderer renderer = (MDTVDGapRenderer)plot.getRenderer(j);
														if(renderer != null){
															String datumStr = getDatumLabel(renderer.getDatum());
															category += " Gradient_"+datumStr;
														}
													}
													axis.setLabel(category+" ("+currentDisplayUnit+")");
													
												}
												else {
													axis.setVisible(true);
													axis.setLabel(dataSeries.getKey().toString()+" ("+currentDisplayUnit+")");
														
													// Tick labels are painted in the label background
													// colour and tick marks are hidden, so this header
													// axis shows only its label.
													axis.setTickLabelPaint(lbl.getBackground());
													axis.setTickMarksVisible(false);
												}
												 
											}
											else{

												axis.setVisible(true);
												axis.setLabel(dataSeries.getKey().toString());
													
												axis.setTickLabelPaint(lbl.getBackground());
												axis.setTickMarksVisible(false);
											}
										}
										axisIndex++;

										// The header label takes the series colour, so each
										// stacked label matches its line; a series without an
										// explicit paint keeps the default label paint.
										Paint seriesPaint = renderer1.getSeriesPaint(k);
										if(seriesPaint != null){
											axis.setLabelPaint(seriesPaint);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}



	/**
	 * Collapsed layout: only the first series of each unit category creates a domain axis, and
	 * datasets of later series with that category are mapped to it. axisIndex grows exactly when
	 * unitsList does, so a category's position in unitsList equals its axis index, which the else
	 * branch relies on.
	 */
	private void _handledCollapseDomainAxis(XYPlot plot, HashMap<Integer, ValueAxis>axisMap) {
		int datasetCount;
		int xIndex;
		boolean isUnitCategoryPresent;
		
		
		datasetCount = plot.getDatasetCount();
		List<String>unitsList = new ArrayList<String>();
		xIndex = 0;
		
		int axisIndex = 0;
		
		UOM xunits;
		XYSeries series;
		XYSeriesCollection collection;
		XYDataset datasetCollection;
		DataSeries dataSeries;
		isUnitCategoryPresent = false;
		for (int j = 0; j < datasetCount; j++) {

			datasetCollection = plot.getDataset(j);
			if (datasetCollection instanceof XYSeriesCollection) {
				collection = (XYSeriesCollection)datasetCollection;

				int seriesCount = collection.getSeriesCount();
				for (int k = 0; k < seriesCount; k++) {
					series = collection.getSeries(k);

					if (series != null && series instanceof DataSeries) {
						dataSeries = (DataSeries)series;
					
						if(!dataSeries.isShowAxis()){
							// As in the stacked layout, a single DataSeries with isShowAxis false
							// ends the whole pass.
							return;
						}
						xIndex = 0;
						xunits = (dataSeries).getXunits();
						if(xunits!=null){
							String currentUnitCategory = xunits.getCategory();
							isUnitCategoryPresent =  false;

							if(currentUnitCategory!=null){
								String currentDisplayUnit = "";
								XYItemRenderer renderer1 = plot.getRenderer(j);
								if(renderer1 instanceof DynamicUnitRendererInterface){
									DynamicUnitRendererInterface duri = (DynamicUnitRendererInterface) renderer1;
									currentDisplayUnit = duri.getCurrentSeriesUnit(k);
								}


								for(int l=0;l<unitsList.size(); l++){
									if(currentUnitCategory.trim().equalsIgnoreCase(unitsList.get(l).trim())){
										isUnitCategoryPresent =  true;
										xIndex =l;
									}
								}
								if(!isUnitCategoryPresent){
									ValueAxis axis = _getNewDomainAxis(axisMap, j);
									plot.setDomainAxis(axisIndex, axis);
									plot.setDomainAxisLocation(axisIndex, AxisLocation.TOP_OR_LEFT, false);
									
									plot.mapDatasetToDomainAxis(j, axisIndex);
								
									
									
									unitsList.add(currentUnitCategory);
									if(plot.getDomainAxis(axisIndex)!=null){

										// Labels name the unit category, e.g. category
										// "Temperature" with unit "u1" gives "Temperature (u1)".
										// Pressure renderers rename it: EMW with datum RT gives
										// "Emw EMW_RT (u1)" and gradient with datum GL gives
										// "Pressure Gradient_GL (u1)". Categories equal to "ucs",
										// in any case, keep their name.
										if(collapseDomainAxis && xunits!=null){
											String category = xunits.getCategory();
											if(!category.equalsIgnoreCase("ucs")){
												if(renderer1 instanceof PressureUpdatable)
												{
													PressureUpdatable pressureRender = (PressureUpdatable)renderer1;
													if(pressureRender.getRenderingType() == WellAttributes.EMW) // Press EMW
													{ 
														category = "Emw";
														MDTVDGapRenderer renderer = (MDTVDGapRenderer)plot.getRenderer(j);
														if(renderer != null){
															String datumStr = getDatumLabel(renderer.getDatum());
															category += " EMW_"+datumStr;
														}
													}
													else if(pressureRender.getRenderingType() == WellAttributes.PRESSURE_GRADIENT) // Press Gradient
													{ 
														category = "Pressure Gradient";
														MDTVDGapRenderer renderer = (MDTVDGapRenderer)plot.getRenderer(j);
														if(renderer != null){
															String datumStr = getDatumLabel(renderer.getDatum());
															category += "_"+datumStr;
														}
													}
												}
											
												
											}
											if(currentDisplayUnit!=null){
												axis.setLabel(category +" ("+currentDisplayUnit+")");
											}
											else{
												// A null display unit leaves a label of two spaces
												// instead of the category name.
												axis.setLabel("  ");
											}

										}
										else if(currentDisplayUnit!=null){
											axis.setLabel(dataSeries.getKey().toString()+" ("+currentDisplayUnit+")");
										}
										else{
											axis.setLabel(dataSeries.getKey().toString());
										}
										axis.setTickLabelsVisible(true);
										axis.setTickLabelPaint(Color.BLACK);

										axis.setVisible(true);

									}
									axisIndex++;
								}
								else{
									// For an existing category no axis is created: the dataset is
									// mapped onto that category's axis, and xIndex serves as both
									// the category's position and its axis index.
									plot.mapDatasetToDomainAxis(j, xIndex);
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Turns a datum constant into its label; any value not matching RT, MSL, GL or SS falls back
	 * to "RT".
	 */
	private static String getDatumLabel(int datum){
		String datumString = "RT";
		if(datum==WellAttributes.RT){
			datumString = "RT";
		}
		else if(datum==WellAttributes.MSL){
			datumString = "MSL";
		}
		else if(datum==WellAttributes.GL){
			datumString = "GL";
		}
		else if(datum==WellAttributes.SS){
			datumString = "SS";
		}
		return datumString;
	}

	/**
	 * Builds a fresh domain axis that carries over settings from the axis dataset j used before
	 * the rebuild. For a NumberAxisExt it copies range, auto tick selection, min/max-only display,
	 * tick count and inversion; for a LogarithmicAxisExt, inversion and range; any other type is
	 * cloned whole. Labels and fonts of the first two are not copied, so callers set the label.
	 * With no previous axis or a failed clone, a blank NumberAxisExt is returned, never null.
	 */
	private ValueAxis _getNewDomainAxis(HashMap<Integer, ValueAxis> axisMap, int j) {
		ValueAxis logAxis;
		
		ValueAxis previousAxis = axisMap.get(j);
		ValueAxis result = null;
		if(previousAxis!=null && previousAxis instanceof NumberAxisExt){
			NumberAxisExt numAxis = new NumberAxisExt("");
			NumberAxisExt axisExt = (NumberAxisExt)previousAxis;
			// Setting an explicit range in JFreeChart turns auto-range off, so the new axis keeps
			// the old bounds instead of refitting to the data.
			numAxis.setRange(axisExt.getRange());
			numAxis.setAutoTickUnitSelection(axisExt.isAutoTickUnitSelection());
			numAxis.setShowMinMaxOnly(axisExt.isShowMinMaxOnly());
			numAxis.setNumberTickCount(axisExt.getNumberTickCount());
			numAxis.setInverted(axisExt.isInverted());
			
			result=numAxis;				
			
			
		} 
		else if(previousAxis!=null && previousAxis instanceof LogarithmicAxisExt){
			logAxis = new LogarithmicAxisExt("");
			logAxis.setInverted(previousAxis.isInverted());
			logAxis.setRange(previousAxis.getRange());
			result = logAxis;
			
			
		} 
		else if(previousAxis!=null){
			try {
				result = (ValueAxis) previousAxis.clone();
			}
			catch(CloneNotSupportedException ex){
				// The failure is only printed; result stays null and the check below supplies a
				// blank axis.
				ex.printStackTrace(System.out);
			}
		}

		if(result==null){
			result = new NumberAxisExt("");
		}
		return result;
	}

	
	/**
	 * Relabels the plot's existing domain axes in place, creating one only in the stacked case
	 * below. Dataset i is mapped to axis i for the first series of a category and to that
	 * category's first axis otherwise. Unlike the panel rebuild, it does not stop at series with
	 * isShowAxis false, and pressure labels get "Emw" or "Pressure Gradient" without a datum
	 * suffix.
	 */
	public void handledDomainAxisCollapse(final XYPlot plot) {


		int datasetCount;
		int xIndex;
		boolean isUnitCategoryPresent;
		datasetCount = plot.getDatasetCount();
		List<String>unitsList = new ArrayList<String>();
		// Domain axis index of the first axis of each category in unitsList.
		List<Integer>unitAxisList = new ArrayList<Integer>();
		JLabel lbl = new JLabel();
		xIndex = 0;
		UOM xunits;
		XYSeries series;
		XYSeriesCollection collection;
		XYDataset datasetCollection;
		DataSeries dataSeries;
		isUnitCategoryPresent = false;
		// Incremented once per dataset at the end of the outer loop, so i always equals j inside
		// it.
		int i=0;		
		for (int j = 0; j < datasetCount; j++) {

			datasetCollection = plot.getDataset(j);
			if (datasetCollection instanceof XYSeriesCollection) {
				collection = (XYSeriesCollection)datasetCollection;

				int seriesCount = collection.getSeriesCount();
				for (int k = 0; k < seriesCount; k++) {
					series = collection.getSeries(k);

					if (series != null && series instanceof DataSeries) {
						dataSeries = (DataSeries)series;
						xIndex = 0;
						xunits = (dataSeries).getXunits();
						if(xunits!=null){
							String currentUnitCategory = xunits.getCategory();
							isUnitCategoryPresent =  false;

							if(currentUnitCategory!=null){
								String currentDisplayUnit = "";
								XYItemRenderer renderer1 = plot.getRenderer(j);
								if(renderer1 instanceof DynamicUnitRendererInterface){
									DynamicUnitRendererInterface duri = (DynamicUnitRendererInterface) renderer1;
									currentDisplayUnit = duri.getCurrentSeriesUnit(k);
								}

								for(int l=0;l<unitsList.size(); l++){
									if(currentUnitCategory.trim().equalsIgnoreCase(unitsList.get(l).trim())){
										isUnitCategoryPresent =  true;
										xIndex =l;
									}
								}


								if(!isUnitCategoryPresent){
								
									// Dataset i is mapped to its own axis index, and that index is
									// recorded as the category's first axis.
									plot.mapDatasetToDomainAxis(i,i);
									unitsList.add(currentUnitCategory);
									unitAxisList.add(i);
									if(plot.getDomainAxis(i)!=null){

										// In collapsed mode an EMW renderer with unit "u1" gives
										// "Emw (u1)"; in stacked mode the series key is used
										// instead, e.g. "P1 (u1)".
										if(collapseDomainAxis && xunits!=null){
												String category = xunits.getCategory();
												if(renderer1 instanceof PressureUpdatable)
												{
													PressureUpdatable pressureRender = (PressureUpdatable)renderer1;
													if(pressureRender.getRenderingType() == WellAttributes.EMW) // Press EMW
													{ 
														category = "Emw";
													}
													else if(pressureRender.getRenderingType() == WellAttributes.PRESSURE_GRADIENT) // Press Gradient
													{ 
														category = "Pressure Gradient";
													}
												}
												plot.getDomainAxis(i).setLabel(category+" ("+currentDisplayUnit+")");

										}
										else{
											plot.getDomainAxis(i).setLabel(dataSeries.getKey().toString()+" ("+currentDisplayUnit+")");
										}
										plot.getDomainAxis(i).setTickLabelsVisible(true);
										plot.getDomainAxis(i).setTickLabelPaint(Color.BLACK);

										plot.getDomainAxis(i).setVisible(true);

									}

								}
								else{
									
									plot.mapDatasetToDomainAxis(i, unitAxisList.get(xIndex));
									if(plot.getDomainAxis(i)!=null){

										if(collapseDomainAxis && xunits!=null){
											
											// In collapsed mode the repeat axis is hidden, so its
											// placeholder label never shows, while the dataset
											// stays mapped to the category's first axis.
											plot.getDomainAxis(i).setLabel("DUMMY");
											plot.getDomainAxis(i).setVisible(false);
										}
										else{

												plot.getDomainAxis(i).setVisible(true);
												plot.getDomainAxis(i).setLabel(dataSeries.getKey().toString()+" ("+currentDisplayUnit+")");
										}
										// Every repeat axis, hidden or not, has its tick labels
										// painted in the label background colour and its tick
										// marks turned off.
										plot.getDomainAxis(i).setTickLabelPaint(lbl.getBackground());
										plot.getDomainAxis(i).setTickMarksVisible(false);
									}					
									else{
										// Stacked mode only: a missing axis at index i is created
										// as a labelled header placed on top.
										if(!collapseDomainAxis){
											NumberAxisExt axis = new NumberAxisExt(dataSeries.getKey().toString()+" ("+currentDisplayUnit+")");
											plot.setDomainAxis(i, axis);
											plot.setDomainAxisLocation(i, AxisLocation.TOP_OR_LEFT, false);
											plot.getDomainAxis(i).setTickLabelPaint(lbl.getBackground());
											plot.getDomainAxis(i).setTickMarksVisible(false);

										}
									}

									// The label takes the series colour only when an axis exists
									// at index i; in collapsed mode a missing axis is not created,
									// hence the null check.
									Paint seriesPaint = renderer1.getSeriesPaint(k);
									if(seriesPaint != null && plot.getDomainAxis(i) != null)
									{
										plot.getDomainAxis(i).setLabelPaint(seriesPaint);
									}
								}
							}
						}
					}
				}
			}// end if
			i++;
		}

		// The index bound is the category count, e.g. three categories check axes 0 to 2; an axis
		// whose index has no dataset loses its tick marks.
		for (int indx = 0; indx < unitsList.size(); indx++)
		{
			if(plot.getDataset(indx) == null && plot.getDomainAxis(indx) != null)
			{
				plot.getDomainAxis(indx).setTickMarksVisible(false);
			}
		}
	}
	
	
    /**
     * Called synchronously by setDateFormat. Every non-null listener receives an ActionEvent with
     * this object as source, id 0 and command DATE_FORMAT_CHANGED.
     */
    private void fireDateFormatEvent() {
	for (DateFormatChangeListener listener : listeners) {
	    if (listener != null)
		listener.actionPerformed(new ActionEvent(this, 0, DATE_FORMAT_CHANGED));
	}
    }

    public DataFilterEncapsulator getFilterEncapsulator() {
	return filterEncapsulator;
    }

    public void setFilterEncapsulator(DataFilterEncapsulator filterEncapsulator) {
	this.filterEncapsulator = filterEncapsulator;
    }

}
