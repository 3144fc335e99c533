/*
 * Removes every carriage return and line feed, leaving other characters.
 */
package com.prinonex.dlis.util;

public class RemoveEndlines {

	public static String removeEndLines(String text) {

		return text.replaceAll("(\\r|\\n)", "");
	}
	
}
