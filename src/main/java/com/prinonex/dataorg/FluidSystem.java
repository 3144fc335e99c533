/*
 * Holds one mutable fluid-system name. The no-argument constructor leaves it null until setName is
 * called.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

/**
 * A named fluid system of a well.
 */
public class FluidSystem {

	private String name;

	public FluidSystem() {
	}

	public FluidSystem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private static final Logger LOG = Logger.getLogger(FluidSystem.class.getName());
}
