/*
 * Resolves a classpath resource path through this class's loader into an ImageIcon, returning null
 * when it is not found; paths take no leading slash.
 */
package com.prinonex.ui.util.video.controls;

import java.net.URL;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconResourceLoader {
    public static Icon getIcon(String icon_path) {
        URL url = IconResourceLoader.class.getClassLoader().getResource(icon_path);
        if(url == null) return null;

        return new ImageIcon(url);
    }

    private static final Logger LOG = Logger.getLogger(IconResourceLoader.class.getName());
}
