/*
 * Parses LAS well-log text files into DataSeries of curve value against depth, and runs the
 * single-file read as a SwingWorker; the ~W, ~C, ~P and ~A markers open the well, curve, parameter
 * and data sections. processHeaders must run first for a file: it appends a CurveInfo for each
 * curve line to curveInfoList and records asciiStartRow, which the data readers use to size
 * progress. A processSelectedCurves overload then stores the chosen curve indices, units and null
 * sentinels in fields and calls execute. doInBackground then either fills selectedSeries directly
 * (readData) or writes each curve to a tab-separated file under LogDump in the user home and reads
 * it back (readDataAndDumpToFile). Folder import instead takes the choices from the Swing table
 * model, queues one ProcessLogs per file, parses every file on the caller's thread and hands each
 * file's series to addLogToProject.
 */
package com.prinonex.parsers;

import com.prinonex.data.CurveInfo;
import com.prinonex.data.util.ImportProcessNullHandler;
import com.prinonex.dataorg.DataSeries;
import com.prinonex.ui.util.PrinonexUI_Utilities;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;
import com.prinonex.unitsystem.UnitCategory;
import com.prinonex.util.ShowHideRowTableModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.FileUtils;
import org.openide.util.Exceptions;

/**
 * The parse parameters (selected indices, units, null values, line count) live in fields rather
 * than arguments, so a run uses whatever the last setter or queued ProcessLogs left there.
 * Progress is reported through SwingWorker's 0..100 progress property and finished off by done().
 */
public class Generic_LAS_Parser extends SwingWorker {

    /**
     * Grows with every processHeaders call and is not cleared in this class, so indices in
     * selectedIndices and selectedRows point into the curves of every file read so far, in reading
     * order.
     */
    private Vector<CurveInfo> curveInfoList = null;
    /**
     * Cleared at the start of each processHeaders call, so it holds only the curves of the most
     * recently scanned file.
     */
    private Vector<CurveInfo> currentCurveInfoList;
    /**
     * Curve count per scanned file; folder import uses it to size the wrapped-record buffer for
     * the file it is reading.
     */
    private Map<File, Integer> fileCurveCounts = new HashMap<File, Integer>();
    /**
     * Text between the dot and the colon of the DATE header line; updateTime joins it with
     * timeString as date + "." + time before parsing.
     */
    private String dateString;
    private String timeString;
    /**
     * Set only when the joined DATE and TIME text parses with formatter; a failed parse leaves the
     * previous value in place.
     */
    private Date dateobj;
    private SimpleDateFormat formatter;
    private SimpleDateFormat formatterAMPM;
    /**
     * Set to true by readWrappedDataSection once a wrapped record has filled its last curve
     * position; the readers only emit a row while it is true.
     */
    private boolean isNextLine = true;//Default For Unwrapped
    /**
     * Turned on as a side effect of isWrapped when a WRAP header reads YES. Only
     * readDataFolderImport turns it back off, once per file, so in single-file reads it stays on
     * for the life of this instance after any wrapped file.
     */
    private boolean isFileWrapped = false;
    /**
     * Sentinel values that isNullValue matches; matching samples are stored as NaN.
     */
    private float[] nullvalues;
    private File currentFile;
    /**
     * Column positions, within the data rows, of the curves to read; they also index curveInfoList
     * and line up one-to-one with selectedUnits.
     */
    private int[] selectedIndices;
    /**
     * Table-model row numbers of the checked curves of the file being read in folder import;
     * element 0 is the depth curve's row.
     */
    private int[] selectedRows;
    private List<Integer> selectedRowList;
    private ArrayList<String> columnNamesList;
    private DataSeries[] selectedSeries;
    /**
     * Total line count used with asciiStartRow to estimate the number of data rows for progress;
     * folder import takes it from the preview text area.
     */
    private int lineCount;
    private int totalNumberOfDataPoints;
    /**
     * Count of non-blank, non-comment lines before the first data row, as found by the last
     * processHeaders call.
     */
    private int asciiStartRow;
    private boolean showDebugStatements;
    /**
     * Unit symbol given to the depth axis; "m" until a processSelectedCurves overload,
     * setDepthUnit or a queued folder entry replaces it.
     */
    private String depthUnit = "m";
    private UOM[] selectedUnits;
    /**
     * True only after a background run finishes without cancellation; each processSelectedCurves
     * overload resets it so callers can poll for the new run.
     */
    private boolean readComplet = false;
    public boolean isReadComplet() {
        return readComplet;
    }

    private boolean runEnabled =false;
    /**
     * The formatter pattern matches the "date.time" text that updateTime builds from the DATE and
     * TIME header values.
     */
    public Generic_LAS_Parser() {
        curveInfoList = new Vector<CurveInfo>();
        currentCurveInfoList = new Vector<CurveInfo>();
        processLogs = new ArrayList<ProcessLogs>();
        seriesName = new ArrayList<String>();
        seriesList = new ArrayList<DataSeries>();
        readComplet = false;
        formatter = new SimpleDateFormat("MM/dd/yyyy.HH:mm:ss");
    }

    /**
     * Must be set before importHandler2. Folder import reads checked flag, name, unit category,
     * unit symbol, file path and column index from columns 0, 1, 3, 4, 5 and 6 of its default
     * model.
     */
    public void setTableModel(ShowHideRowTableModel tableModel) {
        this.tableModel = tableModel;
    }
    private ShowHideRowTableModel tableModel;
    private boolean isNewLasImport;

    public boolean isRunEnabled() {
        return runEnabled;
    }

    public boolean isIsNewLasImport() {
        return isNewLasImport;
    }

    /**
     * Turning dump mode on empties selectedSeries, because readDataAndDumpToFile passes each curve
     * to addDataSeriesToProject and never fills that array; getSelectedDataSeries then returns
     * nothing.
     */
    public void setIsNewLasImport(boolean isNewLasImport) {
        this.isNewLasImport = isNewLasImport;
        if(isNewLasImport)
        {
            selectedSeries = new DataSeries[0];
        }
    }

    public void setRunEnabled(boolean runEnabled) {
        this.runEnabled = runEnabled;
    }

    /**
     * When isFolderImport is set, nothing is read here: folder files are parsed synchronously by
     * importHandler2, and the worker run only drives done(). The returned true is what get()
     * yields.
     */
    @Override
    protected Object doInBackground() throws Exception {
        if(!isFolderImport){
        if(isNewLasImport)
        {
            readDataAndDumpToFile();
        }
        else
        {
            readData();
        }
        }
        return true;
    }

    public String getMessage() {
        return "Processing...";
    }

    /**
     * Runs on the event thread after doInBackground returns or throws; a cancelled run leaves
     * readComplet false and the progress where it stopped.
     */
    @Override
    protected void done() {
        if (!isCancelled()) {
            readComplet = true;
            setProgress(100);
        }

    }

    /**
     * Public entry to SwingWorker's protected setProgress, which throws IllegalArgumentException
     * outside 0..100, so callers must stay in that range.
     */
    public void setprogress(int progress) {

        setProgress(progress);
    }

    /**
     * Must be called for a file before its curves are read, since it fills curveInfoList and
     * asciiStartRow, which the readers depend on.
     */
    public void processOnce(File file) {

        this.currentFile = file;
        processHeaders();

    }

    /**
     * Stores the selection in fields and starts the worker; a SwingWorker instance runs
     * doInBackground at most once, so later calls to any execute-based method on the same instance
     * read nothing.
     */
    public void processSelectedCurves(File file,  final  String depthUnit,
            final UOM[] selectedUnits, final int[] indices,
            final int lineCount, final float[] nullvalues) {

        currentFile = file;
        this.selectedUnits = selectedUnits;
        this.depthUnit = depthUnit;
        this.nullvalues = nullvalues;
        selectedIndices = indices;
        this.lineCount = lineCount;
        readComplet = false;
        isFolderImport = false;
        execute();

    }

    public List<Integer> getSelectedRowList() {
        return selectedRowList;
    }

    public ArrayList<String> getColumnNamesList() {
        return columnNamesList;
    }

    /**
     * Runs on the caller's thread and does all the folder import work. For each file it first
     * checks that every checked row has a unit category (column 3) and unit symbol (column 4); one
     * missing value shows a warning and returns before anything is read. Otherwise it records row
     * numbers and curve names (column 1) and then reads all files. With an empty file list allDone
     * stays false and nothing is read.
     */
    public void importHandler2(ArrayList<File> lasFiles, JProgressBar progressbar, JLabel msgLabel) {
        selectedRowList = new ArrayList<Integer>();
        columnNamesList = new ArrayList<String>();
        boolean allDone = false;
        DefaultTableModel dft = (DefaultTableModel) tableModel.getDefaultModel();

        msgLabel.setText(" Checking Units");
        for (File file : lasFiles) {
            int[] selectedRows = getSelectedRowsTable(file.toString());
            String[] columnNames = new String[selectedRows.length];
            for (int i = 0; i < selectedRows.length; i++) {
                Object category = dft.getValueAt(selectedRows[i], 3);
                Object unit = dft.getValueAt(selectedRows[i], 4);
                if (category == null || unit == null) {
                    JOptionPane.showMessageDialog(null, (category == null ? "Mapped Unit Category"
                            : "Mapped System Untis") + " for " + dft.getValueAt(selectedRows[i], 1) + " is not set !", "LAS Import", JOptionPane.WARNING_MESSAGE);
                    allDone = false;
                    return;
                }
            }
            for (int i = 0; i < selectedRows.length; i++) {
                columnNames[i] = dft.getValueAt(selectedRows[i], 1).toString();
            }
            for (int value : selectedRows) {
                selectedRowList.add(value);
            }
            columnNamesList.addAll(Arrays.asList(columnNames));
            allDone = true;
        }
        if (allDone) {
            readSelectedCurvesFolderImport(lasFiles, progressbar, msgLabel);
        }
    }
    /**
     * Built once per instance from ImportProcessNullHandler's null-value strings, falling back to
     * an empty list when that returns null; readSelectedCurvesFolderImport parses its entries into
     * the float sentinels for each file.
     */
    private JList nullValueList = new JList(Objects.requireNonNullElse(ImportProcessNullHandler.getInstance(null).getNullValues(), new ArrayList<String>()).toArray());

    /**
     * Turns the table selections of each file into a queued ProcessLogs entry, then parses all
     * queued files in one pass. The first checked row of a file is its depth curve: its column 4
     * gives the depth unit, and the other checked rows give the units of the non-depth curves.
     */
    private void readSelectedCurvesFolderImport(ArrayList<File> lasFiles, JProgressBar progressbar, JLabel msgLabel) {
        Object cellValue;
        for (File file : lasFiles) {
            DefaultTableModel dtm = (DefaultTableModel) tableModel.getDefaultModel();
            // With an empty table no file is queued, and readDataFolderImport then has nothing to
            // parse.
            if (dtm.getRowCount() > 0) {
                String depthUnitString = "m";
                int[] selectedRows = getSelectedRowsTable(file.toString());
                cellValue = dtm.getValueAt(selectedRows[0], 4);
                if (cellValue == null) {
                    JOptionPane.showMessageDialog(null, "Please specify Measured Depth Unit", "Warning Message", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                depthUnitString = cellValue.toString();
                msgLabel.setText(" Reading curves: " + file.getName());
                int[] selectedCurveIndices = getSelectedIndicesLogs(file.toString());
                // Slot 0 of the selection is the depth curve, so these arrays hold only the
                // others. Example: selected columns {0, 2, 5} give nonDepthSelectionIndices {2, 5}
                // and two units.
                UOM[] nonDepthUnits = new UOM[selectedCurveIndices.length - 1];
                int[] nonDepthSelectionIndices = new int[selectedCurveIndices.length - 1];
                for (int i = 1; i < selectedCurveIndices.length; i++) {
                    int k = i - 1;
                    cellValue = dtm.getValueAt(selectedRows[i], 3);
                    // A row with a blank category leaves its unit slot null and its index 0.
                    if (cellValue != null && !cellValue.toString().trim().isEmpty()) {
                        // The category name picks the UOM class, and column 4 then sets the chosen
                        // symbol on the new unit.
                        UnitCategory uc = UOMRegistry.getUnitCategoryForName(cellValue.toString());
                        UOM uom = UOMRegistry.createUnit(uc.getUnitClass());
                        cellValue = dtm.getValueAt(selectedRows[i], 4);
                        uom.setCurrentUnitSymbol(cellValue.toString());
                        uom.setCategory(uc.getCategoryName());
                        nonDepthUnits[k] = uom;
                        nonDepthSelectionIndices[k] = selectedCurveIndices[i];
                    }
                }

                // Entries that are empty or not a number are skipped. Example: "-999.25", "abc"
                // and "" give the single sentinel -999.25.
                ListModel dm = nullValueList.getModel();
                int size = dm.getSize();
                List<Float> list = new ArrayList<Float>();
                for(int i = 0; i < size; i++) {
                   String str = dm.getElementAt(i).toString().trim();
                    if(str!=null && str.length()!=0){
                        try {
                            float val = Float.parseFloat(str);
                            list.add(val);
                        } catch (NumberFormatException ex) {
                            continue;
                        }
                    }

                }
                float[] nullvals = new float[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    nullvals[i] = list.get(i);
                }
                // The line count comes from whatever text the preview area holds at this moment,
                // so setPreviewTextAreia must have been called first.
                addToProcessLog(file, depthUnitString, nonDepthUnits, nonDepthSelectionIndices, selectedRows, selectedCurveIndices, previewTextArea.getLineCount(), nullvals);
              }
        }
        readDataFolderImport(progressbar, msgLabel);
    }

    /**
     * Loads the whole file into the preview area with the platform default charset and scrolls to
     * the top; an unreadable file only prints the stack trace and leaves the old text.
     */
    private void previewArea(File currentFile) {
        if(currentFile!=null&&currentFile.isFile()){
                try {
                    String fileAsString = FileUtils.readFileToString(currentFile);
                    previewTextArea.setText(fileAsString);
                    previewTextArea.setCaretPosition(0);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
        }
    }

    /**
     * Packs one file's parameters for readDataFolderImport. Setting isFolderImport makes
     * doInBackground skip reading and makes the unwrapped readers take their columns from the
     * folder arrays.
     */
    private void addToProcessLog(File file, String depthUnit, UOM[] selectedUnits, int[] indices, int[] selectedRows, int[] selectedCurvIndices, int lineCount, float[] nullvalues) {
        ProcessLogs plogs = new ProcessLogs();
        plogs.setFile(file);
        plogs.setDepthUnit(depthUnit);
        plogs.setSelectedUnits(selectedUnits);
        plogs.setIndices(indices);
        plogs.setLineCount(lineCount);
        plogs.setNullvalues(nullvalues);
        plogs.setSelectedRows(selectedRows);
        plogs.setSelectedIndeices(selectedCurvIndices);
        processLogs.add(plogs);
        isFolderImport = true;

    }

    /**
     * With folder mode set by addToProcessLog, the worker reads nothing; the call serves to run
     * done(), which sets readComplet and progress 100.
     */
    public void processSelectedCurvesFolder() {
        readComplet = false;
        execute();

    }

    /**
     * Unlike the other overloads, this one also sets depthUnitCategory, which becomes the type of
     * the depth UOM in initDataSeries and in the dump path.
     */
    public void processSelectedCurves(String depthUnitCategory,  final  String depthUnit,
            final UOM[] selectedUnits, final int[] indices,
            final int lineCount, final float[] nullvalues) {
        this.depthUnitCategory = depthUnitCategory;
        this.selectedUnits = selectedUnits;
        this.depthUnit = depthUnit;
        this.nullvalues = nullvalues;
        selectedIndices = indices;
        this.lineCount = lineCount;
        readComplet = false;
        isFolderImport = false;
        execute();

    }
     /**
      * Keeps the previous depthUnitCategory, "length" unless the category overload changed it.
      */
     public void processSelectedCurves(  final  String depthUnit,
            final UOM[] selectedUnits, final int[] indices,
            final int lineCount, final float[] nullvalues) {

        this.selectedUnits = selectedUnits;
        this.depthUnit = depthUnit;
        this.nullvalues = nullvalues;
        selectedIndices = indices;
        this.lineCount = lineCount;
        readComplet = false;
        isFolderImport = false;
        execute();

    }

    public Vector<CurveInfo> getCurveList() {
        return curveInfoList;
    }

    public Vector<CurveInfo> getCurrentCurveList() {
        return currentCurveInfoList;
    }

    public void setDepthUnit(String depthUnit) {
        this.depthUnit = depthUnit;
    }

    /**
     * Scans the header of currentFile. Once the ~W line has been seen, DATE and TIME lines update
     * the stored date. After the ~C line, each line not starting with ~ or # becomes a CurveInfo,
     * until a ~P line stops curve collection. Blank and comment lines are skipped and not counted,
     * so asciiStartRow counts only meaningful lines. Any exception is printed and ends the scan,
     * and the curves collected so far are still recorded.
     */
    public void processHeaders() {
        String linefeed = null;

        currentCurveInfoList.clear();

        try {
            FileReader f = new FileReader(currentFile);
            BufferedReader rf = new BufferedReader(f);

            boolean isASCII = false;
            boolean isCurveSection = false;
            boolean isWellSection = false;
            boolean isParameterSection = false;
            float depth = Float.NaN;
            int startIndex = 0;
            float[] array = null;
            int index = 0;

            while ((linefeed = rf.readLine()) != null) {

                if (isComment(linefeed) || linefeed.trim().length() == 0) {
                    continue;
                }

                // Section checks run only while the data section has not been reached, so data
                // rows are never mistaken for header lines.
                if (!isASCII) {
                    if (!isWellSection) {
                        isWellSection = isWellSection(linefeed);
                    } else if (isDate(linefeed)) {
                        updateDate(linefeed);
                    } else if (isTime(linefeed)) {
                        updateTime(linefeed);
                    }

                    if (!isCurveSection) {
                        isCurveSection = isCurveSection(linefeed);
                        if (!isCurveSection) {
                            if (!skip(linefeed)) {
                            }
                        }
                    } else if (isCurveSection) {
                        if (!isParameterSection) {
                            isParameterSection = isParameterSection(linefeed);
                            if (!isParameterSection) {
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

                // The line after the ~A marker is the first data row
                if (isASCII) {
                    // Example: if ~A is the 40th counted line (index 39), the next counted line
                    // has index 40 and asciiStartRow becomes 41.
                    asciiStartRow = index + 1;
                    break;
                }
                // Checked after the curve branch, so the ~A line itself is not taken as a curve;
                // the loop stops on the line after it.
                isASCII = isASCIISection(linefeed);

                index++;
            }

            // SwingWorker allows setProgress from any thread, so this works when processHeaders
            // runs on the caller's thread.
            setProgress(100);

            f.close();
            rf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recorded even after a failed scan, so folder import sizes its wrapped buffer from
        // whatever was collected.
        fileCurveCounts.put(currentFile, currentCurveInfoList.size());
        curveInfoList = duplicateInlogList(curveInfoList);
    }

    /**
     * Builds one text buffer per selected curve. Each starts with three tab-separated header rows:
     * names ("Measured Depth", mnemonic), categories ("length", curve category) and unit symbols
     * (depthUnit, curve unit). These rows are not numeric, so _addDataTODataSeriesFromLogFile
     * drops them. Data rows appended later hold the curve value first and the depth second.
     * selectedUnits must be at least as long as selectedIndices.
     */
    private StringBuffer[] initDataString() {
        StringBuffer[] logs = new StringBuffer[selectedIndices.length];
        for (int i = 0; i < selectedIndices.length; i++) {
            logs[i] = new StringBuffer();
            CurveInfo cf = curveInfoList.get(selectedIndices[i]);
            String mnemonicName = cf.getMnemonic();
            logs[i].append("Measured Depth\t" + mnemonicName);
            logs[i].append("\n" + "length" + "\t" + selectedUnits[i].getCategory());
            logs[i].append("\n" + depthUnit + "\t" + selectedUnits[i].getCurrentUnitSymbol());
        }
        return logs;
    }

    /**
     * Creates one series per selected curve, named by its mnemonic. The x axis takes the curve's
     * UOM straight from selectedUnits, so the same object is shared with the caller's array. The y
     * axis gets a new depth UOM; readers then add (value, depth) pairs.
     */
    private void initDataSeries() {
        selectedSeries = new DataSeries[selectedIndices.length];
        for (int i = 0; i < selectedIndices.length; i++) {
            CurveInfo cf = curveInfoList.get(selectedIndices[i]);
            String mnemonicName = cf.getMnemonic();

            selectedSeries[i] = new DataSeries(mnemonicName, false, true);

            UOM depthUnit = UOMRegistry.createUOM("length");
            depthUnit.setCurrentUnitSymbol(this.depthUnit);
            depthUnit.setCategory("length");
            depthUnit.setType(depthUnitCategory);

            UOM xunit = selectedUnits[i];
            xunit.setCurrentUnitSymbol(xunit.getCurrentUnitSymbol());

            selectedSeries[i].setXunits(xunit);
            selectedSeries[i].setYunits(depthUnit);
        }
    }

    /**
     * Folder variant: selectedIndices holds only the non-depth curves, so selectedRows[i + 1]
     * skips the depth row. Example: rows {10, 12, 15} and two selected curves use rows 12 and 15
     * to look up the mnemonics.
     */
    private void initDataSeriesFolderImport() {
        selectedSeries = new DataSeries[selectedIndices.length];
        for (int i = 0; i < selectedIndices.length; i++) {
            CurveInfo cf = curveInfoList.get(selectedRows[i + 1]);
            String mnemonicName = cf.getMnemonic();
            /*If mnemonic name has duplicate then it should be appended with an sequential integer from 0 onward*/
            mnemonicName = makeUniqueSeriesName(mnemonicName);
            selectedSeries[i] = new DataSeries(mnemonicName.trim(), false, true);

            UOM depthUnit = UOMRegistry.createUOM("length");
            depthUnit.setCurrentUnitSymbol(this.depthUnit);

            UOM xunit = selectedUnits[i];
            xunit.setCurrentUnitSymbol(xunit.getCurrentUnitSymbol());

            selectedSeries[i].setXunits(xunit);
            selectedSeries[i].setYunits(depthUnit);
        }
    }

    private Vector<CurveInfo> duplicateInlogList(Vector<CurveInfo> logList) {
        int k = 0;
        for (int i = 0; i < logList.size(); i++) {
            for (int j = 0; j < logList.size(); j++) {
                if (i != j && logList.get(j).equals(logList.get(i))) {
                    logList.set(j, logList.get(j));
                    k++;
                }
            }
        }
        return logList;
    }

    /**
     * Replaces each entry with the depth-sorted series returned by the utility, so the array
     * itself is changed and later calls sort again.
     */
    public DataSeries[] getSelectedDataSeries() {
        for (int i = 0; i < selectedSeries.length; i++) {
            selectedSeries[i] = PrinonexUI_Utilities.sortDepthBasedXYSeries(selectedSeries[i], true);
        }
        return selectedSeries;
    }

    /**
     * Parses the data section into per-curve text buffers, then writes each buffer to
     * LogDump/<mnemonic> and loads it back as a DataSeries handed to addDataSeriesToProject.
     * Progress climbs to at most 49 during parsing and then shares the remaining half among the
     * curves. Any failure during parsing or writing is rethrown with the file name, and get()
     * reports it.
     */
    private void readDataAndDumpToFile() {
        StringBuffer[] dataBuffer = null;
        try {
            dataBuffer = initDataString();
        } catch (Exception e) {
            System.out.println("Exceptoin" + e);
        }
        // initDataString fails when the selection or units are unset; the run then ends with no
        // output and no progress change.
        if (dataBuffer == null) {
            return;
        }
        try {
            FileReader f = new FileReader(currentFile);
            BufferedReader rf = new BufferedReader(f);
            String linefeed = null;
            boolean isASCII = false;

            float depth = Float.NaN;
            int startIndex = 0;
            float[] fullarray = null;
            int index = 0;
            int progress = 0;
            int temp = 0;

            // Relies on processHeaders having set asciiStartRow for this file.
            totalNumberOfDataPoints = lineCount - asciiStartRow;

            while ((linefeed = rf.readLine()) != null) {

                if (isComment(linefeed) || linefeed.trim().length() == 0) {
                    continue;
                }

                if (!isASCII) {
                    isASCII = isASCIISection(linefeed);

                    // Called for its side effect: a WRAP line reading YES sets isFileWrapped.
                    if (isWrapped(linefeed)) {
                    }
                    // Sized to every curve in curveInfoList, and replaced on each later header
                    // line once wrapping is on.
                    if (isFileWrapped) {
                        fullarray = new float[curveInfoList.size()];
                    }

                } else {

                    if (isFileWrapped) {
                        String s = linefeed.trim();

                        if (s.length() < 0) {
                            continue;
                        }

                        // In a wrapped record, a line with no space is taken as the depth line
                        // that starts the next record, so the curve position restarts at 0.
                        int tindex = s.lastIndexOf(' ');
                        if (tindex == -1) {
                            float lineDepth;

                            lineDepth = Float.parseFloat(s);

                            if (lineDepth != depth) {
                                depth = lineDepth;
                            }

                            startIndex = 0;
                            isNextLine = true;
                            continue;
                        }

                        isNextLine = false;
                        startIndex = readWrappedDataSection(linefeed, startIndex, fullarray);

                        // A record is emitted only after readWrappedDataSection has filled the
                        // last curve position.
                        if (isNextLine) {
                            if (showDebugStatements) {
                                System.out.println("========================================================");
                                System.out.print("DEPTH = " + depth + "\n");

                                fullarray[0] = depth;
                                for (int k = 0; k < fullarray.length; k++) {
                                    CurveInfo info = curveInfoList.get(k);
                                }
                            }
                            _addWrappedSectionToString(dataBuffer, depth, fullarray);
                        }

                    } else {
                        readUnWrappedDataSectionString(dataBuffer, linefeed);
                    }
                }

                // The step is integer division converted to double. Example: 1000 data rows give a
                // step of 20, so progress rises by 1 every 20 counted lines and stays below 50.
                // Fewer than 50 rows give a step of 0, and index % 0.0 is NaN, so no parse
                // progress is shown.
                if (totalNumberOfDataPoints != 0) {
                    double percentage = totalNumberOfDataPoints / 50;
                    if (index % percentage == 0) {//divide by percentage
                        progress += 1;
                        if (progress < 50) {
                            setprogress(progress);
                        }
                    }
                }
                index++;
            }
            // mkdir only succeeds when the directory is missing; an existing directory is reused.
            File logDumpDir = new File(System.getProperty("user.home"), "LogDump");
            logDumpDir.mkdir();

            //  cleanyup the directory
            File[] listFiles = logDumpDir.listFiles();
            for (File listFile : listFiles) {
                try {
                    listFile.delete();

                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
            }

            // One depth UOM is shared by all series produced in this run.
            UOM depthUnit1 = UOMRegistry.createUOM("length");
            depthUnit1.setCurrentUnitSymbol(this.depthUnit);
            depthUnit1.setCategory("length");
            depthUnit1.setType(depthUnitCategory);

            double progress_temp = progress;

            for (int i = 0; i < dataBuffer.length; i++) {
                CurveInfo cf = curveInfoList.get(selectedIndices[i]);
                String mnemonicName = cf.getMnemonic();
                File newFile = new File(logDumpDir, mnemonicName);
                try {
                    BufferedWriter bw = new BufferedWriter(new FileWriter(newFile));
                    bw.write(dataBuffer[i].toString());
                    bw.flush();
                    bw.close();

                    _addDataTODataSeriesFromLogFile(newFile, mnemonicName, i, depthUnit1);

                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
                // Splits the second half evenly. Example: progress 49 and 4 curves add 12.5 each,
                // giving 61, 74, 86 and 99, before the final 100 below.
                double percentage = 50.0 / dataBuffer.length;//divide by percentage
                progress_temp += percentage;
                progress = (int) progress_temp;
                if (progress < 100) {
                    setprogress(progress);
                }

            }

            f.close();
            rf.close();

            setProgress(100);
        } catch (Exception e) {
            throw new RuntimeException("Could not read " + currentFile, e);
        }
    }

    /**
     * Reads the tab-separated dump back into a series. Lines whose first two fields do not parse,
     * such as the header rows or lines with one field, are skipped. NaN samples are dropped too:
     * null sentinels were written as "NaN", which parses back to NaN. The series goes to
     * addDataSeriesToProject only if the whole read succeeds; any other exception drops the curve
     * silently.
     */
    private void _addDataTODataSeriesFromLogFile(File logFile, String mnemonicName, int curveIndex, UOM depthUnit1) {
        DataSeries singleSeries = new DataSeries(mnemonicName, false, true);

        singleSeries.setNotify(false);

        try {
            UOM xunit = selectedUnits[curveIndex];
            xunit.setCurrentUnitSymbol(xunit.getCurrentUnitSymbol());

            singleSeries.setXunits(xunit);
            singleSeries.setYunits(depthUnit1);
            BufferedReader br = new BufferedReader(new FileReader(logFile));
            String line = "";
            while ((line = br.readLine()) != null) {
                String data[] = line.split("\t");
                double depth = Double.NaN;
                double val = Double.NaN;
                try {
                    depth = Double.parseDouble(data[0].trim());
                    val = Double.parseDouble(data[1].trim());
                } catch (final NumberFormatException numberFormatException) {
                    continue;
                } catch (final Exception e) {
                    continue;
                }
                if (!Double.isNaN(depth) && !Double.isNaN(val)) {
                    // The first column here is the curve value and the second the depth, because
                    // the writers append value then depth; the series therefore gets (value,
                    // depth) like the in-memory readers.
                    singleSeries.add(depth, val);
                }
            }
            br.close();
            addDataSeriesToProject(singleSeries);


        } catch (Exception ex) {
        }
    }

    /**
     * Empty hook for subclasses; the dump path calls it once per curve on the worker thread, so
     * overrides that touch Swing must hand off to the event thread.
     */
    protected void addDataSeriesToProject(DataSeries singleSeries) {
    }

    /**
     * Single-file in-memory read: fills selectedSeries from the data section, handling both
     * wrapped and unwrapped layouts. If initDataSeries fails, the error is ignored and
     * selectedSeries keeps its previous contents.
     */
    private void readData() {
        try {
            initDataSeries();
        } catch (Exception e) {
        }

        try {
            FileReader f = new FileReader(currentFile);
            BufferedReader rf = new BufferedReader(f);
            String linefeed = null;
            boolean isASCII = false;

            float depth = Float.NaN;
            int startIndex = 0;
            float[] fullarray = null;
            int index = 0;
            int progress = 0;
            int percent = 0;

            totalNumberOfDataPoints = lineCount - asciiStartRow;

            while ((linefeed = rf.readLine()) != null) {

                if (isComment(linefeed) || linefeed.trim().length() == 0) {
                    continue;
                }

                if (!isASCII) {
                    isASCII = isASCIISection(linefeed);

                    if (isWrapped(linefeed)) {
                    }
                    if (isFileWrapped) {
                        fullarray = new float[curveInfoList.size()];
                    }

                } else {

                    if (isFileWrapped) {
                        String s = linefeed.trim();

                        if (s.length() < 0) {
                            continue;
                        }

                        int tindex = s.lastIndexOf(' ');
                        if (tindex == -1) {
                            float lineDepth;

                            lineDepth = Float.parseFloat(s);

                            if (lineDepth != depth) {
                                depth = lineDepth;
                            }

                            startIndex = 0;
                            isNextLine = true;
                            continue;
                        }

                        isNextLine = false;
                        startIndex = readWrappedDataSection(linefeed, startIndex, fullarray);

                        if (isNextLine) {
                            if (showDebugStatements) {
                                System.out.println("========================================================");
                                System.out.print("DEPTH = " + depth + "\n");

                                fullarray[0] = depth;
                                for (int k = 0; k < fullarray.length; k++) {
                                    CurveInfo info = curveInfoList.get(k);

                                }
                            }
                            _addWrappedSectionToSeries(depth, fullarray);
                        }

                    } else {
                        readUnWrappedDataSection(linefeed);
                    }
                }

                // Percent is counted lines over estimated data rows. Example: 400 rows and index 3
                // give (3 + 1) * 100 / 400 = 1; values of 100 or more are held back for the final
                // setProgress(100).
                if (totalNumberOfDataPoints != 0) {
                    percent = (index + 1) * 100;
                    percent /= totalNumberOfDataPoints;
                    if (percent != progress && percent < 100) {
                        setProgress(percent);
                    }
                    progress = percent;
                }
                index++;
            }

            f.close();
            rf.close();

            setProgress(100);
        } catch (Exception e) {
            throw new RuntimeException("Could not read " + currentFile, e);
        }
    }
    /**
     * Folder-import queue, one entry per file, filled by addToProcessLog and parsed in order by
     * readDataFolderImport.
     */
    private ArrayList<ProcessLogs> processLogs;
    /**
     * Every series name handed out by makeUniqueSeriesName during this instance's life, so names
     * stay unique across all files of a folder import.
     */
    private ArrayList<String> seriesName;
    private ArrayList<DataSeries> seriesList;
     /**
      * Parses each queued file on the caller's thread. It restores the file's parameters into the
      * shared fields, builds fresh series and reads the WELL and RUN header values. It then fills
      * the series from the data rows and passes them to addLogToProject. The progress bar is
      * stepped per file rather than per row.
      */
     private void readDataFolderImport(JProgressBar progressbar, JLabel msgLabel) {
        int fileCount = processLogs.size();
        progressbar.setMinimum(0);
        progressbar.setMaximum(fileCount);
        int cnt = 0;
        for (ProcessLogs plogs : processLogs) {
            progressbar.setValue(cnt);
            cnt++;
            currentFile = plogs.getFile();
            selectedUnits = plogs.getSelectedUnits();
            depthUnit = plogs.getDepthUnit();
            nullvalues = plogs.getNullvalues();
            selectedIndices = plogs.getIndices();
            lineCount = plogs.getLineCount();
            selectedRows = plogs.getSelectedRows();
            selectedCurveIndexs  = plogs.getSelectedIndeices();
            try {
                initDataSeriesFolderImport();
            } catch (Exception e) {
            }

            try (FileReader f = new FileReader(currentFile)) {
                BufferedReader rf = new BufferedReader(f);
                String linefeed = null;
                boolean isASCII = false;

                float depth = Float.NaN;
                int startIndex = 0;
                float[] fullarray = null;
                int index = 0;
                int progress = 0;
                int temp = 0;

                totalNumberOfDataPoints = lineCount - asciiStartRow;
                String wellName = null;
                String runName = null;
                // isWrapped only ever sets the flag, so it is cleared for each file; otherwise a
                // wrapped file would force wrapped parsing on the files after it.
                isFileWrapped = false;
                msgLabel.setText(" Reading LAS: " + currentFile.getName() + " (" + cnt + " of " + fileCount + ")");
                while ((linefeed = rf.readLine()) != null) {
                    if (isComment(linefeed) || linefeed.trim().length() == 0) {
                        continue;
                    }
                    if (!isASCII) {
                        isASCII = isASCIISection(linefeed);
                        // Only the first WELL and RUN lines count; later ones are ignored.
                        if (wellName == null && isWellNameField(linefeed)) {
                            wellName = getValue(linefeed);
                        }
                        if (runName == null && isRunNameField(linefeed)) {
                            runName = getValue(linefeed);
                        }
                        if (isWrapped(linefeed)) {
                        }
                        if (isFileWrapped) {
                            // Sized to this file's own curve count from its processHeaders scan,
                            // not to the combined list.
                            fullarray = new float[fileCurveCounts.get(currentFile)];
                        }

                    } else {
                        if (isFileWrapped) {
                            String s = linefeed.trim();
                            if (s.length() < 0) {
                                continue;
                            }
                            int tindex = s.lastIndexOf(' ');
                            if (tindex == -1) {
                                float lineDepth;
                                lineDepth = Float.parseFloat(s);
                                if (lineDepth != depth) {
                                    depth = lineDepth;
                                }
                                startIndex = 0;
                                isNextLine = true;
                                continue;
                            }
                            isNextLine = false;
                            startIndex = readWrappedDataSection(linefeed, startIndex, fullarray);
                            if (isNextLine) {
                                if (showDebugStatements) {
                                    System.out.println("========================================================");
                                    System.out.print("DEPTH = " + depth + "\n");
                                    fullarray[0] = depth;
                                    for (int k = 0; k < fullarray.length; k++) {
                                        CurveInfo info = curveInfoList.get(k);
                                    }
                                }
                                _addWrappedSectionToSeries(depth, fullarray);
                            }
                        } else {
                           readUnWrappedDataSection_FolderImport(linefeed);
                        }
                    }
                    index++;
                }
                fileCount--;
                f.close();
                rf.close();

                // selectedSeries is reallocated for the next file, so the array given here belongs
                // to this file alone.
                addLogToProject(wellName, runName, selectedSeries,currentFile.getAbsolutePath());
            } catch (IOException | NumberFormatException e) {
                // A bad number in one file aborts the whole loop, and later files in the queue are
                // not read.
                throw new RuntimeException("Could not read " + currentFile, e);
            }
        }
    }

    /**
     * True when the key before the first dot is RUN, ignoring case; lines without a dot are false.
     */
    private boolean isRunNameField(String linefeed) {

        String chars = linefeed.trim();
        int dotindex = chars.indexOf(".");

        if (dotindex != -1) {
            String key = chars.substring(0, dotindex).trim();
            if (key.equalsIgnoreCase("RUN")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the key before the first dot is WELL, ignoring case, e.g. "WELL. A-1 : WELL NAME".
     */
    private boolean isWellNameField(String linefeed) {

        String chars = linefeed.trim();
        int dotindex = chars.indexOf(".");

        if (dotindex != -1) {
            String key = chars.substring(0, dotindex).trim();
            if (key.equalsIgnoreCase("WELL")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text between the first dot and the first colon. Example: "WELL. A-1 : WELL NAME"
     * gives "A-1". A line with no colon after the dot makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String getValue(String linefeed) {
        String chars = linefeed.trim();
        int dotindex = chars.indexOf(".");
        int colonindex = chars.indexOf(":");
        return chars.substring(dotindex + 1, colonindex).trim();
    }

    public ArrayList<DataSeries> getSeriesesList() {
        return seriesList;
    }
    /**
     * Source of lineCount for folder import; set through setPreviewTextAreia.
     */
    private JTextArea previewTextArea;

    /**
     * Empty hook for subclasses, called once per folder-import file with its well name, run name
     * (either may be null if the header lacks them), series and absolute path.
     */
    protected void addLogToProject(String wellname, String runName, DataSeries[] dataseries,String logFilePath) {
    }

    /**
     * Appends one "value<TAB>depth" row to every selected curve's buffer from a completed wrapped
     * record. Record position i goes to each slot k whose selected index equals i; sentinels
     * become NaN.
     */
    private void _addWrappedSectionToString(StringBuffer[] strings, float depth, float[] fullarray) {
        for (int i = 0; i < fullarray.length; i++) {
            for (int k = 0; k < selectedIndices.length; k++) {
                if (i == selectedIndices[k]) {
                    float val = fullarray[i];
                    if (isNullValue(val)) {
                        val = Float.NaN;
                    }
                    strings[k].append("\n" + String.valueOf(val) + "\t" + String.valueOf(depth));
                }
            }
        }
    }

    /**
     * Same mapping as _addWrappedSectionToString, but adds (value, depth) straight to
     * selectedSeries[k].
     */
    private void _addWrappedSectionToSeries(float depth, float[] fullarray) {
        for (int i = 0; i < fullarray.length; i++) {
            for (int k = 0; k < selectedIndices.length; k++) {
                if (i == selectedIndices[k]) {
                    float val = fullarray[i];
                    if (isNullValue(val)) {
                        val = Float.NaN;
                    }
                    selectedSeries[k].add(val, depth);
                }
            }
        }
    }

    /**
     * Reads only the unwrapped layout and stops at the first blank line; all exceptions are
     * swallowed, so a failed read just stops early.
     */
    private void readData2() {
        try {
            initDataSeries();
        } catch (Exception e) {
        }

        try {
            FileReader f = new FileReader(currentFile);
            BufferedReader rf = new BufferedReader(f);
            String linefeed = null;
            boolean isASCII = false;

            float depth = Float.NaN;
            int startIndex = 0;
            float[] array = null;
            int index = 0;
            int progress = 0;
            int temp = 0;

            int lineNumber = 1;

            totalNumberOfDataPoints = lineCount - asciiStartRow;

            while ((linefeed = rf.readLine()) != null) {
                 if (linefeed.trim().length() <= 0) break;
                lineNumber++;

                if (isComment(linefeed)) {
                    continue;
                }

                if (lineNumber == 56 || lineNumber == 57) {
                    int i = 0;
                }

                if (!isASCII) {
                    isASCII = isASCIISection(linefeed);

                } else {
                    readUnWrappedDataSection(linefeed);
                }

                if (totalNumberOfDataPoints != 0) {
                    temp = (index + 1) * 100;
                    temp /= totalNumberOfDataPoints;
                    if (temp != progress && temp < 100) {
                        setProgress(temp);
                    }
                    progress = temp;
                }
                index++;
            }

            f.close();
            rf.close();

            setProgress(100);
        } catch (Exception e) {
        }
    }
    private int[] selectedIndeses;
    /**
     * Reads one unwrapped data row into the folder-import series. Slot 0 holds the depth, and slot
     * k of 1 or more takes the token whose column equals the k-th selected column, feeding series
     * k - 1. Example: columns {0, 2, 5} and "100.5 3 7 9 11 13" add (7, 100.5) to the first series
     * and (13, 100.5) to the second.
     */
    private  void readUnWrappedDataSection_FolderImport(String linefeed) {
         int [] selectedRow=null;
        if(isFolderImport){
             selectedRow =selectedCurveIndexs;
        }else{
             selectedRow = selectedIndices;
        }
        StringTokenizer tokenizer = new StringTokenizer(linefeed);
        int i = -1;
        // Columns missing from a short row stay NaN and are still added.
        float[] valArray = new float[selectedRow.length];
        for (int j = 0; j < valArray.length; j++) {
            valArray[j] = Float.NaN;
        }
        float depthVal = Float.NaN;

        while (tokenizer.hasMoreElements()) {
            i++;
            String s = tokenizer.nextElement().toString();
            /*Strip ',' from the token before parsing */
            if(s!=null && s.contains(",")){
                s= s.replace(",", "");
            }

            float value = Float.NaN;
                try {
                    value = Float.parseFloat(s);
                } catch (NumberFormatException numberFormatException) {
                    // A non-numeric first token marks a line that is not a data row, and the whole
                    // line is skipped; a bad token later only gives NaN for that curve.
                    if(i==0){
                        return;
                    }
                }


            if (i == 0) {
                if (Float.isNaN(value)) {
                    return;
                }
                depthVal = value;
                valArray[i] = depthVal;
            } else {
                for (int k = 1; k < selectedRow.length; k++) {
                    if (i == selectedRow[k]) {
                        valArray[k] = value;
                    }
                }
            }

        }
        try {
            for (int k = 1; k < selectedRow.length; k++) {
                float val = valArray[k];
                if (isNullValue(val)) {
                    val = Float.NaN;
                }
                selectedSeries[k-1].add(val, depthVal);

            }
        } catch (Exception e) {
            System.out.println("exception occured");
        }
    }

    /**
     * String-buffer counterpart of readUnWrappedDataSection for the dump path. Column 0 is the
     * depth and slot k takes the token at the k-th selected column. Example: selection {1, 2},
     * null value -999.25 and "1500.0 2.5 -999.25 4.0" append "2.5<TAB>1500.0" and
     * "NaN<TAB>1500.0". A non-numeric token throws NumberFormatException out of the read.
     */
    private void readUnWrappedDataSectionString(StringBuffer[] strings, String linefeed) {
         int [] selectedRow=null;
        if(isFolderImport){
             selectedRow =selectedRows;
        }else{
             selectedRow = selectedIndices;
        }
        StringTokenizer tokenizer = new StringTokenizer(linefeed);
        int i = -1;
        // Boxed Float slots start as null; a selected column absent from the row stays null and
        // fails on unboxing in the catch-guarded loop below.
        Float[] valList = new Float[selectedRow.length];
        float depthVal = Float.NaN;

        while (tokenizer.hasMoreElements()) {
            i++;
            String s = tokenizer.nextElement().toString();
            /*Strip ',' from the token before parsing */
            if(s!=null && s.contains(",")){
                s= s.replace(",", "");
            }
            float value = Float.parseFloat(s);

            if (i == 0) {
                depthVal = value;
            } else {
                for (int k = 0; k < selectedRow.length; k++) {
                    if (i == selectedRow[k]) {
                        valList[k] = value;
                    }
                }
            }

        }
        try {
            for (int k = 0; k < selectedRow.length; k++) {
                float val = valList[k];
                if (isNullValue(val)) {
                    val = Float.NaN;
                }
                strings[k].append("\n" + String.valueOf(val) + "\t" + depthVal);
            }
        } catch (Exception e) {
            System.out.println("exception occured");
        }
    }
    /**
     * Data-row column of each checked curve of the current folder-import file, read from table
     * column 6; element 0 is the depth column.
     */
    private int[] selectedCurveIndexs; // for folder implementation
     /**
      * In-memory counterpart of readUnWrappedDataSectionString: column 0 is the depth, and slot k
      * takes the token at the k-th selected column and is added to selectedSeries[k] as (value,
      * depth). A non-numeric token throws NumberFormatException, which readData rethrows with the
      * file name.
      */
     private void readUnWrappedDataSection(String linefeed) {
         int [] selectedRow=null;
        if(isFolderImport){
             selectedRow =selectedRows;
        }else{
             selectedRow = selectedIndices;
        }
        StringTokenizer tokenizer = new StringTokenizer(linefeed);
        int i = -1;
        Float[] valList = new Float[selectedRow.length];
        float depthVal = Float.NaN;

        while (tokenizer.hasMoreElements()) {
            i++;
            String s = tokenizer.nextElement().toString();
            /*Strip ',' from the token before parsing */
            if(s!=null && s.contains(",")){
                s= s.replace(",", "");
            }
            float value = Float.parseFloat(s);

            if (i == 0) {
                depthVal = value;
            } else {
                for (int k = 0; k < selectedRow.length; k++) {
                    if (i == selectedRow[k]) {
                        valList[k] = value;
                    }
                }
            }

        }
        
        try {
            for (int k = 0; k < selectedRow.length; k++) {
                float val = valList[k];
                if (isNullValue(val)) {
                    val = Float.NaN;
                }
                selectedSeries[k].add(val, depthVal);

            }
        } catch (Exception e) {
            System.out.println("exception occured");
        }
    }

    /**
     * Fills one line of a wrapped record into array, splitting on spaces only. The position is
     * raised before each store, so position 0 stays free for the depth; values beyond the array
     * are dropped. It returns the last position filled so the next line continues from there.
     * Example: 5 curves, lines "1 2" then "3 4" fill positions 1..4 and set isNextLine on position
     * 4.
     */
    private int readWrappedDataSection(String linefeed, int startIndex,
            float[] array) {
        int numberOfCurves = array.length;

        StringTokenizer tokenizer = new StringTokenizer(linefeed, " ");

        int i = startIndex;
        while (tokenizer.hasMoreTokens()) {
            i++;

            String s = tokenizer.nextElement().toString();
            float val = Float.parseFloat(s);
            if (i < numberOfCurves) {
                array[i] = val;
            }

            if (i == numberOfCurves - 1) {
                isNextLine = true;
            }
        }
        return i;
    }

    /**
     * Takes the text between the first dot and the third colon, since an HH:mm:ss value holds two
     * colons before the description separator. Example: "TIME. 14:05:30 : Log time" gives
     * "14:05:30". The value is then parsed together with the stored date; a failure, including a
     * missing DATE line, is only printed.
     */
    private void updateTime(String linefeed) {
        String s = linefeed.trim();
        int dotindex = s.indexOf(".");
        if (dotindex != -1) {
            int index = s.indexOf(":");
            if (index != -1) {
                index = s.indexOf(":", index + 1);
            }
            if (index != -1) {
                index = s.indexOf(":", index + 1);
            }
            if (index != -1) {
                timeString = s.substring(dotindex + 1, index).trim();


                String total = dateString + "." + timeString;
                try {
                    dateobj = formatter.parse(total);
                } catch (Exception e) {
                    System.out.println("ERROR Parsing date " + total);
                }
            }
        }
    }

    /**
     * Splits a curve line into name (before the first dot, not trimmed), unit (between that dot
     * and the first colon) and description (after the colon, digits removed). Example: "GR.GAPI :
     * 2 Gamma Ray" gives "GR", "GAPI" and " Gamma Ray". Lines without a dot, without a colon, or
     * with the colon before the dot add nothing.
     */
    private void createCurveInfo(String linefeed) {
        String s = linefeed.trim();
        int dotindex = s.indexOf(".");
        if (dotindex != -1) {
            String name = s.substring(0, dotindex);
            int index = s.indexOf(":");
            if (index != -1) {
                if (dotindex <= index) {
                    String unitString = s.substring(dotindex + 1, index).trim();
                    String s1 = s.substring(index + 1).trim();
                    char[] c = s1.toCharArray();
                    String desc = s1;
                    /*Drop digits from the description text*/
                    StringBuilder buf = new StringBuilder();
                    for (int i = 0; i < c.length; i++) {
                        if (!Character.isDigit(c[i])) {
                            if (c[0] != ' ') {
                                buf.append(c[i]);
                            }
                        }
                    }
                    desc = buf.toString();

                    CurveInfo cf = new CurveInfo(name, desc, unitString);
                    // Each curve goes to both the cumulative list and the per-file list.
                    curveInfoList.addElement(cf);
                    currentCurveInfoList.add(cf);

                }
            }
        }
    }

    /**
     * True for lines starting with ~W; a trimmed line shorter than two characters throws
     * StringIndexOutOfBoundsException.
     */
    private boolean isHeader(String linefeed) {
        boolean isHeader = false;

        String chars = linefeed.trim().substring(0, 2);
        if (chars.equalsIgnoreCase("~W")
                || chars.equalsIgnoreCase("~W")) {
            isHeader = true;
        }

        return isHeader;
    }

    /**
     * Matches any line whose first two characters are ~C in either case, such as "~Curve"; a
     * trimmed line shorter than two characters throws, which in processHeaders ends the scan.
     */
    private boolean isCurveSection(String linefeed) {
        boolean isCurveSection = false;

        String chars = linefeed.trim().substring(0, 2);
        if (chars.equalsIgnoreCase("~C")) {
            isCurveSection = true;
        }

        return isCurveSection;
    }

    /**
     * Same ~P prefix test, but a line too short to test is treated as not matching instead of
     * throwing.
     */
    private boolean isParameterSection(String linefeed) {
        boolean isParameterSection = false;

        try {
            String chars = linefeed.trim().substring(0, 2);
            if (chars.equalsIgnoreCase("~P")) {
                isParameterSection = true;
            }
        } catch (Exception e) {
        }

        return isParameterSection;
    }

    /**
     * Lines of one trimmed character or less are never the data marker; "~A" and "~ASCII" both
     * match.
     */
    private boolean isASCIISection(String linefeed) {
        boolean isAscii = false;
    
        if (linefeed.trim().length() > 1) {
            String chars = linefeed.trim().substring(0, 2);
            if (chars.trim().equalsIgnoreCase("~A")) {
            	isAscii = true;
            }
            if(linefeed.startsWith("~A")){
                isAscii = true;
            }
        }

        return isAscii;
    }

    /**
     * True for any line whose trimmed text starts with DATE in either case; shorter lines are
     * false.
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

    /**
     * True for any line whose trimmed text starts with TIME in either case; shorter lines are
     * false.
     */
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

    /**
     * Matches the ~W prefix in either case; a trimmed line shorter than two characters throws
     * StringIndexOutOfBoundsException.
     */
    private boolean isWellSection(String linefeed) {
        boolean isHeader = false;

        String chars = linefeed.trim().substring(0, 2);

        if (chars.equalsIgnoreCase("~W")) {
            isHeader = true;
        }

        return isHeader;
    }

    /**
     * A line is a comment when its first non-blank character is '#'; an empty line is not.
     */
    private boolean isComment(String linefeed) {
        String chars = linefeed.trim();
        char[] c = chars.toCharArray();
        if (c.length > 0 && c[0] == '#') {
            return true;
        }

        return false;
    }

    /**
     * True, and sets isFileWrapped, when the key before the first dot is WRAP and the value up to
     * the colon is YES. A NO value leaves the flag as it was. A WRAP line without a colon after
     * the dot throws StringIndexOutOfBoundsException.
     */
    private boolean isWrapped(String linefeed) {
        boolean iswrapped = false;

        String chars = linefeed.trim();
        int dotindex = chars.indexOf(".");

        if (dotindex != -1) {
            String key = chars.substring(0, dotindex).trim();
            if (key.equalsIgnoreCase("WRAP")) {
                int colonindex = chars.indexOf(":");
                String prop = chars.substring(dotindex + 1, colonindex).trim();
                if (prop.equalsIgnoreCase("YES")) {
                    iswrapped = true;
                    isFileWrapped = true;
                }
            }
        }

        return iswrapped;
    }

    /**
     * Lines starting with ~ or # after trimming are section markers or comments, never curve
     * definitions.
     */
    private boolean skip(String linefeed) {
        boolean shouldSkip = false;

        char[] c = linefeed.trim().toCharArray();
        if (c.length > 0 && (c[0] == '~' || c[0] == '#')) {
            shouldSkip = true;
        }

        return shouldSkip;
    }

    /**
     * Keeps the text between the first dot and the first colon for updateTime, which expects it in
     * MM/dd/yyyy form.
     */
    private void updateDate(String linefeed) {
        String s = linefeed.trim();
        int dotindex = s.indexOf(".");
        if (dotindex != -1) {
            int index = s.indexOf(":");
            if (index != -1) {
                dateString = s.substring(dotindex + 1, index).trim();
            }
        }
    }

    /**
     * A value counts as null when it equals one of nullvalues exactly, e.g. -999.25f with -999.25
     * listed. An empty list gives false. NaN equals nothing, so NaN input comes back false and
     * stays NaN anyway.
     */
    private boolean isNullValue(float val) {
        boolean isnull = false;

        for (int i = 0; i < nullvalues.length; i++) {
            String value = String.valueOf(val);
            String nullValue = String.valueOf(nullvalues[i]);
            if (val == nullvalues[i]) {
                isnull = true;
                break;
            } else if (value.contains(nullValue + ".0")) {
                isnull = true;
                break;
            }
        }

        return isnull;
    }

    public boolean isShowDebugStatements() {
        return showDebugStatements;
    }

    public void setShowDebugStatements(boolean showDebugStatements) {
        this.showDebugStatements = showDebugStatements;
    }

    private static final Logger LOG =
            Logger.getLogger(Generic_LAS_Parser.class.getName());
    /**
     * Appends the smallest free integer from 0 when the name is already taken. Example: GR, GR, GR
     * give "GR", "GR0", "GR1". Each returned name is recorded, so it cannot be handed out again by
     * this instance.
     */
    private String makeUniqueSeriesName(String name) {
       if(seriesName.contains(name)){
        int j=0;
            while(seriesName.contains(name+j)){
                j++;
            }
            name = name+j;
       }
        seriesName.add(name);
        return name;

    }
    /**
     * Set by addToProcessLog and cleared by the single-file processSelectedCurves overloads; it
     * decides whether doInBackground reads and which index arrays the unwrapped readers use.
     */
    private boolean isFolderImport = false;
    /**
     * Returns, in table order, the numbers of rows whose column 0 is checked and whose column 5
     * path equals the file, trimmed and ignoring case. Column 0 must hold a non-null Boolean.
     */
    private int[] getSelectedRowsTable(String file) {
       ArrayList<Integer> rows = new ArrayList<Integer>();
        DefaultTableModel dft = (DefaultTableModel) tableModel.getDefaultModel();
        int j = 0;
        for (int i = 0; i < dft.getRowCount(); i++) {
            if ((Boolean) dft.getValueAt(i, 0)) {
            if(dft.getValueAt(i, 5).toString().trim().equalsIgnoreCase(file.trim())){
                rows.add(i);
            }
            }
        }
        int[] ret = new int[rows.size()];
        Iterator<Integer> iterator = rows.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next().intValue();
        }
        return ret;
    }
    /**
     * Same row filter and order as getSelectedRowsTable, but returns column 6 parsed as an int,
     * the curve's column in the file's data rows, so the two results line up element by element. A
     * non-integer value throws NumberFormatException.
     */
    private int[] getSelectedIndicesLogs(String file) {
        ArrayList<Integer> rows = new ArrayList<Integer>();
        DefaultTableModel dft = (DefaultTableModel) tableModel.getDefaultModel();
        int j = 0;
        for (int i = 0; i < dft.getRowCount(); i++) {
            if ((Boolean) dft.getValueAt(i, 0)) {
                if(dft.getValueAt(i, 5).toString().trim().equalsIgnoreCase(file.trim())){
                    rows.add( Integer.parseInt(dft.getValueAt(i, 6).toString()));
                    j++;
            }
            }
        }
        int[] ret = new int[rows.size()];
        Iterator<Integer> iterator = rows.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next().intValue();
        }
        return ret;
    }

    /**
     * Must be set before importHandler2, whose queued entries read their line count from this
     * area.
     */
    public void setPreviewTextAreia(JTextArea previewTextArea) {
        this.previewTextArea = previewTextArea;
    }
    /**
     * Becomes the type of the depth UOM in initDataSeries and in the dump path; only the category
     * overload of processSelectedCurves changes it.
     */
    private String depthUnitCategory = "length";

}
