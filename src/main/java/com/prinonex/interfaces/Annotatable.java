package com.prinonex.interfaces;

/**
 * Interface the must be implemented by elements that can have a label attached at a specific depth
 */
public interface Annotatable {

    /**
     * Returns the label for the given depth.
     */
    String annotate(double vDepth);
}
