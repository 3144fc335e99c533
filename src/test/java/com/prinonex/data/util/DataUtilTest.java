/*
 * Tests the data utilities. DataConverter writes a DataSeries to CSV and reads it back, with
 * optional unit conversion. DataFilter_XML_IO round-trips filter descriptors through an XML
 * string. ImportProcessNullHandler loads and saves the null-value list. ColorScaleUtil and
 * DataUtilities map values to colours and to array indexes. The null-handler test points the
 * user.dir system property at a temporary folder and restores it in a finally block.
 */
package com.prinonex.data.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinonex.data.DataFilterDescriptor;
import com.prinonex.data.DataFilterEncapsulator;
import com.prinonex.dataorg.DataSeries;
import com.prinonex.unitsystem.UOMRegistry;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataUtilTest {

    @Test
    void dataConverterRoundTripsCsvWithUnitConversion(@TempDir Path dir) throws Exception {
        // X takes the temperature class (default degC) and Y the length class (default m), so the
        // point added next is 20 degC at 100 m.
        DataSeries s = new DataSeries("T", UOMRegistry.createUOM("temperature"), UOMRegistry.createUOM("length"), false, true);
        s.getYunits().setCategory("Measured Depth");
        s.add(20.0, 100.0);
        DataConverter c = DataConverter.getInstance();
        String path = c.writeToFile(s, dir.toString(), "t.csv").getPath();

        DataSeries plain = c.readFile("T", path);
        assertEquals(20.0, plain.getX(0).doubleValue());
        assertEquals("m", plain.getYunits().getCurrentUnitSymbol());
        // 100 m to ft goes to base 100 * 1.0 + 0 = 100, then (100 - 0) / 0.3048 ≈ 328.084, hence
        // the 0.01 tolerance.
        assertEquals(328.08, c.readFile("T", path, "ft").getY(0).doubleValue(), 0.01);
        DataSeries both = c.readFile("T", path, "ft", "degF");
        // 20 degC to degF: the base is 20, then (20 - (-32 * 5/9)) / (5/9) = 20 * 9/5 + 32 = 68.
        assertEquals(68.0, both.getX(0).doubleValue(), 1e-4);
        assertEquals(328.08, both.getY(0).doubleValue(), 0.01);
        assertEquals("degF", both.getXunits().getCurrentUnitSymbol());

        DataSeries back = c.convertToXYSeries(c.convertToVariableSizeDataset(s));
        assertEquals(20.0, back.getX(0).doubleValue());
        // An unknown unit class would return 20 unchanged, so getting 68 proves the round trip
        // kept X in the temperature class.
        assertEquals(68.0, back.getXunits().convert(20.0, "degC", "degF"), 1e-9);
        assertEquals("length", back.getYunits().getName());

        // A file that cannot be written or read is reported, not passed off as written or empty.
        assertThrows(IOException.class, () -> c.writeToFile(s, dir.resolve("missing").toString(), "t.csv"));
        // gone.csv is never created, so every readFile overload is expected to throw IOException
        // rather than return an empty series.
        String gone = dir.resolve("gone.csv").toString();
        assertThrows(IOException.class, () -> c.readFile("T", gone));
        assertThrows(IOException.class, () -> c.readFile("T", gone, "ft"));
        assertThrows(IOException.class, () -> c.readFile("T", gone, "ft", "degF"));
    }

    @Test
    void filterSettingsRoundTripThroughXml() {
        DataFilterEncapsulator e = new DataFilterEncapsulator();
        for (String[] nc : new String[][] { { "Gamma", "Temperature" }, { "Press", "Pressure" } }) {
            DataFilterDescriptor d = new DataFilterDescriptor();
            d.setName(nc[0]);
            d.setUnitCategory(nc[1]);
            e.getDescriptorList().add(d);
        }
        String xml = DataFilter_XML_IO.getJobLogInfoAsString(e);
        DataFilterEncapsulator back = (DataFilterEncapsulator) DataFilter_XML_IO.getJobLogEncapsulator(xml);
        // The lookups are expected to ignore case: "press" finds the descriptor named "Press", and
        // "temperature" finds the one whose category is "Temperature".
        assertEquals("Pressure", back.getDescriptorForName("press").getUnitCategory());
        assertEquals("Gamma", back.getDescriptorForUnitCategory("temperature").getName());
    }

    @Test
    void nullHandlerReadsShippedListAndSavesUnderUserDir(@TempDir Path dir) throws Exception {
        // The shipped list for "wb" is expected to hold only -999.25.
        ImportProcessNullHandler h = ImportProcessNullHandler.getInstance("wb");
        assertEquals(Arrays.asList("-999.25"), h.getNullValues());
        assertTrue(h.isNullValue(-999.25f));
        assertFalse(h.isNullValue(20.0));
        String userDir = System.getProperty("user.dir");
        new File(dir.toFile(), "resources").mkdirs();
        // setProperty saves to resources/nullvalues.properties under user.dir, so the folder is
        // created first and user.dir is pointed at the temporary folder.
        System.setProperty("user.dir", dir.toString());
        try {
            h.setProperty("-999.25,-9999");
            Properties saved = new Properties();
            try (FileInputStream in = new FileInputStream(new File(dir.toFile(), "resources/nullvalues.properties"))) {
                saved.load(in);
            }
            assertEquals("-999.25,-9999", saved.getProperty("nullvalues"));
            assertTrue(h.isNullValue(-9999));
        } finally {
            // The list is reset while user.dir still points at the temporary folder, so the reset
            // is written there too.
            h.setProperty("-999.25");
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    void colourScalesAndIndexLocation() {
        // 49 lies below the range 50..60 and is expected to map to black.
        assertEquals(Color.black, ColorScaleUtil.getColorForValue2(49f, 50f, 60f));
        // Both values lie 20% along their range: (52 - 50) / 10 and (-8 + 10) / 10. The same
        // colour shows that only the relative position counts.
        assertEquals(new Color(0f, 0.4f, 0.6f), ColorScaleUtil.getColorForValue2(52f, 50f, 60f));
        assertEquals(new Color(0f, 0.4f, 0.6f), ColorScaleUtil.getColorForValue2(-8f, -10f, 0f));
        assertEquals(new Color(0f, 1f, 1f), ColorScaleUtil.getColorForValue(10, 10, 20));
        ColorScaleUtil u = ColorScaleUtil.getInstance();
        assertEquals(64, u.getJetcolorscale().size());
        assertEquals(64, u.getHsvcolorscale().size());
        List<Color> hot = u.getHotcolorscale();
        assertEquals(64, hot.size());
        // The hot scale must brighten at every step: each colour's R + G + B sum is strictly
        // greater than the one before it.
        for (int i = 1; i < hot.size(); i++) {
            Color a = hot.get(i - 1), b = hot.get(i);
            assertTrue(a.getRed() + a.getGreen() + a.getBlue() < b.getRed() + b.getGreen() + b.getBlue(), "hot " + i);
        }
        assertEquals(new Color(117, 0, 0), hot.get(10));

        double[] sorted = { 1, 2, 2, 3 };
        assertEquals(0, DataUtilities.getIndexLocationForValue(sorted, 0.5));
        // The expected index is the count of elements not greater than the value. For 2 that is 1,
        // 2, 2, giving 3. For 3 and for 7 it is 4, the array length. For 0.5 it is 0.
        assertEquals(3, DataUtilities.getIndexLocationForValue(sorted, 2));
        assertEquals(4, DataUtilities.getIndexLocationForValue(sorted, 3));
        assertEquals(4, DataUtilities.getIndexLocationForValue(sorted, 7));
    }
}
