/*
 * Stand-in for the program's own addition to JFreeChart (not in JFreeChart 1.0.19, served by no
 * registry): a series change listener that DataSeries tracks so it can remove it again.
 */
package org.jfree.data.general;

public interface PB_SeriesChangeListener extends SeriesChangeListener {
}
