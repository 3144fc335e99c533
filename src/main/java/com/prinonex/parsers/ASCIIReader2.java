/*
 * Splits comma-separated profile files into one depth profile per data row and one time profile
 * per time column. A header line containing "Date:" supplies one date per column, and a later
 * "Time:" line supplies the matching times. From these the code builds MMddyyyyHHmmss stamps and
 * opens one writer per column in the handler's time profile directory. Each data row from
 * dataLineNum on writes time,temperature lines to a new depth file and appends temperature,depth
 * to every column's writer. State lives in instance fields, so parseAll resets it before each file
 * and one instance cannot parse two files at once.
 */
package com.prinonex.parsers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class ASCIIReader2
{
    private Date profileDate;
    /**
     * Index j in formattedTimes, aDateTime and timeProfileBufferList always refers to the same
     * time column, which is field j + 1 of each data row.
     */
    private ArrayList<String> formattedTimes = new ArrayList<String>();
    private ArrayList<DateTime> aDateTime = new ArrayList<DateTime>();
    private ArrayList<BufferedWriter> timeProfileBufferList = new ArrayList<BufferedWriter>();
    /**
     * Data rows are handled only once both header lines have been seen in the current file.
     */
    private boolean encounteredTimeLine = false;
    private boolean encounteredDateLine = false;
        

    public void parseAll(File[] files, ProfileRW profileHandler,
            int dateLineNum, int timeLineNum, 
            int dataLineNum, String depthUnitStr, String tempUnitStr) 
    {
        for (File f : files) {
            encounteredTimeLine = false;
            encounteredDateLine = false;
            // parse appends to these lists, so without this reset one file's stamps and writers
            // would carry into the next file.
            formattedTimes = new ArrayList<String>();
            aDateTime = new ArrayList<DateTime>();
            timeProfileBufferList = new ArrayList<BufferedWriter>();
            parse(f, profileHandler, dateLineNum, timeLineNum, dataLineNum, depthUnitStr, tempUnitStr);
        }        
    }
    
    /**
     * Any exception, including a bad date or a path rejected by profileFile, ends the file and
     * reaches the caller as an IllegalStateException; the file and all writers are closed first.
     */
    public void parse(File file, ProfileRW profileHandler,
            int dateLineNum, int timeLineNum, int dataLineNum, 
            String depthUnitStr, String tempUnitStr)
    {
        FileInputStream fis = null;
        BufferedWriter bw = null;
        try {
            // Get a file channel for the file
            fis = new FileInputStream(file);
            // The whole file is mapped read-only; an empty file gives an empty buffer, so the loop
            // never runs and only the close and sort steps happen.
            FileChannel fc = fis.getChannel();

            // Get a direct byte mapped buffer object for the entire file
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, 
                    file.length());
            boolean isUnitsWritten = false;

            int i = 0, fileindex = 0;
            // i is the zero-based index of the line just read from the mapped buffer.
            while (mbb.hasRemaining())
            {
                String line = ProfileRW.readLine(mbb);
                if (line.indexOf("Date:") != -1) {
                    encounteredDateLine = true;
                    String[] dateLineItems = getLineItems(line, ",");
                    // Item 0 is the label, so each following item becomes one column's date.
                    for (int j = 1; j < dateLineItems.length; j++)
                    {
                        DateTime oDateTime = new DateTime();
                        oDateTime.setDate(dateLineItems[j]);
                        aDateTime.add(oDateTime);
                    }
                }
                if (line.indexOf("Time:") != -1) {
                    encounteredTimeLine = true;
                    String[] timeLineItems = getLineItems(line, ",");
                    int j = 1;
                    int k = 0;
                    // Time j is paired with date j - 1, so there must be no more times than dates
                    // already read, or get(k) throws.
                    while (j < timeLineItems.length)
                    {
                        DateTime oCorrespondingDate = aDateTime.get(k);
                        /* Set the time fields of the corresponding
                         * date field in the date times arraylist so that
                         * it can be used to determine the file name.
                         */
                        oCorrespondingDate.setTime(timeLineItems[j]);
                        j++;
                        k++;
                    }
                    // Stamps and writers are built here from the dates, so the Date line must come
                    // before the Time line.
                    determineTimeProfileFileNames();
                    openTimeProfileBuffers(profileHandler);
                }
                if (encounteredDateLine && encounteredTimeLine)
                {
                    // dataLineNum is one-based: with dataLineNum 5, the fifth line (i = 4) is the
                    // first data row and gets fileindex 0. It must lie after both header lines,
                    // because this check also runs on the line that completes them.
                    if (i >= dataLineNum - 1) {
                        String[] lineItems = getLineItems(line, ",");
                        String depth = lineItems[0];
                        List<String> aList = Arrays.asList(lineItems);
                        List<String> tempList = aList.subList(1, aList.size());

                        fileindex = i - dataLineNum + 1;
                        // Each row's file is named after its position and its depth text; the
                        // first row at depth 10.5 writes "well1_0_10.5".
                        bw = new BufferedWriter(new FileWriter(
                                profileFile(String.valueOf(
                                        profileHandler.getDepthProfileDirectory()),
                                        "well1_" + fileindex + "_" + depth)));

                        // tempList must hold at least one value per time column, or get(j) throws;
                        // an empty cell has no reading for its time and is left out.
                        for (int j = 0; j < formattedTimes.size(); j++) 
                        {
                            boolean hasValue = !StringUtils.isBlank(tempList.get(j));
                            if (hasValue)
                                bw.write(formattedTimes.get(j) + "," + 
                                        tempList.get(j)
                                        + "\n");
                            BufferedWriter timeProfileWriter = 
                                    timeProfileBufferList.get(j);
                            // Units are written once per file, ahead of the first row of every
                            // time profile; the flag is set after the loop.
                            if (!isUnitsWritten) {
                                timeProfileWriter.write(tempUnitStr + "," + 
                                        depthUnitStr + "\n");
                            }
                            if (hasValue)
                                timeProfileWriter.write(tempList.get(j) + "," + 
                                        depth + "\n");
                        }
                        isUnitsWritten = true;
                        /* Close the buffered writer which wrote the current
                         * depth profile.
                         */
                        bw.close();
                    }
                }
                i++;
            }
            fc.close();
            fis.close();
            closeTimeProfileBuffers();
            // This is reached only after every time profile writer has been closed and flushed.
            profileHandler.sortTimeProfileFiles();
        } catch (Exception ex) 
        {
            throw new IllegalStateException("Cannot split profile file " + file, ex);
        }
        finally
        {
            // Closes whatever an exception left open; on the normal path these are already closed,
            // and closing them again has no effect.
            IOUtils.closeQuietly(bw);
            // Closing the stream also closes its channel.
            IOUtils.closeQuietly(fis);
            for (BufferedWriter timeProfileWriter : timeProfileBufferList)
                IOUtils.closeQuietly(timeProfileWriter);
        }
    }

    private void setBaseTime() 
    {
        profileDate = new Date();
    }

    /**
     * Creates or truncates one file per stamp, named "well1_<index>_<stamp>". The writers stay
     * open in column order for the data rows.
     */
    private void openTimeProfileBuffers(ProfileRW profileHandler) throws IOException 
    {
        for (int i = 0; i < formattedTimes.size(); i++)
        {
            File profile = profileFile(
                    String.valueOf(profileHandler.getTimeProfileDirectory()),
                    "well1_" + i + "_" + formattedTimes.get(i));
            BufferedWriter bw = new BufferedWriter(
                    new FileWriter(profile));
            timeProfileBufferList.add(bw);
        }
    }

    /**
     * Both paths are resolved canonically, and the name is accepted only if the file lies directly
     * in the directory. A name such as "../x" or "a/b" therefore throws IOException.
     */
    private static File profileFile(String directory, String name) throws IOException
    {
        File dir = new File(directory + File.separator).getCanonicalFile();
        File target = new File(directory + File.separator + name);
        if (!dir.equals(target.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid profile file name: " + name);
        }
        return target;
    }

    /**
     * Closing flushes each buffered writer; the first failure stops this loop, and the finally
     * block in parse closes the rest.
     */
    private void closeTimeProfileBuffers() throws IOException 
    {
        for (int i = 0; i < timeProfileBufferList.size(); i++)
        {
            BufferedWriter bw = timeProfileBufferList.get(i);
            bw.close();
        }
    }

    /**
     * Turns each header date and time into MMddyyyyHHmmss on a 24-hour clock. Date "3/7/15" with
     * time "1:05:09PM" gives hour 13 and year 2015, so "03072015130509", and "12:00:00AM" gives
     * hour 00. A time needs three colon-separated parts, with any AM or PM directly after the
     * seconds.
     */
    private void determineTimeProfileFileNames() throws ParseException 
    {
        /* Determine the file name from the determined date and time fields
         * in the DateTime object.
         */
        for (int i = 0; i < aDateTime.size(); i++) 
        {
            String[] splitTime = aDateTime.get(i).getTime().split(":");
            int hourOfDay = Integer.parseInt(splitTime[0]);
            int minute = Integer.parseInt(splitTime[1]);
            int sec = 0;
            if (splitTime[2].indexOf("AM") != -1)
            {
                sec = Integer.parseInt(splitTime[2].substring(0, splitTime[2].indexOf("AM")));
                if (hourOfDay == 12)
                    hourOfDay = 0;
            }
            else if (splitTime[2].indexOf("PM") != -1)
            {
                sec = Integer.parseInt(splitTime[2].substring(0, splitTime[2].indexOf("PM")));
                if (hourOfDay < 12)
                    hourOfDay += 12;
            }
            else
            {
                sec = Integer.parseInt(splitTime[2]);
            }
            String hh = StringUtils.leftPad(String.valueOf(hourOfDay), 2, "0");
            String min = StringUtils.leftPad(String.valueOf(minute), 2, "0");
            String ss = StringUtils.leftPad(String.valueOf(sec), 2, "0");
            String[] aDateStr = aDateTime.get(i).getDate().split("/");
            /* Pad two-digit years to four digits.
             */
            String year = StringUtils.leftPad(aDateStr[2], 4, "20");
            String month = StringUtils.leftPad(aDateStr[0], 2, "0");
            String day = StringUtils.leftPad(aDateStr[1], 2, "0");
            String formattedTime = month + day + year + hh + min + ss;
            formattedTimes.add(formattedTime);
        }
    }

    /**
     * Empty cells keep their place as empty items, so each value stays in its column; empty cells
     * at the end of the line are dropped.
     */
    private String[] getLineItems(String line, String delimiter) 
    {
        // String.split treats the delimiter as a regular expression. Trimming removes spaces and
        // line-end characters, so the last item carries no trailing whitespace.
        line = StringUtils.trim(line);
        return line.split(delimiter);
    }

    /**
     * Holds one column's raw date and time text; time stays null until the Time line is read.
     */
    class DateTime {
        String date;
        String time;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    private static final Logger LOG = Logger.getLogger(ASCIIReader2.class.getName());
}
