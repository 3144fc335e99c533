package com.prinonex.parsers;

import com.prinonex.data.CurveInfo;
import com.prinonex.dataorg.DataSeries;
import com.prinonex.unitsystem.UOM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.jfree.data.xy.XYSeries;

/**
 * Reads LAS well log files.
 */
public class LASReader {

	/**
	 * A vector of CurveInfo objects
	 */
	private Vector<CurveInfo> curveInfoList = new Vector<CurveInfo>();

	/**
	 * The singleton
	 */
	private static LASReader singleton = null;

	private String dateString;

	private String timeString;

	private Date dateobj;

	private SimpleDateFormat formatter;

	private SimpleDateFormat formatterAMPM;

	/**
	 * Indicates if the next line contains the data row
	 */
	private boolean isNextLine = true;

	private boolean isFileWrapped = false;

	/**
	 * File path of currently opened las file
	 */
	private String currentFilePath;

	private int depthindex = 0;

	private int tempindex = 1;

	private UOM depthUnit;

	private UOM temperatureUnit;

	private float[] nullvalues;

	private DataSeries dataseries;

	private DataSeries yseries;

	private LASReader() {
		// Creates the date formatters
		this.formatter = new SimpleDateFormat("MM/dd/yyyy.HH:mm:ss");
		this.formatterAMPM = new SimpleDateFormat("MM/dd/yyyy.hh:mm:ss a");
	}

	/**
	 * @return the shared reader
	 */
	public static synchronized LASReader getInstance() {
		if (singleton == null) {
			singleton = new LASReader();
		}
		return singleton;
	}

	public UOM getDepthUnit() {
		return this.depthUnit;
	}

	public UOM getTemperatureUnit() {
		return this.temperatureUnit;
	}

	/**
	 * @param path
	 * @param xy
	 */
	public synchronized void parseLASFile(String path, XYSeries xy) {
		XYSeries yseries = new XYSeries("");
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
			// First column value
			float depth = Float.NaN;
			// Start index to fill the float array
			int startIndex = 0;
			// Read the file line by line
			while (((linefeed = rf.readLine()) != null)
					&& (linefeed.trim().length() > 0)) {
				// If the current line is a comment ignore it.
				if (this.isComment(linefeed)) {
					continue;
				}
				// Once ~A section starts stop parsing curves
				if (!isASCII) {
					// If the section is not started then read to see if its
					// well section
					if (!isWellSection) {
						// Analyze the line to see if the file is wrapped
						isWellSection = this.isWellSection(linefeed);
						if (!isWellSection) {
							isWrapped = this.isWrapped(linefeed);
						}
					} else if (this.isDate(linefeed)) {
						// Analyze the line for date value
						this.updateDate(linefeed);
					} else if (this.isTime(linefeed)) {
						// Analyze the line for time value
						this.updateTime(linefeed);
					}
					// If the ~C section itself is not started then
					if (!isCurveSection) {
						// Find out if its ~C section
						isCurveSection = this.isCurveSection(linefeed);
						if ((!isCurveSection) && (!this.skip(linefeed))) {
							// non ~C section comment line
						}
					} else {
						// Inside the ~C section. Parse curves
						if (isCurveSection) {
							if (!isParameterSection) {

								// If the ~P section has not started then check
								isParameterSection = this
										.isParameterSection(linefeed);

								if ((!isParameterSection)
										&& (!this.skip(linefeed))) {
									// Ok... so current section is ~C section
									// Store the relevant data for the curve
									// position.
									this.createCurveInfo(linefeed);
								}
							} else {
								// Inside ~P section
								// Ignore
								if (!this.skip(linefeed)) {
								}
							}
						}
					}
				}
				// If the data section is not started yet then,
				if (!isASCII) {
					// Check to see if ~A section is staring
					isASCII = this.isASCIISection(linefeed);

				} else {
					// Toggle the curve section flag.
					isCurveSection = false;
					// This is the ~A section
					if (isASCII && !skip(linefeed)) {
						if (!isDataListInitialized) {
							isDataListInitialized = true;
						}
						// If the file is wrapped then read the values
						if (isWrapped) {

							// Start reading values
							String s = linefeed.trim();
							if (s.length() < 0) {
								continue;
							}
							StringTokenizer tokenizer = new StringTokenizer(
									linefeed.trim());
							// Find out if theres anything else in the line
							int index = s.indexOf(' ');
							if (index == -1) {
								// Ok... theres nothing else. So this is the
								// depth value
								// Read the depth
								float lineDepth = Float.parseFloat(s);
								// Check if this depth value is new
								if (lineDepth != depth) {
									depth = lineDepth;
								}
								// Since a new depth value is read set the
								// startIndex to zero.
								startIndex = 0;
							} else {
								// This contains the dataseries values for this
								// row.
								int indexlocation = 1;

								startIndex = readWrappedDataSection(linefeed,
										depth, startIndex, xy, yseries,
										indexlocation, null);
							}
						} else {
							// Not wrapped
							// Since the depth and the series value is on the
							// same line just read the file
							int indexlocation = 1;
							this.readUnWrappedDataSection(linefeed, xy,
									yseries, indexlocation);
						}
					}
				}
			}
			rf.close();
		} catch (IOException ioE) {
			throw new RuntimeException("Could not read " + path, ioE);
		}
	}

	/**
	 * @return the date read from the file
	 */
	public Date getDateobj() {
		return this.dateobj;
	}

	/**
	 * @return true if the file is wrapped
	 */
	public boolean isIsFileWrapped() {
		return this.isFileWrapped;
	}

	/**
	 * @param path
	 */
	public synchronized void parseTimeStamp(String path) {
		// Resets the shared wrap flag before scanning, because isWrapped only ever sets it to
		// true; a value left over from an earlier file would otherwise persist.
		currentFilePath = path;
		this.isFileWrapped = false;
		File lasfileobj = new File(path);
		// JFreeChart series built with autoSort off and duplicates allowed, so points stay in file
		// order and repeated depths are all kept.
		XYSeries dataseries = new XYSeries("", false, true);
		// Notifications are turned off so each added point does not fire a change event while the
		// file is read.
		dataseries.setNotify(false);
		XYSeries yseries = new XYSeries("", false, true);
		yseries.setNotify(false);
		try {
			FileReader f = new FileReader(lasfileobj);
			BufferedReader rf = new BufferedReader(f);
			String linefeed = null;
			boolean isASCII = false;
			boolean isCurveSection = false;
			boolean isWellSection = false;
			boolean isWrapped = false;
			// Reading stops at end of file or at the first blank line, whichever comes first;
			// anything after a blank line is never seen.
			while (((linefeed = rf.readLine()) != null)
					&& (linefeed.trim().length() > 0)) {
				// If the current line is a comment ignore it.
				if (this.isComment(linefeed)) {
					continue;
				}
				// Once ~A section starts stop parsing curves
				if (!isASCII) {
					// If the section is not started then read to see if its
					// well section
					if (!isWellSection) {
						// Analyze the line to see if the file is wrapped
						isWellSection = this.isWellSection(linefeed);
						if (!isWellSection) {
							isWrapped = this.isWrapped(linefeed);
						}
					} else if (this.isDate(linefeed)) {
						// Analyze the line for date value
						this.updateDate(linefeed);
					} else if (this.isTime(linefeed)) {
						// Analyze the line for time value
						this.updateTimeStamp(linefeed);
						// Parsing stops here, since only the time stamp is wanted; curve and data
						// sections are never read by this method.
						break;
					}
					// If the ~C section itself is not started then
					if (!isCurveSection) {
						// Find out if its ~C section
						isCurveSection = this.isCurveSection(linefeed);
						if ((!isCurveSection) && (!this.skip(linefeed))) {
							// non ~C section comment line
						}
					}
				}

			}
			// Close the resources
			f.close();
			rf.close();
		} catch (IOException e) {
			throw new RuntimeException("Could not read " + path, e);
		}
	}

	/**
	 * @param path
	 * @param indexLocation
	 * @param isWrapped
	 * @param depthindex
	 * @param tempindex
	 * @param nullvalues
	 * @return the data series, or null if reading failed
	 */
	public synchronized DataSeries[] parseLASFile(String path,
			int indexLocation, boolean isWrapped, int depthindex, int tempindex,
			float[] nullvalues) {

		// These values are stored in the shared reader and stay in force for later calls to
		// parseLASFile2 and parseLASFile3 until the next call here.
		this.isFileWrapped = isWrapped;
		currentFilePath = path;
		this.depthindex = depthindex;
		this.tempindex = tempindex;
		this.nullvalues = nullvalues;

		try {
			// Any exception from parsing, such as a NumberFormatException from a token that is not
			// a number, makes this return null instead of propagating.
			return this.parseLASFile2(path, indexLocation);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Compares the value passed to see if its a null value as defined in the
	 * file NULL:
	 * 
	 * @param val
	 * @return true if the value is one of the null values
	 */
	private boolean isNullValue(float val) {
		boolean isnull = false;
		if (nullvalues == null) {
			// No need to go in the loop
			return isnull;
		}

		for (int i = 0; i < nullvalues.length; i++) {

			// Exact float comparison: a value read as -999.25 matches a null value of -999.25, but
			// a value differing in the last bit does not.
			if (val == nullvalues[i]) {
				isnull = true;
				break;
			}
		}

		return isnull;
	}

	/**
	 * @param path
	 * @param indexLocation
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public synchronized DataSeries[] parseLASFile2(String path,
			int indexLocation) throws FileNotFoundException, IOException {
		File lasfileobj = new File(path);
		// The two series are kept in fields and cleared for each file, so the array returned by an
		// earlier call holds the same objects and its contents change on the next call.
		if (this.dataseries == null) {
			this.dataseries = new DataSeries("", false, true);
		} else {
			this.dataseries.clear();
		}
		if (this.yseries == null) {
			this.yseries = new DataSeries("", false, true);
		} else {
			this.yseries.clear();
		}

		// Curve definitions are rebuilt for each file; the row array length and the wrapped column
		// count both come from this list.
		curveInfoList.clear();

		try {
			FileReader f = new FileReader(lasfileobj);
			BufferedReader rf = new BufferedReader(f);
			String linefeed = null;
			boolean isASCII = false;
			boolean isCurveSection = false;
			boolean isWellSection = false;
			boolean isDataListInitialized = false;
			boolean isParameterSection = false;

			// First column value
			float depth = Float.NaN;
			// Start index to fill the float array
			int startIndex = 0;

			// This array contains the values for the current row
			float[] array = null;
			String s1 = null;
			// Read the data section
			while (((linefeed = rf.readLine()) != null)
					&& (linefeed.trim().length() > 0)) {
				// If the current line is a comment ignore it.
				if (this.isComment(linefeed)) {
					continue;
				}
				// Once ~A section starts stop parsing curves
				if (!isASCII) {
					// If the section is not started then read to see if its
					// well section
					if (!isWellSection) {
						// Unlike parseLASFile(String, XYSeries), the WRAP line is not checked
						// here; wrapping comes from the isFileWrapped field set by the caller or
						// an earlier parse.
						isWellSection = this.isWellSection(linefeed);
					} else if (this.isDate(linefeed)) {
						// Analyze the line for date value
						this.updateDate(linefeed);
					} else if (this.isTime(linefeed)) {
						// Analyze the line for time value
						this.updateTime(linefeed);
					}
					// If the ~C section itself is not started then
					if (!isCurveSection) {
						// Find out if its ~C section
						isCurveSection = this.isCurveSection(linefeed);
						if ((!isCurveSection) && (!this.skip(linefeed))) {
							// non ~C section comment line
						}
					} else {
						// Inside the ~C section. Parse curves
						if (isCurveSection) {
							if (!isParameterSection) {

								// If the ~P section has not started then check
								isParameterSection = this
										.isParameterSection(linefeed);

								if ((!isParameterSection)
										&& (!this.skip(linefeed))) {
									// Ok... so current section is ~C section
									// Store the relevant data for the curve
									// position.
									this.createCurveInfo(linefeed);
								}
							} else {
								// Inside ~P section
								// Ignore
								if (!this.skip(linefeed)) {
								}
							}
						}
					}
				}

				// If the data section is not started yet then,
				if (!isASCII) {
					// Check to see if ~A section is staring
					isASCII = this.isASCIISection(linefeed);

				} else {
					// Toggle the curve section flag.
					isCurveSection = false;
					// This is the ~A section
					if (isASCII && !skip(linefeed)) {
						if (!isDataListInitialized) {
							isDataListInitialized = true;
							// The row array is sized once from the number of ~C entries, which are
							// complete by the time the first data line arrives.
							if (array == null) {
								array = new float[this.curveInfoList.size()];
								startIndex = 0;
							}
						}
						// If the file is wrapped then read the values
						if (isFileWrapped) {

							// Start reading values
							String s = linefeed.trim();
							if (s.length() < 0) {
								continue;
							}

							StringTokenizer tokenizer = new StringTokenizer(
									linefeed.trim());
							// Find out if theres anything else in the line
							int index = s.lastIndexOf(' ');
							if (index == -1) {
								// Ok... theres nothing else. So this is the
								// depth value
								// Read the depth
								float lineDepth = Float.parseFloat(s);
								// Check if this depth value is new
								if (lineDepth != depth) {
									depth = lineDepth;
									array = new float[this.curveInfoList.size()];
									// Slot 0 always holds the depth, so curve values start at slot
									// 1.
									array[0] = depth;
								}
								// Since a new depth value is read set the
								// startIndex to zero.
								startIndex = 0;
								// Since we know that this value is the depth
								// value
								// we know the next line contains the values for
								// this
								// row. Read until we encounter a depth value.
								this.isNextLine = true;

							} else {
								// This contains the dataseries values for this
								// row.
								this.isNextLine = false;
								// The returned index carries over to the next line, so values
								// spread across several lines land in consecutive slots of the
								// same row.
								startIndex = readWrappedDataSection(linefeed,
										depth, startIndex, this.dataseries,
										this.yseries, indexLocation, array);
								// If the reading has got to the line containing
								// the row values
								if (isNextLine) {
									for (int k = 0; k < array.length; k++) {
										CurveInfo info = this.curveInfoList
												.get(k);
										if (k == tempindex) {
											this.dataseries.add(isNullValue(array[k]) ? Float.NaN : array[k], array[depthindex]);
											this.yseries.add(indexLocation, array[depthindex]);
										}
									}
								}
							}
						} else {
							// Not wrapped
							// Since the depth and the series value is on
							// the same line just read the file
							this.readUnWrappedDataSection(linefeed,
									this.dataseries, this.yseries,
									indexLocation);
						}
					}
				}
			}
			// Close the resources
			f.close();
			rf.close();

		} catch (IOException ioE) {
			throw ioE;
		}
		// Notifications are switched back on once the whole file is read.
		dataseries.setNotify(true);
		yseries.setNotify(true);

		return new DataSeries[] { this.dataseries, this.yseries };
	}

	/**
	 * @param dataseries
	 * @param path
	 * @param indexLocation
	 */
	public synchronized void parseLASFile3(DataSeries[] dataseries,
			String path, int indexLocation) throws FileNotFoundException,
			IOException {
		File lasfileobj = new File(path);
		// The caller owns the series; the array must have at least two elements, the first getting
		// the value points and the second the index points.
		dataseries[0].setNotify(false);
		dataseries[1].setNotify(false);

		curveInfoList.clear();

		try {
			FileReader f = new FileReader(lasfileobj);
			BufferedReader rf = new BufferedReader(f);
			String linefeed = null;
			boolean isASCII = false;
			boolean isCurveSection = false;
			boolean isWellSection = false;
			boolean isDataListInitialized = false;
			boolean isParameterSection = false;

			// First column value
			float depth = Float.NaN;
			// Start index to fill the float array
			int startIndex = 0;

			// This array contains the values for the current row
			float[] array = null;
			String s1 = null;
			// Read the data section
			while (((linefeed = rf.readLine()) != null)
					&& (linefeed.trim().length() > 0)) {
				// If the current line is a comment ignore it.
				if (this.isComment(linefeed)) {
					continue;
				}
				// Once ~A section starts stop parsing curves
				if (!isASCII) {
					// If the section is not started then read to see if its
					// well section
					if (!isWellSection) {
						isWellSection = this.isWellSection(linefeed);
					} else if (this.isDate(linefeed)) {
						// Analyze the line for date value
						this.updateDate(linefeed);
					} else if (this.isTime(linefeed)) {
						// Analyze the line for time value
						this.updateTime(linefeed);
					}
					// If the ~C section itself is not started then
					if (!isCurveSection) {
						// Find out if its ~C section
						isCurveSection = this.isCurveSection(linefeed);
						if ((!isCurveSection) && (!this.skip(linefeed))) {
							// non ~C section comment line
						}
					} else {
						// Inside the ~C section. Parse curves
						if (isCurveSection) {
							if (!isParameterSection) {

								// If the ~P section has not started then check
								isParameterSection = this
										.isParameterSection(linefeed);

								if ((!isParameterSection)
										&& (!this.skip(linefeed))) {
									// Ok... so current section is ~C section
									// Store the relevant data for the curve
									// position.
									this.createCurveInfo(linefeed);
								}
							} else {
								// Inside ~P section
								// Ignore
								if (!this.skip(linefeed)) {
								}
							}
						}
					}
				}

				// If the data section is not started yet then,
				if (!isASCII) {
					// Check to see if ~A section is staring
					isASCII = this.isASCIISection(linefeed);

				} else {
					// Toggle the curve section flag.
					isCurveSection = false;
					// This is the ~A section
					if (isASCII && !skip(linefeed)) {
						if (!isDataListInitialized) {
							isDataListInitialized = true;
							if (array == null) {
								array = new float[this.curveInfoList.size()];
								startIndex = 0;
							}
						}
						// If the file is wrapped then read the values
						if (isFileWrapped) {

							// Start reading values
							String s = linefeed.trim();
							if (s.length() < 0) {
								continue;
							}

							StringTokenizer tokenizer = new StringTokenizer(
									linefeed.trim());
							// Find out if theres anything else in the line
							int index = s.lastIndexOf(' ');
							if (index == -1) {
								// Ok... theres nothing else. So this is the
								// depth value
								// Read the depth
								float lineDepth = Float.parseFloat(s);
								// Check if this depth value is new
								if (lineDepth != depth) {
									depth = lineDepth;
									array = new float[this.curveInfoList.size()];
									array[0] = depth;
								}
								// Since a new depth value is read set the
								// startIndex to zero.
								startIndex = 0;
								// Since we know that this value is the depth
								// value
								// we know the next line contains the values for
								// this
								// row. Read until we encounter a depth value.
								this.isNextLine = true;

							} else {
								// This contains the dataseries values for this
								// row.
								this.isNextLine = false;
								startIndex = readWrappedDataSection(linefeed,
										depth, startIndex, dataseries[0],
										dataseries[1], indexLocation, array);
								// If the reading has got to the line containing
								// the row values
								if (isNextLine) {
									for (int k = 0; k < array.length; k++) {
										CurveInfo info = this.curveInfoList
												.get(k);
										if (k == tempindex) {
											dataseries[0].add(isNullValue(array[k]) ? Float.NaN : array[k], array[depthindex]);
											dataseries[1].add(indexLocation, array[depthindex]);
										}
									}
								}
							}
						} else {
							// Not wrapped
							// Since the depth and the series value is on
							// the same line just read the file
							this.readUnWrappedDataSection(linefeed,
									dataseries[0], dataseries[1], indexLocation);
						}
					}
				}
			}
			// Close the resources
			f.close();
			rf.close();

		} catch (IOException ioE) {
			throw ioE;
		}
		// Re-enabling notification lets listeners see the new points only after the whole file is
		// read.
		dataseries[0].setNotify(true);
		dataseries[1].setNotify(true);
	}

	/**
	 * Updates the date as indicated
	 * 
	 * 
	 * @param linefeed
	 */
	private void updateDate(String linefeed) {
		String s = linefeed.trim();
		// The date is the text between the first dot and the first colon, for example "DATE.
		// 05/14/2010 : LOG DATE" gives "05/14/2010", which matches the MM/dd/yyyy part of both
		// formatters.
		int dotindex = s.indexOf(".");
		if (dotindex != -1) {
			int index = s.indexOf(":");
			if (index != -1) {
				this.dateString = s.substring(dotindex + 1, index).trim();
			}
		}
	}

	/**
	 * Updates the date from the time line
	 * 
	 * 
	 * @param linefeed
	 */
	private void updateTimeStamp(String linefeed) {
		String s = linefeed.trim();
		int lastindex = s.indexOf("LOG");
		int firstindex = s.indexOf(".");
		String timestr = s.substring(firstindex, lastindex);
		lastindex = timestr.lastIndexOf(":");
		// timestr starts at the dot, so the time runs from index 1 to its last colon.
		timestr = timestr.substring(1, lastindex);
		timestr = timestr.trim();
		String fulldatestr = this.dateString + "." + timestr;

		// The 12-hour formatter is used only when the time ends in AM or PM; otherwise the 24-hour
		// pattern applies.
		if (timestr.endsWith("AM") || timestr.endsWith("PM")) {
			// If timestamp is displayed for AM/PM
			try {
				this.dateobj = this.formatterAMPM.parse(fulldatestr);
			} catch (Exception e) {
				// Ignore exception and keep the previous date
			}
		} else {
			try {
				this.dateobj = this.formatter.parse(fulldatestr);
			} catch (Exception e) {
				// Ignore exception and keep the previous date
			}
		}
	}

	/**
	 * Updates the time as indicated
	 * 
	 * 
	 * @param linefeed
	 */
	private void updateTime(String linefeed) {
		String s = linefeed.trim();
		int dotindex = s.indexOf(".");
		if (dotindex != -1) {
			int index = s.indexOf(":");
			if (index != -1) {
				// The time ends at the third colon, so "TIME. 13:45:10 : desc" gives "13:45:10"; a
				// line with fewer than three colons leaves the time and date unchanged.
				index = s.indexOf(":", index + 1);
			}
			if (index != -1) {
				index = s.indexOf(":", index + 1);
			}
			if (index != -1) {
				this.timeString = s.substring(dotindex + 1, index).trim();
				// Joined as date, dot, time to fit the pattern MM/dd/yyyy.HH:mm:ss.
				String total = this.dateString + "." + this.timeString;
				try {
					this.dateobj = this.formatter.parse(total);
				} catch (Exception e) {
					System.out.println("ERROR Parsing date " + total);
				}
			}
		}
	}

	/**
	 * Creates the curve info for a ~C section line, removing digits from the
	 * description.
	 * 
	 * @param linefeed
	 */
	private void createCurveInfo(String linefeed) {
		String s = linefeed;
		s = s.trim();
		int dotindex = s.indexOf(".");
		if (dotindex != -1) {
			// A ~C line is split as name before the first dot, unit between that dot and the first
			// colon, and description after the colon; lines without both a dot and a colon add no
			// curve.
			String name = s.substring(0, dotindex);
			int index = s.indexOf(":");
			if (index != -1) {
				// Creates curve info
				String unitString = s.substring(dotindex + 1, index).trim();
				String descString = s.substring(index + 1).trim();
				char[] c = descString.toCharArray();
				StringBuilder buf = new StringBuilder();
				// Digits are dropped from the description, so "1 Gamma Ray" becomes " Gamma Ray".
				for (int i = 0; i < c.length; i++) {
					if (Character.isDigit(c[i]) || c[0] == ' ') {
						// Skip this
					} else {
						buf.append(c[i]);
					}
				}
				String desc = buf.toString();

				CurveInfo cf = new CurveInfo(name, desc, unitString);
				// Curves are stored in file order, so their position in this list is their column
				// index in the data rows.
				this.curveInfoList.addElement(cf);
			}
		}
	}

	/**
	 * If the line is of a LAS ~W section. Returns true. If not false
	 * 
	 * @param linefeed
	 * @return
	 */
	private boolean isHeader(String linefeed) {
		boolean isHeader = false;
		String chars = linefeed.trim().substring(0, 2);
		if (chars.equalsIgnoreCase("~W") || (chars.equalsIgnoreCase("~W"))) {
			isHeader = true;
		}
		return isHeader;
	}

	/**
	 * If the line is of a LAS ~C section. Returns true. If not false
	 * 
	 * @param linefeed
	 * @return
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
	 * If the line is of a LAS ~P section. Returns true. If not false
	 * 
	 * @param linefeed
	 * @return
	 */
	private boolean isParameterSection(String linefeed) {
		boolean isParameterSection = false;
		try {

			String chars = linefeed.trim().substring(0, 2);
			if (chars.equalsIgnoreCase("~P")) {
				isParameterSection = true;
			}
		} catch (Exception e) {
			// Skip and return false
		}
		return isParameterSection;
	}

	/**
	 * If the line is a ~A section. Return true. for the rows immediately after
	 * the ~A row
	 * 
	 * @param linefeed
	 * @return
	 */
	private boolean isASCIISection(String linefeed) {
		boolean isAscii = false;
		String chars = linefeed.trim().substring(0, 2);
		if (chars.trim().equalsIgnoreCase("~A")) {
			isAscii = true;
		}
		return isAscii;
	}

	/**
	 * Returns true if the line refers to a date
	 * 
	 * @param linefeed
	 * @return
	 */
	private boolean isDate(String linefeed) {
		boolean isdate = false;
		// Lines shorter than four characters after trimming are rejected before substring, so a
		// short line cannot throw here.
		if (linefeed.trim().length() < 4) {
			return isdate;
		}
		final String chars = linefeed.trim().substring(0, 4);
		if (chars.equalsIgnoreCase("DATE")) {
			isdate = true;
		}
		return isdate;
	}

	/**
	 * Returns true if the line refers to a time
	 * 
	 * @param linefeed
	 * @return
	 */
	private boolean isTime(String linefeed) {
		boolean istime = false;
		if (linefeed.trim().length() < 4) {
			return istime;
		}
		final String chars = linefeed.trim().substring(0, 4);
		if (chars.equalsIgnoreCase("TIME")) {
			istime = true;
		}
		return istime;
	}

	/**
	 * Returns true if the line refers to a well section.
	 * 
	 * @param linefeed
	 * @return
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
	 * If the line starts with a # char then the line is a comment
	 * 
	 * @param linefeed
	 * @return
	 */
	private boolean isComment(String linefeed) {
		String chars = linefeed.trim();
		char[] c = chars.toCharArray();
		// An all-blank line gives an empty array and is not treated as a comment.
		if (c.length > 0) {
			if (c[0] == '#') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the current las file is of a wrapped format else not
	 * 
	 * @param linefeed
	 * @return
	 */
	private boolean isWrapped(String linefeed) {
		boolean iswrapped = false;
		final String chars = linefeed.trim();
		int dotindex = chars.indexOf(".");
		if (dotindex != -1) {
			String key = chars.substring(0, dotindex).trim();
			if (key.equalsIgnoreCase("WRAP")) {
				int colonindex = chars.indexOf(":");
				// WRAP is read from the text between the first dot and the first colon, for
				// example "WRAP. YES : One line per depth step" marks the file wrapped.
				String prop = chars.substring(dotindex + 1, colonindex).trim();
				if (prop.equalsIgnoreCase("YES")) {
					iswrapped = true;
					// Besides returning the result, this records it in the shared field used by
					// the other parse methods.
					this.isFileWrapped = true;
				}
			}
		}
		return iswrapped;
	}

	/**
	 * Returns true if the linefeed is not required to be parsed further
	 * 
	 * @param linefeed
	 * @return
	 */
	private boolean skip(String linefeed) {
		boolean shouldSkip = false;
		char[] c = linefeed.trim().toCharArray();
		if (c.length > 0) {
			// Section headers starting with ~ and comment lines starting with # carry no curve or
			// data values.
			if (c[0] == '~' || c[0] == '#') {
				shouldSkip = true;
			}
		}
		return shouldSkip;
	}

	/**
	 * Reads the dataseries value for the index row. The parameter
	 * indexlocation to is to predict the location of yseries
	 * 
	 * @param linefeed
	 * @param xy
	 * @param yseries
	 * @param indexLocation
	 */
	private void readUnWrappedDataSection(String linefeed, XYSeries xy,
			XYSeries yseries, int indexLocation) {
		StringTokenizer tokenizer = new StringTokenizer(linefeed);
		int i = -1;
		float depthVal = Float.NaN;
		float tempValue = Float.NaN;
		while (tokenizer.hasMoreElements()) {
			String s = tokenizer.nextElement().toString();
			i++;
			float value = Float.parseFloat(s);
			// The column at depthindex is the depth and the column at tempindex the value, for
			// example "100.5 20.1 35.2" with depthindex 0 and tempindex 1 gives depth 100.5 and
			// value 20.1.
			if (i == depthindex) {
				depthVal = value;
				continue;
			} else if (i == tempindex) {
				tempValue = value;
			}
		}
		// A value matching a declared null value is stored as NaN, so the point is kept with a gap
		// in the value.
		tempValue = isNullValue(tempValue) ? Float.NaN : tempValue;
		// A row is dropped only when no depth column was found on it.
		if (!Float.isNaN(depthVal)) {
			// Value goes on the x axis and depth on the y axis, so the log is plotted with depth
			// vertical.
			xy.add(tempValue, depthVal);
			// The second series pairs a fixed position with each depth, one point per added row.
			yseries.add(indexLocation, depthVal);
		}
	}

	/**
	 * Reads the dataseries value for the index row. The parameter
	 * indexlocation to is to predict the location of yseries
	 * 
	 * This method retuns an the index at which last element is stored in the
	 * argument array.
	 * 
	 * @param linefeed
	 * @param depth
	 * @param startIndex
	 * @param xy
	 * @param yseries
	 * @param indexLocation
	 * @param array
	 */
	private int readWrappedDataSection(String linefeed, float depth,
			int startIndex, XYSeries xy, XYSeries yseries, int indexLocation,
			float[] array) {
		// Default length is the number of curves
		int numberOfCurves = this.curveInfoList.size();

		StringTokenizer tokenizer = new StringTokenizer(linefeed, " ");
		int i = startIndex;
		while (tokenizer.hasMoreTokens()) {
			// The counter is raised before storing, so with startIndex 0 a line "1 2 3" fills
			// array slots 1 to 3 and returns 3, leaving slot 0 for the depth.
			i++;
			String s = tokenizer.nextElement().toString();
			float val = Float.parseFloat(s);
			// Values past the last curve are counted but not stored, so extra tokens cannot index
			// outside the array.
			if (i < numberOfCurves && array != null) {
				array[i] = val;
			}

			// Reaching the last curve column marks the row as complete.
			if (i == (numberOfCurves - 1)) {
				isNextLine = true;
			}
		}
		// This is the last index
		return i;
	}

	/**
	 * @param val
	 * @return
	 */
	private boolean isValueNull(float val) {
		boolean isNull = false;
		List<Float> nulls = new ArrayList<Float>();
		for (int i = 0; i < nulls.size(); i++) {
			Float d = nulls.get(i);
			if (d.floatValue() == val) {
				isNull = true;
			}
		}
		return isNull;
	}

	/**
	 * log accessor
	 */
	private static final Logger LOG = Logger.getLogger(LASReader.class
			.getName());
}
