/*
 * Reads and writes temperature-depth profile files in a fixed set of cache directories, and
 * derives time and depth axes from the file names. A time profile file is named
 * prefix_index_timestamp, with a 14-digit MMddyyyyHHmmss timestamp, and its rows are
 * "temperature,depth". The DataSeries writers put a "temperatureUnit,depthUnit" header line first.
 * While writing, the methods keep a running temperature minimum and maximum and a numerically
 * ordered set of depth strings. writeDepthProfile later uses that set to turn the time files into
 * one "timestamp,temperature" file per depth, and it also fills the cached time and depth lists.
 * getInstance hands out one shared instance and replaces it when the raw directories change;
 * readers memory-map each file and split it into lines with readLine.
 */
package com.prinonex.parsers;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.dataorg.DepthProfileData;
import com.prinonex.dataorg.ProfileData;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.xy.XYSeries;

public class ProfileRW {
	/**
	 * Parses the "M/d/yyyy.H:m:s" strings that the read methods rebuild from file-name timestamps;
	 * the fields are separated, so the unpadded numbers those methods produce still parse.
	 */
	private DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy.HH:mm:ss");

	/**
	 * Parses the 14-digit third segment of a time file name directly, with no rebuilding step.
	 */
	private DateFormat timeformatter = new SimpleDateFormat("MMddyyyyHHmmss");

	/**
	 * Number format for the default locale, limited to two fraction digits in the constructor;
	 * used only for the in-memory render cache rows.
	 */
	private DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat
			.getInstance();

	/**
	 * Raw time profile directory; getInstance compares this and depthdir to decide whether to
	 * build a new instance.
	 */
	private String timedir;

	private String processedTimeDir;

	private String depthdir;

	private String processedDepthDir;

	private String simulatedTimeDir;

	private String simulatedDepthDir;

	/**
	 * -1 means no temperature seen yet; each write method raises it, and nothing in this class
	 * resets it, so it covers every series written since the instance was built.
	 */
	private float maxTemp = -1;

	/**
	 * Same -1 sentinel as maxTemp; the first temperature written replaces it, and after that only
	 * smaller values do.
	 */
	private float minTemp = -1;

	/**
	 * Timestamp strings cached for getTimeList(true); writeDepthProfile appends to it and
	 * getTimeList(boolean) refills it.
	 */
	private ArrayList<String> _timeList = new ArrayList<String>(0);

	/**
	 * Depths truncated to int, cached for getDepthList(true); writeDepthProfile appends to it
	 * without clearing it first.
	 */
	private ArrayList<Integer> _depthList = new ArrayList<Integer>(0);

	/**
	 * Distinct depths ordered by numeric value. Because the comparator compares parsed floats,
	 * "100" and "100.0" count as the same depth and only the first one added is kept. A
	 * non-numeric string makes add throw NumberFormatException.
	 */
	private SortedSet<String> depthSet = new TreeSet<String>(
			new Comparator<String>() {
				@Override
				public int compare(String strD1, String strD2) {
					float d1 = Float.parseFloat(strD1);
					float d2 = Float.parseFloat(strD2);

					if (d1 < d2)
						return -1;
					else if (d1 == d2)
						return 0;
					else
						return 1;
				}
			});

	/**
	 * Shared instance returned by getInstance; replacing it drops the cached lists, depth set and
	 * temperature range of the old one.
	 */
	private static ProfileRW singleton = null;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ProfileRW(String timedir, String depthdir, String ptimeDir,
			String pDepthDir) {
		this.timedir = timedir;
		this.depthdir = depthdir;
		this.processedTimeDir = ptimeDir;
		this.processedDepthDir = pDepthDir;
		// The simulated folders sit beside the processed ones, as Well_Information lays out a well.
		this.simulatedTimeDir = FilenameUtils.concat(ptimeDir, "../../simulated/time");
		this.simulatedDepthDir = FilenameUtils.concat(pDepthDir, "../../simulated/depth");
		decimalFormat.setMaximumFractionDigits(2);
	}

	/**
	 * Not synchronized. An existing instance is kept when both raw directories match it, ignoring
	 * case, even if the processed directories passed now differ; in that case the old processed
	 * paths stay in use.
	 */
	public static ProfileRW getInstance(String timecachedir,
			String depthcachedir, String processedTimeDir, String pdepthDir) {

		if (singleton == null) {
			// create new instance
			singleton = new ProfileRW(timecachedir, depthcachedir,
					processedTimeDir, pdepthDir);
		} else if (!singleton.timedir.equalsIgnoreCase(timecachedir)
				|| !singleton.depthdir.equalsIgnoreCase(depthcachedir)) {
			singleton = new ProfileRW(timecachedir, depthcachedir,
					processedTimeDir, pdepthDir);
		}
		return singleton;
	}

	/**
	 * Deletes the entries of the time directory, then those of the depth directory, and stops at
	 * the first delete that fails. A failure in the time directory returns false and leaves the
	 * depth directory untouched. A non-empty subdirectory cannot be deleted and so counts as a
	 * failure.
	 */
	public synchronized boolean clear() {
		boolean success = true;

		// Mapped buffers from the read methods are released only when they are collected, and on
		// some platforms a file that is still mapped cannot be deleted; the gc request gives those
		// buffers a chance to go first.
		System.gc();

		// create a File instance for the time cache directory
		File t = new File(timedir);
		// get all the files from a directory
		String[] names = t.list();
		for (int i = 0; i < names.length; i++) {
			File f = new File(t, names[i]);
			if (!f.delete()) {
				success = false;
				break;
			}
		}

		if (!success) {
			return false;
		}

		System.out.print("Number of files after deletion from "
				+ t.getAbsolutePath() + "  " + t.list().length + "\n");

		File d = new File(depthdir);
		names = d.list();
		for (int i = 0; i < names.length; i++) {
			File f = new File(d, names[i]);
			if (!f.delete()) {
				success = false;
				break;
			}
		}
		return success;
	}

	/**
	 * Same deletion rule as clear, applied to the processed time directory and then the processed
	 * depth directory. If any file in the time directory fails to delete, the depth directory is
	 * not touched.
	 */
	public synchronized boolean clearProcessedDirCache() {
		boolean success = true;

		System.gc();

		String[] dirs = new String[] { this.processedTimeDir,
				this.processedDepthDir };

		for (int k = 0; k < dirs.length; k++) {
			File t = new File(dirs[k]);
			// get all the files from a directory
			String[] names = t.list();
			for (int i = 0; i < names.length; i++) {
				File f = new File(t, names[i]);
				if (!f.delete()) {
					success = false;
					break;
				}
			}

			if (!success) {
				success = false;
				return success;
			}
		}
		return success;
	}

	/**
	 * Same as clearProcessedDirCache, but for the simulated directories that the constructor
	 * derives from the processed paths.
	 */
	public synchronized boolean clearSimulatedDirCache() {
		boolean success = true;

		System.gc();

		String[] dirs = new String[] { this.simulatedTimeDir,
				this.simulatedDepthDir };

		for (int k = 0; k < dirs.length; k++) {
			File t = new File(dirs[k]);
			// get all the files from a directory
			String[] names = t.list();
			for (int i = 0; i < names.length; i++) {
				File f = new File(t, names[i]);
				if (!f.delete()) {
					success = false;
					break;
				}
			}

			if (!success) {
				success = false;
				return success;
			}
		}
		return success;
	}
	
	
	/**
	 * Returns null while either bound still holds the -1 sentinel. This includes the case where
	 * every temperature written was at or below -1, because maxTemp then never rises above its
	 * start value.
	 */
	public int[] getTemperatureRange() {
		if (minTemp != -1 && maxTemp != -1) {
			// The lower end rounds down and the upper end up, e.g. 20.2..85.7 gives 20..86.
			int lower = (int) Math.floor(minTemp);
			int higher = (int) Math.ceil(maxTemp);

			return new int[] { lower, higher };
		} else {
			return null;
		}
	}

	/**
	 * Scans the depth directory afresh. The lower bound is 0 unless the smallest depth is
	 * negative, and the largest depth is rounded up to a thousand: depths 120 and 2350 give {0,
	 * 3000}. Returns null when there are no depth files or the directory cannot be listed, since
	 * getDepthList then returns an empty list.
	 */
	public int[] getDepthRange() {
		int[] range = new int[2];
		List<Integer> depthlist = getDepthList();
		if (depthlist.isEmpty()) {
			return null;
		}
		range[0] = Math.min(0, depthlist.get(0));

		System.out.println("Size =  " + depthlist.size());
		range[1] = depthlist.get(depthlist.size() - 1);
		range[1] = getNearestThousand(range[1]);

		return range;
	}

	/**
	 * Same as getDepthRange(), but with useBuffer set it reads the cached _depthList when that
	 * list is non-empty.
	 */
	public int[] getDepthRange(boolean useBuffer) {
		int[] range = new int[2];
		List<Integer> depthlist = getDepthList(useBuffer);
		if (depthlist.isEmpty()) {
			return null;
		}
		range[0] = Math.min(0, depthlist.get(0));

		System.out.println("Size =  " + depthlist.size());
		range[1] = depthlist.get(depthlist.size() - 1);
		range[1] = getNearestThousand(range[1]);

		return range;
	}

	/**
	 * Positive values round up and exact multiples stay as they are: 2350 has rest 350 and gives
	 * 3000, while 3000 stays 3000. For negatives the Java remainder is negative, so -2350 gives
	 * -2000, which is also upward.
	 */
	private int getNearestThousand(int value) {
		int temp = value;
		int rest = 0;
		int toNearest = 1000;
		rest = value % toNearest;

		// Round up to the next thousand
		if (rest > 0) {
			temp = value - rest + toNearest;
		} else {
			temp = value - rest;
		}

		return temp;
	}

	/**
	 * Uses the cached time list when it is filled. Unlike getTimeRange, an empty list gives a
	 * zero-length array rather than null.
	 */
	public Date[] getCompleteTimeRangeAsDate() {

		List<String> timelist = getTimeList(true);
		Date[] dates = new Date[(timelist.size())];

		if (timelist.isEmpty()) {
			return dates;
		}

		int size = timelist.size();
		for (int i = 0; i < size; i++) {
			String timestamp = timelist.get(i);

			try {
				// A timestamp that fails to parse is left as null in the array.
				dates[i] = timeformatter.parse(timestamp);
			} catch (Exception ex) {

			}
		}
		Arrays.sort(dates);
		return dates;

	}

	/**
	 * Takes the first and last entries of the freshly sorted string list. If parsing fails, the
	 * two-element array is returned with null entries, not the empty array.
	 */
	public Date[] getTimeRange() {
		Date[] range = new Date[0];
		List<String> timelist = getTimeList();
		if (timelist.isEmpty()) {
			return null;
		}
		String start = timelist.get(0);
		String end = timelist.get(timelist.size() - 1);
		try {
			range = new Date[2];

			range[0] = timeformatter.parse(start);
			range[1] = timeformatter.parse(end);
		} catch (Exception pe) {

		}

		return range;
	}

	/**
	 * Same as getTimeRange(), but it draws on the cached list when useBuffer is set and the cache
	 * is non-empty.
	 */
	public Date[] getTimeRange(boolean useBuffer) {
		Date[] range = new Date[0];
		List<String> timelist = getTimeList(useBuffer);
		if (timelist.isEmpty()) {
			return null;
		}
		String start = timelist.get(0);
		String end = timelist.get(timelist.size() - 1);
		try {
			range = new Date[2];

			range[0] = timeformatter.parse(start);
			range[1] = timeformatter.parse(end);
		} catch (Exception pe) {

		}

		return range;
	}

	/**
	 * Overwrites the named file in the raw time directory. Every exception raised after the file
	 * is created is caught here, so the declared IOException is never thrown; a failure can leave
	 * a partial file.
	 */
	public void writeDataSeries(DataSeries series, String fileName)
			throws IOException {
		if (series == null)
			return;
		File f = new File(this.timedir + File.separator + fileName);

		try {
			f.createNewFile();
			FileWriter fw = new FileWriter(f, false);
			BufferedWriter seriesWriter = new BufferedWriter(fw);

			String depthstr = series.getYunits().getCurrentUnitSymbol();
			String dataUnitSymbol = series.getXunits().getCurrentUnitSymbol();
			// The header holds the X (temperature) unit symbol and then the Y (depth) unit symbol,
			// which is the order readFile expects.
			seriesWriter.write(dataUnitSymbol + "," + depthstr + "\n");

			int count = series.getItemCount();

			// Clearing first means a later writeDepthProfile covers only the depths of this one
			// series.
			depthSet.clear();

			for (int i = 0; i < count; i++) {
				seriesWriter.write(series.getX(i) + "," + series.getY(i)
						+ "\n");

				float temperature = series.getX(i).floatValue();
				if (temperature > maxTemp)
					maxTemp = temperature;
				if (minTemp == -1)
					minTemp = temperature;
				else if (temperature < minTemp)
					minTemp = temperature;
				// The depth is stored as its toString text, and writeDepthProfile later matches
				// file rows against that exact text.
				depthSet.add(series.getY(i).toString());

			}
			seriesWriter.flush();
			seriesWriter.close();
			fw.close();
			
		} catch (Exception ex) {

		}
	}
	
	
	/**
	 * Counts the entries in the directory and reads files wellname_0 up to wellname_(count-1),
	 * taking only the first line of each, split on commas. Each directory entry must follow that
	 * naming; a gap in the indices makes the FileReader throw FileNotFoundException.
	 */
	public void updateRenderCache(String renderCacheDir, String wellname,
			ArrayList<String[]> renderCacheData) throws IOException {

		File dir = new File(renderCacheDir);
		File files[] = dir.listFiles();

		for (int i = 0; i < files.length; i++) {
			String filename = wellname + "_" + i;
			File f = new File(renderCacheDir + File.separator + filename);

			BufferedReader br = new BufferedReader(new FileReader(f));
			String currentString = br.readLine();
			String[] currentValStrings = currentString.split(",");
			renderCacheData.add(currentValStrings);
			br.close();
		}

	}
	
	/**
	 * Writes the same series file as writeDataSeries and also a render file named wellname_index
	 * in renderCacheDir. It then appends one row of two-digit temperature strings to the caller's
	 * renderCache list, after the loop ends. Exceptions are swallowed in the same way.
	 */
	public void writeData_And_RenderCache(DataSeries series, String fileName,
			String wellname, int index, String renderCacheDir, ArrayList<String[]> renderCache)
			throws IOException {
		if (series == null)
			return;
		File f = new File(this.timedir + File.separator + fileName);
		File renderFile = new File(renderCacheDir + File.separator + wellname
				+ "_" + index);
		BufferedWriter renderBW = null;
		FileWriter rfw = null;

		try {
			f.createNewFile();
			renderFile.createNewFile();

			FileWriter fw = new FileWriter(f, false);
			BufferedWriter seriesWriter = new BufferedWriter(fw);
			rfw = new FileWriter(renderFile, false);
			renderBW = new BufferedWriter(rfw);

			String depthstr = series.getYunits().getCurrentUnitSymbol();
			String dataUnitSymbol = series.getXunits().getCurrentUnitSymbol();
			seriesWriter.write(dataUnitSymbol + "," + depthstr + "\n");

			int count = series.getItemCount();

			depthSet.clear();
            String[] renderCacheRow = new String[count];
			for (int i = 0; i < count; i++) {
				seriesWriter.write(series.getX(i) + "," + series.getY(i)
						+ "\n");

				float temperature = series.getX(i).floatValue();
				// For example, 23.456 becomes "23.46"; intern makes equal strings share one object
				// across rows.
				renderCacheRow[i] = decimalFormat.format(temperature).intern();
				// The whole render file is a single line of raw float text, with a comma after
				// every value, for example "21.5,22.0,"; getTemperatureValueFromCache2 reads this
				// layout.
				renderBW.write(temperature + ",");

				if (temperature > maxTemp)
					maxTemp = temperature;
				if (minTemp == -1)
					minTemp = temperature;
				else if (temperature < minTemp)
					minTemp = temperature;
				depthSet.add(series.getY(i).toString());

			}
			renderCache.add(renderCacheRow);

			seriesWriter.flush();
			seriesWriter.close();
			fw.close();
			renderBW.flush();
			renderBW.close();
			rfw.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * Writes to the processed time directory. It does not clear depthSet, so the depths of earlier
	 * series stay in the set. A null series fails inside the try block after the file has been
	 * created, which leaves an empty file.
	 */
	public void writeCalibratedSeries(DataSeries series, String fileName) {
		File f = new File(this.processedTimeDir + File.separator + fileName);

		try {
			f.createNewFile();
			FileWriter fw = new FileWriter(f, false);
			BufferedWriter seriesWriter = new BufferedWriter(fw);

			String depthstr = series.getYunits().getCurrentUnitSymbol();
			String dataUnitSymbol = series.getXunits().getCurrentUnitSymbol();
			seriesWriter.write(dataUnitSymbol + "," + depthstr + "\n");

			int count = series.getItemCount();

			for (int i = 0; i < count; i++) {
				seriesWriter.write(series.getX(i) + "," + series.getY(i)
						+ "\n");

				float temperature = series.getX(i).floatValue();
				if (temperature > maxTemp)
					maxTemp = temperature;
				if (minTemp == -1)
					minTemp = temperature;
				else if (temperature < minTemp)
					minTemp = temperature;

				depthSet.add(series.getY(i).toString());

			}
			seriesWriter.flush();
			seriesWriter.close();
			fw.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * Takes a series with depth on X and temperature on Y and writes it swapped, as
	 * "temperature,depth", so the file has the same layout as the other writers. Because of the
	 * swap, the temperature statistics and depthSet also read Y and X the other way round.
	 */
	public void writeCalibratedDepthMatchingSeries(DataSeries series,
			String fileName) {
		File f = new File(this.processedTimeDir + File.separator + fileName);

		try {
			f.createNewFile();
			f.setWritable(true);
			FileWriter fw = new FileWriter(f, false);
			BufferedWriter seriesWriter = new BufferedWriter(fw);

			String depthstr = series.getXunits().getCurrentUnitSymbol();
			String dataUnitSymbol = series.getYunits().getCurrentUnitSymbol();
			seriesWriter.write(dataUnitSymbol + "," + depthstr + "\n");

			int count = series.getItemCount();

			depthSet.clear();

			for (int i = 0; i < count; i++) {
				seriesWriter.write(series.getY(i) + "," + series.getX(i)
						+ "\n");

				float temperature = series.getY(i).floatValue();
				if (temperature > maxTemp)
					maxTemp = temperature;
				if (minTemp == -1)
					minTemp = temperature;
				else if (temperature < minTemp)
					minTemp = temperature;

				depthSet.add(series.getX(i).toString());

			}
			seriesWriter.flush();
			seriesWriter.close();
			fw.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * Writes no unit header line, which fits readSeries and readFile(String, XYSeries); both parse
	 * every line as numbers.
	 */
	public void writeSeries(XYSeries series, String fileName)
			throws IOException {
		if (series == null)
			return;
		File f = new File(this.timedir + File.separator + fileName);

		try {
			f.createNewFile();
			FileWriter fw = new FileWriter(f, false);
			BufferedWriter seriesWriter = new BufferedWriter(fw);
			int count = series.getItemCount();

			for (int i = 0; i < count; i++) {
				seriesWriter.write(series.getX(i) + "," + series.getY(i)
						+ "\n");

				float temperature = series.getX(i).floatValue();
				if (temperature > maxTemp)
					maxTemp = temperature;
				if (minTemp == -1)
					minTemp = temperature;
				else if (temperature < minTemp)
					minTemp = temperature;

				depthSet.add(series.getY(i).toString());

			}
			seriesWriter.flush();
			seriesWriter.close();
			fw.close();
		} catch (Exception ex) {

		}
	}

	// Writes one file per depth in a single pass over the time profile files
	public void writeDepthProfile(String prefix, String timeCacheDir,
			String depthCacheDir) {

		BufferedWriter bw = null;
		FileWriter fw = null;

		try {
			// Maps each depth text to its open writer, so each depth file is opened once and rows
			// can be routed to it in one pass.
			Map<String, BufferedWriter> depthBuffers = new HashMap<String, BufferedWriter>();

			Iterator<String> iter = depthSet.iterator();

			int i = 0;
			// Files are named prefix_rank_depth, where rank is the position in numeric order:
			// depths {"50","100"} give prefix_0_50 and prefix_1_100.
			while (iter.hasNext()) {

				String depth = iter.next();
				depth.trim();
				fw = new FileWriter(depthCacheDir + File.separator + prefix
						+ "_" + i + "_" + depth);
				bw = new BufferedWriter(fw);
				float depthf = Float.parseFloat(depth);
				int depth1 = (int) depthf;
				_depthList.add(new Integer(depth1));
				depthBuffers.put(depth, bw);
				i++;
			}
			System.out.println(" Created Depth Buffers ");

			File f = new File(timeCacheDir);
			File files[] = f.listFiles();

			// Reads every file in timeCacheDir, which is the parameter and not the timedir field,
			// in listing order, so the lines of each depth file follow that order. The timestamp
			// in each file name is also appended to _timeList.
			for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {

				this._timeList.add(files[fileIndex].getName().split("_")[2]);
				FileReader freader = new FileReader(files[fileIndex]);
				BufferedReader reader = new BufferedReader(freader);

				String line = reader.readLine();
				int k = 0;
				while (line != null) {
					String[] aLine = line.split(",");

					if (k > 0) {
						String d = aLine[1];
						bw = depthBuffers.get(d);
						if (bw != null) {
							bw.write(files[fileIndex].getName().split("_")[2]
									+ "," + aLine[0] + "\n");
						}

					}
					line = reader.readLine();
					k++;
				}
				reader.close();
				freader.close();

			}

			System.out.println(" Depth Files Written");
			// Flush and close all BufferedWriters
			Iterator<String> mapIter = depthBuffers.keySet().iterator();
			int k = 0;
			while (mapIter.hasNext()) {
				String depth = mapIter.next();
				bw = depthBuffers.get(depth);
				bw.flush();
				bw.close();
				bw = null;
				k++;
			}

			System.out.println(" Cleaned BufferedWriters");
			depthBuffers.clear();
		} catch (Exception ex) {

		}
	}

	/**
	 * Every line must hold two numbers, so the file must have no unit header. autoSort is false
	 * and duplicate X values are allowed, so points keep the order of the file.
	 */
	public XYSeries readSeries(String fileName) throws IOException {
		FileReader f = new FileReader(this.timedir + File.separator + fileName);
		BufferedReader seriesReader = new BufferedReader(f);

		XYSeries dataSeries = new XYSeries(fileName, false, true);

		String line = seriesReader.readLine();
		while (line != null) {
			String aLine[] = line.split(",");

			String temp = aLine[0];
			String depth = aLine[1];

			dataSeries.add(Float.parseFloat(temp), Float.parseFloat(depth));

			line = seriesReader.readLine();
		}

		f.close();
		seriesReader.close();

		return dataSeries;
	}

	/**
	 * Returns the first field of line number item, counting from 0 and including any header line;
	 * in a DataSeries file, item 0 is the header, and parsing it throws NumberFormatException.
	 * Returns NaN when the file has fewer lines.
	 */
	public float getTemperature(String fileName, int item) throws IOException {
		float tempValue = Float.NaN;
		FileReader f = new FileReader(this.timedir + File.separator + fileName);
		BufferedReader seriesReader = new BufferedReader(f);
		String line = seriesReader.readLine();
		int i = 0;
		while (line != null) {
			String[] aLine = line.split(",");
			String temp = aLine[0];
			if (i == item) {
				tempValue = Float.parseFloat(temp);
				break;
			}
			line = seriesReader.readLine();

			i++;
		}
		f.close();
		seriesReader.close();
		return tempValue;
	}

	/**
	 * Looks for the file in the list the caller passes, not in a directory. A problem in the file
	 * name still throws, but any failure in readFile is turned into a null result.
	 */
	public synchronized ProfileData readProfile(String fileName,
			File[] filelist, boolean isRaw) throws IOException, ParseException {

		ProfileData pd = new ProfileData();

		String realFileName = null;
		int count = filelist.length;
		for (int i = 0; i < count; i++) {
			File fn = filelist[i];
			String fname = fn.getName();
			// The first file in list order whose name begins with the prefix and "_" wins, so
			// "w_1" does not match "w_10_...".
			if (fname.trim().startsWith(fileName.trim() + "_")) {
				realFileName = fname;
				break;
			}
			realFileName = null;
		}

		if (realFileName == null)
			return null;

		pd.setFilename(realFileName);

		// The third underscore segment must have at least 14 digits: positions 0-2 month, 2-4 day,
		// 4-8 year, 8-10 hour, 10-12 minute, 12-14 second. A shorter segment throws
		// StringIndexOutOfBoundsException.
		String splitFN[] = realFileName.split("_");
		String timeStamp = splitFN[2];
		int month = Integer.parseInt(timeStamp.substring(0, 2));
		int day = Integer.parseInt(timeStamp.substring(2, 4));
		int year = Integer.parseInt(timeStamp.substring(4, 8));
		int hour = Integer.parseInt(timeStamp.substring(8, 10));
		int min = Integer.parseInt(timeStamp.substring(10, 12));
		int sec = Integer.parseInt(timeStamp.substring(12, 14));

		String d1 = month + "/" + day + "/" + year + "." + hour + ":" + min
				+ ":" + sec;
		Date d = formatter.parse(d1);

		Minute minobj = new Minute(min, hour, day, month, year);
		try {
			readFile(realFileName, d, pd, isRaw);
			return pd;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Searches the raw time directory and returns null when no file has the prefix. Exceptions
	 * from readFile(String, Date) reach the caller.
	 */
	public ProfileData readProfile(String fileName) throws IOException,
			ParseException {
		File f = new File(this.timedir);
		File[] fileList = f.listFiles();

		String realFileName = null;
		int count = fileList.length;
		for (int i = 0; i < count; i++) {
			File fn = fileList[i];
			if (fn.getName().startsWith(fileName + "_")) {
				realFileName = fn.getName();
				break;
			}
		}

		if (realFileName == null)
			return null;

		String splitFN[] = realFileName.split("_");
		String timeStamp = splitFN[2];
		int month = Integer.parseInt(timeStamp.substring(0, 2));
		int day = Integer.parseInt(timeStamp.substring(2, 4));
		int year = Integer.parseInt(timeStamp.substring(4, 8));
		int hour = Integer.parseInt(timeStamp.substring(8, 10));
		int min = Integer.parseInt(timeStamp.substring(10, 12));
		int sec = Integer.parseInt(timeStamp.substring(12, 14));

		String d1 = month + "/" + day + "/" + year + "." + hour + ":" + min
				+ ":" + sec;
		Date d = formatter.parse(d1);

		Minute minobj = new Minute(min, hour, day, month, year);

		return readFile(realFileName, d);
	}

	/**
	 * A file with the prefix must exist in the chosen directory, otherwise the split on the null
	 * name throws NullPointerException. Results go into the caller's pd.
	 */
	public void readFile2(String fileNamePrefix, ProfileData pd, boolean isRaw)
			throws IOException, ParseException {
		String dir = isRaw ? this.timedir : this.processedTimeDir;
		File f = new File(dir);
		File[] fileList = f.listFiles();

		String realFileName = null;
		int count = fileList.length;
		for (int i = 0; i < count; i++) {
			File fn = fileList[i];
			if (fn.getName().startsWith(fileNamePrefix + "_")) {
				realFileName = fn.getName();
				break;
			}
		}

		String splitFN[] = realFileName.split("_");
		String timeStamp = splitFN[2];
		int month = Integer.parseInt(timeStamp.substring(0, 2));
		int day = Integer.parseInt(timeStamp.substring(2, 4));
		int year = Integer.parseInt(timeStamp.substring(4, 8));
		int hour = Integer.parseInt(timeStamp.substring(8, 10));
		int min = Integer.parseInt(timeStamp.substring(10, 12));
		int sec = Integer.parseInt(timeStamp.substring(12, 14));

		String d1 = month + "/" + day + "/" + year + "." + hour + ":" + min
				+ ":" + sec;
		Date d = formatter.parse(d1);

		readFile(realFileName, d, pd, isRaw);

	}

	/**
	 * Fills pd with two series built from one file. The first is temperature against depth. The
	 * second is time against depth, where every point has the same X, d's epoch milliseconds, so
	 * the profile sits on one vertical line in time. Which directory is used depends on isRaw.
	 */
	public void readFile(String fileName, Date d, ProfileData pd, boolean isRaw)
			throws IOException {

		String dir = isRaw ? this.timedir : this.processedTimeDir;
		File f = new File(dir + File.separator + fileName);

		FileInputStream fis = new FileInputStream(f);
		FileChannel fc = fis.getChannel();
		// map a single region
		MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
				f.length());

		DataSeries depth_tempSeries = new DataSeries(fileName, false, true);
		depth_tempSeries.setNotify(false);

		DataSeries time_depth_series = new DataSeries(fileName, false, true);
		time_depth_series.setNotify(false);

		String line;
		int k = 0;
		// Lines are cut only at '\n', so a "\r\n" file leaves '\r' at each line end;
		// Float.parseFloat trims whitespace, so the numbers still parse.
		while (mbb.hasRemaining()) {
			line = readLine(mbb);
			if (line != null && !line.trim().equalsIgnoreCase("")) { // skip
																		// empty
																		// lines
				if (line.indexOf(',') != -1) {
					String dv[] = line.split(",");

					// The first comma-bearing line supplies the unit symbols: field 0 for
					// temperature and field 1 for depth, which the time-depth series shares. The
					// time unit keeps whatever symbol createUOM gives it.
					if (k == 0) {
						UOM depthUnit = UOMRegistry.createUOM("length");
						UOM tempUnit = UOMRegistry.createUOM("temperature");
						UOM timeUnit = UOMRegistry.createUOM("time");

						tempUnit.setCurrentUnitSymbol(dv[0]);
						depthUnit.setCurrentUnitSymbol(dv[1]);

						depth_tempSeries.setXunits(tempUnit);// Temperature
																// units on
																// the X axis
						depth_tempSeries.setYunits(depthUnit);// Depth units
																// on the Y
																// axis

						time_depth_series.setXunits(timeUnit);// Time units on
																// the X axis
						time_depth_series.setYunits(depthUnit);

						k++;
						continue;
					}

					float temp = Float.parseFloat(dv[0]);
					float depth = Float.parseFloat(dv[1]);

					depth_tempSeries.add(temp, depth);

					time_depth_series.add(d.getTime(), depth);
				}
				// k counts every non-empty line, including lines without a comma, so only a header
				// that comes before any such line is read as units.
				k++;

			}
		}

		mbb.clear();
		mbb.force();
		mbb = null;
		fis.close();
		fc.close();
		fis = null;
		fc = null;

		pd.setDepthTemperatureSeries(depth_tempSeries);
		pd.setTime_depth_Series(time_depth_series);
		pd.setTime(d);

	}

	/**
	 * Returns a new ProfileData, not a caller's object, holding temperature against depth and a
	 * series of (depth, d's milliseconds). No time is set on the result. Here k grows only on
	 * comma-bearing lines.
	 */
	public ProfileData readFile(String fileName, Date d) throws IOException {

		File f = new File(this.timedir + File.separator + fileName);

		FileInputStream fis = new FileInputStream(f);
		FileChannel fc = fis.getChannel();
		// map a single region
		MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
				f.length());

		DataSeries depth_tempSeries = new DataSeries(fileName, false, true);
		depth_tempSeries.setNotify(false);

		XYSeries yTimeSeries = new XYSeries(fileName, false, true);
		yTimeSeries.setNotify(false);

		String line;
		int k = 0;
		while (mbb.hasRemaining()) {
			line = readLine(mbb);
			if (line != null && !line.trim().equalsIgnoreCase("")) { // skip
																		// empty
																		// lines
				if (line.indexOf(',') != -1) {
					String dv[] = line.split(",");

					if (k == 0) {
						depth_tempSeries.setXunits(UOMRegistry.createUOM("temperature"));
						depth_tempSeries.setYunits(UOMRegistry.createUOM("length"));
						depth_tempSeries.getXunits().setCurrentUnitSymbol(
								dv[0]);
						depth_tempSeries.getYunits().setCurrentUnitSymbol(
								dv[1]);
						k++;
						continue;
					}

					float temp = Float.parseFloat(dv[0]);
					float depth = Float.parseFloat(dv[1]);

					depth_tempSeries.add(temp, depth);

					yTimeSeries.add(depth, d.getTime());
					k++;
				}

			}
		}

		mbb.clear();
		fis.close();
		fc.close();

		ProfileData pd = new ProfileData();
		pd.setDepthTemperatureSeries(depth_tempSeries);
		pd.setY_time_Series(yTimeSeries);

		return pd;

	}

	/**
	 * Same lookup as readProfile(String) in the raw time directory; it returns null on no match
	 * and fills the caller's series through readFileForVideo.
	 */
	public ProfileData readTimeProfileForVideo(String fileName,
			XYSeries dataseries) throws IOException, ParseException {

		File f = new File(this.timedir);
		File[] fileList = f.listFiles();

		String realFileName = null;
		int count = fileList.length;
		for (int i = 0; i < count; i++) {
			File fn = fileList[i];
			if (fn.getName().startsWith(fileName + "_")) {
				realFileName = fn.getName();
				break;
			}

		}
		
		if(realFileName == null)
			return null;

		
		
		String splitFN[] = realFileName.split("_");
		String timeStamp = splitFN[2];
		int month = Integer.parseInt(timeStamp.substring(0, 2));
		int day = Integer.parseInt(timeStamp.substring(2, 4));
		int year = Integer.parseInt(timeStamp.substring(4, 8));
		int hour = Integer.parseInt(timeStamp.substring(8, 10));
		int min = Integer.parseInt(timeStamp.substring(10, 12));
		int sec = Integer.parseInt(timeStamp.substring(12, 14));

		String d1 = month + "/" + day + "/" + year + "." + hour + ":" + min
				+ ":" + sec;
		Date d = formatter.parse(d1);

		return readFileForVideo(realFileName, d, dataseries);
	}

	/**
	 * Appends to dataSeries without clearing it. The first non-empty line is skipped as the
	 * header.
	 */
	public ProfileData readFileForVideo(String fileName, Date d,
			XYSeries dataSeries) throws IOException {

		File f = new File(this.timedir + File.separator + fileName);

		FileInputStream fis = new FileInputStream(f);
		FileChannel fc = fis.getChannel();
		// map a single region
		MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
				f.length());

		dataSeries.setNotify(false);

		String line;
		int k = 0;
		while (mbb.hasRemaining()) {
			line = readLine(mbb);
			if (line != null && !line.trim().equalsIgnoreCase("")) { // skip
																		// empty
																		// lines
				// the first line holds the unit symbols
				if (line.indexOf(',') != -1 && k > 0) {

					String dv[] = line.split(",");

					float temp = Float.parseFloat(dv[0]);
					float depth = Float.parseFloat(dv[1]);
					dataSeries.add(temp, depth);
				}
				k++;

			}
		}

		mbb.clear();
		fis.close();
		fc.close();
		
		// Turning notification back on in JFreeChart sends one change event for the whole batch of
		// points added while it was off.
		dataSeries.setNotify(true);
		
		ProfileData pd = new ProfileData();
		pd.setXySeries(dataSeries);
		pd.setTime(d);
		

		return pd;
	}

	/**
	 * Returns an empty DepthProfileData, not null, when no depth file matches. An IOException is
	 * swallowed, and the object may then lack its series and depth. The depth comes from the third
	 * name segment, so "p_4_250.5" gives 250.5; a non-numeric segment throws
	 * NumberFormatException.
	 */
	public DepthProfileData readDepthProfileForVideo(String fileName,
			TimeSeries timeSeries) {
		DepthProfileData dpd = new DepthProfileData();
		try {

			File f = new File(this.depthdir);
			File[] fileList = f.listFiles();

			String realFileName = null;
			int count = fileList.length;
			for (int i = 0; i < count; i++) {
				File fn = fileList[i];
				if (fn.getName().startsWith(fileName + "_")) {
					realFileName = fn.getName();
					break;
				}
			}

			if (realFileName == null)
				return dpd;

			String[] splitFN = realFileName.split("_");
			String depth = splitFN[2];

			readDepthProfile(realFileName, timeSeries);
			dpd.setTimeSeries(timeSeries);
			dpd.setDepth(Float.parseFloat(depth));

			return dpd;

		} catch (IOException e) {

		}
		return dpd;
	}

	/**
	 * Reads the "timestamp,temperature" lines that writeDepthProfile writes. Each timestamp is
	 * reduced to its minute, and addOrUpdate keeps only the last value when several readings fall
	 * in the same minute. The first line that fails to parse ends the method, leaving the points
	 * added before it.
	 */
	public void readDepthProfile(String fName, TimeSeries timeSeries)
			throws IOException {
		File f = new File(this.depthdir + File.separator + fName);

		FileInputStream fis = new FileInputStream(f);
		FileChannel fc = fis.getChannel();

		// map a single region
		MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
				f.length());

		String line;
		while (mbb.hasRemaining()) {
			line = readLine(mbb);
			if (line != null && !line.trim().equalsIgnoreCase("")) { // skip
																		// empty
																		// lines
				String[] timeTemp = line.split(",");

				String timeStamp = timeTemp[0];
				String temp = timeTemp[1];

				int month = Integer.parseInt(timeStamp.substring(0, 2));
				int day = Integer.parseInt(timeStamp.substring(2, 4));
				int year = Integer.parseInt(timeStamp.substring(4, 8));
				int hour = Integer.parseInt(timeStamp.substring(8, 10));
				int min = Integer.parseInt(timeStamp.substring(10, 12));
				int sec = Integer.parseInt(timeStamp.substring(12, 14));

				Calendar cal = Calendar.getInstance();
				cal.set(year, month, day, hour, min, sec);

				String datestr = Integer.toString(month) + "/"
						+ Integer.toString(day) + "/" + Integer.toString(year);
				datestr += "." + Integer.toString(hour) + ":"
						+ Integer.toString(min) + ":" + Integer.toString(sec);

				Date d;
				try {
					d = formatter.parse(datestr);
					Minute minobj = new Minute(d);
					timeSeries.addOrUpdate(minobj, Float.parseFloat(temp));

				} catch (Exception pe) {

					return;
				}
			}

		}
		fis.close();
		fc.close();
		
		timeSeries.setNotify(true);

	}

	/**
	 * Replaces the contents of xy with every comma-bearing line of the file, so a unit header line
	 * would throw NumberFormatException; the file must come from writeSeries.
	 */
	public void readFile(String fileName, XYSeries xy) throws IOException {

		File f = new File(this.timedir + File.separator + fileName);

		FileInputStream fis = new FileInputStream(f);
		FileChannel fc = fis.getChannel();

		// map a single region
		MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
				f.length());

		xy.clear();
		String line;
		while (mbb.hasRemaining()) {
			line = readLine(mbb);
			if (line != null && !line.trim().equalsIgnoreCase("")) { // skip
																		// empty
																		// lines
				if (line.indexOf(',') != -1) {
					String dv[] = line.split(",");
					xy.add(Float.parseFloat(dv[0]), Float.parseFloat(dv[1]));
				}
			}
		}
		mbb.clear();
		fis.close();
		fc.close();

	}

	/**
	 * Advances the buffer past the next '\n' and returns the text before it, without the '\n'. It
	 * returns "" for a blank line and never returns null. Each byte becomes one char, so only
	 * single-byte text reads correctly.
	 */
	public static String readLine(MappedByteBuffer cb) {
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

	// Reads the index-th line of the render cache file of the given series
	public float getTemperatureValueFromCache(String renderCacheDir, String wellname,
			int seriesIndex, int index) throws IOException {
		// Lines count from 0. Returns NaN when the file has no line at index; a line that is not a
		// single number throws NumberFormatException.
		float tempval = Float.NaN;
		String filename = wellname + "_" + seriesIndex;
		File f = new File(renderCacheDir + File.separator + filename);
		FileInputStream fis = new FileInputStream(f);
		FileChannel fc = fis.getChannel();
		// map a single region
		MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
				f.length());

		String line;
		int k = 0;
		while (mbb.hasRemaining()) {
			line = readLine(mbb);
			if (line == null) {
				k++;
				continue;
			}

			if (k == index) {
				tempval = Float.parseFloat(line);
				break;
			}
			k++;

		}

		mbb.clear();
		fis.close();
		fc.close();
		return tempval;
	}
	
	
	/**
	 * Reads only the first line and returns its index-th comma token: for "21.5,22.0,", index 1
	 * gives 22.0. StringTokenizer skips empty tokens, so the trailing comma adds nothing. The
	 * result is NaN when the line has too few values.
	 */
	public float getTemperatureValueFromCache2(String renderCacheDir, String wellname,
			int seriesIndex, int index) throws IOException {
		float tempval = Float.NaN;
		String filename = wellname + "_" + seriesIndex;
		File f = new File(renderCacheDir + File.separator + filename);
		
		BufferedReader input = new BufferedReader(new FileReader(f));
		
		String csvLine = input.readLine();
		StringTokenizer tokenizer = new StringTokenizer(csvLine, ",");
		
		int k = 0;
		while(tokenizer.hasMoreElements()) {
			String valstr = tokenizer.nextElement().toString();
			if(k == index) {
				tempval = Float.parseFloat(valstr);
				break;
			}else if (k > index){
				break;
			}
			k++;
		}
		
		input.close();
		

		return tempval;
	}

	/**
	 * Orders the raw time files by timestamp and renames each to prefix_rank_timestamp, so the
	 * index segment follows time order. Two files with the same timestamp compare as equal, so the
	 * set keeps only one of them and the other is not renamed.
	 */
	public void sortTimeProfileFiles() {
		long time1 = System.currentTimeMillis();
		System.out.println("Now sorting all file names");

		File f = new File(this.timedir);
		File[] fileList = f.listFiles();

		int count = fileList.length;

		SortedSet<String> fileNameSet = new TreeSet<String>(
				new Comparator<String>() {
					@Override
					public int compare(String fileName1, String fileName2) {
						Calendar c1 = Calendar.getInstance();
						String timeStamp1 = fileName1.split("_")[2];
						// The minus one fits Calendar's zero-based months.
						int month1 = Integer.parseInt(timeStamp1
								.substring(0, 2)) - 1;
						int day1 = Integer
								.parseInt(timeStamp1.substring(2, 4));
						int year1 = Integer
								.parseInt(timeStamp1.substring(4, 8));
						int hour1 = Integer.parseInt(timeStamp1.substring(8,
								10));
						int min1 = Integer.parseInt(timeStamp1
								.substring(10, 12));
						int sec1 = Integer.parseInt(timeStamp1
								.substring(12, 14));
						c1.set(year1, month1, day1, hour1, min1, sec1);

						Calendar c2 = Calendar.getInstance();

						String timeStamp2 = fileName2.split("_")[2];
						int month2 = Integer.parseInt(timeStamp2
								.substring(0, 2)) - 1;
						int day2 = Integer
								.parseInt(timeStamp2.substring(2, 4));
						int year2 = Integer
								.parseInt(timeStamp2.substring(4, 8));
						int hour2 = Integer.parseInt(timeStamp2.substring(8,
								10));
						int min2 = Integer.parseInt(timeStamp2
								.substring(10, 12));
						int sec2 = Integer.parseInt(timeStamp2
								.substring(12, 14));
						c2.set(year2, month2, day2, hour2, min2, sec2);

						long c1L = c1.getTimeInMillis();
						long c2L = c2.getTimeInMillis();

						if (c1L == c2L)
							return 0;
						else if (c1L < c2L)
							return -1;
						else
							return 1;
					}
				});

		for (int i = 0; i < count; i++) {
			fileNameSet.add(fileList[i].getName());
		}

		// Renaming files
		Iterator<String> fileSetIterator = fileNameSet.iterator();
		int i = 0;
		while (fileSetIterator.hasNext()) {
			String oldFileName = fileSetIterator.next();
			String[] aOldFileName = oldFileName.split("_");
			String prefix = aOldFileName[0];
			String timeStamp = aOldFileName[2];
			// The old middle segment is dropped: a file named w_7_T with rank 0 becomes w_0_T.
			String newFileName = prefix + "_" + i + "_" + timeStamp;
			File oldFile = new File(this.timedir + File.separator + oldFileName);
			oldFile.renameTo(new File(this.timedir + File.separator
					+ newFileName));
			i++;
		}

		long time2 = System.currentTimeMillis();
		long diff = time2 - time1;

	}

	// getTimeList() gets the list of times for the entire time table.
	public ArrayList<String> getTimeList() {
		// Builds a fresh list on each call. Sorting is by text, so the order follows the digits
		// from the month onward.
		ArrayList<String> timeList = new ArrayList<String>();
		File f = new File(this.timedir);
		File[] files = f.listFiles();
		if (files != null)
			for (int i = 0; i < files.length; i++) {
				// A file name with fewer than three underscore segments throws
				// ArrayIndexOutOfBoundsException.
				timeList.add(files[i].getName().split("_")[2]);
			}
		Collections.sort(timeList);
		return timeList;
	}

	/**
	 * Returns the shared _timeList itself, so a caller that changes it changes the cache.
	 */
	public ArrayList<String> getTimeList(boolean useBuffer) {
		// With useBuffer the cached list is returned as is; without it the list is refilled from
		// the directory.
		if (useBuffer && this._timeList.size() > 0) {
			return this._timeList;
		} else {
			this._timeList.clear();

			// create a File instance for the time cache directory
			File f = new File(this.timedir);
			// get all the files from a directory
			File[] files = f.listFiles();

			if (files != null) {

				for (int i = 0; i < files.length; i++) {
					this._timeList.add(files[i].getName().split("_")[2]);
				}
			}
			Collections.sort(_timeList);
			return this._timeList;

		}
	}

	/**
	 * Returns the shared _depthList itself. Any exception is swallowed, and the list then holds
	 * whatever was added before the failure, sorted only if the failure came after the loop.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Integer> getDepthList(boolean useBuffer) {

		if (useBuffer && this._depthList.size() > 0) {
			return this._depthList;
		} else {
			this._depthList.clear();
			try {
				// create a File instance for the depth cache directory
				File f = new File(this.depthdir);
				// get all the files from a directory
				String[] filenames = f.list();

				// Commons IO lists only the regular files directly in the directory, with no
				// extension filter and no recursion.
				Collection c = FileUtils.listFiles(f, null, false);

				File[] files = new File[c.size()];
				c.toArray(files);

				for (int i = 0; i < files.length; i++) {
					String d = files[i].getName().split("_")[2];
					// Depths are truncated toward zero: "250.7" becomes 250.
					int depth = (int) Float.parseFloat(d);
					this._depthList.add(new Integer(depth));
				}

				Collections.sort(this._depthList);
			} catch (Exception ex) {

			}
			return this._depthList;
		}
	}

	/**
	 * Builds a fresh list on each call. A missing directory makes list return null, so the length
	 * print throws; the exception is caught and an empty list is returned.
	 */
	public ArrayList<Integer> getDepthList() {
		ArrayList<Integer> depthList = new ArrayList<Integer>();
		try {

			// create a File instance for the depth cache directory
			File f = new File(this.depthdir);
			// get all the files from a directory
			String[] filenames = f.list();

			System.out.println(" filenames = " + filenames.length
					+ " depthdir " + this.depthdir);

			Collection c = FileUtils.listFiles(f, null, false);

			File[] files = new File[c.size()];
			c.toArray(files);

			for (int i = 0; i < files.length; i++) {
				String d = files[i].getName().split("_")[2];
				int depth = (int) Float.parseFloat(d);

				depthList.add(new Integer(depth));
			}

			Collections.sort(depthList);
		} catch (Exception ex) {

		}
		return depthList;
	}

	public String getTimeProfileDirectory() {
		return this.timedir;
	}

	public String getDepthProfileDirectory() {
		return this.depthdir;
	}

	private static final Logger LOG = Logger.getLogger(ProfileRW.class
			.getName());
}
