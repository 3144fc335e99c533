/*
 * Integer codes for the LAS, WITSML and CSV input data formats, numbered 1, 2 and 3.
 */
package com.prinonex.data;

import java.util.logging.Logger;

public class DataFormats {
    public static final int LAS_FORMAT      = 1;
    public static final int WITSML_FORMAT   = 2;
    public static final int CSV_FORMAT     = 3;
    
    private static final Logger LOG = Logger.getLogger(DataFormats.class.getName());
}
