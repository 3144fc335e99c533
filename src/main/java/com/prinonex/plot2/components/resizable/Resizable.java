package com.prinonex.plot2.components.resizable;

/**
 * A chart container whose width follows the chart it holds.
 */
public interface Resizable {

	/**
	 * Sets the container to the given width, taken from the chart it holds.
	 */
	void updateWidth(int width);
}
