/*
 * Process-wide stopwatch and counter that print to standard output. initTime or reset marks the
 * start; hdfOpened bumps the counter; printCount prints label and count, then the whole seconds
 * since the mark via printTime. reset prints the old count before zeroing it.
 */
package com.prinonex.ui.util;

public class PerformanceUtils {

    private String processLabel = "";
    private static PerformanceUtils _singletone;
    private int hdfOpenCount = 0;
    private long _startTime;

    public static PerformanceUtils getInstance() {
        if (_singletone == null) {
            _singletone = new PerformanceUtils();
        }
        return _singletone;
    }

    public void setProcessLabel(String processLabel) {
        this.processLabel = processLabel;
    }

    public void initTime() {
        _startTime = System.currentTimeMillis();
    }

    public void reset() {
        initTime();
        System.out.println("_____________________________________________ Before reset count is :" + hdfOpenCount);
        hdfOpenCount = 0;
    }

    public int getHdfOpenCount() {
        return hdfOpenCount;
    }

    public void hdfOpened() {
        hdfOpenCount++;
    }

    public void printTime() {
        // Integer division truncates, so 2999 ms gives 2. Without an earlier initTime or reset the
        // start is 0, and this gives seconds since the epoch.
        long elapsedSeconds = (System.currentTimeMillis() - _startTime) / 1000;

        System.out.println("TIME TKEN FOR " + processLabel.toUpperCase() + " : " + elapsedSeconds);
    }

    public void printCount() {
        System.out.println("Process:  " + processLabel.toUpperCase() + "  _______________________________________TOTAL HDF FILE OPEN COUNT " + hdfOpenCount);
        printTime();
    }
}
