/*
 * Stand-in for the program's own addition to JFreeChart (not in JFreeChart 1.0.19, served by no
 * registry): the logarithmic axis of the log tracks.
 */
package org.jfree.chart.axis;

public class LogarithmicAxisExt extends LogarithmicAxis {

    public LogarithmicAxisExt(String label) {
        super(label);
    }
}
