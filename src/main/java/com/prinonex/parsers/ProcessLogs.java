/*
 * Holds the settings for processing one log file: the file, its depth unit, chosen units, column
 * indices, line count, null values and selected rows. Each getter returns the stored reference and
 * each setter stores the one it is given, so the arrays are shared with callers, not copied.
 */
package com.prinonex.parsers;

import com.prinonex.unitsystem.UOM;

import java.io.File;

public class ProcessLogs {

    private File file;
    private String depthUnit;
    private UOM[] selectedUnits;
    private int[] indices;
    private int lineCount;
    private float[] nullvalues;
    private int[] selectedRows;
    private int[] selectedIndeices;

    public int[] getSelectedIndeices() {
        return selectedIndeices;
    }

    public void setSelectedIndeices(int[] selectedIndeices) {
        this.selectedIndeices = selectedIndeices;
    }  
    
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDepthUnit() {
        return depthUnit;
    }

    public void setDepthUnit(String depthUnit) {
        this.depthUnit = depthUnit;
    }

    public UOM[] getSelectedUnits() {
        return selectedUnits;
    }

    public void setSelectedUnits(UOM[] selectedUnits) {
        this.selectedUnits = selectedUnits;
    }

    public int[] getIndices() {
        return indices;
    }

    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public float[] getNullvalues() {
        return nullvalues;
    }

    public void setNullvalues(float[] nullvalues) {
        this.nullvalues = nullvalues;
    }

    public int[] getSelectedRows() {
        return selectedRows;
    }

    public void setSelectedRows(int[] selectedRows) {
        this.selectedRows = selectedRows;
    }
}
