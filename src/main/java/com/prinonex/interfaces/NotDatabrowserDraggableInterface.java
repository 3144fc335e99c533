package com.prinonex.interfaces;

/**
 * This interface is used to drag and drop custom defined charts from the DnDDataBrowserTree.
 * These charts are not logs known as NotDatabrowserDraggables.
 */
public interface NotDatabrowserDraggableInterface {
	
}
