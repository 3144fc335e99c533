package com.prinonex.dataorg;

import com.prinonex.unitsystem.UOM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A DataSeries that adds depth threshold segments, an amplitude gain that defaults to 1 and a
 * displacement that defaults to 0.
 */
public class SeismicDataSeries extends DataSeries implements ISeismicDataSeries {

	private List<SeismicThresholdSegment> segments = new ArrayList<SeismicThresholdSegment>();
	private double amplitudeGain = 1.;
	private double displacement = 0.;

	/**
	 * @param key
	 *            the series key
	 * @param autoSort
	 *            autoSort
	 * @param allowDuplicateXValues
	 *            allowDuplicates
	 */
	public SeismicDataSeries(Comparable key, boolean autoSort,
			boolean allowDuplicateXValues) {
		super(key, autoSort, allowDuplicateXValues);
	}

	/**
	 * @param displacement
	 *            common displacement for all samples
	 */
	public SeismicDataSeries(Comparable key, double displacement,
			boolean autoSort, boolean allowDuplicateXValues) {
		super(key, autoSort, allowDuplicateXValues);
		this.displacement = displacement;
	}

	/**
	 * Displacement stays 0 here; only the second constructor sets it.
	 */
	public SeismicDataSeries(Comparable key, UOM xunits, UOM yunits,
			boolean autoSort, boolean allowDuplicateXValues) {
		super(key, xunits, yunits, autoSort, allowDuplicateXValues);
	}

	@Override
	public void addThresholdSegment(double startDepth, double stopDepth,
			double threshold) {
		// Segments are kept in insertion order; overlaps and stop depths below start depths are
		// accepted as given.
		segments.add(new SeismicThresholdSegment(startDepth, stopDepth,
				threshold));

	}

	@Override
	public Iterator<SeismicThresholdSegment> getSegmentsIterator() {
		// The iterator reads the live list, so adding a segment during iteration makes its next
		// step throw ConcurrentModificationException.
		return segments.iterator();
	}

	/**
	 * @return the amplitudeGain
	 */
	@Override
	public double getAmplitudeGain() {
		return amplitudeGain;
	}

	/**
	 * @param amplitudeGain
	 *            the amplitudeGain to set
	 */
	@Override
	public void setAmplitudeGain(double amplitudeGain) {
		this.amplitudeGain = amplitudeGain;
	}

	/**
	 * @return the displacement
	 */
	@Override
	public double getDisplacement() {
		return displacement;
	}

	/**
	 * @param displacement
	 *            the displacement to set
	 */
	@Override
	public void setDisplacement(double displacement) {
		this.displacement = displacement;
	}

	/**
	 * @param cutoff
	 *            the threshold to set on every segment
	 */
	@Override
	public void setCutoff(double cutoff) {
		for (SeismicThresholdSegment segment : segments) {
			segment.setThreshold(cutoff);
		}
	}
}
