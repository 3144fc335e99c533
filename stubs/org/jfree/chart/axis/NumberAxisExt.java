/*
 * Stand-in for the program's own addition to JFreeChart (not in JFreeChart 1.0.19, served by no
 * registry): a number axis that can show only its bounds as ticks, or a set number of ticks.
 */
package org.jfree.chart.axis;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

public class NumberAxisExt extends NumberAxis {

    private boolean showMinMaxOnly;

    /** 0 leaves the tick count to the automatic tick unit selection. */
    private int numberTickCount;

    public NumberAxisExt(String label) {
        super(label);
    }

    public boolean isShowMinMaxOnly() {
        return showMinMaxOnly;
    }

    public void setShowMinMaxOnly(boolean showMinMaxOnly) {
        this.showMinMaxOnly = showMinMaxOnly;
        fireChangeEvent();
    }

    public int getNumberTickCount() {
        return numberTickCount;
    }

    public void setNumberTickCount(int numberTickCount) {
        this.numberTickCount = numberTickCount;
        fireChangeEvent();
    }

    @Override
    public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
        if (showMinMaxOnly) {
            boolean vertical = RectangleEdge.isLeftOrRight(edge);
            TextAnchor anchor = vertical ? TextAnchor.CENTER_RIGHT : TextAnchor.TOP_CENTER;
            List ticks = new ArrayList();
            for (double value : new double[] {getLowerBound(), getUpperBound()}) {
                ticks.add(new NumberTick(value, getTickUnit().valueToString(value), anchor, anchor, 0.0));
            }
            return ticks;
        }
        double size = getRange().getLength() / (numberTickCount - 1);
        if (numberTickCount > 1 && size > 0 && isAutoTickUnitSelection()) {
            setTickUnit(new NumberTickUnit(size), false, false);
            setAutoTickUnitSelection(false, false);
            try {
                return super.refreshTicks(g2, state, dataArea, edge);
            } finally {
                setAutoTickUnitSelection(true, false);
            }
        }
        return super.refreshTicks(g2, state, dataArea, edge);
    }
}
