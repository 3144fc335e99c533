/*
 * Toggle button with the paging_first icon and a Previous tooltip. It starts disabled, so whatever
 * builds it must enable it, and each click goes to the hook below.
 */
package com.prinonex.ui.util.video.controls;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.JToggleButton;

public class PreviousToggleButton extends JToggleButton {

    private static final String ICON_PATH = "com/prinonex/ui/util/paging_first.gif";
    public  PreviousToggleButton() {
        super(IconResourceLoader.getIcon(ICON_PATH));
        setEnabled(false);
        setToolTipText("Previous");

        addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleButtonActionPerformed(evt);
            }

        });
    }

    /**
     * Does nothing here; a subclass overrides it to respond to each click made while the button is
     * enabled.
     */
    protected void toggleButtonActionPerformed(ActionEvent evt) {}
    private static final Logger LOG = Logger.getLogger(PreviousToggleButton.class.getName());
}
