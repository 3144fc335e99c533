/*
 * Renders time zone list rows as usual and sets the list's tooltip from the row text after the
 * first closing parenthesis, resolved through TimezoneUtil._getToolTipForTime.
 */
package com.prinonex.timezone.util;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

public class TimeZoneToolTipRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JComponent comp = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (index >= 0 && value != null) {
            // The text is taken from the model element at index, not from value.
            Object entry = list.getModel().getElementAt(index).toString();
            if (entry != null && !entry.toString().trim().isEmpty()) {
                String time = entry.toString();
                // Splitting "(GMT+05:30) IST" gives ["(GMT+05:30", " IST"], so the trimmed
                // split[1] is "IST". "(GMT)" yields one part because trailing empty strings are
                // dropped, and that clears the tooltip.
                String[] split = time.split("\\)");
                if (split.length > 1) {
                    time = split[1];
                    if (time != null && !time.trim().isEmpty()) {
                        // The helper looks up a single word as a key in the abbreviation bundle
                        // and otherwise returns the text unchanged.
                        String toolTip = TimezoneUtil._getToolTipForTime(time.trim());
                        if (toolTip != null) {
                            // The tooltip is set on the JList, not on comp, so it holds whatever
                            // the row rendered last produced.
                            list.setToolTipText(toolTip);
                        } else {
                            list.setToolTipText(entry.toString());

                        }
                    } else {
                        list.setToolTipText("");
                    }
                } else {
                    list.setToolTipText("");
                }
            }
        }
        return comp;
    }

}
