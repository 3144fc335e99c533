/*
 * Checked exception whose getMessage always returns one fixed text, so no message from the thrower
 * shows through.
 */
package com.prinonex.errorhandling;

import java.util.logging.Logger;

public class DataDimensionException extends Exception {

    @Override
    public String getMessage() {
        return " Dimension Length Not Equal";
    }
    private final static Logger LOG = Logger.getLogger(DataDimensionException.class.getName());
	
}
