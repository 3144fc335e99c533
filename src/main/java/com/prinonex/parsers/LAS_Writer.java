/*
 * Writes one data series as a LAS 2.0 text file. createLASHeader builds the version, well and
 * curve sections into the header buffer, then writeToFile adds a ~A line and one line per item
 * with the y value (depth) followed by the x value. The class is a shared singleton. Its well,
 * dataSeries and header fields are overwritten by each writeToFile call and read by
 * createLASHeader during that call.
 */
package com.prinonex.parsers;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.dataorg.Well;
import com.prinonex.dataorg.Well_Information;
import com.prinonex.unitsystem.UOM;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import org.jfree.data.xy.XYSeries;

public class LAS_Writer {

    private StringBuffer header;
    private static final String WHITE_SPACE = "  ";
    /**
     * Two fixed decimals with at least one integer digit: 3.14159 becomes 3.14 and 0.5 becomes
     * 0.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private DateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Twelve-hour clock followed by the AM/PM marker, for example 01:45:10 PM.
     */
    private DateFormat timeformat = new SimpleDateFormat("hh:mm:ss a");
    private static LAS_Writer singleton = null;
    private XYSeries dataSeries;
    private Well well;

    private LAS_Writer() {
    }

    /**
     * Creates the shared writer on first use; synchronized on the class so concurrent first calls
     * get one instance.
     */
    public static synchronized LAS_Writer getInstance() {
        if (singleton == null) {
            singleton = new LAS_Writer();
        }
        return singleton;
    }

    /**
     * Stores well and series in fields that createLASHeader reads, so they must be set before it
     * runs. Any failure is rethrown unchecked to the caller and can leave a partial file.
     */
    public void writeToFile(File outputDirFile, String currentFileName,Well well, Date d, DataSeries dataSeries) {
        this.well=well;
        this.dataSeries = dataSeries;
        File realoutputFile = new File(outputDirFile, currentFileName);
        try {
            realoutputFile.createNewFile();
            // Opening with append false replaces any content already in the file.
            FileWriter fw = new FileWriter(realoutputFile, false);
            BufferedWriter seriesWriter = new BufferedWriter(fw);
            createLASHeader(d,dataSeries.getXunits(),dataSeries.getYunits());
            seriesWriter.write(header.toString());
            //let's do data section.
            String tempstr = "~A" + "\n";
            //for instance go ahead and write data section.
            seriesWriter.write(tempstr);
            for (int i = 0; i < dataSeries.getItemCount(); i++) {
                double x = dataSeries.getX(i).doubleValue();
                double y = dataSeries.getY(i).doubleValue();
                // Depth (y) comes first and the value (x) second, the same order as DEPTH then
                // TEMPERATURE in the ~CURVE section. Example: y 1500 and x 72.456 give '1500.00
                // 72.46'.
                tempstr = decimalFormat.format(y) + WHITE_SPACE + decimalFormat.format(x);
                tempstr = tempstr + "\n";
                //write this string to the file.
                seriesWriter.write(tempstr);
            }
            seriesWriter.flush();
            seriesWriter.close();
            fw.close();
        } catch (Exception e) {
            throw new RuntimeException("Could not write " + realoutputFile, e);
        }
    }

    /**
     * Needs well and dataSeries set beforehand. START and STOP are the y values of the first and
     * last items, not a minimum and maximum, so they follow the series' item order; an empty
     * series fails at getY(0). Depth units come from yunits and value units from xunits, both
     * upper-cased.
     */
    private void createLASHeader(Date d,UOM xunits,UOM yunits) {
        //first sub header is version information section.
        header = new StringBuffer();
        header.append("~VERSION INFORMATION" + "\n");
        String versionstring = "VERS." + "\t";
        versionstring = versionstring + "2.0" + "\t" + ":  CWLS LAS Version 2.0";
        header.append(versionstring).append("\n");
        String wrappersection = "WRAP." + "\t";
        // WRAP is declared NO because each data line written holds a whole depth step.
        wrappersection = wrappersection + "NO" + "\t" + ":  Multiple Lines per Depth Step";
        header.append(wrappersection).append("\n");

        String wellsection = "~WELL INFORMATION." + "\t";
        Well_Information wellinfo = well.getWell_Info();
        // The well name goes on the same line as the ~WELL INFORMATION. marker, followed by the
        // column legend line.
        wellsection = wellsection + wellinfo.getName() + "\n";
        wellsection = wellsection + "#MNEM.UNIT" + "\t" + "DATA" + "\t" + "DESCRIPTION" + "\n";
        this.header.append(wellsection);
        //create start depth stop depth.
        String depthstr = decimalFormat.format(dataSeries.getY(0).doubleValue());
        wellsection = "START  ." + yunits.getCurrentUnitSymbol().toUpperCase() + "\t";
        wellsection = wellsection + depthstr + "\t" + ":" + "START DEPTH" + "\n";
        this.header.append(wellsection);
        //now STOP
        depthstr = decimalFormat.format(dataSeries.getY(dataSeries.getItemCount() - 1).doubleValue());
        wellsection = "STOP  ." + yunits.getCurrentUnitSymbol().toUpperCase() + "\t";
        wellsection = wellsection + depthstr + "\t" + ":" + "STOP DEPTH" + "\n";
        this.header.append(wellsection);
        String tempstr = "COMP" + "  " + ". ";
        tempstr = tempstr + wellinfo.getCompany() + "\t";
        tempstr = tempstr + ":" + "COMPANY";
        tempstr = tempstr + "\n";
        tempstr = tempstr + "WELL" + "  " + ". ";
        tempstr = tempstr + wellinfo.getName() + ":" + "WELL";
        tempstr = tempstr + "\n";
        tempstr = tempstr + "FLD" + "  " + ". ";
        tempstr = tempstr + wellinfo.getField() + ":" + "FIELD";
        tempstr = tempstr + "\n";
        tempstr = tempstr + "LOC" + "  " + ". ";
        tempstr = tempstr + wellinfo.getLocation() + ":" + "LOCATION";
        tempstr = tempstr + "\n";
        //create date and time string
        String datestr = this.dateformat.format(d);
        tempstr = tempstr + "DATE" + "  " + ". ";
        tempstr = tempstr + datestr + ":" + "LOG DATE" + "  " + "format" + " > " + "mm/dd/yyyy";
        tempstr = tempstr + "\n";
        String timestr = this.timeformat.format(d);
        tempstr = tempstr + "TIME" + "  " + ". ";
        tempstr = tempstr + timestr + ":" + "LOG TIME" + "  " + "format" + " > " + "hh:mm:ss";
        tempstr = tempstr + "\n";
        header.append(tempstr);
        //for now add curve section
        tempstr = "~CURVE";
        tempstr = tempstr + "\n";

        tempstr = tempstr + "DEPTH" + ".";
        tempstr = tempstr + yunits.getCurrentUnitSymbol().toUpperCase() + "\t";
        tempstr = tempstr + ":" + "DEPTH";
        tempstr = tempstr + "\n";

        tempstr = tempstr + "TEMPERATURE" + ".";
        tempstr = tempstr + xunits.getCurrentUnitSymbol().toUpperCase() + "\t";
        tempstr = tempstr + ":" + "TEMPERATURE";
        tempstr = tempstr + "\n";
        header.append(tempstr);
    }

    private void createDataSection() {
        String tempstr = "~A" + "\n";
        for (int i = 0; i < this.dataSeries.getItemCount(); i++) {
            double x = this.dataSeries.getX(i).doubleValue();
            double y = this.dataSeries.getY(i).doubleValue();
            tempstr = this.decimalFormat.format(y) + WHITE_SPACE + this.decimalFormat.format(x);
            tempstr = tempstr + "\n";
        }
    }
    private static final Logger LOG = Logger.getLogger(LAS_Writer.class.getName());
}
