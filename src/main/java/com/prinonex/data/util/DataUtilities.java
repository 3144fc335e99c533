package com.prinonex.data.util;

import java.util.logging.Logger;

public class DataUtilities {
    
    
     /**
     * This method returns the location of the index number of the elements within a particular array
     * to which the element can be insterted by maintain the sorted order of the original array
     */
    public static int getIndexLocationForValue(double array[], double val) {
        // assert that elements in array list are ascending order  
        int index = -1;
        // check whether val is greater than or equal to the last element
        if (array[array.length - 1] <= val) {
            
            index = array.length;
            return index;
        } else {
            /**
             * Walk through list and return the index location of the available element
             * for which val is less
             */
            for (int i = 0, length = array.length; i < length; i++) {
                // Strict less-than puts val after any equal elements. For example, with [1,2,2,3]
                // and val 2, the result is 3.
                if (val < array[i]) {
                    index = i;
                    
                    break;
                }
            }
        }
        return index;
    }
    
    
    private static final Logger LOG = Logger.getLogger(DataUtilities.class.getName());
    
}
