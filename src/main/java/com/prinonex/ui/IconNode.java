/*
 * A tree node that keeps display text, an optional classpath icon path and a text color (black
 * unless given), and builds a Swing icon from that path whenever one is asked for.
 */
package com.prinonex.ui;

import com.prinonex.ui.icons.PrinonexIconLoader;

import java.awt.Color;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class IconNode extends DefaultMutableTreeNode {

    /**
     * Stays null when only a name is given, in which case getIcon returns null.
     */
    private String icon_path = null;
    private Color color = Color.black;
    private String text;

    public IconNode(String name) {
        super(name);
        this.text = name;
    }

    public IconNode(String name, String path) {
        super(name);
        icon_path = path;
        this.text = name;
    }
    public IconNode(String name, String path,Color c) {
        super(name);
        this.text = name;
        this.icon_path = path;
        color = c;
    }

    public Color getColor(){
        return color;
    }
    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public String getIconPath() {
        return icon_path;
    }

    /**
     * Returns null both when no path is set and when the resource cannot be found, so callers must
     * handle a missing icon; otherwise a new ImageIcon is built on every call.
     */
    public Icon getIcon() {
        if (icon_path == null) {
            return null;
        }
        URL url = getIconURL();
        if (url == null) {
            return null;
        }
        return new ImageIcon(url);
    }

    protected URL getIconURL() {
        if (icon_path == null) {
            return null;
        }
        // The path is resolved as a classpath resource through PrinonexIconLoader's class loader, so
        // it must be relative with no leading slash.
        return PrinonexIconLoader.class.getClassLoader().getResource(icon_path);
    }

    public String getText() {
        return text;
    }
    private static final Logger LOG = Logger.getLogger(IconNode.class.getName());
}
