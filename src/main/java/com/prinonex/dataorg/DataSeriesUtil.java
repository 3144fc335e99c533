/*
 * Final class holding one public string constant for shared use.
 */
package com.prinonex.dataorg;

public final class DataSeriesUtil {

    public static final String EXPONENTIAL_CURVE_SERIES = "exponentialCurveSeries";
}
