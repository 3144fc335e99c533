/*
 * A mutable pair of float coordinates. The no-argument constructor leaves both at 0.0f until they
 * are set.
 */
package com.prinonex.data;

/**
 * One point of a VariableSizeXYData.
 */
public class XYDataPoint {

    private float x;
    private float y;

    public XYDataPoint() {
    }

    public XYDataPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
