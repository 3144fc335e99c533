package com.prinonex.dataorg.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * GenericSearch defines a named group of GenericSearchParameters.
 */
public class GenericSearch {
	private String name;
	/**
	 * Insertion order is kept and duplicates are allowed; removeSearchParameter drops only the
	 * first equal entry.
	 */
	private List<GenericSearchParameter> searchParams = new ArrayList<GenericSearchParameter>();
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Add a search parameter to the series.
	 */
	public void addSearchParameter(GenericSearchParameter param) {
		searchParams.add(param);
	}
	
	/**
	 * Remove a specific search parameter
	 */
	public void removeSearchParameter(GenericSearchParameter param) {
		searchParams.remove(param);
	}
	
	/**
	 * Remove all parameters
	 */
	public void clearParams() {
		searchParams.clear();
	}
	
	/**
	 * Get an unmodifiable List of the search parameters.
	 */
	public List<GenericSearchParameter> getSearchParams() {
		// Callers get a read-only view, not a copy, so later adds and removes show through it.
		return Collections.unmodifiableList(searchParams);
	}
	
	private static final Logger LOG = Logger.getLogger(GenericSearch.class.getName());
	
}
