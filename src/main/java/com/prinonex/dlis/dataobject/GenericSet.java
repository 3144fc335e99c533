/*
 * Tree node that tags a set with a set type and holds its objects as rows, each row a list of
 * values; toString yields the type's text, or "NULL" while no type is set, which a Swing tree
 * shows as the node label.
 */
package com.prinonex.dlis.dataobject;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

//Simple Set element implementation
public class GenericSet extends DefaultMutableTreeNode
{
    DlisSetType.SetTypes setType; //object associated as type for this Set 
    /**
     * size() counts these rows, not the values inside them.
     */
    ArrayList<ArrayList<Object>> objects;
    
    public GenericSet()
    {
        objects=new ArrayList<ArrayList<Object>>();
    }
    
    public GenericSet(DlisSetType.SetTypes setType)
    {
        this.setType=setType;
        objects=new ArrayList<ArrayList<Object>>();
    }
    
    public DlisSetType.SetTypes getSetType()
    {
        return setType;
    }   
    
    public void setSetType(DlisSetType.SetTypes setType)
    {
        this.setType=setType;
    }
    
    public int size()
    {
        return objects.size();
    }
    
    @Override
    public String toString()
    {
        if (setType==null)
            return "NULL";
        else
            return setType.toString();
    }
    
    public ArrayList getObjects() {
        return objects;
    }

    /**
     * Replaces the rows by reference; the raw type accepts any list, and size() then counts
     * whatever it holds.
     */
    public void setObjects(ArrayList objects) {
        this.objects = objects;
    }
    
}
