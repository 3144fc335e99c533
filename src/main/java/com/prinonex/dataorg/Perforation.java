package com.prinonex.dataorg;

import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Base of the perforations of a well; the subclasses are listed so that a saved interval is read
 * back as its own class.
 */
@XmlSeeAlso(PerforationInterval.class)
public class Perforation {

	/**
	 * JAXB needs this no-argument constructor to create instances when reading.
	 */
	public Perforation() {
	}

	private static final Logger LOG = Logger.getLogger(Perforation.class.getName());
}
