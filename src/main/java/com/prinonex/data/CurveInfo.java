/*
 * Holds the mnemonic, description and unit text of one curve, all set together by the constructor.
 * After construction only the mnemonic can be changed.
 */
package com.prinonex.data;

import java.util.logging.Logger;

public class CurveInfo {
    
    private String mnemonic;
    private String description;
    private String unitString;
    
    public CurveInfo(String mnemonic, String desc, String unitString){
        this.mnemonic   = mnemonic;
        this.description    = desc;
        this.unitString  = unitString;
    }
    
    public String getMnemonic(){
        return mnemonic;
    }
    
    public String getDescription(){
        return description;
    }
    
    public String getUnitString(){
        return unitString;
    }
    
    /**
     * This is the only setter, so description and unit text keep their constructor values for the
     * life of the object.
     */
    public void setMnemonic(String mnemonic) {
        this.mnemonic = mnemonic;
    }

    private static final Logger LOG = Logger.getLogger(CurveInfo.class.getName());
    
}
