/*
 * Holds the name, description, unit text and value of one parameter, all given to the constructor.
 * No setters exist, so each instance keeps its constructor values, and the value stays as a string
 * with no numeric conversion.
 */
package com.prinonex.data;

import java.util.logging.Logger;

public class ParameterInfo {
    
    private String name;
    private String description;
    private String unitString;
    private String value;
    
    public ParameterInfo(String name, String description, String unitString, String value){
        this.name = name;
        this.description = description;
        this.unitString = unitString;
        this.value = value;
    }
    
    public String getName(){
        return name;
    }
    
    public String getDescription(){
        return description;
    }
    
    public String getUnitString(){
        return unitString;
    }
    
    public String getValue(){
        return value;
    }
    
    private static final Logger LOG = Logger.getLogger(ParameterInfo.class.getName());
    
}
