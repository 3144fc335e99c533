/*
 * Reads tab-separated numeric text files whose first two lines are headers. The data can come back
 * either as a float matrix with six columns per row or as a table keyed by the date in each row's
 * first column. Both methods read the file line by line, skip blank lines after the header, and
 * share one English-locale number format and one MM/dd/yyyy date format.
 */
package com.prinonex.parsers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class ASCIIReader
{
    /**
     * SimpleDateFormat is lenient by default, so a value such as 13/01/2020 rolls over into
     * January of the next year instead of failing.
     */
    private DateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
    private NumberFormat format = null;

    public ASCIIReader()
    {
        // Locale.ENGLISH makes '.' the decimal point and ',' a grouping mark, so "1,234.5" parses
        // to 1234.5 whatever the platform locale.
        format = NumberFormat.getInstance(Locale.ENGLISH);
    }

    public float[][] parse(File file) throws ParseException
    {
        float[][] data = null;
        try
        {
            BufferedReader in = new BufferedReader(new FileReader(file.getAbsolutePath()));
            ArrayList<float[]> rows = new ArrayList<float[]>();
            String line;
            int linecount = 0;
            while ((line = in.readLine()) != null)
            {
                // Blank lines skip the increment below, which does no harm because the count only
                // matters for the first two lines.
                if (linecount > 1) // skip the two header lines
                {
                    if (line.trim().length() == 0)
                         continue;
                    StringTokenizer tokenizer = new StringTokenizer(line, "\t");
                    int column = 0;
                    // A line may hold at most six fields, and missing trailing fields stay 0.0.
                    // Consecutive tabs count as one separator, so an empty field shifts later
                    // values one column left.
                    float[] array = new float[6];
                    while (tokenizer.hasMoreElements()) {
                        String s = tokenizer.nextElement().toString();
                        // A field that does not start with a number throws ParseException, which
                        // leaves this method.
                        array[column] = format.parse(s).floatValue();
                        column++;
                    }
                    rows.add(array);
                }
                linecount++;
            }
            in.close();
            // An IOException skips this copy and leaves data null, so callers then get null rather
            // than an empty array.
            data = new float[rows.size()][6];
            for (int i = 0; i < rows.size(); i++) {
                float[] row = rows.get(i);
                System.arraycopy(row, 0, data[i], 0, 6);
            }
        } catch (IOException e) {
        }
        return data;
    }

    public Hashtable parse2(File file) throws ParseException
    {
        // Keys are the parsed dates and values are arrays from the second and third fields. A
        // repeated date replaces the earlier row, and the Hashtable keeps no row order.
        Hashtable table = new Hashtable();
        try
        {
            BufferedReader in = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;
            int linecount = 0;
            while ((line = in.readLine()) != null)
            {
                // A fresh array per line gives each table entry its own values; at most three
                // fields fit, and a missing one stays 0.0.
                float[] values = new float[2];
                if (linecount > 1) // skip the two header lines
                {
                    if (line.trim().length() == 0)
                         continue;
                    StringTokenizer tokenizer = new StringTokenizer(line, "\t");
                    int column = 0;
                    Date date = null;
                    while (tokenizer.hasMoreElements()) {
                        String s = tokenizer.nextElement().toString();
                        if (column == 0) {
                            date = fmt.parse(s);
                        } else {
                            // Float.parseFloat, unlike the number format used in parse, rejects
                            // grouping commas and throws NumberFormatException.
                            values[column-1] = Float.parseFloat(s);
                        }
                        column++;
                    }
                    table.put(date, values);
                }
                linecount++;
            }
            in.close();
        } catch (IOException e) {
        }

        return table;
    }

    private static final Logger LOG = Logger.getLogger(ASCIIReader.class.getName());
}
