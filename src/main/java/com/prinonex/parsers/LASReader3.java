/*
 * Reads LAS well-log text files line by line and turns the data section into one JFreeChart
 * XYSeries, with each curve value as x and the depth it belongs to as y. One shared instance comes
 * from getInstance; parseLASFile adds to a series the caller passes in, while parseLASFile2
 * refills and returns the instance's own series. Both methods run the same state machine: flags
 * for wrap mode and the ~W, ~C and ~P sections are raised by marker and keyword lines until a ~A
 * line switches to data parsing. Curve descriptions, the last date and time text and the parsed
 * date live in fields, so they persist from one call to the next.
 */
package com.prinonex.parsers;

import com.prinonex.data.CurveInfo;
import com.prinonex.parsers.util.LASReaderSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.jfree.data.xy.XYSeries;

public class LASReader3 {

    private static final String LAS_KEYWORD_VERSION = "VERS";
    private static final String LAS_KEYWORD_WRAP = "WRAP";

    private static final String LAS_SEPARATOR_DOT = ".";
    private static final String LAS_SEPARATOR_COLON = ":";

    private static final String LAS_KEYWORD_WRAP_NO = "NO";
    private static final String LAS_KEYWORD_WRAP_YES = "YES";

    //maintain a list of all the records.
    private Vector curveInfoList = new Vector();
    private static LASReader3 singleton = null;
    /**
     * Text of the last DATE value, kept so that a later TIME line can be joined to it; null until
     * a DATE line is read.
     */
    private String dateString;
    private String timeString;
    /**
     * Set only when a TIME line parses against formatter; a failed parse leaves the earlier value
     * in place, even one from a previous file.
     */
    private Date dateobj;
    /**
     * Owned by the instance: parseLASFile2 clears and returns this same object, so a caller
     * holding an earlier result sees it emptied and refilled by the next call.
     */
    private XYSeries xyseries;
    /**
     * Expects the DATE text and the TIME text joined by '.', which is how updateTime builds the
     * string it parses.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");

    /**
     * Private so that instances come only from getInstance.
     */
    private LASReader3() {
        xyseries = new XYSeries("");
    }

    /**
     * Creates the shared instance on first use; synchronized on the class so two concurrent first
     * calls still get one instance.
     */
    public static synchronized LASReader3 getInstance() {
        if (singleton == null) {
            singleton = new LASReader3();
        }
        return singleton;
    }

    public void parseLASFileAsMapped(String path) {
        try {
            FileChannel fc = new RandomAccessFile(new File(path), "rw").getChannel();
            fc.map(FileChannel.MapMode.READ_WRITE, 0, fc.size()).asReadOnlyBuffer();
            fc.close();
        }catch(Exception e) {
            
        }
    }

    /**
     * Adds points from the file at path to xy without clearing it first. Synchronized on the
     * instance because the header pass writes the shared date and curve fields. An IOException is
     * rethrown unchecked with the path, and a bad number in the data raises NumberFormatException.
     */
    public synchronized void parseLASFile(String path, XYSeries xy) {
        File lasfileobj = new File(path);

        try {
            BufferedReader rf = new BufferedReader(new FileReader(lasfileobj));
            String linefeed = null;
            boolean isASCII = false;
            boolean isCurveSection = false;
            boolean isWellSection = false;
            boolean isWrapped = false;
            boolean isDataListInitialized = false;
            boolean isParameterSection = false;
            double depth = Double.NaN;
            int startIndex = 0;

            // Reading stops at end of file or at the first empty or whitespace-only line, so
            // anything after such a line, data included, is not read.
            while (((linefeed = rf.readLine()) != null) && (linefeed.trim().length() > 0)) {
                if (isComment(linefeed)) {
                    continue;
                }
                // Header phase: until a ~A line has been seen, every line goes through the well,
                // date, time and curve checks below.
                if (!isASCII) {
                    if (!isWellSection) {
                        isWellSection = isWellSection(linefeed);
                        if (isWellSection == false) {
                            // WRAP is looked for only on lines before the ~W marker; once a YES
                            // has been seen it stays true for the rest of the file.
                            isWrapped = isWrapped || isWrapped(linefeed);
                        }
                    } else {
                        //update information.
                        if (isDate(linefeed)) {
                            // DATE and TIME lines are only handled on lines after the ~W marker;
                            // the marker line itself goes to neither branch.
                            updateDate(linefeed);
                        } else if (isTime(linefeed)) {
                            updateTime(linefeed);
                        }
                    }
                    //curves 
                    if (!isCurveSection) {
                        // Each two-character section check takes the start of the trimmed line. A
                        // one-character line throws StringIndexOutOfBoundsException, which is not
                        // caught here.
                        isCurveSection = isCurveSection(linefeed);
                        if (isCurveSection == false) {
                            if (!skip(linefeed)) {
                            }
                        }
                    } else {
                        // After ~C, every line that is neither a ~ marker nor a # comment becomes
                        // a CurveInfo until a ~P line stops collection; without a ~P section, the
                        // ~A line is passed over by skip and collection ends with the header.
                        if (isCurveSection) {
                            if (!isParameterSection) {
                                // isParameterSection catches its own substring failure, so short
                                // lines inside the curve section do not throw at this call.
                                isParameterSection = isParameterSection(linefeed);
                                if (isParameterSection == false) {
                                    if (!skip(linefeed)) {
                                        createCurveInfo(linefeed);
                                    }
                                }
                            } else {
                                if (!skip(linefeed)) {
                                }
                            }
                        }
                    }
                }// END reading header info
                // The ~A test runs after the header checks on the same line, so the ~A line itself
                // is never read as data; data starts on the line after it.
                if (!isASCII) {
                    isASCII = isASCIISection(linefeed);
                } else {
                    if ((isASCII) && !skip(linefeed)) {
                        if (!isDataListInitialized) {
                            isDataListInitialized = true;
                        }
                        // In wrapped mode a line with no space character is read as a new depth,
                        // and the following lines carry that depth's values. Example: lines
                        // '1000.5', then '12.1 13.4', then '14.0' add (12.1, 1000.5) and (13.4,
                        // 1000.5), then take 14.0 as the next depth.
                        if (isWrapped) {
                            String s = linefeed.trim();
                            if (s.length() < 0) {
                                continue;
                            }
                            StringTokenizer tokenizer = new StringTokenizer(linefeed.trim());
                            int index = s.indexOf(' ');
                            if (index == -1) {
                                //this line is the depth value
                                double lineDepth = Double.parseDouble(s);
                                if (lineDepth != depth) {
                                    depth = lineDepth;
                                }
                                // startIndex restarts at 0 for each depth and is carried from one
                                // continuation line to the next through the return value of
                                // readWrappedDataSection.
                                startIndex = 0;
                            } else {
                                startIndex = readWrappedDataSection(linefeed, depth, startIndex, xy);

                            }
                        } else {
                            readUnWrappedDataSection(linefeed, xy);
                        }
                    }
                }
            }
            rf.close();
        } catch (IOException e) {
            throw new RuntimeException("Could not read " + path, e);
        }
    }

    /**
     * Returns the date from the last TIME line that parsed, whichever file it came from; null if
     * none has.
     */
    public Date getDateobj() {
        return dateobj;
    }

    /**
     * Same parse as parseLASFile, but into the instance's own series. The series is cleared first
     * and change notification is turned off so the adds fire no listener events; it is returned
     * with notification still off. An IOException is rethrown unchecked.
     */
    public synchronized XYSeries parseLASFile2(String path) {
        File lasfileobj = new File(path);
        xyseries.clear();
        xyseries.setNotify(false);
        try {
            FileReader f = new FileReader(lasfileobj);
            BufferedReader rf = new BufferedReader(f);
            String linefeed = null;
            boolean isASCII = false;
            boolean isCurveSection = false;
            boolean isWellSection = false;
            boolean isWrapped = false;
            boolean isDataListInitialized = false;
            boolean isParameterSection = false;
            double depth = Double.NaN;
            int startIndex = 0;

            while (((linefeed = rf.readLine()) != null) && (linefeed.trim().length() > 0)) {
                if (isComment(linefeed)) {
                    continue;
                }
                if (!isASCII) {
                    if (!isWellSection) {
                        isWellSection = isWellSection(linefeed);
                        if (isWellSection == false) {
                            isWrapped = isWrapped || isWrapped(linefeed);
                        }
                    } else {
                        //update information.
                        if (isDate(linefeed)) {
                            updateDate(linefeed);
                        } else if (isTime(linefeed)) {
                            updateTime(linefeed);
                        }
                    }
                    //curves 
                    if (!isCurveSection) {
                        isCurveSection = isCurveSection(linefeed);
                        if (isCurveSection == false) {
                            if (!skip(linefeed)) {
                            }
                        }
                    } else {
                        if (isCurveSection) {
                            if (!isParameterSection) {
                                isParameterSection = isParameterSection(linefeed);
                                if (isParameterSection == false) {
                                    if (!skip(linefeed)) {
                                        createCurveInfo(linefeed);
                                    }
                                }
                            } else {
                                if (!skip(linefeed)) {
                                }
                            }
                        }
                    }
                }// END reading header info
                if (!isASCII) {
                    isASCII = isASCIISection(linefeed);
                } else {
                    if ((isASCII) && !skip(linefeed)) {
                        if (!isDataListInitialized) {
                            isDataListInitialized = true;
                        }
                        if (isWrapped) {
                            String s = linefeed.trim();
                            if (s.length() < 0) {
                                continue;
                            }
                            StringTokenizer tokenizer = new StringTokenizer(linefeed.trim());
                            int index = s.indexOf(' ');
                            if (index == -1) {
                                //this line is the depth value
                                double lineDepth = Double.parseDouble(s);
                                if (lineDepth != depth) {
                                    depth = lineDepth;
                                }
                                startIndex = 0;
                            } else {
                                startIndex = readWrappedDataSection(linefeed, depth, startIndex, xyseries);

                            }
                        } else {
                            readUnWrappedDataSection(linefeed, xyseries);
                        }
                    }
                }
            }
            f.close();
            rf.close();
        } catch (IOException e) {
            throw new RuntimeException("Could not read " + path, e);
        }
        return xyseries;
    }

    /**
     * Takes the trimmed text between the first '.' and the first ':' as the date; a line lacking
     * either separator leaves dateString unchanged.
     */
    private void updateDate(String linefeed) {
        String s = linefeed.trim();
        int dotindex = s.indexOf(LAS_SEPARATOR_DOT);
        if (dotindex != -1) {
            //we have . something.
            int index = s.indexOf(LAS_SEPARATOR_COLON);
            if (index != -1) {
                dateString = s.substring(dotindex + 1, index).trim();
            }
        }
    }

    /**
     * A time value contains colons itself, so the separator is the third ':' on the line. Example:
     * 'TIME. 13:45:10 : LOG TIME' has colons after 13, after 45 and before LOG, giving timeString
     * '13:45:10'. That text is joined to dateString and parsed; if no DATE line came first, the
     * string starts with 'null.' and the parse fails.
     */
    private void updateTime(String linefeed) {
        String s = linefeed.trim();
        int dotindex = s.indexOf(LAS_SEPARATOR_DOT);
        if (dotindex != -1) {
            //we have . something.
            //look for next colon.
            int index = s.indexOf(LAS_SEPARATOR_COLON);
            if (index != -1) {
                //find next ":" 
                index = s.indexOf(LAS_SEPARATOR_COLON, index + 1);
            }
            if (index != -1) {
                //find next ":" 
                index = s.indexOf(LAS_SEPARATOR_COLON, index + 1);
            }
            if (index != -1) {
                timeString = s.substring(dotindex + 1, index).trim();
                String total = this.dateString + "." + this.timeString;
                try {
                    this.dateobj = formatter.parse(total);
                } catch (Exception e) {
                    System.out.println("ERROR Parsing date " + total);
                }

            }
        }
    }

    /**
     * Splits a curve line at the first '.' and the first ':' into name, unit and description.
     * Example: 'GR.GAPI : 1 Gamma Ray' gives name 'GR', unit 'GAPI' and description ' Gamma Ray'.
     * The name is not trimmed, so a space before the dot stays in it, and a line missing either
     * separator adds nothing.
     */
    private void createCurveInfo(String linefeed) {
        String s = linefeed.trim();
        int dotindex = s.indexOf(LAS_SEPARATOR_DOT);
        if (dotindex != -1) {
            //we have . something.
            String name = s.substring(0, dotindex);
            int index = s.indexOf(LAS_SEPARATOR_COLON);
            if (index != -1) {
                //we have : too
                String unitString = s.substring(dotindex + 1, index).trim();
                //get what is in the index, get rid of numbers
                String descString = s.substring(index + 1).trim();
                char[] c = descString.toCharArray();
                StringBuilder buf = new StringBuilder();
                for (int i = 0; i < c.length; i++) {
                    // descString is trimmed, so its first character is never a space when it has
                    // one; the loop therefore drops every digit and keeps all other characters.
                    if (!Character.isDigit(c[i]) && (c[0] != ' ')) {
                        buf.append(c[i]);
                    }
                }
                String desc = buf.toString();
                CurveInfo cf = new CurveInfo(name, desc, unitString);
                curveInfoList.addElement(cf);
            }
        }
    }

    /**
     * True when the trimmed line starts with ~W in either case.
     */
    private boolean isHeader(String linefeed) {
        boolean isHeader = false;
        String chars = linefeed.trim().substring(0, 2);
        if (chars.equalsIgnoreCase("~W") || chars.equalsIgnoreCase("~W")) {
            isHeader = true;
        }

        return isHeader;
    }

    private boolean isCurveSection(String linefeed) {
        boolean isCurveSection = false;
        String chars = linefeed.trim().substring(0, 2);
        if (chars.equalsIgnoreCase("~C")) {
            isCurveSection = true;
        }

        return isCurveSection;
    }

    /**
     * Unlike the other marker tests, a trimmed line shorter than two characters gives false here
     * instead of throwing.
     */
    private boolean isParameterSection(String linefeed) {
        boolean isParameterSection = false;
        try {
            String chars = linefeed.trim().substring(0, 2);
            if (chars.equalsIgnoreCase("~P")) {
                isParameterSection = true;
            }
        } catch (Exception e) {
            //Could not get correct substring
        }
        return isParameterSection;
    }

    private boolean isASCIISection(String linefeed) {
        boolean isAscii = false;
        String chars = linefeed.trim().substring(0, 2);
        if (chars.equalsIgnoreCase("~A")) {
            isAscii = true;
        }

        return isAscii;
    }

    /**
     * Compares the first four characters of the trimmed line without regard to case, so any
     * mnemonic that starts with DATE matches; shorter lines are rejected before the substring
     * call.
     */
    private boolean isDate(String linefeed) {
        boolean isdate = false;
        if (linefeed.trim().length() < 4) {
            return isdate;
        }
        String chars = linefeed.trim().substring(0, 4);
        if (chars.equalsIgnoreCase("DATE")) {
            isdate = true;
        }

        return isdate;
    }

    private boolean isTime(String linefeed) {
        boolean istime = false;
        if (linefeed.trim().length() < 4) {
            return istime;
        }
        String chars = linefeed.trim().substring(0, 4);
        if (chars.equalsIgnoreCase("TIME")) {
            istime = true;
        }

        return istime;
    }

    private boolean isWellSection(String linefeed) {
        boolean isHeader = false;
        String chars = linefeed.trim().substring(0, 2);
        if (chars.equalsIgnoreCase("~W")) {
            isHeader = true;
        }

        return isHeader;
    }

    /**
     * A line is a comment when its first non white space character is a #.
     */
    private boolean isComment(String linefeed) {
        String chars = linefeed.trim();
        char[] c = chars.toCharArray();
        if ((c.length > 0) && (c[0] == '#')) {
            return true;
        }
        return false;
    }

    /**
     * Reads the value between the first '.' and the first ':' of a WRAP line; only YES, in any
     * case, turns wrapping on. A WRAP line with no ':' makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private boolean isWrapped(String linefeed) {
        boolean iswrapped = false;

        String chars = linefeed.trim();
        int dotindex = chars.indexOf(LAS_SEPARATOR_DOT);
        if (dotindex != -1) {
            //we have . something.
            String key = chars.substring(0, dotindex);
            if (key.equalsIgnoreCase(LAS_KEYWORD_WRAP)) {
                //we have WRAP
                int colonindex = chars.indexOf(LAS_SEPARATOR_COLON);
                String prop = chars.substring(dotindex + 1, colonindex).trim();

                if (prop.equalsIgnoreCase(LAS_KEYWORD_WRAP_YES)) {
                    //we have YES
                    iswrapped = true;
                }
            }
        }

        return iswrapped;
    }

    /**
     * Marks section lines (~) and comment lines (#) so that they never reach the curve or data
     * parsers; an empty line is not marked.
     */
    private boolean skip(String linefeed) {
        boolean shouldSkip = false;
        char[] c = linefeed.trim().toCharArray();
        if ((c.length > 0) && ((c[0] == '~') || (c[0] == '#'))) {
            shouldSkip = true;
        }
        return shouldSkip;
    }

    /**
     * The first token is the depth and every later token, whatever its column, is added to xy as
     * (value, depth). A value equal to a configured null becomes NaN; the depth is not checked
     * against the nulls. Values of zero or below are dropped when they and the depth are numbers,
     * while NaN values are added. Example with -999.25 as a null: '1000.5 25.3 -999.25 0' adds
     * (25.3, 1000.5) and (NaN, 1000.5) and drops 0.
     */
    private void readUnWrappedDataSection(String linefeed, XYSeries xy) {
        int nElements = curveInfoList.size();

        int i = -1;
        int k = 0;
        double depthVal = Double.NaN;
        // Splits on spaces and tabs alike.
        StringTokenizer tokenizer = new StringTokenizer(linefeed);
        while (tokenizer.hasMoreElements()) {
            String s = tokenizer.nextElement().toString();
            i++;
            if (i == 0) {
                //depth value
                depthVal = Double.parseDouble(s);
            } else {
                k = i - 1;
                double val = Double.parseDouble(s);
                if (isValueNull(val)) {
                    val = Double.NaN;
                }
                if (!(val > 0.0) && !Double.isNaN(val) && !Double.isNaN(depthVal)) {
                } else {
                    xy.add(val, depthVal);
                }
            }
        }
    }

    /**
     * Only the space character separates tokens here. Values above zero are added as (value,
     * depth); nulls, turned into NaN, and zero or negative values are not. Returns startIndex plus
     * the token count minus one: startIndex 0 with three tokens returns 2.
     */
    private int readWrappedDataSection(String linefeed, double depth, int startIndex, XYSeries xy) {
        int nElements = curveInfoList.size();

        StringTokenizer tokenizer = new StringTokenizer(linefeed, " ");
        int i = startIndex - 1;
        while (tokenizer.hasMoreElements()) {
            i++;
            String s = tokenizer.nextElement().toString();
            double val = Double.parseDouble(s);
            if (isValueNull(val)) {
                val = Double.NaN;
            }
            if (val > 0) {
                xy.add(val, depth);
            }
        }
        return i;
    }

    /**
     * Matches the value against the null values held in LASReaderSettings.
     */
    private boolean isValueNull(double val) {
        boolean isNull = false;
        List nulls = LASReaderSettings.getInstance().getNullParameterList();
        // Uses exact double equality against every entry. Entries must be Double or the cast
        // fails, and a NaN entry never matches anything.
        for (int i = 0; i < nulls.size(); i++) {
            Double d = (Double) nulls.get(i);
            if (d.doubleValue() == val) {
                isNull = true;
            }
        }

        return isNull;
    }
    private static final Logger LOG = Logger.getLogger(LASReader3.class.getName());
}
