/*
 * A named node, extending IconNode, that holds a completion flag and a status-display flag and
 * supplies its icon as a GIF loaded from the classpath.
 */
package com.prinonex.ui;

import java.net.URL;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DataNode extends IconNode {

    private boolean showStatus = false;
    private final static String COMPLETE_ICON = "com/prinonex/ui/ok_small.gif";
    private final static String IN_COMPLETE_ICON = "com/prinonex/ui/warn_tsk.gif";
    private final static String DATA_ICON = "com/prinonex/ui/dataicon.gif";
    private boolean isComplete = false;

    public DataNode(String name, boolean isComplete) {
        super(name);
        this.isComplete = isComplete;
    }

    /**
     * @return the isComplete
     */
    public boolean isIsComplete() {
        return isComplete;
    }

    /**
     * @param isComplete the isComplete to set
     */
    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    @Override
    public Icon getIcon() {
        String iconPath = IN_COMPLETE_ICON;
        if (this.isComplete) {
            iconPath = COMPLETE_ICON;
        }
        iconPath=DATA_ICON;
        // Class-loader lookup resolves paths from the classpath root, which is why the constants
        // spell out the full package directory; a new ImageIcon is built on every call.
        URL url = getClass().getClassLoader().getResource(iconPath);
        return new ImageIcon(url);
    }

    /**
     * @param showStatus the showStatus to set
     */
    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
    private static final Logger LOG = Logger.getLogger(DataNode.class.getName());
}
