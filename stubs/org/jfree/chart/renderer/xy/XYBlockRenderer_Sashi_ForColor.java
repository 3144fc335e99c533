/*
 * Stand-in for the program's own addition to JFreeChart (not in JFreeChart 1.0.19, served by no
 * registry): the block renderer of the colour (time/depth) charts.
 */
package org.jfree.chart.renderer.xy;

public class XYBlockRenderer_Sashi_ForColor extends XYBlockRenderer {

    public XYBlockRenderer_Sashi_ForColor() {
        super();
    }
}
