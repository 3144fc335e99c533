/*
 * Number axis tied to a unit of measure, whose label is the base text followed by the current unit
 * symbol in parentheses, e.g. "Depth(m)". Zooming computes a sub-range and records it as the
 * selected range. It then either applies that range to the axis or only notifies listeners.
 */
package com.prinonex.plot;

import com.prinonex.unitsystem.UOM;

import java.util.logging.Logger;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.data.Range;

public class ParameterAxis extends NumberAxis {

	private UOM units;

	private boolean setZoomRange = true;

	private Range selectedRange;

	private final String baseLabel;

	private static final Logger LOG = Logger.getLogger(ParameterAxis.class
			.getName());

	public ParameterAxis(UOM units, String label) {
		super();
		// The label carries the current symbol and is updated by setCurrentUnitSymbol.
		baseLabel = label;
		setLabel(label + "(" + units.getCurrentUnitSymbol() + ")");
		this.units = units;
	}
	
	public UOM getUnits() {
		return units;
	}

	public void setCurrentUnitSymbol(String symbol) {
		// A symbol outside the unit's options is ignored, leaving both the unit and the label
		// unchanged.
		if (units.getUnitOptions().contains(symbol)) {
			units.setCurrentUnitSymbol(symbol);
			setLabel(baseLabel + "(" + symbol + ")");
		}
	}

	public void setZoomRange(boolean flag) {
		setZoomRange = flag;
	}

	public void zoomRange(double lowerPercent, double upperPercent) {
		Range r = getRange();
		double start = r.getLowerBound();
		double length = r.getLength();
		Range adjusted = null;
		// Percentages are fractions of the current length measured from the lower bound, and an
		// inverted axis mirrors them; e.g. range 0–100 with 0.2 and 0.5 gives 20–50, or 50–80 when
		// inverted.
		if (isInverted()) {
			adjusted = new Range(start + length * (1.0 - upperPercent), start
					+ length * (1.0 - lowerPercent));
		} else {
			adjusted = new Range(start + length * lowerPercent, start + length
					* upperPercent);
		}
		setSelectedRange(adjusted);
		// With zooming switched off, the axis keeps its range and listeners only learn that the
		// selected range changed.
		if (setZoomRange) {
			setRange(adjusted);
		} else {
			notifyListeners(new AxisChangeEvent(this));
		}
	}
	
	public void setSelectedRange(Range r){
		selectedRange = r;
	}
	
	public Range getSelectedRange(){
		return selectedRange;
	}

}
