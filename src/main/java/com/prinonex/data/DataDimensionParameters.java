package com.prinonex.data;

import java.util.logging.Logger;

public class DataDimensionParameters {
    
    /**
     * Column positions for the x and y arrays; XYData accepts only values up to INDEX_COLUMN_Y.
     */
    public static final int INDEX_COLUMN_X  = 0;
    public static final int INDEX_COLUMN_Y  = 1;
    
    /*
     * Currently the dimension contains only x and y
     */
    
    private static final Logger LOG = Logger.getLogger(DataDimensionParameters.class.getName());
    
}
