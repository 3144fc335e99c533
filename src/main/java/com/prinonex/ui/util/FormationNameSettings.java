/*
 * Mutable holder for text styling: a font family name, an AWT style constant, a point size, a
 * packed colour and a position string. Each has a plain getter and setter. Defaults are SansSerif,
 * plain, 12, black and "TOP LEFT", and setters accept any value without checks.
 */
package com.prinonex.ui.util;

import java.awt.Color;
import java.awt.Font;

public class FormationNameSettings {
    private String fontStyle;
    private int fontType;
    private int fontSize = 12;
    /**
     * Packed ARGB int as produced by Color.getRGB, not a Color object.
     */
    private int selectedColor;
    private String textPosition = "TOP LEFT";

    public FormationNameSettings() {
        selectedColor = Color.BLACK.getRGB();
        fontType = Font.PLAIN;
        fontStyle = "SansSerif";
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(String textPosition) {
        this.textPosition = textPosition;
    }
}
