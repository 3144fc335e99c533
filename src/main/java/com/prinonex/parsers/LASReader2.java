/*
 * Parses LAS well-log text files line by line into JFreeChart XYSeries points whose x is a curve
 * value and whose y is the depth. Each parse walks the file with local flags: a WRAP line before
 * the ~W section sets wrapped mode, DATE and TIME lines after ~W set the stored date, lines after
 * ~C and before ~P become CurveInfo entries, and lines after ~A are data. Data rows go to the
 * unwrapped or the wrapped reader, and both turn configured null values into NaN through
 * isValueNull. The one shared instance keeps the curve list, date strings and series between
 * calls, so its public methods are synchronized.
 */
package com.prinonex.parsers;

import com.prinonex.data.CurveInfo;
import com.prinonex.parsers.util.LASReaderSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.jfree.data.xy.XYSeries;

/**
 * Singleton reached through getInstance; the private constructor keeps other code from creating a
 * second instance.
 */
public class LASReader2
{
    private static final String LAS_KEYWORD_VERSION = "VERS";
    private static final String LAS_KEYWORD_WRAP = "WRAP";
    private static final String LAS_SEPARATOR_DOT = ".";
    private static final String LAS_SEPARATOR_COLON = ":";
    private static final String LAS_KEYWORD_WRAP_NO = "NO";
    private static final String LAS_KEYWORD_WRAP_YES = "YES";
    @SuppressWarnings("rawtypes")
    private Vector curveInfoList = new Vector();
    private static LASReader2 singleton = null;
    private String dateString;
    private String timeString;
    private Date dateobj;
    private XYSeries xyseries;
    /**
     * Parses the date string and the time string joined by a dot, as built in updateTime; e.g.
     * 01/02/2003 and 10:20:30 become 01/02/2003.10:20:30.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy.HH:mm:ss");

    private LASReader2()
    {
    	// The single series that parseLASFile2 clears, refills and returns on every call.
    	xyseries = new XYSeries("");
    }

    /**
     * Synchronized so two threads racing on the first call cannot each build their own instance.
     */
    public static synchronized LASReader2 getInstance()
    {
        if(singleton == null)
            singleton = new LASReader2();
        return singleton;
    }

    /**
     * Adds points to the caller's series instead of the shared one, so points already in xy stay;
     * otherwise it takes the same steps as parseLASFile2.
     */
    public synchronized void parseLASFile(String path, XYSeries xy)
    {
        File lasfileobj = new File(path);
        try
        {
            BufferedReader rf = new BufferedReader(new FileReader(lasfileobj));
            String linefeed = null;
            boolean isASCII = false;
            boolean isCurveSection = false;
            boolean isWellSection = false;
            boolean isWrapped = false;
            boolean isDataListInitialized = false;
            boolean isParameterSection = false;
            double depth = java.lang.Double.NaN;
            int startIndex = 0;
            
            // Reading stops at end of file or at the first line that is empty after trimming, so a
            // blank line anywhere ends the parse.
            while((linefeed = rf.readLine()) != null && linefeed.trim().length() > 0 ) 
            {
            	
                if(isComment(linefeed))
                    continue;
                /***************
	                First Find the Major Section Start
             	****************/
                if(!isASCII)
                {
               	 	/******** Find the Well Section first  ************/
                    if(!isWellSection)
                    {
                        // Until ~W is seen, each line is also tested as a WRAP line, so the wrap
                        // flag can only come from lines before the well section; once set it stays
                        // true.
                        isWellSection = isWellSection(linefeed);
                        if(!isWellSection)
                            isWrapped = isWrapped || isWrapped(linefeed);
                    } else
                    //If already located, check for date/time
                    //Date Must be always before time
                    if(isDate(linefeed))
                        updateDate(linefeed);
                    else
                    if(isTime(linefeed))
                        updateTime(linefeed);
                    /********  Find the Curve Section next  ***********/
                    if(!isCurveSection)
                    {
                        // Before ~C nothing is collected; after it, each line not starting with ~
                        // or # becomes a CurveInfo, until a ~P line sets the parameter flag and
                        // stops collection for the rest of the header.
                        isCurveSection = isCurveSection(linefeed);
                        if(!isCurveSection)
                            if(!skip(linefeed));
                    } else
                    if(isCurveSection)
                    {
                    	if(!isParameterSection) {// Just Skip the parameter section.
	                        isParameterSection = isParameterSection(linefeed);
	                        if(!isParameterSection)
	                        {
	                            if(!skip(linefeed))
	                            	createCurveInfo(linefeed);
	                        }
                    	}
                        else
                        if(!skip(linefeed)); // Skip the Parameter Section
                    }
                }
                /******** Find the ASCII Data Section next  ***********/
                if(!isASCII)
                    isASCII = isASCIISection(linefeed);
                else
                if(isASCII)
                {
                	// The ~A line itself goes through the header branch on the iteration that sets
                	// the flag, so data reading starts with the next line; later lines starting
                	// with ~ or # are passed over.
                	if(skip(linefeed))
	                	continue;
	                
                	if(!isDataListInitialized){
                		isDataListInitialized = true;
                	}
	                
                	if(isWrapped)
	                {
	                	String s = linefeed.trim();
		                if( s.length() < 0)
		                	continue;
		                StringTokenizer tokenizer = new StringTokenizer(linefeed.trim());
		                int index = s.indexOf(' ');
		                // A wrapped row with no space is taken as the depth for the value lines
		                // that follow, and the value index restarts at 0; e.g. a row of 1500.0
		                // sets depth to 1500.0.
		                if(index == -1) {  // No Space so must be depth value
		        	        double lineDepth = java.lang.Double.parseDouble(s);
		        	        if(lineDepth != depth)
		        	        	depth = lineDepth;
		        	        startIndex = 0;
		                    continue;
		                }
		                // The returned index becomes the start index for the next value line at
		                // the same depth.
		                startIndex = readWrappedDataSection(linefeed, depth, startIndex, xy);
	                } else  
	                	readUnWrappedDataSection(linefeed, xy);
                }
            }
            rf.close();
        } catch(IOException ex)
        {
            // An I/O failure is rethrown unchecked with the path in the message; a non-numeric
            // data token instead escapes as NumberFormatException, since only IOException is
            // caught.
            throw new RuntimeException("Could not read " + path, ex);
        }
    }
    
    
    /**
     * Returns the date built by the last TIME line that parsed, from any file read so far, or null
     * if none has parsed yet.
     */
    public Date getDateobj()
    {
        return dateobj;
    }
    
       /**
     * Loads an LAS file by parsing
     * @param path Full path of the file
     */
    public synchronized XYSeries parseLASFile2(String path)
    {
        File lasfileobj = new File(path);
        // Clearing and reusing the shared series means every call returns the same object, so a
        // caller holding an earlier result sees its points replaced.
        xyseries.clear();
        // Turns off change events so listeners are not notified once per added point.
        xyseries.setNotify(false);
        try
        {
        	FileReader f = new FileReader(lasfileobj);
            BufferedReader rf = new BufferedReader(f);
            String linefeed = null;
            boolean isASCII = false;
            boolean isCurveSection = false;
            boolean isWellSection = false;
            boolean isWrapped = false;
            boolean isDataListInitialized = false;
            boolean isParameterSection = false;
            double depth = java.lang.Double.NaN;
            int startIndex = 0;
            
            while((linefeed = rf.readLine()) != null && linefeed.trim().length() > 0 ) 
            {
            	
                if(isComment(linefeed))
                    continue;
                /***************
                	First Find the Major Section Start
                ****************/
                if(!isASCII)
                {
               	 	/******** Find the Well Section first  ************/
                    if(!isWellSection)
                    {
                        isWellSection = isWellSection(linefeed);
                        if(!isWellSection)
                            isWrapped = isWrapped || isWrapped(linefeed);
                    } else
                    //If already located, check for date/time
                    //Date Must be always before time
                    if(isDate(linefeed))
                        updateDate(linefeed);
                    else
                    if(isTime(linefeed))
                        updateTime(linefeed);
                    /********  Find the Curve Section next  ***********/
                    if(!isCurveSection)
                    {
                        isCurveSection = isCurveSection(linefeed);
                        if(!isCurveSection)
                            if(!skip(linefeed));
                    } else
                    if(isCurveSection)
                    {
                    	if(!isParameterSection) {// Just Skip the parameter section.
	                        isParameterSection = isParameterSection(linefeed);
	                        if(!isParameterSection)
	                        {
	                            if(!skip(linefeed))
	                            	createCurveInfo(linefeed);
	                        }
                    	}
                        else
                        if(!skip(linefeed)); // Skip the Parameter Section
                    }
                }
                /******** Find the ASCII Data Section next  ***********/
                if(!isASCII)
                    isASCII = isASCIISection(linefeed);
                else
                if(isASCII)
                {
                	if(skip(linefeed))
	                	continue;
	                
                	if(!isDataListInitialized){
                		isDataListInitialized = true;
                	}
	                
                	if(isWrapped)
	                {
	                	String s = linefeed.trim();
		                if( s.length() < 0)
		                	continue;
		                StringTokenizer tokenizer = new StringTokenizer(linefeed.trim());
		                int index = s.indexOf(' ');
		                if(index == -1) {  // No Space so must be depth value
		        	        double lineDepth = java.lang.Double.parseDouble(s);
		        	        if(lineDepth != depth)
		        	        	depth = lineDepth;
		        	        startIndex = 0;
		                    continue;
		                }
		                startIndex = readWrappedDataSection(linefeed, depth, startIndex, xyseries);
	                } else  
	                	readUnWrappedDataSection(linefeed, xyseries);
                }
            }
            f.close();
            rf.close();
        } catch(IOException ex)
        {
            throw new RuntimeException("Could not read " + path, ex);
        }
        return xyseries;
    }

    /**
     * Keeps the text between the first dot and the first colon; e.g. DATE. 01/02/2003 : Log date
     * gives 01/02/2003. A line lacking either separator leaves dateString as it was.
     */
    private void updateDate(String linefeed)
    {
        String s = linefeed.trim();
        int dotindex = s.indexOf(LAS_SEPARATOR_DOT);
        if(dotindex != -1)
        {
            int index = s.indexOf(LAS_SEPARATOR_COLON);
            if(index != -1)
            {
                dateString = s.substring(dotindex + 1, index).trim();
            }
        }
    }

    private void updateTime(String linefeed)
    {
        String s = linefeed.trim();
        int dotindex = s.indexOf(LAS_SEPARATOR_DOT);
        if(dotindex != -1)
        {
            int index = s.indexOf(LAS_SEPARATOR_COLON);
            if(index != -1) { // Skip the next colon
            	// The time value holds two colons of its own, so the third colon in the line marks
            	// the start of the description; e.g. TIME. 10:20:30 : Log time gives 10:20:30.
            	index = s.indexOf(LAS_SEPARATOR_COLON, index + 1);
            }
            if(index != -1) // Skip the next colon
            	index = s.indexOf(LAS_SEPARATOR_COLON, index + 1);
            if(index != -1)
            {
                timeString = s.substring(dotindex + 1, index).trim();
                // Uses whatever dateString is stored at this moment, so the time pairs with the
                // latest DATE line read before it, even from an earlier file.
                String total = dateString + LAS_SEPARATOR_DOT + timeString;
                try
                {
                    dateobj = formatter.parse(total);
                }
                catch(Exception exception)
                {
                	// A parse failure is printed to standard output and leaves dateobj at its
                	// previous value.
                	System.out.println("ERROR Parsing date " + total);
                }
            }
        }
    }

    /**
     * Splits a curve line into name, unit and description; e.g. GR.GAPI : 2 Gamma Ray gives name
     * GR, unit GAPI and a description of a space followed by Gamma Ray. Lines without a dot or
     * without a colon add nothing.
     */
    private void createCurveInfo(String linefeed)
    { 
        String s = linefeed.trim();
        int dotindex = s.indexOf(LAS_SEPARATOR_DOT);
        if(dotindex != -1)
        {
            String name = s.substring(0, dotindex);
            int index = s.indexOf(LAS_SEPARATOR_COLON);
            if(index != -1)
            {
                String unitString = s.substring(dotindex + 1, index).trim();
                String descString = s.substring(index + 1).trim(); // Until end;
                //remove all digits
                char[] c = descString.toCharArray();
                StringBuilder buf = new StringBuilder();
                // Drops every digit character from the description while keeping spaces and all
                // other characters, which is why the leading digit in the example leaves a leading
                // space.
                for(int i = 0; i < c.length; i++)
                {
                    if(!Character.isDigit(c[i]))
                    {
                        if(c[0] != ' ')
                            buf.append(c[i]);
                    }
                }
                descString = buf.toString();
                CurveInfo cf = new CurveInfo(name, descString, unitString);
                curveInfoList.addElement(cf);
            }  
        }  

    } 

    private boolean isHeader(String linefeed)
    {
        boolean isHeader = false;
        String chars = linefeed.trim().substring(0, 2);
        if(chars.equalsIgnoreCase("~W") || chars.equalsIgnoreCase("~W"))
            isHeader = true;
        return isHeader;
    }

    /**
     * Compares the first two characters of the trimmed line with ~C in any case.
     */
    private boolean isCurveSection(String linefeed)
    {
        boolean isCurveSection = false;
        String chars = linefeed.trim().substring(0, 2);
        if(chars.equalsIgnoreCase("~C"))
            isCurveSection = true;
        return isCurveSection;
    }

    private boolean isParameterSection(String linefeed)
    {
        boolean isParameterSection = false;
        // Any exception, such as one from a line shorter than two characters, leaves the result
        // false.
        try {
	        String chars = linefeed.trim().substring(0, 2);
	        if(chars.equalsIgnoreCase("~P"))
	            isParameterSection = true;
        } catch(Exception ex) {}
        return isParameterSection;
    }

    private boolean isASCIISection(String linefeed)
    {
        boolean isAscii = false;
        String chars = linefeed.trim().substring(0, 2);
        if(chars.equalsIgnoreCase("~A"))
            isAscii = true;
        return isAscii;
    }

    private boolean isDate(String linefeed)
    {
        boolean isdate = false;
        // Lines shorter than four characters after trimming are rejected before substring, as
        // in isTime.
        if(linefeed.trim().length() < 4)
            return isdate;
        String chars = linefeed.trim().substring(0, 4);
        if(chars.equalsIgnoreCase("DATE"))
            isdate = true;
        return isdate;
    }

    private boolean isTime(String linefeed)
    {
        boolean istime = false;
        if(linefeed.trim().length() < 4)
            return istime;
        String chars = linefeed.trim().substring(0, 4);
        if(chars.equalsIgnoreCase("TIME"))
            istime = true;
        return istime;
    }

    private boolean isWellSection(String linefeed)
    {
        boolean isHeader = false;
        String chars = linefeed.trim().substring(0, 2);
        if(chars.equalsIgnoreCase("~W"))
            isHeader = true;
        return isHeader;
    }

    /**
     * Only # counts here; skip also treats lines starting with ~ as skippable.
     */
    private boolean isComment(String linefeed)
    {
        String chars = linefeed.trim();
        char c[] = chars.toCharArray();
        if(c.length > 0 && c[0] == '#')
            return true;
        else
            return false;
    }

    /**
     * Recognises lines like WRAP. YES : description, where the key before the first dot equals
     * WRAP in any case and the text between that dot and the first colon equals YES in any case;
     * any other value, including NO, gives false.
     */
    private boolean isWrapped(String linefeed)
    {
        boolean iswrapped = false;
        String chars = linefeed.trim();
        int dotindex = chars.indexOf(LAS_SEPARATOR_DOT);
        if(dotindex != -1)
        {
            String key = chars.substring(0, dotindex);
            if(key.equalsIgnoreCase(LAS_KEYWORD_WRAP))
            {
                int colonindex = chars.indexOf(LAS_SEPARATOR_COLON);
                String prop = chars.substring(dotindex + 1, colonindex).trim();
                if(prop.equalsIgnoreCase(LAS_KEYWORD_WRAP_YES))
                    iswrapped = true;
            }
        }
        return iswrapped;
    }

    private boolean skip(String linefeed)
    {
        boolean shouldSkip = false;
        char[] c = linefeed.trim().toCharArray();
        if(c.length > 0 && (c[0] == '~' || c[0] == '#'))
            shouldSkip = true;
        return shouldSkip;
    }

    /**
     * The first token is the depth and each later token is a curve value; a point (value, depth)
     * is added when the value is positive or NaN, or when the depth is NaN. E.g. 1500.5 12.0 -3.0
     * adds (12.0, 1500.5), and also (NaN, 1500.5) if -3.0 is a configured null.
     */
    private void readUnWrappedDataSection(String linefeed, XYSeries xy)
    {
        @SuppressWarnings("unused")
		int numcurves = curveInfoList.size();
        // Splits on spaces and tabs alike.
        StringTokenizer tokenizer = new StringTokenizer(linefeed);
        int i = -1;
        int k = 0;
        double depthVal = Double.NaN;
        while(tokenizer.hasMoreElements())
        {
            String s = tokenizer.nextElement().toString();
            i++;
            if(i == 0) { // Depth
                depthVal = java.lang.Double.parseDouble(s);
            } else {
                k = i - 1;
		        double val = java.lang.Double.parseDouble(s);
		        if (isValueNull(val))
		        	val = Double.NaN;
		        if(val > 0 || Double.isNaN(val) || Double.isNaN(depthVal))
		        	xy.add(val, depthVal);
            }
        }
    }

    /*
     * Adds every positive value of a wrapped data line at the current depth
     * and returns the index of the last value read.
     */
    private int readWrappedDataSection(String linefeed, double depth, int startIndex, XYSeries xy)
    {
	    @SuppressWarnings("unused")
		int numcurves = curveInfoList.size();
	    // Splits on spaces only, unlike the unwrapped reader, so tab-separated values stay joined
	    // in one token.
	    StringTokenizer tokenizer = new StringTokenizer(linefeed, " ");
	    // Starting at startIndex - 1 gives the first token the index startIndex; e.g. startIndex 0
	    // and three tokens gives indices 0, 1 and 2 and returns 2.
	    int i = startIndex - 1;
   	    while(tokenizer.hasMoreElements())
	    {
	        i++;
	        String s = tokenizer.nextElement().toString();
	        double val = java.lang.Double.parseDouble(s);
	        if (isValueNull(val)) {
	        	val = Double.NaN;
	        }
	        // NaN fails this test, so values matched as null are never added in wrapped mode.
	        if (val > 0) {
	        	xy.add(val, depth);
	        }
        }
    	return i;
    }
    
    /**
     * Compares val exactly with each entry of the settings null list, whose entries are cast to
     * Double; a value equal to any entry counts as null.
     */
    private boolean isValueNull(double val)
    {
        // The null values are those held in LASReaderSettings.
        boolean isNull = false; List nulls = LASReaderSettings.getInstance().getNullParameterList();
        for(int i = 0; i < nulls.size(); i++)
        {
            Double d = (Double)nulls.get(i);
            if(d.doubleValue() == val)
                isNull = true;
        }

        return isNull;
    }
    
    private static final Logger LOG = Logger.getLogger(LASReader2.class.getName());

}
