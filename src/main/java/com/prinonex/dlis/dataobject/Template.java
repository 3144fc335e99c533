/*
 * Keeps an ordered list of label and type pairs, which can be looked up by position or by label.
 */
package com.prinonex.dlis.dataobject;

import java.util.ArrayList;

public class Template {

	ArrayList<TemplateComponent> comps = new ArrayList<TemplateComponent>();
	
	public void addAttribute(String label, int type){
		this.comps.add(new TemplateComponent(label, type));
	}
	
	public TemplateComponent getAttribute(int index){
		if(index < comps.size()){
			return comps.get(index);
		}else{
			return null;
		}
	}

	public int getTypeForAttribute(String attr)
	{
		TemplateComponent comp = null;
		
		// A linear scan returns the type of the first matching label, so a duplicate label
		// resolves to the earliest entry; -1 means no match.
		for(int i=0; i < comps.size(); i++)
		{
			comp = comps.get(i);
			if(comp.getLabel().equals(attr))
			{
				return comp.getDataType();
			}
		}
		return -1;
	}

	public int size() {
		return this.comps.size();
	}

	
}
