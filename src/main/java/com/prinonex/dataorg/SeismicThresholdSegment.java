/*
 * Mutable record of one depth range and its threshold; SeismicDataSeries builds one per
 * addThresholdSegment call, and its setCutoff overwrites the threshold on each. The constructor
 * and setters store values as given, without checking that start depth is not greater than stop
 * depth.
 */
package com.prinonex.dataorg;

public class SeismicThresholdSegment {

	private double startDepth;
	private double stopDepth;
	private double threshold;

	public SeismicThresholdSegment(double startDepth, double stopDepth,
			double threshold) {
		this.startDepth = startDepth;
		this.stopDepth = stopDepth;
		this.threshold = threshold;
	}

	public double getStartDepth() {
		return startDepth;
	}

	public void setStartDepth(double startDepth) {
		this.startDepth = startDepth;
	}

	public double getStopDepth() {
		return stopDepth;
	}

	public void setStopDepth(double stopDepth) {
		this.stopDepth = stopDepth;
	}

	public double getThreshold() {
		return threshold;
	}

	public void setThreshold(double threshold) {
		this.threshold = threshold;
	}

}
