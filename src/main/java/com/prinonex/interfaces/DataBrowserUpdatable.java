package com.prinonex.interfaces;

/**
 * Interface to handle interactions with the data browser.
 */
public interface DataBrowserUpdatable {

    /** Notify data browser for a log prop which has it's name changed */
    void updateLogCheckBox();

    /** Let data browser know it needs to show or hide log */
    void showOrHideDefaultLogs();

    /**
     * Accepts an untyped data model, and the implementation decides the node placement.
     */
    void insertNewNodeInTree(Object dataModel);

    void insertNewNodeInTree(String wellID, String wellBoreID, String logType, String logID, String rawType, String parentId, String newNodeLabel);
}
