/*
 * Tests DisplayPreferences: saving the unit categories to a properties file and loading them into
 * a new instance, the parameter table, the per-row units and the stored colours. smallModelHelpers
 * covers GenericSearch, the unique ID generator, an anonymous GenericProject whose cache and
 * unit-settings hooks do nothing, and the overlay flag of PB_LogDiscriptor.
 */
package com.prinonex.dataorg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinonex.data.PB_LogDiscriptor;
import com.prinonex.dataorg.search.GenericSearch;
import com.prinonex.dataorg.search.GenericSearchParameter;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UnitCategory;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DisplayPreferencesTest {

	@Test
	void buildsParameterTableAndSavesUnitCategories(@TempDir Path dir) throws Exception {
		DisplayPreferences prefs = new DisplayPreferences();
		// Saving before the category list was built still writes the categories.
		File file = dir.resolve("units.properties").toFile();
		prefs.saveDisplayUnitCategories(file);
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		// Each category is saved under its key as "name,unit symbol,unit class,applicable",
		// matching the registry's MD entry.
		assertEquals("Measured Depth,m,length,true", props.getProperty("MD"));
		// A save into a missing folder fails with an exception.
		assertThrows(RuntimeException.class, () -> prefs.saveDisplayUnitCategories(dir.resolve("missing/units.properties").toFile()));

		DisplayPreferences reread = new DisplayPreferences();
		reread.initDisplayUnitCategories2(props);
		List<UnitCategory> categories = reread.getDisplayUnitCategories();
		// The loaded categories are expected in key order, so index 2 is the TEMP category.
		assertEquals(List.of("MD", "PRES", "TEMP"), categories.stream().map(UnitCategory::getKey).collect(Collectors.toList()));
		assertEquals("Temperature", categories.get(2).getCategoryName());
		// The unit is looked up by unit class and gives the category's symbol, degC.
		assertEquals("degC", reread.getProjectUnitString("temperature"));
		assertEquals("m", reread.getMeasuredDepthUnit());
		assertFalse(categories.get(0).isOther());

		List<ParameterDimension> rows = prefs.getParameterList();
		// The rows follow the order of the registry's unit classes under display names. Flow
		// Rate's current unit is that class's first symbol, bbl/d.
		assertEquals(List.of("Depth", "Temperature", "Pressure", "Temperature Gradient", "Flow Rate", "Density"),
				rows.stream().map(ParameterDimension::getName).collect(Collectors.toList()));
		assertEquals("bbl/d", rows.get(4).getCurrentUnit());
		assertTrue(rows.get(0).getUnitoptions().contains("ft"));
		// The density unit is set on the density row's UOM; the temperature row keeps its own.
		Field uomField = DisplayPreferences.class.getDeclaredField("uom");
		uomField.setAccessible(true);
		UOM[] uom = (UOM[]) uomField.get(prefs);
		assertEquals("degC", uom[1].getCurrentUnitSymbol());
		assertEquals("g/cm3", uom[5].getCurrentUnitSymbol());

		assertEquals(Color.black.getRGB(), prefs.getTubingColorRGB());
		assertEquals(Color.blue.getRGB(), prefs.getPerforationsColorRGB());
		prefs.setTubingColorRGB(Color.green.getRGB());
		assertEquals(Color.green.getRGB(), prefs.getTubingColorRGB());
	}

	@Test
	void smallModelHelpers() {
		GenericSearch search = new GenericSearch();
		GenericSearchParameter p = new GenericSearchParameter();
		search.addSearchParameter(p);
		search.addSearchParameter(p);
		search.removeSearchParameter(p);
		// Adding the same parameter twice and removing it once leaves one, so duplicates are kept
		// and each remove takes out one copy.
		assertEquals(1, search.getSearchParams().size());

		long id = PrinonexUniqueIDGenerator.getUniqueID();
		assertNotEquals(id, PrinonexUniqueIDGenerator.getUniqueID());

		// The three overrides make the project's cache-clearing and unit-settings hooks do
		// nothing.
		GenericProject project = new GenericProject("North", true) {
			@Override
			public boolean clearCacheDirectory() {
				return false;
			}

			@Override
			public void saveUnitSettings() {
			}

			@Override
			public void initializeUnitSettings() {
			}
		};
		assertNotEquals(Long.MIN_VALUE, project.getProjectID());
		assertTrue(project.getPreferences() != null);

		// The eight-argument constructor is expected to mark the log as overlaid; the ninth
		// argument, false, clears that flag.
		assertTrue(new PB_LogDiscriptor("P", "W", "B", "D", "T", "log", "depth", 0).isIsOverlayedLog());
		assertFalse(new PB_LogDiscriptor("P", "W", "B", "D", "T", "log", "depth", 0, false).isIsOverlayedLog());
	}
}
