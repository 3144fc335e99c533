package com.prinonex.interfaces;

/**
 * Used for DynamicChartPanels and/or DyamicPressurePanels that need to update
 * their pressure or EMW Kgm3.
 */
public interface PressureUpdatable {

    /**
     * The tvdRKB flag chooses the depth reference as an int code.
     */
    public double getEMWKgm3FromPressure(double press, double tvd, double refDepth, int tvdRKB);

    public double getEMWKgm3FromPressure(double press, double tvd);

    public int getRenderingType();

    public void setRenderingType(int renderingType);

    /**
     * Returns a pressure gradient in Pa/m at the given depth.
     */
    public double getPressGradientPa_m(double tcuInputVal, double pDepth);

    public boolean isAllowGradientChange();
}
