/*
 * Toolbar with four toggle buttons, in order first, play, pause and last, whose icons come from
 * the classpath. The buttons sit in a private array with no listeners and no grouping, so each
 * toggles on its own.
 */
package com.prinonex.ui.util;

import java.awt.FlowLayout;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class VideoToolBar extends JToolBar {

    private JToggleButton[] toggleButtons = new JToggleButton[4];

    public VideoToolBar() {
        init();
    }

    private void init() {
        // Replaces the toolbar's default layout, so the buttons flow left to right and centre in
        // the bar.
        setLayout(new FlowLayout());
        Icon icon = getIcon("com/prinonex/ui/util/paging_first.gif");
        toggleButtons[0] = new JToggleButton(icon);
        add(toggleButtons[0]);
        icon = getIcon("com/prinonex/ui/util/play.gif");
        toggleButtons[1] = new JToggleButton(icon);
        add(toggleButtons[1]);
        icon = getIcon("com/prinonex/ui/util/pause.gif");
        toggleButtons[2] = new JToggleButton(icon);
        add(toggleButtons[2]);
        icon = getIcon("com/prinonex/ui/util/paging_last.gif");
        toggleButtons[3] = new JToggleButton(icon);
        add(toggleButtons[3]);
    }

    private Icon getIcon(String icon_path) {
        URL url = this.getClass().getClassLoader().getResource(icon_path);
        // A missing resource gives a null icon, leaving that button blank.
        if (url == null) {
            return null;
        }

        return new ImageIcon(url);
    }

    private static final Logger LOG = Logger.getLogger(VideoToolBar.class.getName());
}
