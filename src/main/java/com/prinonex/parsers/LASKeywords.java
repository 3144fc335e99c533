/*
 * Collects string constants for LAS files: section markers, header keywords, separators and wrap
 * values, so parsers can match header text against one shared set.
 */
package com.prinonex.parsers;

import java.util.logging.Logger;

public class LASKeywords
{
    /**
     * Each section has a short marker, a tilde and letter, and an _EXT form spelling out the full
     * section title.
     */
    public static final String LAS_VERSION_SECTION_ID = "~V";
    public static final String LAS_VERSION_SECTION_ID_EXT = "~VERSION INFORMATION";
    public static final String LAS_VERSION_KEY_WORD = "VERS";
    public static final String LAS_WELL_SECTION_ID_EXT = "~WELL INFORMATION";
    public static final String LAS_WELL_SECTION_ID = "~W";
    public static final String LAS_CURVE_SECTION_ID = "~C";
    public static final String LAS_CURVE_SECTION_ID_EXT = "~CURVE";
    public static final String LAS_PARAMETER_SECTION_ID = "~P";
    public static final String LAS_OPTIONAL_SECTION_ID = "~O";
    public static final String LAS_ASCII_SECTION_ID = "~A";
    /**
     * LAS treats lines starting with this sign as comments.
     */
    public static final String LAS_COMMENT = "#";
    public static final String DATE_KEY_WORD = "DATE";
    public static final String TIME_KEY_WORD = "TIME";
    public static final String LAS_KEYWORD_WRAP = "WRAP";
    public static final String LAS_WRAP_DESCRIPTION = "Multiple Lines per Depth Step";
    /**
     * In LAS header lines, the dot ends the mnemonic and the colon starts the description.
     */
    public static final String LAS_SEPARATOR_DOT = ".";
    public static final String LAS_SEPARATOR_COLON = ":";

    /**
     * These are the two values the WRAP keyword takes; WRAP is described by LAS_WRAP_DESCRIPTION.
     */
    public static final String LAS_KEYWORD_WRAP_NO = "NO";
    public static final String LAS_KEYWORD_WRAP_YES = "YES";

    public static final String LAS_WELL = "WELL";
    public static final String LAS_RUN = "RUN";

    private static final Logger LOG = Logger.getLogger(LASKeywords.class.getName());
}
