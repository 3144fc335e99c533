/*
 * Extends the JFreeChart line-and-shape renderer without overriding any drawing, adding only a
 * reusable ellipse and mouse coordinates that start at -1.
 */
package com.prinonex.plot;

import java.awt.geom.Ellipse2D;
import java.util.logging.Logger;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

public class MouseHighlightRenderer extends XYLineAndShapeRenderer {

    private Ellipse2D.Float _ellipseCache = new Ellipse2D.Float();
    private int mousex = -1;
    private int mousey = -1;

    @SuppressWarnings("unused")
    private static final Logger LOG = Logger.getLogger(MouseHighlightRenderer.class.getName());
}
