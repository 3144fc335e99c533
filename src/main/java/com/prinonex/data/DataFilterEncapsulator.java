/*
 * Holds an ordered list of filter descriptors plus a scope string, with JAXB field access so the
 * list is written as repeated DataFilterDescriptor elements under a root element. Callers look
 * descriptors up by name or by unit category; both lookups scan the list in order and return the
 * first match.
 */
package com.prinonex.data;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class DataFilterEncapsulator implements Cloneable
{
    
    @XmlElement(name = "DataFilterDescriptor", type=DataFilterDescriptor.class)
    private ArrayList<DataFilterDescriptor> _descriptorList;
    private String FilterScope;

    public DataFilterEncapsulator()
    {
        _descriptorList = new ArrayList();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The list is cloned but its descriptors are not, so the clone and the original share the
        // same descriptor objects while adding or removing entries stays independent.
        DataFilterEncapsulator en = (DataFilterEncapsulator)super.clone();
        en.setDescriptorList((ArrayList<DataFilterDescriptor>)_descriptorList.clone());
        return en;
    }
    
    
    public ArrayList<DataFilterDescriptor> getDescriptorList()
    {
        return _descriptorList;
    }

    public void setDescriptorList(ArrayList<DataFilterDescriptor> _descriptorList)
    {
        this._descriptorList = _descriptorList;
    }

    public String getFilterScope()
    {
        return FilterScope;
    }

    public void setFilterScope(String FilterScope)
    {
        this.FilterScope = FilterScope;
    }

    public DataFilterDescriptor getDescriptorForName(String name)
    {
        // The stored name is trimmed and compared ignoring case, but the argument is not trimmed,
        // so " Gamma " only matches a stored name if the argument is "gamma" without spaces.
        for(DataFilterDescriptor desc:_descriptorList)
        {
            // Descriptors without a name are skipped rather than causing a NullPointerException.
            if(desc.getName()!=null)
            {
                if(desc.getName().trim().equalsIgnoreCase(name))
                    return desc;
            }
        }
        // Also reached for an empty list or a null argument, since equalsIgnoreCase(null) returns
        // false.
        return null;
    }

    /**
     * Same first-match scan as the name lookup, but on the trimmed unit category, again ignoring
     * case and skipping null categories.
     */
    public DataFilterDescriptor getDescriptorForUnitCategory(String category)
    {
        for(DataFilterDescriptor desc:_descriptorList)
        {
            if(desc.getUnitCategory()!=null)
            {
                if(desc.getUnitCategory().trim().equalsIgnoreCase(category))
                    return desc;
            }
        }
        return null;
    }
}
