/*
 * Declares whether an implementer fills drawn lithology with colour.
 */
package com.prinonex.data.util;

public interface LithRenderer {
    
    public void setLithologyFill(boolean fillcolor);
    
    public boolean isLithologyFill();
}
