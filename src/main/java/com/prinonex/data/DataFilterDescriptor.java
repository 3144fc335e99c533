/*
 * A plain pair of a filter name and a unit category. With FIELD access, XML binding reads and
 * writes the two private fields directly, not through the getters and setters.
 */
package com.prinonex.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A named data filter and the unit category it applies to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DataFilterDescriptor
{
    private String name;
    private String unitCategory;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUnitCategory()
    {
        return unitCategory;
    }

    public void setUnitCategory(String unitCategory)
    {
        this.unitCategory = unitCategory;
    }
}
