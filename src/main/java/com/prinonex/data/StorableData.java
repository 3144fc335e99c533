package com.prinonex.data;

public interface StorableData {
    /*
     * Marker interface for data sets that can be stored, such as XY data.
     */
}
