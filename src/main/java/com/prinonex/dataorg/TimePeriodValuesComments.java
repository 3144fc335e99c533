/*
 * A TimePeriodValues series with a parallel list of comment strings, kept index-aligned with the
 * data items by the three-argument add and by delete.
 */
package com.prinonex.dataorg;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.time.TimePeriod;
import org.jfree.data.time.TimePeriodValues;

public class TimePeriodValuesComments extends TimePeriodValues{

	private List<String> comments = new ArrayList<String>();

	public TimePeriodValuesComments(String name){
		super(name);
	}

	public TimePeriodValuesComments(String name, String domain, String range){
		super(name, domain, range);
	}

	public void addComment(String comment){
		comments.add(comment);
	}
	
	public String getComment(int index){
		return comments.get(index); //no bound checks here.
	}
	
	public void add(TimePeriod period,Number value, String comment)
	{
		super.add(period, value);
		addComment(comment);
		return;
	}	
	
	@Override
	public void delete(int start, int end)
    {
        super.delete(start, end);
        // remove the comments of the deleted items, start to end inclusive
        for (int i = 0; i <= (end-start); i++) {
        	// Removing index start on each pass works because later comments shift down; delete(2,
        	// 4) removes index 2 three times, dropping the comments first at 2, 3 and 4.
        	comments.remove(start);
        }
    }

}
