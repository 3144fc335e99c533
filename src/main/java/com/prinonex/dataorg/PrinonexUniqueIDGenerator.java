/*
 * Returns a long taken from the most significant bits of a fresh random UUID and passed through
 * Math.abs; no state is kept between calls.
 */
package com.prinonex.dataorg;

import java.util.UUID;
import java.util.logging.Logger;

public class PrinonexUniqueIDGenerator {
	public static long getUniqueID() {
		 UUID uuid = UUID.randomUUID();
		 long upperBits = uuid.getMostSignificantBits(); //upper 64 bits of a random UUID
	    return java.lang.Math.abs(upperBits);
	 }
	
	private static final Logger LOG = Logger.getLogger(PrinonexUniqueIDGenerator.class.getName());
}
