/*
 * Maps between DLIS representation code numbers 1 to 27 and their labels, in both directions. Both
 * methods use the same pairs, so labelToCode(codeToLabel(n)) gives back n for each n from 1 to 27.
 * The numbers match those ChannelSet._writeTemplate writes for its attributes, for example 18 for
 * UVARI and 23 for OBNAME.
 */
package com.prinonex.dlis.dataobject;

public class DlisRepCodes {
	
    public static String codeToLabel(int code) {
    	switch (code) {
    		case 1:
    			return "FSHORT";
    		case 2:
    			return "FSINGL";
    		case 3:
    			return "FSING1";
    		case 4:
    			return "FSING2";
    		case 5:
    			return "ISINGL";
    		case 6:
    			return "VSINGL";
    		case 7:
    			return "FDOUBL";
    		case 8:
    			return "FDOUB1";
    		case 9:
    			return "FDOUB2";
    		case 10:
    			return "CSINGL";
    		case 11:
    			return "CDOUBL";
    		case 12:
    			return "SSHORT";
    		case 13:
    			return "SNORM";
    		case 14:
    			return "SLONG";
    		case 15:
    			return "USHORT";
    		case 16:
    			return "UNORM";
    		case 17:
    			return "ULONG";
    		case 18:
    			return "UVARI";
    		case 19:
    			return "IDENT";
    		case 20:
    			return "ASCII";
    		case 21:
    			return "DTIME";
    		case 22:
    			return "ORIGIN";
    		case 23:
    			return "OBNAME";
    		case 24:
    			return "OBJREF";
    		case 25:
    			return "ATTREF";
    		case 26:
    			return "STATUS";
    		case 27:
    			return "UNITS";
    	}
    	// Reached for 0, any negative code and anything above 27. Passing this "undef" back to
    	// labelToCode gives 0.
    	return "undef";
    }
    
    public static int labelToCode(String label) {
    	// Stays 0 and is returned when no label matches, so 0 marks an unknown label. Matching
    	// uses String.equals, so it is case-sensitive: "fsingl" gives 0, and a null label throws
    	// at the first test.
    	int code = 0;
    		if (label.equals("FSHORT")) {
    			return 1;
    		}
    		if (label.equals("FSINGL")) {
    			return 2;
    		}
    		if (label.equals("FSING1")) {
    			return 3;
    		}
    		if (label.equals("FSING2")) {
    			return 4;
    		}
    		if (label.equals("ISINGL")) {
    			return 5;
    		}
    		if (label.equals("VSINGL")) {
    			return 6;
    		}
    		if (label.equals("FDOUBL")) {
    			return 7;
    		}
    		if (label.equals("FDOUB1")) {
    			return 8;
    		}
    		if (label.equals("FDOUB2")) {
    			return 9;
    		}
    		if (label.equals("CSINGL")) {
    			return 10;
    		}
    		if (label.equals("CDOUBL")) {
    			return 11;
    		}
    		if (label.equals("SSHORT")) {
    			return 12;
    		}
    		if (label.equals("SNORM")) {
    			return 13;
    		}
    		if (label.equals("SLONG")) {
    			return 14;
    		}
    		if (label.equals("USHORT")) {
    			return 15;
    		}
    		if (label.equals("UNORM")) {
    			return 16;
    		}
    		if (label.equals("ULONG")) {
    			return 17;
    		}
    		if (label.equals("UVARI")) {
    			return 18;
    		}
    		if (label.equals("IDENT")) {
    			return 19;
    		}
    		if (label.equals("ASCII")) {
    			return 20;
    		}
    		if (label.equals("DTIME")) {
    			return 21;
    		}
    		if (label.equals("ORIGIN")) {
    			return 22;
    		}
    		if (label.equals("OBNAME")) {
    			return 23;
    		}
    		if (label.equals("OBJREF")) {
    			return 24;
    		}
    		if (label.equals("ATTREF")) {
    			return 25;
    		}
    		if (label.equals("STATUS")) {
    			return 26;
    		}
    		if (label.equals("UNITS")) {
    			return 27;
    		}
    	return code;
    }
}
