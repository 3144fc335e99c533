package com.prinonex.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders cell colors that are represented by RGB values (integer values)<br>
 * 
 */
public class ColorTableCellRenderer extends JComponent implements TableCellRenderer {

    /**
     * Kept between calls, so a cell whose value cannot be parsed takes the color of the last cell
     * rendered, gray before any.
     */
    private Color _color = Color.gray;

    /**
     * Default Constructor
     */
    public ColorTableCellRenderer() {
        super();
        setToolTipText("Double click to change color");
    }

    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

        try {
            // A value such as "16711680" parses to 0xFF0000, which gives red; the top eight bits
            // of rgb are ignored and alpha is always 255.
            int rgb = Integer.parseInt(value.toString());
            _color = new Color(rgb);
        } catch (NumberFormatException numberFormatException) {
            //note in this case renderer could automatically reset a cell value within model:
            //we decide to reset value with current color value: user can set it with double click
            table.setValueAt(_color.getRGB(), rowIndex, vColIndex);
        } catch (NullPointerException npe) {
            // A null value is handled like an unparsable one: the model cell is overwritten with
            // the current color.
            table.setValueAt(_color.getRGB(), rowIndex, vColIndex);
        }
        // The same instance is returned for every cell, so paint uses whatever _color the last
        // call stored.
        return this;
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(_color);
        // The 15x10 swatch starts 5 pixels left and 5 above the center, so it sits right of center
        // horizontally.
        g2.fillRect(getWidth() / 2 - 5, getHeight() / 2 - 5, 15, 10);
    }
    private static final Logger LOG = Logger.getLogger(
            ColorTableCellRenderer.class.getName());
}
