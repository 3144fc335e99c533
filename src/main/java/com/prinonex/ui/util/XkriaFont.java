/*
 * Font settings whose defaults are the JFreeChart default title font's family, bold and size 8,
 * building a Font lazily on the first getFont. Setters do not rebuild it, so after a change
 * createFont must be called or getFont keeps returning the earlier font.
 */
package com.prinonex.ui.util;

import java.awt.Font;

import org.jfree.chart.JFreeChart;

public class XkriaFont {

    private String familyName = JFreeChart.DEFAULT_TITLE_FONT.getFamily();
    private int familyStyle = Font.BOLD;
    private int familySize = 8;
    private Font font = null;

    public String getFamilyName() {
        return familyName;
    }

    public void createFont() {
        font = new Font(familyName, familyStyle, familySize);
    }

    public Font getFont() {
        if (font == null) {
            createFont();
        }
        return font;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getFamilyStyle() {
        return familyStyle;
    }

    public void setFamilyStyle(int familyStyle) {
        this.familyStyle = familyStyle;
    }

    public int getFamilySize() {
        return familySize;
    }

    public void setFamilySize(int familySize) {
        this.familySize = familySize;
    }
}
