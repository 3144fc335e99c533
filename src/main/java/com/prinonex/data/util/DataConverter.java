/*
 * Moves XY data between DataSeries, VariableSizeXYData and a comma-separated text file, attaching
 * UOMRegistry unit objects to each axis. writeToFile writes two header lines (axis categories,
 * then current unit symbols, x before y) and then one x,y row per item. The readFile overloads
 * parse that same layout back, and some of them convert y and x values into requested display
 * units. getInstance hands out one shared instance, and the class keeps no per-call state.
 */
package com.prinonex.data.util;

import com.prinonex.data.VariableSizeXYData;
import com.prinonex.data.XYDataPoint;
import com.prinonex.dataorg.DataSeries;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;
import com.prinonex.unitsystem.UnitCategory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.util.List;
import java.util.logging.Logger;

public class DataConverter {
    
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static DataConverter singleton = null;
    
    private DataConverter() {
        // Prevent instantiation
    }
    
    /**
     * Synchronized so that two threads racing on the first call cannot each create an instance.
     */
    public static synchronized DataConverter getInstance() {
        if(null == singleton) {
            singleton = new DataConverter();
        }
        return singleton;
    }
    
    /**
     * Copies every item of series into a new VariableSizeXYData, taking each axis's name and
     * current unit symbol from the series' UOMs and the dataset name from the series key's
     * toString. Values are narrowed to float, so a double x of 1234.56789012 is stored as the
     * nearest float, about 1234.5679.
     */
    public VariableSizeXYData convertToVariableSizeDataset(DataSeries series){
        
        String name = series.getKey().toString();
        UOM x_uom = series.getXunits();
        UOM y_uom = series.getYunits();
        VariableSizeXYData vsdata = new  VariableSizeXYData(x_uom.getName(),x_uom.getCurrentUnitSymbol(),y_uom.getName(),y_uom.getCurrentUnitSymbol());
        vsdata.setDatasetName(name);
        
        // Item order is kept, so index i of the series becomes the i-th point added.
        for(int i=0; i<series.getItemCount(); i++){
            float x = series.getX(i).floatValue();
            float y = series.getY(i).floatValue();
            vsdata.addDataPoint(x, y);
        }
        
        return vsdata;
    }
    
    /**
     * 
     * @param series series to write
     * @param parent parent file path
     * @param fileName file name
     * 
     * @return file
     */
    public File writeToFile(DataSeries series, String parent, String fileName) throws IOException{
        
        if(null == series){
            return null;
        }
        // createNewFile returns false when the file already exists, and that result is not
        // checked; the FileWriter opened with append false then truncates the file, so an existing
        // file is overwritten.
        File f = new File(parent, fileName);
        try {
            f.createNewFile();
            FileWriter fw =  new FileWriter(f, false);
            BufferedWriter seriesWriter = new BufferedWriter(fw);
            
            
            
            // Both header lines put x before y, and readFile relies on that order to map column 0
            // to the x axis and column 1 to the y axis.
            String depthUnitCategory = series.getYunits().getCategory();
            String dataStrCategory = series.getXunits().getCategory();
            seriesWriter.write(dataStrCategory + "," + depthUnitCategory + "\n");
            
            
            String depthstr = series.getYunits().getCurrentUnitSymbol();
            String dataUnitSymbol = series.getXunits().getCurrentUnitSymbol();
            seriesWriter.write(dataUnitSymbol + "," + depthstr + "\n");
            
            int count = series.getItemCount();
            // Rows follow item order and use each value's string form, so the file reads:
            // categories, symbols, then one x,y line per item.
            for(int i=0; i<count; i++){
                seriesWriter.write(series.getX(i) + "," + series.getY(i) + "\n");
            }
            
            seriesWriter.flush();
            seriesWriter.close();
            fw.close();
        } catch (Exception e) {
            throw e;
        }
        // A failure to create or write the file reaches the caller. A null series returns null
        // and creates no file.
        return f;
    }
    
    /**
     * Parses a file in the layout writeToFile produces; path is the file opened, and fileName only
     * names the returned series. Blank lines are skipped without advancing k, so k counts
     * non-blank lines: k == 0 is the category header, k == 1 the unit-symbol line, and every later
     * line a data row. For example, after the two header lines, the row "12.5,300" adds the point
     * (12.5f, 300f).
     */
    public DataSeries readFile(String fileName, String path) throws IOException{
        File f = new File(path);
        DataSeries xy = new DataSeries(fileName, false, true);
        try {
            BufferedReader input =  new BufferedReader(new FileReader(f));
            try {
                String line = null; /* not declared within while loop */
                String [] dv;
                int k = 0;
                while (( line = input.readLine()) != null){
                    
                    
                    if(line == null || line.trim().equalsIgnoreCase("")){
                    } else{
                        dv = line.split(",");
                        if(k == 0){
                            // Each axis category is looked up first as a registered category; if
                            // the registry returns none, it is matched against unit classes, and
                            // the class found is used to build the UOM.
                            String xUnitClass = UOMRegistry.getUnitClassForCategory(dv[0]);
                            if(xUnitClass == null){
                                xUnitClass = UOMRegistry.getMatchingUnitClass(dv[0]);
                            }
                            UOM xunits = UOMRegistry.createUOM(xUnitClass);

                            String yUnitClass = UOMRegistry.getUnitClassForCategory(dv[1]);
                            if(yUnitClass == null){
                                yUnitClass = UOMRegistry.getMatchingUnitClass(dv[1]);
                            }
                            UOM yunits = UOMRegistry.createUOM(yUnitClass);

                            xy.setXunits(xunits);
                            xy.setYunits(yunits);
                        }
                        
                        // The symbol line sets each axis's current unit to the unit the file was
                        // written in, and values are stored unconverted. The continue skips the
                        // k++ at the bottom, so k is advanced here instead.
                        if(k == 1){
                            xy.getXunits().setCurrentUnitSymbol(dv[0]);
                            String fileDepthUnit = dv[1];
                            xy.getYunits().setCurrentUnitSymbol(fileDepthUnit);
                            k++;
                            continue;
                        }
                        
                        if(k > 1){
                            // Only the first two fields are read and any extra fields are ignored;
                            // a row with one field throws ArrayIndexOutOfBoundsException, and a
                            // non-numeric field throws NumberFormatException.
                            dv = line.split(",");
                            xy.add(Float.parseFloat(dv[0]), Float.parseFloat(dv[1]));
                        }
                        k++;
                    }
                }
            }
            finally {
                // Closes the reader even when parsing throws.
                input.close();
            }
        }
        catch (IOException  e){
            throw e;
        }
        // A missing or unreadable file throws IOException to the caller.
        return xy;
    }
    
    /**
     * 
     * @param fileName series name
     * @param path file name with path
     * @param displayDepthUnit depth unit to convert to
     * return series 
     */
    public DataSeries readFile(String fileName, String path, String displayDepthUnit) throws IOException{
        // Works like the two-argument readFile, but converts each y (depth) value from the file's
        // y unit into displayDepthUnit. The x axis must be found by getUnitCategoryForName; when
        // it is not found, null is returned and the finally still closes the reader.
        File f = new File(path);
        DataSeries xy = new DataSeries(fileName, false, true);
        try {
            BufferedReader input =  new BufferedReader(new FileReader(f));
            try {
                String line = null; /* not declared within while loop */
                String [] dv;
                int k = 0;
                // The symbol line overwrites this before any data row is read, since rows are
                // parsed only once k > 1.
                String fileDepthUnit = "m";
                while (( line = input.readLine()) != null){
                    if(line == null || line.trim().equalsIgnoreCase("")){
                    } else{
                        dv = line.split(",");
                        if(k == 0){
                            UnitCategory uc = UOMRegistry.getUnitCategoryForName(dv[0]);
                            if(uc == null){
                                return null;
                            }
                            UOM xunits = UOMRegistry.createUnit(uc.getUnitClass());
                            xunits.setCategory(uc.getCategoryName());

                            String yUnitClass = UOMRegistry.getUnitClassForCategory(dv[1]);
                            if(yUnitClass == null){
                                yUnitClass = UOMRegistry.getMatchingUnitClass(dv[1]);
                            }
                            UOM yunits = UOMRegistry.createUOM(yUnitClass);

                            xy.setXunits(xunits);
                            xy.setYunits(yunits);
                        }
                        
                        if(k == 1){
                            xy.getXunits().setCurrentUnitSymbol(dv[0]);
                            fileDepthUnit = dv[1];
                            // The y UOM is labelled with the display unit at once, while
                            // fileDepthUnit keeps the file's unit as the source for each
                            // conversion. For example, with file unit "ft" and display unit "m", a
                            // row depth of 100 is passed as convert(100, "ft", "m").
                            xy.getYunits().setCurrentUnitSymbol(displayDepthUnit);
                            k++;
                            continue;
                        }
                        
                        if(k > 1){
                            UOM yunits = xy.getYunits();
                            dv = line.split(",");
                            float depth = Float.parseFloat(dv[1]);
                            depth = yunits.convert(depth, fileDepthUnit, displayDepthUnit);
                            xy.add(Float.parseFloat(dv[0]), depth);
                        }
                        k++;
                    }
                }
            }
            finally {
                input.close();
            }
        }
        catch (IOException  e){
            throw e;
        }
        return xy;
    }
    
    /**
     * Works like the three-argument readFile, and also converts x values into displayDataUnit when
     * that argument is non-null; a null displayDataUnit leaves x in the file's unit. x is parsed
     * as double here, whereas the other overloads parse it as float.
     */
    public DataSeries readFile(String fileName, String path, String displayDepthUnit, String displayDataUnit) throws IOException{
        File f = new File(path);
        DataSeries xy = new DataSeries(fileName, false, true);
        try {
            BufferedReader input =  new BufferedReader(new FileReader(f));
            try {
                String line = null; /* not declared within while loop */
                String [] dv;
                int k = 0;
                String fileDepthUnit = "m";
                while (( line = input.readLine()) != null){
                    if(line == null || line.trim().equalsIgnoreCase("")){
                    } else{
                        dv = line.split(",");
                        if(k == 0){
                            String xUnitClass = UOMRegistry.getUnitClassForCategory(dv[0]);
                            if(xUnitClass == null){
                                xUnitClass = UOMRegistry.getMatchingUnitClass(dv[0]);
                            }
                            // Only the UnitCategory found by name decides the x unit, and an
                            // unknown x category returns null.
                            UnitCategory uc = UOMRegistry.getUnitCategoryForName(dv[0]);
                            if(uc == null){
                                return null;
                            }
                            UOM xunits = UOMRegistry.createUnit(uc.getUnitClass());
                            xunits.setCategory(uc.getCategoryName());

                            String yUnitClass = UOMRegistry.getUnitClassForCategory(dv[1]);
                            if(yUnitClass == null){
                                yUnitClass = UOMRegistry.getMatchingUnitClass(dv[1]);
                            }
                            UOM yunits = UOMRegistry.createUOM(yUnitClass);

                            xy.setXunits(xunits);
                            xy.setYunits(yunits);
                        }
                        
                        if(k == 1){
                            xy.getXunits().setCurrentUnitSymbol(dv[0]);
                            fileDepthUnit = dv[1];
                            xy.getYunits().setCurrentUnitSymbol(displayDepthUnit);
                            k++;
                            continue;
                        }
                        
                        if(k > 1){
                            dv = line.split(",");
                            float depth = Float.parseFloat(dv[1]);
                            
                            depth = xy.getYunits().convert(depth, fileDepthUnit, displayDepthUnit);
                            double data = Double.parseDouble(dv[0]);
                            // The source unit comes from the x UOM's current symbol, which still
                            // holds the file's x symbol set on the symbol line.
                            String xUnit = xy.getXunits().getCurrentUnitSymbol();

                            if(displayDataUnit != null){
                                data = xy.getXunits().convert(data, xUnit, displayDataUnit);
                            }
                            
                            xy.add(data, depth);
                        }
                        k++;
                    }
                }
                // The x UOM is relabelled only after all rows are read, so every row converts from
                // the same file unit; relabelling inside the loop would make later rows convert
                // from the display unit.
                if(displayDataUnit != null){
                    xy.getXunits().setCurrentUnitSymbol(displayDataUnit);
                }
            }
            finally {
                input.close();
            }
        }
        catch (IOException  e){
            throw e;
        }
        return xy;
    }
    
    /**
     * Builds a DataSeries from a VariableSizeXYData. Each axis name is resolved to a UOM the same
     * way readFile resolves categories, its current symbol is set from the stored unit string, and
     * no values are converted.
     */
    public DataSeries convertToXYSeries(VariableSizeXYData xydata) throws IOException{
        String name = xydata.getDatasetName();
        
        // Each axis unit comes from its own name, as a category or else a unit class, as in readFile.
        String yUnitClass = UOMRegistry.getUnitClassForCategory(xydata.getYName());
        UOM y_uom = UOMRegistry.createUOM(yUnitClass != null ? yUnitClass : UOMRegistry.getMatchingUnitClass(xydata.getYName()));
        y_uom.setCurrentUnitSymbol(xydata.getYUnitString());
        String xUnitClass = UOMRegistry.getUnitClassForCategory(xydata.getXName());
        UOM x_uom = UOMRegistry.createUOM(xUnitClass != null ? xUnitClass : UOMRegistry.getMatchingUnitClass(xydata.getXName()));
        x_uom.setCurrentUnitSymbol(xydata.getXUnitString());
        VariableSizeXYData vsdata = new  VariableSizeXYData(x_uom.getName(),x_uom.getCurrentUnitSymbol(),y_uom.getName(),y_uom.getCurrentUnitSymbol());
        vsdata.setDatasetName(name);
        
        
        //Create DataSeries
        DataSeries series = new DataSeries(name, false, true);
        series.setXunits(x_uom);
        series.setYunits(y_uom);
        
        // Points are copied as floats in the order getDataList returns them.
        List<XYDataPoint> datapoints = xydata.getDataList();
        for(int i=0; i<datapoints.size(); i++){
            XYDataPoint p =  datapoints.get(i);
            float x = p.getX();
            float y = p.getY();
            series.add(x, y);
        }
        
        return series;
    }
    
    /**
     * Reads one line from the buffer's current position and advances past the newline, which is
     * consumed but not returned. Each byte is cast straight to a char, so bytes above 0x7F become
     * chars from 0xFF80 to 0xFFFF by sign extension, and a trailing '\r' stays in the result. End
     * of buffer and an empty line both return an empty string; only hasRemaining tells them apart.
     */
    public String readLine(MappedByteBuffer cb) {
        StringBuilder buffer = new StringBuilder();
        while (cb.hasRemaining()) {
            char ch = (char) cb.get();
            if (ch == '\n') {
                break;
            }
            buffer.append(ch);
        }
        return buffer.toString();
    }
    
    private static final Logger LOG = Logger.getLogger(DataConverter.class.getName());
    
}
