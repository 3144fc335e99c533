/*
 * Keeps a well trajectory as a list of survey points and answers depth queries by linear
 * interpolation between the two points that bracket a measured depth (MD) or true vertical depth
 * (TVD). Parallel MD and TVD cache arrays are built lazily from the list and binary-searched, so
 * they must ascend and match the list. When getTVD(double) or getMD(double) is asked for a depth
 * deeper than the last point, createProjectAhead appends a point extrapolated with
 * minimum-curvature arithmetic at the last inclination and azimuth, and the caches are rebuilt.
 * Inclination, azimuth and horizontal distance are interpolated against MD the same way.
 */
package com.prinonex.dataorg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class WellPath {

	private String wellType = WellAttributes.UNKNOWN;
	private List<WellSurveyPoint> surveyPoints = new ArrayList<>(0);

	/**
	 * MD and TVD of each survey point, at the same index as in surveyPoints; null means not yet
	 * built. addSurveyPoint, removeSurveyPoint, clear and direct edits to the list leave them
	 * unchanged, while setSurveyPoints and clearCache null them so the next lookup rebuilds them.
	 */
	private double []mdvalues_cache;
	private double []tvdValues_cache;

	private String _filepath;
	private String _id;
	@XmlAttribute
	private boolean _mdTvdPair;

	public void clearCache(){
		mdvalues_cache = null;
		tvdValues_cache = null;
	}

	public String getWellType(){
		return wellType;
	}
	
	public void setIsMdTvdPair(boolean b){
		_mdTvdPair = b;
	}
	
	public boolean isMdTvdPair(){
		return _mdTvdPair;
	}

	public void setWellType(String wellType){
		this.wellType = wellType;
	}

	/**
	 * Returns the live list, so edits made through it reach this path but not the cache arrays.
	 */
	public List<WellSurveyPoint> getSurveyPoints() {
		return surveyPoints;
	}

	public void setSurveyPoints(List<WellSurveyPoint> surveyPoints) {
		this.surveyPoints = surveyPoints;
		mdvalues_cache = null;
		tvdValues_cache = null;
	}

	/**
	 * Appends without touching the caches; follow with addLastPointFromSurveyPointToCache or
	 * clearCache so lookups see the new point.
	 */
	public void addSurveyPoint(WellSurveyPoint p) {
		surveyPoints.add(p);		
	}

	public void removeSurveyPoint(WellSurveyPoint p) {
		surveyPoints.remove(p);
	}

	public String getFilepath() {
		return _filepath;
	}

	public void setFilepath(String filepath) {
		this._filepath = filepath;
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		this._id = id;
	}

	public void clear(){
		surveyPoints.clear();		
	}

	/**
	 * Rebuilds only when an array is null; a built array of the wrong length is kept as it is.
	 */
	public void initCacheIfNotInitilised() {
		if(mdvalues_cache == null || tvdValues_cache == null){
			initCache();
		}
	}

	/**
	 * Rebuilds both arrays in one pass over the whole list; an empty list gives two empty arrays.
	 */
	public void initCache() {
		mdvalues_cache = new double [surveyPoints.size()];
		tvdValues_cache = new double[surveyPoints.size()];
		for (int i = 0; i < surveyPoints.size(); i++) {
			WellSurveyPoint p = surveyPoints.get(i);
			mdvalues_cache[i] =  p.getMeasuredDepth();
			tvdValues_cache[i] =  p.getTrueVerticalDepth();
		}		
	}

	/**
	 * Grows the cache arrays to the list's length, building them if needed, then writes the last
	 * slot.
	 */
	public void addLastPointFromSurveyPointToCache() {
		initCacheIfNotInitilised();
		// Arrays.copyOf pads new slots with 0.0 and only the last slot is filled below, so this
		// must run once after each single append; for example, a cache of 3 values with a list of
		// 4 becomes 4 values, with slot 3 set from the new point.
		mdvalues_cache = Arrays.copyOf(mdvalues_cache, surveyPoints.size());
		tvdValues_cache = Arrays.copyOf(tvdValues_cache, surveyPoints.size());
		WellSurveyPoint p = surveyPoints.get(surveyPoints.size()-1);				
		mdvalues_cache[surveyPoints.size()-1] =  p.getMeasuredDepth();
		tvdValues_cache[surveyPoints.size()-1] =  p.getTrueVerticalDepth();
	}

	/**
	 * Reads the MD cache at the list's last index, building the cache if it is null; an empty list
	 * makes that index -1, and the read throws ArrayIndexOutOfBoundsException.
	 */
	public double getLastMD() {
		if(mdvalues_cache==null){
			initCache();
		}
		return mdvalues_cache[surveyPoints.size()-1];
	}

	/**
	 * Same as getLastMD, but reads the TVD cache.
	 */
	public double getLastTVD() {
		if(tvdValues_cache==null){
			initCache();
		}
		return tvdValues_cache[surveyPoints.size()-1];
	}

	/**
	 * With an empty array or no bracketing pair it returns the TVD unchanged; a path with a single
	 * point, for example, gives back the input.
	 */
	public double getMD(double tvd, double [] tvdarray){
		double md = tvd;
		if(tvdarray.length > 0){
			WellSurveyPoint[] neighbours = getNeighbouringSurveyPointsForTVD(md, tvdarray);
			if(neighbours != null){
				md = getMD(neighbours, tvd);
			}
		}
		return md;
	}

	/**
	 * Falls back to the input MD when the array is empty, when no pair brackets it, or when
	 * interpolation gives NaN, as when both neighbours share the same MD and TVD (0/0).
	 */
	public double getTVD(double md, double [] mdarray){
		double tvd = md;
		if(mdarray.length > 0){
			WellSurveyPoint[] neighbours = getNeighbouringSurveyPoints(md, mdarray);
			if(neighbours != null){
				tvd = getTVD(neighbours, md);
			}
			if(Double.isNaN(tvd)){
				tvd = md;
			}
		}
		return tvd;
	}


	/**
	 * Returns one point's inclination without interpolation: the point at md on an exact hit,
	 * otherwise the first point deeper than md. It returns 0 when the MD cache is empty or the
	 * index falls outside the list.
	 */
	public double getDeviation(double md){
		double dev = 0;
		if(mdvalues_cache==null){
			initCache();
		}
		int size = mdvalues_cache.length;
		if(size == 0){
			return dev;
		}

		int index = 0;	
		try{	
			// The search excludes the last element because the end bound is exclusive. A miss
			// returns -(insertion point)-1, and abs minus one turns that into the insertion point.
			// For example, -3 becomes index 2, the first point deeper than md; past the searched
			// range that is the last point.
			index = Arrays.binarySearch(mdvalues_cache, 0, size-1, md); 
			if(index < 0){
				int nindex = Math.abs(index);
				if(nindex <= size && (nindex - 1) >=0){
					index = nindex - 1;				
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException e){
			if(index >= size){		
				index = size - 1;
			}
		}

		if(index >= 0 && index < surveyPoints.size()){
			WellSurveyPoint p = surveyPoints.get(index);
			dev = p.getInclination();
		}		

		return dev;
	}

	/**
	 * Interpolates against the current TVD cache without appending projected points. Past the
	 * deepest TVD the last pair is extended linearly; above the first point, or with fewer than
	 * two points, the TVD itself is returned.
	 */
	public double getMDWithoutProjectAHead(double tvd){
		if(tvdValues_cache==null){
			initCache();
		}

		WellSurveyPoint[] neighbouringSurveyPointsForTVD = getNeighbouringSurveyPointsForTVD(tvd, tvdValues_cache);
		if(neighbouringSurveyPointsForTVD != null){
			if(neighbouringSurveyPointsForTVD.length ==2){							
				return getMD(neighbouringSurveyPointsForTVD, tvd);
			}else if(neighbouringSurveyPointsForTVD.length==1){
				return neighbouringSurveyPointsForTVD[0].getMeasuredDepth();
			}
		}		
		return tvd;
	}

	/**
	 * Drops trailing points whose TVD is NaN, then appends points projected 10000 MD beyond the
	 * last one until the target TVD is reached, and these points stay in the list. In exact
	 * arithmetic each step adds 10000·cos(inclination) of TVD, for example 5000 at 60°.
	 */
	public double getMD(double tvd){

		if(surveyPoints.size() > 0){
			// If every point has a NaN TVD this empties the list, and the TVD is returned as the MD.
			while(surveyPoints.size() > 0 && Double.isNaN(surveyPoints.get(surveyPoints.size()-1).getTrueVerticalDepth())){
				surveyPoints.remove(surveyPoints.size()-1);
			}
			// Truncated ints are compared, so a target in the same whole unit as the last TVD, for
			// example 1000.2 against 1000.7, triggers no projection.
			while(surveyPoints.size() > 0 && (int)surveyPoints.get(surveyPoints.size()-1).getTrueVerticalDepth() < (int)tvd){				
				WellSurveyPoint point = surveyPoints.get(surveyPoints.size()-1);
				// At 90° or more, cos(inclination) is zero or negative, so a projection would gain
				// no TVD and the loop would never end.
				if( point.getInclination() >= 90){
					return Double.NaN;
				}				
				createProjectAhead(point.getMeasuredDepth()+10000);
				// The cache is rebuilt after each append so that the final lookup searches the
				// projected points.
				initCache();				
			}
		}

		if(mdvalues_cache==null){
			initCache();
		}
		return getMD(tvd, tvdValues_cache);
	}

	/**
	 * Scans from the last point back and returns the TVD of the last listed point whose float
	 * inclination equals exactly 90, so 89.99 does not match; NaN when none does.
	 */
	public double getHorizontalTVDStart(){
		double tvd = Double.NaN;
		int size = surveyPoints.size();
		for (int i = size-1; i >= 0; i--) {
			float inclination = surveyPoints.get(i).getInclination();
			if(inclination == 90){
				return surveyPoints.get(i).getTrueVerticalDepth();
			}		
		}
		return tvd;		
	}

	/**
	 * Same backward scan as getHorizontalTVDStart, but returns that point's MD.
	 */
	public double getHorizontalMDStart(){
		double value = Double.NaN;
		int size = surveyPoints.size();
		for (int i = size-1; i >= 0; i--) {
			float inclination = surveyPoints.get(i).getInclination();
			if(inclination == 90){
				return surveyPoints.get(i).getMeasuredDepth();
			}		
		}
		return value;		
	}

	/**
	 * When md lies past the last point (compared as truncated ints), one point is projected to
	 * exactly md, so the lookup interpolates between the old last point and that new point, which
	 * stays in the list.
	 */
	public double getTVD(double md){

		if(surveyPoints.size() > 0 && (int)surveyPoints.get(surveyPoints.size()-1).getMeasuredDepth() < (int)md){
			createProjectAhead(md);
			initCache();
		}

		if(mdvalues_cache==null){
			initCache();
		}
		return getTVD(md, mdvalues_cache);
	}

	/**
	 * The same angle is passed as both ends of the course, so the step is straight. TVD,
	 * north-south and east-west are the last values plus the deltas, horizontal distance is
	 * recomputed from the new offsets, and the dogleg becomes the last constructor argument.
	 */
	private void createProjectAhead(double md) {
		WellSurveyPoint point = surveyPoints.get(surveyPoints.size()-1);
		float tvd = point.getTrueVerticalDepth(); 
		float hdist = point.getHorizontalDistance();
		float ns = point.getNorthSouth();	
		float ew= point.getEastWest();

		float inc1 = (float)Math.toRadians(point.getInclination());
		float inc2 = (float)Math.toRadians(point.getInclination());
		float azm1 = (float)Math.toRadians(point.getAzimuth());
		float azm2 = (float)Math.toRadians(point.getAzimuth());


		double [] delta = getChangeInTrueCoordinates(inc1, inc2, azm1, azm2, point.getMeasuredDepth(), md);
		// When the curvature arithmetic yields NaN, the new TVD is set equal to the target MD
		// instead.
		if(Double.isNaN(delta[2])){
			tvd = (float)md;
		}else{
			tvd  = (float)(tvd + delta[2]);
		}
		ns  = (float)(ns + delta[1]);
		ew  = (float)(ew + delta[0]);
		hdist = (float)calculateHorizontalDistance(ew, ns);		

		WellSurveyPoint p = new WellSurveyPoint((float)md, point.getInclination(), point.getAzimuth(), tvd, ns, ew, hdist, (float)delta[3]);
		surveyPoints.add(p);		
	}


	/**
	 * Euclidean length of the east-west and north-south offsets; for example, 3 and 4 give 5.
	 */
	public static double calculateHorizontalDistance(double ew, double ns) {
		double temp = Math.pow(ew, 2.0);
		temp += Math.pow(ns, 2.0);
		temp = Math.sqrt(temp);
		return temp;
	}

	/**
	 * Minimum-curvature step with angles in radians: Y is the angle between the two directions,
	 * and radius is half the course length times the ratio factor 2·tan(Y/2)/Y. Returns the east,
	 * north and TVD deltas and then the dogleg, which createProjectAhead reads by indices 0 to 3.
	 */
	private double[] getChangeInTrueCoordinates(double inc1, double inc2, double theta1,
			double theta2, double md1, double md2) {

		double dMD = md2-md1;
		double sini1 = Math.sin(inc1);
		double sini2 = Math.sin(inc2);
		double cosi1 = Math.cos(inc1);
		double cosi2 = Math.cos(inc2);
		double sint1 = Math.sin(theta1);
		double sint2 = Math.sin(theta2);
		double cost1 = Math.cos(theta1);
		double cost2 = Math.cos(theta2);
		double cosdt = Math.cos(theta2-theta1);

		double Y = 2.0*Math.acos(Math.sqrt((1.0+cosi1*cosi2+sini1*sini2*cosdt) / 2.0));
		double radius = getRadius(dMD, Y);
		double dN = radius*(sini1*cost1+sini2*cost2);
		double dE = radius*(sini1*sint1+sini2*sint2);
		double dTVD = radius*(cosi1+cosi2);

		// Passes md1 as the course length rather than the MD difference. The angles are handed
		// over in degrees, as doglegSeverity expects.
		double dogleg = doglegSeverity(Math.toDegrees(inc1), Math.toDegrees(inc2), Math.toDegrees(theta1), Math.toDegrees(theta2), md1);
		// A NaN, such as a zero course length times a zero angle, is stored as 0.
		if(Double.isNaN(dogleg)){
			dogleg = 0;
		}

		return new double[] { dE, dN, dTVD, dogleg };
	}

	/**
	 * tan(Y/2)/Y tends to 1/2 as Y goes to 0, so dMD/2 is that limit and avoids 0/0 on a straight
	 * course.
	 */
	private double getRadius(double dMD, double Y) {
		double radius = 0.0;
		try{
			if(Y == 0){
				radius = dMD/2.0;
			}else{
				radius = dMD*Math.tan(Y/2.0)/Y;
			}
		}
		catch(java.lang.ArithmeticException ae){
			radius = dMD/2.0;
		}
		return radius;
	}

	/**
	 * Degrees of subtended angle per 100 units of dmd, with all angles in degrees; for example, 3
	 * degrees over a dmd of 100 gives 3.
	 */
	public double doglegSeverity(double inc1, double inc2,
			double theta1, double theta2, double dmd) {

		return ((100/dmd)*(subtendedAngleDegree(inc1, inc2, theta1, theta2)));
	}

	/**
	 * Angle in radians between two directions given by inclination and azimuth in radians. For
	 * example, inclinations 0 and π/2 make Y 0.5 before the square root, and 2·acos(√0.5) gives
	 * π/2.
	 */
	public double subtendedAngle(double inc1, double inc2, double theta1, double theta2) {
		double dtheta = theta1-theta2;
		double Y = 1;
		Y += Math.cos(inc1)*Math.cos(inc2);
		Y += Math.sin(inc1)*Math.sin(inc2)*Math.cos(dtheta); 
		Y /= 2.0;
		Y = 2.0*Math.acos(Math.sqrt(Y));
		return Y;
	}

	/**
	 * Converts all four angles to radians and converts the result back to degrees.
	 */
	public double subtendedAngleDegree(double inc1, double inc2, double theta1, double theta2) {
		return Math.toDegrees(subtendedAngle(Math.toRadians(inc1), Math.toRadians(inc2), Math.toRadians(theta1), Math.toRadians(theta2)));
	}

	/**
	 * Builds only the MD cache when it is null, then searches it.
	 */
	public WellSurveyPoint[] getNeighbouringSurveyPoints(double md){		
		if(mdvalues_cache == null){
			initCache();
		}
		return getNeighbouringSurveyPoints(md, mdvalues_cache);
	}

	/**
	 * Returns the two points bracketing md, or null when fewer than two distinct indices are
	 * valid. An exact hit at index i gives i-1 and i, and at index 0 it gives 0 and 1.
	 */
	private WellSurveyPoint[] getNeighbouringSurveyPoints(double md, double [] mdarray){
		WellSurveyPoint [] neighbours = new WellSurveyPoint[2];
		int size = surveyPoints.size();
		if(size == 0){
			return null;
		}

		int index = 0;	
		try{	
			// The search stops before the last element, so an md at or past the last MD misses and
			// goes to getNearerIndex, which picks the last pair. For MDs 0, 100, 200 and 300 with
			// md 150, the miss leads to index 1 and the pair 100 and 200.
			index = Arrays.binarySearch(mdarray, 0, size-1, md);
			// An exact hit on the first point takes the first two points, the pair index 1 gives.
			if(index == 0){
				index = 1;
			}
		}catch(ArrayIndexOutOfBoundsException e){
			if(index >= size){
				index = size - 1;
			}
		}
		if(index >= size){
			index = size - 1;
		}
		int k1 = index;
		int k2 = index;

		// An exact hit at i pairs that point with the one before it; md 200 gives 100 and 200.
		if(index > 0){
			k1 = index -1;
			k2 = index;
		}

		if(index < 0){
			index = getNearerIndex(md, mdarray);
			k1 = index;
			k2 = index +1;
		}

		if(k2 == size){
			k2 = size-1;
		}

		// Equal or out-of-range indices give null; with a single point no path yields a valid
		// pair, so the result is null.
		if(k1 != k2){
			if(k1 >= 0 && k1 < size && k2 >= 0 && k2 < size){			
				neighbours[0] = surveyPoints.get(k1);			
				neighbours[1] = surveyPoints.get(k2);
			}else{			
				neighbours = null;
			}
		}else{		
			neighbours = null;
		}

		return neighbours;
	}

	/**
	 * Returns the index just below the first element greater than value. When value lies past every
	 * element, it returns length-2 so the last pair is used. When value is below the first element,
	 * it returns -1, which later yields null.
	 */
	private int getNearerIndex(double value, double[] sortedValues) {
		int k = 0;
		for(int i=0;i<sortedValues.length;i++){
			if(value < sortedValues[i]){
				return i-1;
			}
		}
		if(k==0){
			k = sortedValues.length-2;
		}
		return k;
	}

	/**
	 * Same bracketing as getNeighbouringSurveyPoints, applied to a TVD array; binarySearch is
	 * defined only on ascending values, so this expects TVD to rise along the list.
	 */
	private WellSurveyPoint[] getNeighbouringSurveyPointsForTVD(double tvd, double[] tvdarray){
		WellSurveyPoint [] neighbours = new WellSurveyPoint[2];
		int size = surveyPoints.size();
		if(size == 0){
			return null;
		}

		int index = 0;	
		try{	
			index = Arrays.binarySearch(tvdarray, 0, size-1, tvd);
			// An exact hit on the first point takes the first two points, the pair index 1 gives.
			if(index == 0){
				index = 1;
			}
		}catch(ArrayIndexOutOfBoundsException e){
			if(index >= size){
				index = size - 1;
			}
		}
		if(index >= size){
			index = size - 1;
		}
		int k1 = index;
		int k2 = index;

		if(index > 0){
			k1 = index -1;
			k2 = index;
		}

		if(index < 0){
			index = getNearerIndex(tvd, tvdarray);
			k1 = index;
			k2 = index +1;
		}

		if(k2 == size){
			k2 = size-1;
		}

		if(k1 != k2){
			if(k1 >= 0 && k1 < size && k2 >= 0 && k2 < size){			
				neighbours[0] = surveyPoints.get(k1);			
				neighbours[1] = surveyPoints.get(k2);
			}else{			
				neighbours = null;
			}
		}else{		
			neighbours = null;
		}

		return neighbours;
	}

	/**
	 * Interpolates between the bracketing pair while md is above the last MD. At or past it, the
	 * last point's inclination is returned unchanged. The result is NaN when no pair exists, as
	 * with fewer than two points or an md shallower than the first point.
	 */
	public double getINC(double md){
		double inc = Double.NaN; 
		WellSurveyPoint[] neighbouringSurveyPoints = getNeighbouringSurveyPoints(md);
		if(neighbouringSurveyPoints!=null && surveyPoints.get(surveyPoints.size()-1).getMeasuredDepth() > md){
			inc = getINC(neighbouringSurveyPoints, md);
		}else if(neighbouringSurveyPoints!=null){
			inc = surveyPoints.get(surveyPoints.size()-1).getInclination();
		}
		return inc;
	}

	/**
	 * Same cases as getINC, applied to azimuth; interpolation is linear on the stored values.
	 */
	public double getAZM(double md){
		double azm = Double.NaN; 
		WellSurveyPoint[] neighbouringSurveyPoints = getNeighbouringSurveyPoints(md);
		if(neighbouringSurveyPoints!=null && surveyPoints.get(surveyPoints.size()-1).getMeasuredDepth() > md){
			azm = getAZM(neighbouringSurveyPoints, md);
		}else if(neighbouringSurveyPoints!=null){
			azm = surveyPoints.get(surveyPoints.size()-1).getAzimuth();
		}
		return azm;
	}

	/**
	 * Linear interpolation of inclination against MD between the two neighbours, as getTVD does,
	 * so a horizontal section with equal TVDs still gives a value.
	 */
	public double getINC(WellSurveyPoint [] neighbours, double md){
		double inc1 = neighbours[0].getInclination();
		double md1 = neighbours[0].getMeasuredDepth();
		double inc2 = neighbours[1].getInclination();
		double md2 = neighbours[1].getMeasuredDepth();

		double slope = inc2 - inc1;
		slope /= (md2 - md1);
		double intercept = inc1 - slope*md1;
		double inc = slope*md + intercept;
		return inc; 
	}

	private double getAZM(WellSurveyPoint [] neighbours, double md){
		double azm1 = neighbours[0].getAzimuth();
		double md1 = neighbours[0].getMeasuredDepth();
		double azm2 = neighbours[1].getAzimuth();
		double md2 = neighbours[1].getMeasuredDepth();

		double slope = azm2 - azm1;
		slope /= (md2 - md1);
		double intercept = azm1 - slope*md1;
		double azm = slope*md + intercept;
		return azm; 
	}

	/**
	 * Solves the segment's line for MD at the given TVD: (MD 100, TVD 90) and (MD 200, TVD 170)
	 * with TVD 130 give 150. Equal TVDs make the slope infinite or NaN, since double division does
	 * not throw.
	 */
	private double getMD(WellSurveyPoint [] neighbours, double tvd){
		double md = tvd;
		double md1 =  neighbours[0].getMeasuredDepth();
		double tvd1 = neighbours[0].getTrueVerticalDepth();
		double md2 =  neighbours[1].getMeasuredDepth();
		double tvd2 = neighbours[1].getTrueVerticalDepth();

		double slope = md2 - md1;				
		slope /= (tvd2 - tvd1);					
		md = slope*(tvd - tvd1) + md1;

		return md; 
	}

	/**
	 * Evaluates the line through the two points at md, so an md outside the pair extrapolates;
	 * with the pair above, md 150 gives slope 0.8, intercept 10 and TVD 130.
	 */
	public double getTVD(WellSurveyPoint [] neighbours, double md){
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

	/**
	 * Returns 0 when no pair brackets md, for example with fewer than two points.
	 */
	public float getHDistForMD(float md) {		
		float hdist = 0;
		// Searches the MD cache, building it first if needed.
		WellSurveyPoint [] neighbours = getNeighbouringSurveyPoints(md);
		if(neighbours != null){
			hdist = getHDist(neighbours, md);
		}
		return hdist;
	}

	/**
	 * Same linear formula, in float; past the last MD the last pair is extended.
	 */
	public float getHDist(WellSurveyPoint [] neighbours, float md){
		float hDist = md;
		float md1 =  neighbours[0].getMeasuredDepth();
		float hDist1 = neighbours[0].getHorizontalDistance();
		float md2 =  neighbours[1].getMeasuredDepth();
		float hDist2 = neighbours[1].getHorizontalDistance();

		float slope = hDist2 - hDist1;				
		slope /= (md2 - md1);					
		float intercept = hDist1 - slope*md1; 
		hDist = slope*md + intercept;

		return hDist; 
	}
}
