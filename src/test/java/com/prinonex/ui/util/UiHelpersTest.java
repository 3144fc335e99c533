/*
 * Checks a set of small UI helpers. These are the video toggle buttons and toolbar, the playback
 * speed table, image lookup and caching, depth sorting of series, time zone lookups and their list
 * tooltips, font and name settings, the HDF open counter and the current-product check.
 */
package com.prinonex.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.product.ProductInfoRegistry;
import com.prinonex.timezone.util.TimeZoneToolTipRenderer;
import com.prinonex.timezone.util.TimezoneUtil;
import com.prinonex.ui.util.video.controls.IconResourceLoader;
import com.prinonex.ui.util.video.controls.NextToggleButton;
import com.prinonex.ui.util.video.controls.PauseToggleButton;
import com.prinonex.ui.util.video.controls.PlayToggleButton;
import com.prinonex.ui.util.video.controls.PreviousToggleButton;
import com.prinonex.ui.util.video.controls.RecordToggleButton;
import com.prinonex.util.VideoControls;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class UiHelpersTest {

    @Test
    void videoControls() {
        List<String> clicked = new ArrayList<>();
        // Each anonymous subclass overrides the action hook to record its own name instead of
        // acting.
        JToggleButton[] buttons = {
            new PlayToggleButton() { protected void toggleButtonActionPerformed(ActionEvent e) { clicked.add("Play"); } },
            new PauseToggleButton() { protected void toggleButtonActionPerformed(ActionEvent e) { clicked.add("Pause"); } },
            new PreviousToggleButton() { protected void toggleButtonActionPerformed(ActionEvent e) { clicked.add("Previous"); } },
            new NextToggleButton() { protected void toggleButtonActionPerformed(ActionEvent e) { clicked.add("Next"); } },
            new RecordToggleButton() { protected void toggleButtonActionPerformed(ActionEvent e) { clicked.add("Record"); } }};
        for (JToggleButton b : buttons) {
            // The tooltip is used as the failure message, so a missing icon names its button.
            assertNotNull(b.getIcon(), b.getToolTipText());
            assertFalse(b.isEnabled());
            // A disabled button's doClick fires no action. Only the click after enabling records,
            // so each name appears exactly once.
            b.doClick();
            b.setEnabled(true);
            b.doClick();
        }
        assertEquals(List.of("Play", "Pause", "Previous", "Next", "Record"), clicked);
        // A missing icon resource gives null.
        assertNull(IconResourceLoader.getIcon("com/prinonex/ui/util/none.gif"));

        VideoToolBar bar = new VideoToolBar();
        // The toolbar holds exactly four toggle buttons, each with an icon.
        assertEquals(4, bar.getComponentCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(((JToggleButton) bar.getComponent(i)).getIcon());
        }
        VideoControls vc = VideoControls.getInstance();
        // Playback starts at normal speed.
        assertEquals(vc.getNormalSpeed(), vc.getCurrentSpeed());
        int[] speeds = vc.getAllSpeeds();
        // Each speed must be strictly less than the one before it, so a repeated value fails.
        for (int i = 1; i < speeds.length; i++) {
            assertTrue(speeds[i] < speeds[i - 1]);
        }
    }

    @Test
    void imagesAndDepthSort() {
        assertNotNull(PrinonexUI_Utilities.getWaterImage());
        assertNotNull(PrinonexUI_Utilities.getLithImage(1));
        assertNotNull(PrinonexUI_Utilities.getSSTImage());
        Prinonex_Image_Registry reg = Prinonex_Image_Registry.getInstance();
        // Two lookups of the same path return the same object, so the registry caches loaded
        // images.
        assertSame(reg.getImage("com/prinonex/litho_images/sand2.png"), reg.getImage("com/prinonex/litho_images/sand2.png"));
        // A missing image gives null.
        assertNull(reg.getImage("com/prinonex/litho_images/none.png"));
        assertNull(PrinonexUI_Utilities.getImage("com/prinonex/litho_images/none.png"));

        DataSeries s = new DataSeries("T", false, true);
        s.add(60, 300);
        s.add(50, 100);
        s.add(55, 100);
        s.add(70, 200);
        // The repeated depth 100 is kept by the sort.
        DataSeries byDepth = PrinonexUI_Utilities.sortDepthBasedXYSeries(s, true);
        assertEquals(4, byDepth.getItemCount());
        // The Y values 300, 100, 100 and 200 sort ascending to 100, 100, 200, 300. The two
        // depth-100 points keep their insertion order, X 50 then 55.
        double[][] expect = {{50, 100}, {55, 100}, {70, 200}, {60, 300}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expect[i][0], byDepth.getX(i).doubleValue());
            assertEquals(expect[i][1], byDepth.getY(i).doubleValue());
        }
        assertEquals(50.0, PrinonexUI_Utilities.sortDepthBasedXYSeries(s, false).getX(0).doubleValue());
    }

    @Test
    void timeZones() {
        assertTrue(Collections.list(TimezoneUtil._getCountries()).contains("United Kingdom"));
        // Australia maps to two zone ids, in this order.
        assertArrayEquals(new String[] {"Australia/Sydney", "Australia/Perth"}, TimezoneUtil._getValuesForCountry("Australia"));
        assertEquals("Eastern Standard Time", TimezoneUtil._getToolTipForTime("EST"));
        // An unknown abbreviation is returned unchanged as its own tooltip.
        assertEquals("XYZ", TimezoneUtil._getToolTipForTime("XYZ"));

        JList<String> list = new JList<>(new String[] {"(GMT+05:30) IST", "no zone"});
        TimeZoneToolTipRenderer r = new TimeZoneToolTipRenderer();
        // The renderer sets the tooltip on the list rather than on itself. "(GMT+05:30) IST" gives
        // "India Standard Time", and an entry without that shape leaves it empty.
        r.getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false);
        assertEquals("India Standard Time", list.getToolTipText());
        r.getListCellRendererComponent(list, list.getModel().getElementAt(1), 1, false, false);
        assertEquals("", list.getToolTipText());
    }

    @Test
    void smallSettings() {
        XkriaFont xf = new XkriaFont();
        // The default font is bold, size 8, in the object's own family.
        assertEquals(new Font(xf.getFamilyName(), Font.BOLD, 8), xf.getFont());
        xf.setFamilySize(14);
        // setFamilySize alone leaves the built font at 8; it changes only once createFont rebuilds
        // it.
        assertEquals(8, xf.getFont().getSize());
        xf.createFont();
        assertEquals(14, xf.getFont().getSize());

        FormationNameSettings fns = new FormationNameSettings();
        // getFontStyle supplies the family name and getFontType the style, giving SansSerif,
        // plain, 12 by default.
        assertEquals(new Font("SansSerif", Font.PLAIN, 12), new Font(fns.getFontStyle(), fns.getFontType(), fns.getFontSize()));

        PerformanceUtils pu = PerformanceUtils.getInstance();
        // The counter is a singleton that other code may have bumped, so it is reset before
        // counting.
        pu.reset();
        pu.hdfOpened();
        pu.hdfOpened();
        assertEquals(2, pu.getHdfOpenCount());
        pu.reset();
        assertEquals(0, pu.getHdfOpenCount());

        ProductInfoRegistry reg = ProductInfoRegistry.getInstance();
        reg.setCurrentProductName(ProductInfoRegistry.PRODUCT_GEOSMART);
        // The lower-case literal "geosmart" is accepted as the current product after setting the
        // GEOSMART constant, and the GEO3D constant is not.
        assertTrue(reg.isCurrentProduct("geosmart"));
        assertFalse(reg.isCurrentProduct(ProductInfoRegistry.PRODUCT_GEO3D));
    }
}
