package com.prinonex.interfaces;

/**
 * Interface for a panel that has both fixed and scrollable portions where
 * tracks will be drag and dropped to from the DnDDataBrowserTree.
 */
public interface CompositePanelInterface {

}
