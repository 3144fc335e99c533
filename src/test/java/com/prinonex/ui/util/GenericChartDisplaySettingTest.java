/*
 * Tests the shared chart display settings. It covers applying them to a plot, giving each unit
 * category one domain axis, anchoring formation labels, an XML round trip and listener
 * notification. Every test starts and ends with clear() followed by a fresh getInstance. Without
 * that, values set on the singleton, or an instance installed by loadDisplaySettings, would leak
 * into the next test. logPlot builds the four-dataset plot that both axis tests use.
 */
package com.prinonex.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.plot.MDTVDGapRenderer;
import com.prinonex.plot.XYTextAnnotationExt;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberAxisExt;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenericChartDisplaySettingTest {

	/**
	 * Fetched again after each clear, because loadDisplaySettings can put a different instance in
	 * place.
	 */
	private GenericChartDisplaySetting settings;

	@BeforeEach
	@AfterEach
	void freshSettings() {
		GenericChartDisplaySetting.getInstance().clear();
		settings = GenericChartDisplaySetting.getInstance();
	}

	/** Four log datasets whose X units are of the unit categories A, A, B and B. */
	private static XYPlot logPlot() {
		// Each dataset gets its own domain axis and renderer. Units of class length are tagged A,
		// A, B, B, so datasets 1 and 3 repeat the category of datasets 0 and 2.
		XYPlot plot = new XYPlot();
		String[] categories = {"A", "A", "B", "B"};
		for (int i = 0; i < categories.length; i++) {
			UOM units = UOMRegistry.createUOM("length");
			units.setCategory(categories[i]);
			plot.setDataset(i, new XYSeriesCollection(new DataSeries("log" + i, units, null, false, true)));
			plot.setDomainAxis(i, new NumberAxisExt("log" + i));
			plot.setRenderer(i, new MDTVDGapRenderer());
		}
		// The range axis starts non-inverted, so the isInverted check below shows that
		// applyDefaultSetting turned it over.
		plot.setRangeAxis(new NumberAxis("MD"));
		return plot;
	}

	@Test
	void appliesSettingsAndGivesEachUnitCategoryOneAxis() {
		// Collapse off gives the stacked layout. Mix-mode rendering is on so that the renderers'
		// base shapes become visible.
		settings.setCollapseDomainAxis(false);
		settings.setMixModeRendering(true);
		settings.setPlotBGColor(Color.YELLOW);
		// The selected formation colour is later checked as the text annotation's paint.
		settings.getFormationSettings().setSelectedColor(Color.RED.getRGB());
		XYPlot plot = logPlot();
		XYTextAnnotationExt top = new XYTextAnnotationExt("Top", 0, 10);
		plot.addAnnotation(top);
		settings.applyDefaultSetting(new ChartPanel(new JFreeChart(plot)));

		// Stacked: one axis per dataset, the repeats mapped onto their category's first axis.
		assertEquals(4, plot.getDomainAxisCount());
		assertSame(plot.getDomainAxis(0), plot.getDomainAxisForDataset(1));
		assertSame(plot.getDomainAxis(2), plot.getDomainAxisForDataset(2));
		assertSame(plot.getDomainAxis(2), plot.getDomainAxisForDataset(3));
		assertTrue(plot.getRangeAxis().isInverted());
		assertEquals(Color.YELLOW, plot.getBackgroundPaint());
		assertTrue(((MDTVDGapRenderer) plot.getRenderer(3)).getBaseShapesVisible());
		assertEquals(Color.RED, top.getPaint());

		plot = logPlot();
		// Run alone on a fresh plot, handledDomainAxisCollapse gives the same category mapping
		// without the rest of applyDefaultSetting.
		settings.handledDomainAxisCollapse(plot);
		assertSame(plot.getDomainAxis(0), plot.getDomainAxisForDataset(1));
		assertSame(plot.getDomainAxis(2), plot.getDomainAxisForDataset(3));
	}

	@Test
	void plotKeepsNotifyingWhenPlotSettingsAreSkipped() {
		XYPlot plot = logPlot();
		// With this property set to "true", applyDefaultSetting skips its plot settings. It is
		// cleared in finally so other tests run normally.
		System.setProperty("QRA View B", "true");
		try {
			settings.applyDefaultSetting(new ChartPanel(new JFreeChart(plot)));
		} finally {
			System.clearProperty("QRA View B");
		}
		// Plot notification is back on afterwards, so later changes redraw the chart.
		assertTrue(plot.isNotify());
	}

	@Test
	void formationLabelsAnchorWithinTheDomainAxis() {
		// The domain axis spans 50 to 100, and the label starts at x 0, outside that range.
		XYPlot plot = new XYPlot(null, new NumberAxis(), new NumberAxis(), null);
		plot.getDomainAxis().setRange(50, 100);
		XYTextAnnotationExt top = new XYTextAnnotationExt("Top", 0, 10);
		plot.addAnnotation(top);
		ChartPanel panel = new ChartPanel(new JFreeChart(plot));
		for (String position : new String[] {"TOP CENTER", "BOTTOM CENTER", "CENTER"}) {
			settings.getFormationSettings().setTextPosition(position);
			settings._updateAnnotation(panel);
			// Each centred position moves the label to the midpoint, (50 + 100) / 2 = 75.
			assertEquals(75, top.getX(), position);
		}
		// Lower case with a trailing space still gives BOTTOM_RIGHT, anchored at the axis upper
		// bound of 100.
		settings.getFormationSettings().setTextPosition("bottom right ");
		settings._updateAnnotation(panel);
		assertEquals(100, top.getX());
		assertEquals(TextAnchor.BOTTOM_RIGHT, top.getTextAnchor());
	}

	@Test
	void settingsRoundTripThroughXmlAndNotifyListeners(@TempDir Path dir) throws Exception {
		List<String> heard = new ArrayList<>();
		DateFormatChangeListener listener = event -> heard.add(event.getActionCommand());
		// The same listener is added twice, yet it hears the change only once.
		settings.addDateFormatChangeListener(listener);
		settings.addDateFormatChangeListener(listener);
		settings.setChartPanelWidth(321);
		settings.getFormationSettings().setTextPosition("CENTER");
		settings.setDateFormat("dd-MMM-yyyy HH:mm");
		// Only setDateFormat fires, with the command "DateFormatChanged"; the width and text
		// position setters fire nothing.
		assertEquals(List.of("DateFormatChanged"), heard);

		File file = dir.resolve("display.xml").toFile();
		JAXBContext context = JAXBContext.newInstance(GenericChartDisplaySetting.class);
		context.createMarshaller().marshal(settings, file);
		// loadDisplaySettings installs the unmarshalled object as the new singleton, which is why
		// it is not the same instance as before.
		GenericChartDisplaySetting.loadDisplaySettings((GenericChartDisplaySetting) context.createUnmarshaller().unmarshal(file));
		GenericChartDisplaySetting loaded = GenericChartDisplaySetting.getInstance();
		assertNotSame(settings, loaded);
		assertEquals(321, loaded.getChartPanelWidth());
		assertEquals("CENTER", loaded.getFormationSettings().getTextPosition());
		// The date format comes back without its time part, as "dd-MMM-yyyy".
		assertEquals("dd-MMM-yyyy", loaded.getDateFormat());

		LogValueChangedListener logListener = event -> heard.add((String) event.arg);
		LogValueChangedUtils utils = LogValueChangedUtils.getInstance();
		utils.addListener(logListener);
		// The second add of the same listener has no effect, so "GR" is heard once. After
		// removeListener, "NPHI" is not heard at all.
		utils.addListener(logListener);
		utils.fireEvent(new LogValueChangedEvent(this, "GR"));
		utils.removeListener(logListener);
		utils.fireEvent(new LogValueChangedEvent(this, "NPHI"));
		assertEquals(List.of("DateFormatChanged", "GR"), heard);
	}
}
