/*
 * Declares an empty interface, so implementing it adds no methods or obligations.
 */
package com.prinonex.plot;

public interface IDrillingReportChartPanel {
}
