/*
 * Checks unit conversion within a unit class and the lookups between category names and unit
 * classes.
 */
package com.prinonex.unitsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class UOMRegistryTest {

	@Test
	void convertsBothWaysWithOffsetCaseAndUnknownSymbols() {
		UOM length = UOMRegistry.createUOM("length");
		assertEquals(328.084, length.convert(100.0, "m", "ft"), 1e-3);
		// Symbols match regardless of case, so "FT" to "M" reverses the metre-to-foot conversion.
		assertEquals(100.0, length.convert(328.084, "FT", "M"), 1e-3);
		assertEquals(3.28084f, length.convert(1.0f, "m", "ft"), 1e-4f);
		assertEquals(3.28084, length.convert(1, "m", "ft"), 1e-4);

		UOM temperature = UOMRegistry.createUOM("temperature");
		// Temperature applies an offset as well as a scale: 212 degF gives 100 degC.
		assertEquals(100.0, temperature.convert(212.0, "degF", "degC"), 1e-9);
		assertEquals(68.0, temperature.convert(20.0, "DEGC", "degf"), 1e-9);

		assertEquals(1.0, UOMRegistry.createUOM("density").convert(1000.0, "kg/m3", "g/cm3"), 1e-9);
		assertEquals(6894.757, UOMRegistry.createUOM("pressure").convert(1.0, "psi", "Pa"), 1e-3);
		// An unknown symbol or a null symbol passes the value through unchanged.
		assertEquals(42.0, length.convert(42.0, "furlong", "m"));
		assertEquals(42.0, length.convert(42.0, null, "m"));

		// A null class still gives a UOM that passes values through and offers unit options.
		UOM unknown = UOMRegistry.createUOM(null);
		assertEquals(7.0, unknown.convert(7.0, "m", "ft"));
		assertFalse(unknown.getUnitOptions().isEmpty());
		assertEquals("bbl/d", UOMRegistry.createUOM("flowrate").getUnitOptions().get(0));
	}

	@Test
	void findsCategoriesAndUnitClasses() {
		UnitCategory md = UOMRegistry.getUnitCategoryForName("measured depth");
		assertEquals("length", md.getUnitClass());
		assertEquals("m", md.getUnitString());
		assertEquals("degC", UOMRegistry.getUnitCategoryForName("Temperature").getUnitString());
		assertEquals("pressure", UOMRegistry.getUnitClassForCategory("Pressure"));
		// getUnitClassForCategory takes a category name and gives null for a class name;
		// getMatchingUnitClass does the reverse.
		assertNull(UOMRegistry.getUnitClassForCategory("length"));
		assertEquals("length", UOMRegistry.getMatchingUnitClass("Length"));
		assertNull(UOMRegistry.getMatchingUnitClass("Measured Depth"));

		// createUnit for the length class takes the class name as both its name and its category,
		// with metres as its current symbol.
		UOM uom = UOMRegistry.createUnit(md.getUnitClass());
		assertEquals("length", uom.getName());
		assertEquals("length", uom.getCategory());
		assertEquals("m", uom.getCurrentUnitSymbol());
	}
}
