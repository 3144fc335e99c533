package com.prinonex.export;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Utility to convert processed time and depth profile files into LAS format.
 */
public class LASExporter {

	/** Directory that has all the processed files */
	private static String PROCESSED_TIME_PROFILE_FILES_DIR = "C:\\timeprofile";
	private static String PROCESSED_DEPTH_PROFILE_FILES_DIR = "C:\\depthprofile";
	private static String LAS_TIME_PROFILE_EXPORT_DIR = "C:\\lastimeexport";
	private static String LAS_DEPTH_PROFILE_EXPORT_DIR = "C:\\lasdepthexport";
	
	/**
	 * Exports each time profile file whose name timestamp falls within the inclusive range. The
	 * output names are numbered by list position, so a later run overwrites earlier exports with
	 * the same index.
	 */
	public static void generateTimeProfileLAS(LASTimeProfileHeader header, Date beginTime, Date endTime) throws IOException {
		ArrayList<File> files = getTimeProfileFilesInRange(beginTime, endTime);
		for(int i = 0; i < files.size(); i++) {
			File f = files.get(i);
			Date fileDate = getTimeProfileFileDate(f);
			exportTimeProfileLASFile(header, fileDate, f, "iView_LAS" + i + ".LAS");
		}
	}
	
	/**
	 * The depths are compared as numbers, but each file's depth is passed on as the text from its
	 * name.
	 */
	public static void generateDepthProfileLAS(LASDepthProfileHeader header, String beginDepth, String endDepth) throws IOException {
		ArrayList<File> files = getDepthProfileFilesInRange(beginDepth, endDepth);
		for(int i = 0; i < files.size(); i++) {
			File f = files.get(i);
			// The third underscore-separated token of the file name is taken as the depth, so a
			// name with fewer than three tokens throws.
			String depth = files.get(i).getName().split("_")[2];
			exportDepthProfileLASFile(header, depth, f, "iView_LAS" + i + ".LAS");
		}
	}
	
	/**
	 * Both bounds are inclusive and must parse as doubles. A missing directory makes listFiles
	 * return null, and that fails here.
	 */
	public static ArrayList<File> getDepthProfileFilesInRange(String beginDepth, String endDepth) {
		ArrayList<File> files = new ArrayList<File>();
		File dir = new File(PROCESSED_DEPTH_PROFILE_FILES_DIR);
		File[] f = dir.listFiles();
		
		double beginDepthValue = Double.parseDouble(beginDepth);
		double endDepthValue = Double.parseDouble(endDepth);
		for(int i = 0; i < f.length; i++) {
			// Every file in the directory must carry a numeric third token, otherwise parsing
			// throws and no list is returned.
			double depth = Double.parseDouble(f[i].getName().split("_")[2]);
			if(beginDepthValue <= depth && endDepthValue >= depth) {
				files.add(f[i]);
			}
		}
		return files;
	}
	
	/**
	 * Each input line is read as "time,temperature", as the depth profile files are written. The
	 * time is right-aligned in ten columns, then five spaces, then the temperature. For example
	 * "120,55.2" is written as "       120     55.2". A line without a comma throws.
	 */
	public static void exportDepthProfileLASFile(LASDepthProfileHeader header, String depth, File f, String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(f));
		BufferedWriter writer = new BufferedWriter(new FileWriter(LAS_DEPTH_PROFILE_EXPORT_DIR + File.separator + fileName));
		// The header is changed for the caller as a side effect, and only the depth line is
		// written from it.
		header.setDepth(depth);
		
		writer.write("Depth     " + depth + "\n");
		
		String line = reader.readLine();
		while (line != null) {
			String[] td = line.split(",");
			String temperature = td[1];
			String time = td[0];
			time = StringUtils.leftPad(time, 10, " ");
			String formattedLine = time + "     " + temperature;
			writer.write(formattedLine + "\n");
			line = reader.readLine();
		}
		// The streams are closed only on success. An exception in the loop leaves both open.
		reader.close();
		writer.close();
	}
	
	/**
	 * Writes Date and Time lines from the file timestamp, then one "depth temperature" line per
	 * "temperature,depth" input line after the units line, with the depth padded to ten columns.
	 */
	public static void exportTimeProfileLASFile(LASTimeProfileHeader header, Date fileDate, File f, String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(f));
		BufferedWriter writer = new BufferedWriter(new FileWriter(LAS_TIME_PROFILE_EXPORT_DIR + File.separator + fileName));
		// The date must be set before formatting, because both formatters read the header's time.
		header.setTime(fileDate);
		
		String date = header.getFormattedDate();
		String time = header.getFormattedTime();
		
		writer.write("Date     " + date + "\n");
		writer.write("Time     " + time + "\n");
		
		reader.readLine(); // the first line holds the unit symbols
		String line = reader.readLine();
		while (line != null) {
			String[] td = line.split(",");
			String temperature = td[0];
			String depth = td[1];
			depth = StringUtils.leftPad(depth, 10, " ");
			String formattedLine = depth + "     " + temperature;
			writer.write(formattedLine + "\n");
			line = reader.readLine();
		}
		reader.close();
		writer.close();
	}
	
	
	
	/**
	 * Bounds are inclusive to the millisecond. File timestamps fall on whole seconds, since the
	 * Calendar is cleared before it is set.
	 */
	public static ArrayList<File> getTimeProfileFilesInRange(Date beginTime, Date endTime) {
		ArrayList<File> files = new ArrayList<File>();
		File dir = new File(PROCESSED_TIME_PROFILE_FILES_DIR);
		File[] f = dir.listFiles();
		for(int i = 0; i < f.length; i++) {
			Date fileDate = getTimeProfileFileDate(f[i]);
			if(fileDate.getTime() >= beginTime.getTime() && fileDate.getTime() <= endTime.getTime()) {		
				files.add(f[i]);
			}
		}
		return files;
	}
	
	/**
	 * The third name token must start with MMddyyyyHHmmss, for example "11052008143000". Shorter
	 * tokens throw.
	 */
	public static Date getTimeProfileFileDate(File f) {
		String timeStamp = f.getName().split("_")[2];
		int month = Integer.parseInt(timeStamp.substring(0, 2));
		int day = Integer.parseInt(timeStamp.substring(2, 4));
		int year = Integer.parseInt(timeStamp.substring(4, 8));
		int hour = Integer.parseInt(timeStamp.substring(8, 10));
		int min = Integer.parseInt(timeStamp.substring(10, 12));
		int sec = Integer.parseInt(timeStamp.substring(12, 14));
		Calendar cal = Calendar.getInstance(); 
		cal.clear();
		// Calendar months are zero-based, hence the "- 1" on the parsed month.
		cal.set(year, month - 1, day, hour, min, sec);
		return cal.getTime();
	}
	
	/**
	 * Any IOException is swallowed, so a failed export shows no error.
	 */
	public static void main(String[] args){
		// Test Time Profile Files export in the range of time
		LASTimeProfileHeader header = new LASTimeProfileHeader();
		Calendar begin = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		begin.clear();
		end.clear();
		begin.set(2008, Calendar.NOVEMBER, 5, 0, 0, 0);
		end.set(2008, Calendar.NOVEMBER, 5, 23, 59, 59);
		
		try {
			generateTimeProfileLAS(header, begin.getTime(), end.getTime());
		} catch (IOException e) {
		}
		
		// Test Depth Profile Files export in the range of depth
		LASDepthProfileHeader dHeader = new LASDepthProfileHeader();
		try {
			generateDepthProfileLAS(dHeader, "2", "14");
		} catch (IOException e) {
		}
	}
	
    private final static Logger LOG = Logger.getLogger(LASExporter.class.getName());
}
