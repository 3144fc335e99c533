package com.prinonex.dataorg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class WellSurvey {

	private List<WellSurveyPoint> surveyList = new ArrayList<WellSurveyPoint>();
	
	public void addSurveyPoint(WellSurveyPoint p) {
		
		surveyList.add(p);		
	}
	
	public void removeSurveyPoint(WellSurveyPoint p) {
		surveyList.remove(p);
	}
	
	public void clear(){
		surveyList.clear();		
	}
	/**
	 * Interpolates TVD for md from the survey list. It returns md itself when no bracketing pair
	 * is found.
	 */
	public double getTVD(double md, double [] mdarray){
		double tvd = md;
		WellSurveyPoint[] neighbours = getNeighbouringSurveyPoints(md, mdarray);
		if(neighbours != null){
			tvd = getTVD(neighbours, md);
		}
		return tvd;
	}
	
	private WellSurveyPoint[] getNeighbouringSurveyPoints(double md, double [] mdarray){
		WellSurveyPoint [] neighbours = new WellSurveyPoint[2];
		int size = surveyList.size();
		int index = 0;	
		try{	
			index = Arrays.binarySearch(mdarray, 0, size, md);
			// An exact hit on the first point takes the first two points, the pair index 1 gives.
			if(index == 0){
				index = 1;
			}
		}catch(ArrayIndexOutOfBoundsException e){
			if(index >= size){
				index = size - 1;
			}
		}
		// A miss is turned into its insertion point. The pair taken is index-1 and index around
		// md.
		index = index < 0 ? -index - 1 : index;
		if(index >= size){
			index = size - 1;
		}
		// k1 and k2 always differ by 1, so the equality branch never runs.
		int k1 = index -1;
		int k2 = index;
		
		if(k1 != k2){
			if(k1 >= 0 && k1 < size && k2 >= 0 && k2 < size){			
				neighbours[0] = surveyList.get(k1);			
				neighbours[1] = surveyList.get(k2);
			}else{			
				neighbours = null;
			}
		}else{		
			neighbours = null;
		}

		return neighbours;
	}
	
	private double getTVD(WellSurveyPoint [] neighbours, double md){
		double tvd = md;
		double md1 =  neighbours[0].getMeasuredDepth();
		double tvd1 = neighbours[0].getTrueVerticalDepth();
		double md2 =  neighbours[1].getMeasuredDepth();
		double tvd2 = neighbours[1].getTrueVerticalDepth();

		double slope = tvd2 - tvd1;				
		slope /= (md2 - md1);					
		double intercept = tvd1 - slope*md1; 
		tvd = slope*md + intercept;

		return tvd; 
	}
}
