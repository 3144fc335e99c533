/*
 * Static helpers that read and write HDF5 files through the HDF object library, organised around a
 * 3-D float table laid out as [point][x or y][trace] and a 1-D string table holding one ID per
 * trace. Each method fetches the registered HDF5 FileFormat, opens the file by absolute path,
 * takes the root group from the root tree node, locates objects by full path with findObject, does
 * its work, and usually closes the file. The append methods grow both tables together and widen
 * the X_axis_range and Y_axis_range attributes, while splitDataset pages the tables into numbered
 * groups of a second file. The only shared state is the two static datatypes used for every
 * created float and string object.
 */
package com.prinonex.dlis.io;

import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import javolution.util.FastTable;

import ncsa.hdf.hdf5lib.HDF5Constants;
import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.Datatype;
import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.HObject;
import ncsa.hdf.object.h5.H5Datatype;
import ncsa.hdf.object.h5.H5File;
import ncsa.hdf.object.h5.H5Group;
import ncsa.hdf.object.h5.H5ScalarDS;

/**
 * All members are static and the class holds no per-instance state, so the empty constructor does
 * nothing useful; callers use the class methods directly.
 */
public class PrinonexHDF_FileIO {

	/**
	 * Native float type whose size, order and sign come from the platform; every float dataset and
	 * float attribute created here uses this one object.
	 */
	static Datatype dtypeFloat = new H5Datatype(Datatype.CLASS_FLOAT,
			Datatype.NATIVE, Datatype.NATIVE, Datatype.NATIVE);

	/**
	 * Fixed-size string type of 25 bytes per element, used for the ID tables, the string
	 * attributes and the ID pages written by splitDataset.
	 */
	static Datatype dtypeString = new H5Datatype(Datatype.CLASS_STRING, 25,
			Datatype.NATIVE, Datatype.NATIVE);

	public PrinonexHDF_FileIO() {

	}

	/**
	 * Creates an empty HDF5 file at hdFile and closes it at once, so every other method reopens it
	 * by path. With overwrite true the existence check and dialog are skipped.
	 */
	public static void createHDFfile(File hdFile, boolean overwrite) {
		// A null parent shows the dialog with no owner window; this is the one place in the class
		// that talks to the user instead of printing to the console.
		if(!overwrite && hdFile.exists()){
			JOptionPane.showMessageDialog(null, "File name already exists.");
			return;
		}
		// getFileFormat returns null when no HDF5 format is registered with the library; each
		// method starts with this same check before touching the file.
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.createFile(
					hdFile.getAbsolutePath(), FileFormat.CREATE);
			hdf5File.close();
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes a 1-D float attribute named title onto the dataset at datasetPath. A two-element
	 * array {min, max} produces the shape the append methods read back from X_axis_range and
	 * Y_axis_range.
	 */
	public static void addAttributeFloat(File hdFile, String datasetPath,
			String title, float[] datAtt) {
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}
		try {
			// fileFormat.open only builds the H5File object for the path in write mode; the open()
			// call below actually opens it and loads the object tree that getRootNode returns.
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return;
			}

			hdf5File.open();
			// The root group is the user object stored in the root node of the loaded tree;
			// findObject searches below it.
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File.getRootNode())
					.getUserObject();
			// findObject matches full paths such as "/XY_DS"; if the path names a group, the cast
			// throws and the exception is caught and printed below.
			H5ScalarDS dataTable = (H5ScalarDS) findObject(root, datasetPath);
			if (dataTable == null) {
				System.err.println("Unable to find dataset for attribute add.");
				return;
			} else {

				// init loads the dataset's type and dataspace before attribute work on it.
				dataTable.init();
				// The attribute is one-dimensional with one element per array entry, so float[2]
				// gives an attribute of length 2.
				long[] dimRange = { datAtt.length };

				Attribute attr = new Attribute(title, dtypeFloat, dimRange,
						datAtt);
				// writeMetadata stores the attribute in the file; the close calls that follow end
				// the session.
				dataTable.writeMetadata(attr);

			}
			hdf5File.close();
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}

	}

	/**
	 * Same steps as addAttributeFloat, but each element is stored in the 25-byte string type.
	 */
	public static void addAttributeString(File hdFile, String datasetPath,
			String title, String[] datAtt) {
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return;
			}

			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File.getRootNode())
					.getUserObject();
			H5ScalarDS dataTable = (H5ScalarDS) findObject(root, datasetPath);
			if (dataTable == null) {
				System.err.println("Unable to find dataset for attribute add.");
				return;
			} else {

				dataTable.init();

				long[] dimRange = { datAtt.length };
				Attribute attr = new Attribute(title, dtypeString, dimRange,
						datAtt);

				dataTable.writeMetadata(attr);
			}
			hdf5File.close();
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
	}

	/**
	 * Returns the value of the first attribute named attrName on the dataset at datasetPath, for
	 * example a float[] for a float attribute. It returns null when the format, file, dataset or
	 * attribute is missing, or after a caught exception.
	 */
	public static Object getAttribute(File hdFile, String datasetPath,
			String attrName) {
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return null;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return null;
			}

			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File.getRootNode())
					.getUserObject();
			H5ScalarDS dataTable = (H5ScalarDS) findObject(root, datasetPath);
			if (dataTable == null) {
				System.err.println("Unable to find dataset for attribute search.");
				hdf5File.close();
				fileFormat.close();
				return null;
			} else {

				dataTable.init();

				// getMetadata returns the dataset's attribute list; the elements are cast to
				// Attribute one by one.
				List attrListTD = dataTable.getMetadata();
				Attribute attr;

				// Linear scan by exact, case-sensitive name; the first match wins.
				for (int i = 0; i < attrListTD.size(); i++) {
					attr = (Attribute) attrListTD.get(i);
					if (attr.getName().equals(attrName)) {
						// The value is already loaded, so the file is closed before it is returned.
						hdf5File.close();
						fileFormat.close();
						return attr.getValue();
					}
				}
			}
			hdf5File.close();
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}

		// Reached both when the scan ends with no match and after an exception is caught, so the
		// message appears in both cases.
		System.err.println("Unable to find attribute " + attrName);
		return null;
	}


	/**
	 * The literal "root" places the group at the top level, and any other value is looked up as a
	 * full group path. The new group is returned, or null when the parent group is not found.
	 * Errors, including a name already in use, end up in the single message below and return
	 * null.
	 */
	public static Group addGroup(String hdfFilePath, String groupName,
			String groupObject) {
		// The path string is turned into a File only to get an absolute path for opening.
		File hdFile = new File(hdfFilePath);
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return null;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return null;
			}

			hdf5File.open();

			Group newGroup = null;
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File.getRootNode())
					.getUserObject();
			if (groupObject.equals("root")) {
				// The new group is created as a direct child of the root group.
				newGroup = hdf5File.createGroup(groupName, root);
			} else {
				// Any value other than "root" must be a full group path; findObject never matches
				// the root group itself, so "/" finds nothing here.
				Group g = (Group) findObject(root, groupObject);
				if (g != null) {
					newGroup = hdf5File.createGroup(groupName, g);
				}
			}

			hdf5File.close();
			fileFormat.close();
			// The returned group belongs to a file that has just been closed; splitDataset ignores
			// it and looks the group up again through its own open handle.
			return newGroup;

		} catch (Exception ex) {
			System.err
				.println("Either new group already exists or the group name being added to does not exist.");
		}
		return null;
	}

	/**
	 * Creates an empty, extendable 3-D float dataset named tableName under the root (for "root")
	 * or under the group at groupObject, in the [point][x or y][trace] layout the append methods
	 * write into.
	 */
	public static void addFloatDataset(String hdfFilePath, String tableName,
			String groupObject) {
		File hdFile = new File(hdfFilePath);
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return;
			}

			
			hdf5File.open();

			Group group = null;
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File.getRootNode())
					.getUserObject();
			
			// The literal "root" selects the root group itself; any other string is looked up as a
			// full path.
			if (groupObject.equals("root")) {
				group = root;
			} else {
				group = (Group) findObject(root, groupObject);
			}
			if (group == null) {
				System.err.println("Unable to find group!");
				hdf5File.close();
				fileFormat.close();
				return;
			}

			// Variables used to create a dataset.
			long dimsData[] = { 1, 2, 1 };
			// Unlimited maximum sizes are what let appendFloatData and appendBulkFloatData call
			// extend on this dataset later.
			long maxdimsData[] = { HDF5Constants.H5S_UNLIMITED, 2,
					HDF5Constants.H5S_UNLIMITED };
			int chunkSize = 1000;
			// HDF5 needs chunked storage for any dataset with an unlimited dimension; each chunk
			// covers 1000 points, both x/y rows and 100 traces.
			long chunksData[] = { chunkSize, 2, 100 };
			// A gzip level of 0 means the chunks are stored without compression.
			int gzip = 0;
			// With null data the dataset is created but no values are written.
			int data[][][] = null;
			

			hdf5File.createScalarDS(tableName,
					group, dtypeFloat, dimsData, maxdimsData, chunksData,
					gzip, data);

			hdf5File.close();
			fileFormat.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates an extendable 1-D string dataset, the ID table, with one element and no data
	 * written; the append methods test that first element to decide whether to reuse its slot or
	 * add a new one.
	 */
	public static void addStringDataset(String hdfFilePath, String tableName,
			String groupObject) {
		File hdFile = new File(hdfFilePath);
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return;
			}

			hdf5File.open();

			Group group = null;
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File.getRootNode())
					.getUserObject();
			if (groupObject.equals("root")) {
				group = root;
			} else {
				group = (Group) findObject(root, groupObject);
			}
			if (group == null) {
				System.err.println("Unable to find group!");
				hdf5File.close();
				fileFormat.close();
				return;
			}

			// Variables used to create a dataset.
			long dimsData[] = { 1 };
			long maxdimsData[] = { HDF5Constants.H5S_UNLIMITED };
			int chunkSize = 1000;
			long chunksData[] = { chunkSize };
			int gzip = 9;
			String data[] = null;

			hdf5File.createScalarDS(tableName, group, dtypeString, dimsData,
					maxdimsData, chunksData, gzip, data);

			hdf5File.close();
			fileFormat.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the object at the full path srcObj, a group or a dataset since it is handled as an
	 * HObject, to the root of the same file under the name destName.
	 */
	public static void copyGroup(String hdfFilePath, String srcObj, String destName) {
		File hdFile = new File(hdfFilePath);
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
			}

			hdf5File.open();

			// get("/") fetches the root group by path directly instead of through the tree node
			// the other methods use.
			Group root = (Group) hdf5File.get("/");
			HObject obj = hdf5File.get(srcObj);
			System.out.println("Copying node " + srcObj + " to " + destName);
			// Both the destination group and the source object are opened before the copy.
			root.open();
			obj.open();
			// copy places a copy of obj inside root under destName; the source object stays where
			// it was.
			hdf5File.copy(obj, root, destName);

			hdf5File.close();
			fileFormat.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the dataset at the full path tablePath and deletes it from the file; a path that is
	 * not found only prints a message.
	 */
	public static void removeDataset(String hdfFilePath, String tablePath) {
		File hdFile = new File(hdfFilePath);
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
			}

			hdf5File.open();
			H5Group root = (H5Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();

			// The cast means tablePath has to name a dataset; a group path throws and lands in the
			// catch below.
			H5ScalarDS dataTable = (H5ScalarDS) findObject(root, tablePath);

			if (dataTable != null) {
				hdf5File.delete(dataTable);

				hdf5File.close();
				hdf5File.close();
				fileFormat.close();
			} else {
				System.err.println("Unable to find dataset to remove.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Splits /XY_DS and /XY_ID of the source file into pages of pageSize traces written to a new
	 * file at destPath. Each data page becomes XY_DS_n and each ID page XY_ID_n, stored in
	 * numbered groups of at most 1000 pages, next to root placeholders that carry the source
	 * attributes.
	 */
	public static void splitDataset(String srcPath, String destPath, String tablePath,
			int numTimeStamps) {

		int pageSize;
		// A count of zero or less falls back to pages of 100 traces.
		if (numTimeStamps <= 0) {
			pageSize = 100;
		} else {
			pageSize = numTimeStamps;
		}

		// Overwrite is true, so the existence check and dialog in createHDFfile are skipped for
		// the destination.
		createHDFfile(new File(destPath), true);

		File shdFile = new File(srcPath);
		File dhdFile = new File(destPath);

		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {
			H5File shdf5File = (H5File) fileFormat.open(shdFile.getAbsolutePath(),
					FileFormat.WRITE);
			H5File dhdf5File = (H5File) fileFormat.open(dhdFile.getAbsolutePath(),
					FileFormat.WRITE);
			if (dhdf5File == null || shdf5File == null) {
				System.err.println("Failed to open file: " + shdFile);
				return;
			}

			shdf5File.open();
			dhdf5File.open();

			Group destGroup = (Group) dhdf5File.get("/");
			// The source dataset comes from getDataset, which opens its own read-only handle on
			// srcPath; reads below go through that handle, not through shdf5File.
			H5ScalarDS data = getDataset(srcPath, "/XY_DS");

			// The attribute list, including any axis range attributes, is copied below onto the
			// placeholder XY_DS at the destination root.
			List meta = data.getMetadata();
			// dims holds the full source extent: dims[0] points, dims[1] the two x/y rows and
			// dims[2] traces.
			long[] dims = data.getDims();

			long dimsData[] = { 1, 2, 1 };
			long maxdimsData[] = { HDF5Constants.H5S_UNLIMITED, 2,
					HDF5Constants.H5S_UNLIMITED };
			int gzip = 0;
			float nodata[][] = null;

			// Root placeholder with the extendable {1,2,1} shape and no data; it exists to hold
			// the copied attributes.
			Dataset origData = dhdf5File.createScalarDS("XY_DS",
					destGroup, dtypeFloat, dimsData, maxdimsData, null, gzip,
					nodata);

			for (int i = 0; i < meta.size(); i++) {
				origData.writeMetadata(meta.get(i));
			}

			// Each page keeps every point and both x/y rows and takes pageSize traces; chunks
			// equal the page, so each page is stored as a single chunk.
			long[] pageDims = { dims[0], 2, pageSize };
			long[] chunks = { dims[0], 2, pageSize };
			long[] maxPageDims = { HDF5Constants.H5S_UNLIMITED, 2,
					HDF5Constants.H5S_UNLIMITED };
			// Buffer for one full page; it is replaced by a smaller one only for a shorter last
			// page.
			float pageData[][][] = new float[(int) pageDims[0]][(int) pageDims[1]][(int) pageDims[2]];

			// The arrays returned by getStartDims and getSelectedDims are the dataset's own
			// selection, which is why writing into them here, with no setter call, moves the
			// window that read() returns.
			long[] srcStart = data.getStartDims();
			long[] srcLength = data.getSelectedDims();
			srcLength[0] = pageDims[0];
			srcLength[1] = pageDims[1];
			srcLength[2] = pageDims[2];
			srcStart[0] = 0;
			srcStart[1] = 0;
			srcStart[2] = 0;

			int pageCount = 0;
			// The first page group is named "/0".
			String grpName = "/" + String.valueOf(pageCount);
			// addGroup opens the destination through a separate handle, so the group is then
			// fetched again through dhdf5File.
			addGroup(destPath, grpName, "root");
			destGroup = (Group) dhdf5File.get(grpName);

			// Pages start at 0, pageSize, 2*pageSize and so on, while i < dims[2]. With dims[2] = 250 and
			// pageSize = 100, pages start at 0, 100 and 200, the last one 50 columns wide.
			for (int i = 0; i < dims[2]; i = i + pageSize) {
				System.out.println(i);
				if (dims[2] - i < pageSize) {
					// The last, shorter page: window and buffer shrink to the columns left.
					pageDims[2] = chunks[2] = srcLength[2] = dims[2] - i;
					pageData = new float[(int) pageDims[0]][2][(int) pageDims[2]];
				}
				// Slides the read window to the first trace of this page; the point and x/y starts
				// stay at 0.
				srcStart[2] = i;
				// read returns the window flattened in row-major order [point][x or y][trace], so
				// 3 points with a 100-trace page give 600 floats.
				float[] temp = (float[]) data.read();
				int count = 0;

				// Unflattens with s changing fastest, matching the read order; element [q][r][s]
				// comes from index q*2*pageDims[2] + r*pageDims[2] + s.
				for (int q = 0; q < pageDims[0]; q++) {
					for (int r = 0; r < pageDims[1]; r++) {
						for (int s = 0; s < pageDims[2]; s++) {
							pageData[q][r][s] = temp[count];
							count++;
						}
					}
				}

				// Page datasets are named by the running counter: XY_DS_0, XY_DS_1 and so on
				// across all groups.
				dhdf5File.createScalarDS("XY_DS_" + pageCount, destGroup,
						dtypeFloat, pageDims, maxPageDims, chunks, gzip,
						pageData);
				pageCount++;

				// After every 1000 pages a new group is created, named from i + 1, where i is the
				// first trace of the page just written. With pageSize 100, after page 999 (i =
				// 99900) the next pages go into "/99901".
				if (pageCount % 1000 == 0) {
					grpName = "/" + String.valueOf(i + 1);
					addGroup(destPath, grpName, "root");
					destGroup = (Group) dhdf5File.get(grpName);
					System.out.println("Switching to " + grpName);
				}
			}

			// Do page operations for the ID dataset
			H5ScalarDS ids = getDataset(srcPath, "/XY_ID");
			// init sets up the selection arrays of the ID dataset before they are read and changed
			// below.
			ids.init();
			long[] idDims = ids.getDims();
			long[] pageIDDims = { 1 };
			long[] maxPageIDDims = { HDF5Constants.H5S_UNLIMITED };
			long idSelected[] = ids.getSelectedDims();
			long idStart[] = ids.getStartDims();
			int compLevel = 0;
			// Each ID read takes pageSize elements, the same trace count as a data page, so
			// XY_ID_n lines up with XY_DS_n.
			idSelected[0] = pageSize;
			idStart[0] = 0;
			String idDat[] = null;

			destGroup = (Group) dhdf5File.get("/");
			// Root placeholder for the ID table, one element, no data and no chunk sizes given.
			dhdf5File.createScalarDS("XY_ID", destGroup,
					dtypeString, pageIDDims, maxPageIDDims, null, compLevel,
					idDat);

			// The XY_ID placeholder above is created with one element; from here on each ID page
			// has pageSize elements.
			pageIDDims[0] = pageSize;
			pageCount = 0;

			// The ID pass restarts at group "/0" so each ID page is stored beside its matching
			// data page.
			grpName = "/" + String.valueOf(pageCount);
			destGroup = (Group) dhdf5File.get(grpName);
			for (int i = 0; i < idDims[0]; i = i + pageSize) {
				idStart[0] = i;
				if (idDims[0] - i < pageSize) {
					// The last, shorter page holds the IDs left.
					idSelected[0] = pageIDDims[0] = idDims[0] - i;
				}
				// Returns the IDs from idStart to idStart + idSelected - 1 of the source table.
				idDat = (String[]) ids.read();
				dhdf5File.createScalarDS("XY_ID_" + pageCount, destGroup,
						dtypeString, pageIDDims, maxPageIDDims, null,
						compLevel, idDat);
				pageCount++;
				// In the ID pass the group is the one the data pass created at the same page; it is
				// only looked up here, never created.
				if (pageCount % 1000 == 0) {
					grpName = "/" + String.valueOf(i + 1);
					destGroup = (Group) dhdf5File.get(grpName);
					System.out.println("Switching to " + grpName);
				}
			}

			shdf5File.close();
			dhdf5File.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Printed on the normal path and also after a caught exception.
		System.err.println("Completed dividing the datasets.");
	}

	/**
	 * Opens the file read-only and returns the dataset at the full path tablePath, or null. The
	 * file is left open on return, and splitDataset reads and queries the returned dataset through
	 * that handle.
	 */
	public static H5ScalarDS getDataset(String hdfFilePath, String tablePath) {
		File hdFile = new File(hdfFilePath);
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return null;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.READ);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return null;
			}

			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();
			H5ScalarDS ds = (H5ScalarDS) findObject(root, tablePath);
			if (ds == null) {
				System.err.println("Unable to retrieve dataset " + tablePath);
			}

			return ds;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same lookup as getDataset, for a group; the absolute path is printed first and the file
	 * stays open on return.
	 */
	public static H5Group getGroup(String hdfFilePath, String groupPath) {
		File hdFile = new File(hdfFilePath);
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return null;
		}

		try {
			System.out.println(hdFile.getAbsolutePath());

			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.READ);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return null;
			}

			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();
			H5Group gp = (H5Group) findObject(root, groupPath);
			if (gp == null) {
				System.err.println("Unable to retrieve group: " + groupPath);
			}

			return gp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up id in the ID table and returns the single trace at the same index in the data
	 * table, shaped [point][x or y][0]. Returns null when either table or the ID is missing.
	 */
	public static float[][][] getDataUsingID(String hdfFilePath, String dataTableName, String idTableName,
			String id) {
		File hdFile = new File(hdfFilePath);
		float[][][] trace = null;
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return trace;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.READ);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return trace;
			}

			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();

			H5ScalarDS idTable = (H5ScalarDS) findObject(root, idTableName);
			if (idTable == null) {
				System.err.println("Unable to retrieve ID dataset");
				return null;
			}

			idTable.init();
			String[] ids = (String[]) idTable.read();
			int index = -1;
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].equals(id)) {
					index = i;
					// Setting i past the end stops the loop at the first match, so a duplicate ID
					// resolves to its earliest index.
					i = ids.length;
				}
			}
			if (index == -1) {
				System.err.println("Unable to find identifier in the dataset.");
				return null;
			}
			H5ScalarDS dataTable = (H5ScalarDS) findObject(root, dataTableName);
			if (dataTable == null) {
				System.err.println("Unable to retrieve data dataset");
				return null;
			}

			dataTable.init();
			long[] selectedTD = dataTable.getSelectedDims();
			// A window one trace wide starting at the ID's index; the point and x/y sizes are left
			// as init set them.
			selectedTD[2] = 1;
			long[] startTD = dataTable.getStartDims();
			startTD[0] = 0;
			startTD[1] = 0;
			startTD[2] = index;
			float[] preDat = (float[]) dataTable.read();


			// read returns x,y pairs point by point, so 6 values give trace[3][2][1]: point 0 gets
			// values 0 and 1, point 1 values 2 and 3, point 2 values 4 and 5.
			trace = new float[preDat.length / 2][2][1];

			for (int i = 0; i < preDat.length; i = i + 2) {
				int level = i / 2;
				trace[level][0][0] = preDat[i];
				trace[level][1][0] = preDat[i + 1];
			}

			hdf5File.close();
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
		return trace;
	}

	/**
	 * Like getDataUsingID but reads size consecutive traces starting at the matched ID. The ID
	 * table name comes before the data table name here, the reverse of getDataUsingID.
	 */
	public static float[][][] getDataChunkUsingID(String hdfFilePath, String idTableName,
			String datTableName, String id, int size) {
		File hdFile = new File(hdfFilePath);
		float[][][] trace = null;
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return trace;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.READ);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return trace;
			}

			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();

			H5ScalarDS idTable = (H5ScalarDS) findObject(root, idTableName);
			if (idTable == null) {
				System.err.println("Unable to retrieve ID dataset");
				return null;
			} else {

				idTable.init();
				String[] ids = (String[]) idTable.read();
				int index = -1;
				for (int i = 0; i < ids.length; i++) {
					if (ids[i].equals(id)) {
						index = i;
						// The first matching ID gives the start trace.
						break;
					}
				}

				if (index != -1) {
					H5ScalarDS dataTable = (H5ScalarDS) findObject(root, datTableName);
					if (dataTable == null) {
						System.err.println("Unable to retrieve data dataset");
						return null;
					} else {

						dataTable.init();

						long[] selectedTD = dataTable.getSelectedDims();
						// Window of size traces along axis 2, starting at the ID's index.
						selectedTD[2] = size;
						long[] startTD = dataTable.getStartDims();
						startTD[0] = 0;
						startTD[1] = 0;
						startTD[2] = index;
						float[] preDat = (float[]) dataTable.read();

						// The result shape is taken from the selection sizes, so it follows
						// whatever init chose for the first two axes.
						int xSize = (int) selectedTD[0];
						int ySize = (int) selectedTD[1];
						int zSize = (int) selectedTD[2];

						trace = new float[xSize][ySize][zSize];

						for (int i = 0; i < xSize; i++) {
							for (int j = 0; j < ySize; j++) {
								for (int k = 0; k < zSize; k++) {
									// Row-major unflattening: with ySize 2 and zSize 3, element
									// [1][0][2] comes from 1*6 + 0*3 + 2 = 8.
									trace[i][j][k] = preDat[i * ySize * zSize
											+ j * zSize + k];
								}
							}
						}
					}

				} else {
					System.err
						.println("Not able to find identifier in the dataset.");
					return null;
				}
			}
			hdf5File.close();
			fileFormat.close();
			return trace;
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
		return trace;


	}

	/**
	 * Returns the short names, not full paths, of every direct member of the group at
	 * groupNamePath, datasets and subgroups alike. Returns null when the group is not found; a
	 * group with no members gives an empty array.
	 */
	public static String[] getDatasetNames(String hdfFilePath,
			String groupNamePath) {
		File hdFile = new File(hdfFilePath);
		String[] names = null;
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return null;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.READ);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return null;
			}

			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();
			List<HObject> list = null;
			Group group = (Group) findObject(root, groupNamePath);
			if (group == null) {
				System.err.println("Unable to find group");
				return null;
			} else {
				list = group.getMemberList();
				names = new String[list.size()];
				for (int j = 0; j < list.size(); j++) {
					names[j] = list.get(j).getName();
				}
			}

			hdf5File.close();
			fileFormat.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return names;
	}

	/**
	 * Reads the whole ID dataset into a String array with the selection that init sets up; null
	 * when the table or file cannot be found.
	 */
	public static String[] getIDs(String hdfFilePath, String idTableName) {
		String[] uids = null;
		File hdFile = new File(hdfFilePath);
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return null;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.READ);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return null;
			} else {
				hdf5File.open();
				Group root = (Group) ((DefaultMutableTreeNode) hdf5File
						.getRootNode()).getUserObject();

				H5ScalarDS idTable = (H5ScalarDS) findObject(root, idTableName);

				if (idTable != null) {
					idTable.init();
					uids = (String[]) idTable.read();
				} else {
					System.err.println("Unable to find ID table.");
					return null;
				}
			}

			hdf5File.close();
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}

		return uids;
	}

	/**
	 * Searches below gr for an object whose full path equals name exactly, for example
	 * "/0/XY_DS_3", and returns the first match or null. The starting group itself is never
	 * compared, so "/" is never found.
	 */
	protected static HObject findObject(Group gr, String name) {
		Group g = gr;

		// Used as a stack: removeLast takes the most recently added group, so the search goes
		// depth first, and each group's direct members are all checked before any of its subgroups
		// is opened.
		FastTable<Group> groupList = new FastTable<Group>();
		groupList.add(g);

		HObject obj = null;

		while (groupList.size() > 0) {
			g = groupList.removeLast();
			List<HObject> members = g.getMemberList();

			int n = g.getMemberList().size();

			for (int i = 0; i < n; i++) {
				obj = members.get(i);
				if (obj.getFullName().equals(name)) {
					return obj;
				} else if (obj instanceof Group) {
					// Only groups are pushed; datasets that do not match are dropped at once.
					groupList.add((Group) obj);
				}
			}
		}

		return null;
	}

	/**
	 * Uses positions instead of names: root member 1 is read as the ID table and member 0 as the
	 * data table. An ID that is not found gives null.
	 */
	public static float[][] getDataForIDLarge(String hdfFilePath, String id) {
		System.out.println("Looking for " + id);

		File hdFile = new File(hdfFilePath);
		float[][] trace = null;
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return trace;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.READ);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return trace;
			}

			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();

			// Root member 1 is taken as the ID table by position, so the method depends on the
			// order in which the root's members are listed.
			H5ScalarDS idTable = (H5ScalarDS) root.getMemberList().get(1);

			idTable.init();
			long[] startID = idTable.getStartDims();
			// The whole ID table is searched.
			startID[0] = 0;
			String[] ids = (String[]) idTable.read();
			int index = -1;
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].equals(id)) {
					System.out.println("Found " + id + " at index " + i);
					index = i;

					// Moving i past the end stops at the first match.
					i = ids.length;
				}
			}
			if (index == -1) {
				System.err.println("Unable to find identifier in the dataset.");
				hdf5File.close();
				fileFormat.close();
				return trace;
			}
			// Root member 0 is taken as the data table by position.
			H5ScalarDS dataTable = (H5ScalarDS) root.getMemberList().get(0);

			dataTable.init();

			long[] selectedTD = dataTable.getSelectedDims();
			// One trace wide, starting at the found index, as in getDataUsingID.
			selectedTD[2] = 1;
			long[] startTD = dataTable.getStartDims();
			startTD[0] = 0;
			startTD[1] = 0;
			startTD[2] = index;
			float[] preDat = (float[]) dataTable.read();


			// One column per value/depth pair. With 6 values, columns 0 to 2 are filled.
			trace = new float[2][preDat.length / 2];

			// Even positions are x values and go to row 0; odd positions are y values and go to
			// row 1, the transpose of the getDataUsingID layout.
			for (int i = 0; i < preDat.length; i = i + 2) {
				int level = i / 2;
				trace[0][level] = preDat[i];
				trace[1][level] = preDat[i + 1];
			}
			hdf5File.close();
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}

		return trace;
	}

	/**
	 * Appends ids.length traces at once. data is [point][x or y][trace] with ids.length entries on
	 * the last axis, so data[j][0][i] is x of point j in trace i.
	 */
	public static void appendBulkFloatData(String hdfFilePath, String datTableName,
			String idTableName, String[] ids, float[][][] data) {

		File hdFile = new File(hdfFilePath);

		// Minimums start at the largest float and maximums at its negative, so the first value
		// replaces both. With no points they stay unchanged and no stored range is widened.
		float minDepth = Float.MAX_VALUE;
		float maxDepth = -Float.MAX_VALUE;

		float minDat = Float.MAX_VALUE;
		float maxDat = -Float.MAX_VALUE;

		// The loops cover every trace of every point; a data array narrower than ids.length on its
		// last axis throws here, before the file is opened.
		int numTraces = ids.length;
		int numPoints = data.length;

		for (int i = 0; i < numTraces; i++) {
			for (int j = 0; j < numPoints; j++) {
				if (data[j][0][i] < minDat) {
					minDat = data[j][0][i];
				}
				if (data[j][0][i] > maxDat) {
					maxDat = data[j][0][i];
				}

				if (data[j][1][i] < minDepth) {
					minDepth = data[j][1][i];
				}
				if (data[j][1][i] > maxDepth) {
					maxDepth = data[j][1][i];
				}
			}
		}

		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);

			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return;
			}
			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();
			H5ScalarDS dataTable = (H5ScalarDS) findObject(root, datTableName);
			if (dataTable == null) {
				System.err.println("Data table was not found!");
				hdf5File.close();
				fileFormat.close();
				return;
			}
			H5ScalarDS timesTable = (H5ScalarDS) findObject(root, idTableName);
			if (timesTable == null) {
				System.err.println("ID table was not found!");
				hdf5File.close();
				fileFormat.close();
				return;
			}

			dataTable.init();
			timesTable.init();

			long[] currentDatDims = dataTable.getDims();
			long[] currentTimeDims = timesTable.getDims();
			long[] newDatDims = new long[3];
			long[] newTimeDims = new long[1];

			// An ID table whose first ID is empty is treated as holding no traces yet. The new
			// block then replaces that first slot rather than following it. With 5 stored IDs and
			// 3 new ones, both tables grow to 8 and writing starts at index 5.
			timesTable.getSelectedDims()[0] = 1;
			String[] check = (String[]) timesTable.read();
			if (!check[0].equals("")) {
				// In both branches axis 0 follows the incoming point count, so the points axis of
				// the whole table is set to data.length.
				newDatDims[0] = data.length;
				newDatDims[1] = 2;
				newDatDims[2] = currentDatDims[2] + ids.length;
				newTimeDims[0] = currentTimeDims[0] + ids.length;
			} else {
				newDatDims[0] = data.length;
				newDatDims[1] = 2;
				newDatDims[2] = ids.length;
				newTimeDims[0] = ids.length;
			}

			// The tables are extended before the window is set, because the window lies past the
			// old extent.
			dataTable.extend(newDatDims);
			timesTable.extend(newTimeDims);
			long[] selectedData = dataTable.getSelectedDims();
			long[] startData = dataTable.getStartDims();

			long[] selectedTimes = timesTable.getSelectedDims();
			long[] startTimes = timesTable.getStartDims();
			// Selection: all points, both x and y, and the last ids.length traces of the new extent.
			// data must be laid out as [point][0 = x, 1 = y][trace].
			selectedData[0] = data.length;
			selectedData[1] = 2;
			selectedData[2] = ids.length;
			startData[0] = 0;
			startData[1] = 0;
			// The block fills the last ids.length traces: with a new extent of 8 and 3 IDs,
			// writing starts at trace 8 - 3 = 5.
			startData[2] = newDatDims[2] - ids.length;
			selectedTimes[0] = ids.length;
			startTimes[0] = newTimeDims[0] - ids.length;

			// Both writes go to the windows set above; data and ids must match those window sizes.
			dataTable.write(data);
			timesTable.write(ids);

			// The ranges are always kept on /XY_DS, whatever datTableName was passed.
			dataTable = (H5ScalarDS) findObject(root, "/XY_DS");
			if (dataTable == null) {
				System.err.println("Data table was not found!");
				hdf5File.close();
				fileFormat.close();
				return;
			}

			Attribute attr;
			Attribute dattr = null;
			Attribute tattr = null;

			List attrListTD = dataTable.getMetadata();

			// If an attribute name appears twice, the later one in the list is used.
			for (int i = 0; i < attrListTD.size(); i++) {
				attr = (Attribute) attrListTD.get(i);
				if (attr.getName().equals("Y_axis_range")) {
					tattr = attr;
				}
			}

			for (int i = 0; i < attrListTD.size(); i++) {
				attr = (Attribute) attrListTD.get(i);
				if (attr.getName().equals("X_axis_range")) {
					dattr = attr;
				}
			}
			// Both attributes must exist and hold [min, max]. x values (index 0) widen
			// Y_axis_range and y values (index 1) widen X_axis_range.
			float[] depthrangeVals = (float[]) dattr.getValue();
			float[] datRangeVals = (float[]) tattr.getValue();

			if (minDat < datRangeVals[0]) {
				datRangeVals[0] = minDat;
			}

			if (maxDat > datRangeVals[1]) {
				datRangeVals[1] = maxDat;
			}

			if (minDepth < depthrangeVals[0]) {
				System.out.println(minDepth);
				depthrangeVals[0] = minDepth;
			}

			if (maxDepth > depthrangeVals[1]) {
				depthrangeVals[1] = maxDepth;
			}

			// setValue changes the values held in memory; the writeMetadata calls below store them
			// in the file.
			dattr.setValue(depthrangeVals);
			tattr.setValue(datRangeVals);

			dataTable.writeMetadata(dattr);
			dataTable.writeMetadata(tattr);

			hdf5File.close();
			fileFormat.close();
		} catch (Exception e) {
			// The first ID of the batch is printed to identify which append failed.
			System.out.println("Problem file: " + ids[0]);
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Appends one trace, built from the paired x values in data and y values in yData, plus its
	 * ID. Returns the ID count after appending: with 7 IDs stored the result is 8, and 1 when the
	 * placeholder slot was reused. Returns -1 for null input, an unreadable file or missing
	 * tables. yData must be at least as long as data.
	 */
	public static long appendFloatData(String hdfFilePath, String datTableName,
			String idTableName, String id, float[] data, float[] yData) {

		// Checked before anything else, so null input never opens the file.
		if (data == null || yData == null) {
			System.err.println("No data to append in append float data!!");
			return -1;
		}
		File hdFile = new File(hdfFilePath);

		float minDepth = Float.MAX_VALUE;
		float maxDepth = -Float.MAX_VALUE;

		float minDat = Float.MAX_VALUE;
		float maxDat = -Float.MAX_VALUE;

		// Stays -1 unless the whole write path completes, so a caught exception also returns -1.
		long numTraces = -1;

		// The flat arrays are packed into [point][x or y][0], one trace wide, for the 3-D write
		// below.
		float datPoints[][][] = new float[data.length][2][1];
		String times[] = { id };

		for (int i = 0; i < data.length; i++) {
			datPoints[i][0][0] = data[i];
			datPoints[i][1][0] = yData[i];

			if (data[i] < minDat) {
				minDat = data[i];
			}
			if (data[i] > maxDat) {
				maxDat = data[i];
			}

			if (yData[i] < minDepth) {
				minDepth = yData[i];
			}
			if (yData[i] > maxDepth) {
				maxDepth = yData[i];
			}
		}

		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return -1;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);

			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return -1;
			}
			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();
			H5ScalarDS dataTable = (H5ScalarDS) findObject(root, datTableName);
			H5ScalarDS timesTable = (H5ScalarDS) findObject(root, idTableName);

			if (dataTable == null || timesTable == null) {
				System.err.println("Unable to find datasets....");
				return -1;
			} else {

				dataTable.init();
				timesTable.init();

				long[] currentDatDims = dataTable.getDims();
				long[] currentTimeDims = timesTable.getDims();

				// Adjustment in the case that there are nested dataset in the
				// file
				if (currentTimeDims.length != 1) {
					// When the ID table found by name is not one-dimensional, the tables are taken
					// by position instead: member 1 as IDs and member 0 as data, as in
					// getDataForIDLarge.
					timesTable = (H5ScalarDS) root.getMemberList().get(1);
					dataTable = (H5ScalarDS) root.getMemberList().get(0);

					dataTable.init();
					timesTable.init();

					currentDatDims = dataTable.getDims();
					currentTimeDims = timesTable.getDims();
				}

				long[] newDatDims = new long[3];
				long[] newTimeDims = new long[1];

				long[] selectedData = dataTable.getSelectedDims();
				long[] startData = dataTable.getStartDims();

				long[] selectedTimes = timesTable.getSelectedDims();
				long[] startTimes = timesTable.getStartDims();

				// Reads only element 0 of the ID table to decide whether the table holds real
				// traces.
				selectedTimes[0] = 1;
				startTimes[0] = 0;
				String[] check = (String[]) timesTable.read();

				// A non-empty first ID means real traces exist, so both tables grow by one.
				// Otherwise the sizes stay as they are and the trace reuses the placeholder slot.
				if (!check[0].equals("")) {
					newDatDims[0] = data.length;
					newDatDims[1] = 2;
					newDatDims[2] = currentDatDims[2] + 1;
					newTimeDims[0] = currentTimeDims[0] + 1;
				} else {
					newDatDims[0] = data.length;
					newDatDims[1] = 2;
					newDatDims[2] = currentDatDims[2];
					newTimeDims[0] = currentTimeDims[0];

				}

				dataTable.extend(newDatDims);
				timesTable.extend(newTimeDims);

				selectedData[0] = data.length; // is a zdepth amount
				selectedData[1] = 2; // is just xy
				selectedData[2] = 1;
				startData[0] = 0;
				startData[1] = 0;
				// The new trace is written at the last column of the new extent: the column just
				// added when the table grew, or column 0 when the empty placeholder is reused.
				startData[2] = newDatDims[2] - 1;

				selectedTimes[0] = times.length;
				// The ID goes to the last index of the new extent: with 7 stored IDs the extent
				// becomes 8 and the ID lands at index 7; with the one-element placeholder it lands
				// at index 0.
				startTimes[0] = newTimeDims[0] - 1;

				dataTable.write(datPoints);
				timesTable.write(times);

				Attribute attr;
				List attrList = dataTable.getMetadata();
				Attribute dattr = null;
				Attribute tattr = null;

				// Ranges are only updated when the data table has attributes, and here they are
				// read from the resolved data table itself rather than from /XY_DS.
				if (attrList.size() > 0) {
					List attrListTD = dataTable.getMetadata();

					for (int i = 0; i < attrListTD.size(); i++) {
						attr = (Attribute) attrListTD.get(i);
						if (attr.getName().equals("Y_axis_range")) {
							tattr = attr;
						}
					}

					for (int i = 0; i < attrListTD.size(); i++) {
						attr = (Attribute) attrListTD.get(i);
						if (attr.getName().equals("X_axis_range")) {
							dattr = attr;
						}
					}

					// Both range attributes must be present once the list is non-empty; x values
					// widen Y_axis_range and y values widen X_axis_range.
					float[] depthrangeVals = (float[]) dattr.getValue();
					float[] datRangeVals = (float[]) tattr.getValue();

					if (minDat < datRangeVals[0]) {
						datRangeVals[0] = minDat;
					}

					if (maxDat > datRangeVals[1]) {
						datRangeVals[1] = maxDat;
					}

					if (minDepth < depthrangeVals[0]) {
						depthrangeVals[0] = minDepth;
					}

					if (maxDepth > depthrangeVals[1]) {
						depthrangeVals[1] = maxDepth;
					}

					dattr.setValue(depthrangeVals);
					tattr.setValue(datRangeVals);

					dataTable.writeMetadata(dattr);
					dataTable.writeMetadata(tattr);
				} else {
					System.err
						.println("Did not find attribute list so cannot update ranges.");
				}

				// The returned count is the new ID extent, the value described in the Javadoc
				// above.
				numTraces = newTimeDims[0];
				hdf5File.close();
				fileFormat.close();
			}
		} catch (Exception e) {
			System.out.println("Problem file: " + times[0]);
			e.printStackTrace(System.out);
		}

		return numTraces;
	}

	/**
	 * Appends one trace that is already shaped [point][x or y][0] and returns nothing; only index
	 * 0 of the last axis is read for the range scan.
	 */
	public static void appendFloatData(String hdfFilePath, String datTableName,
			String idTableName, String id, float[][][] data) {
		File hdFile = new File(hdfFilePath);

		float minDepth = Float.MAX_VALUE;
		float maxDepth = -Float.MAX_VALUE;

		float minDat = Float.MAX_VALUE;
		float maxDat = -Float.MAX_VALUE;

		int numPoints = data.length;

		for (int j = 0; j < numPoints; j++) {
			// Minimum and maximum of x (row 0) and y (row 1) over all points of the single trace.
			if (data[j][0][0] < minDat) {
				minDat = data[j][0][0];
			}
			if (data[j][0][0] > maxDat) {
				maxDat = data[j][0][0];
			}

			if (data[j][1][0] < minDepth) {
				minDepth = data[j][1][0];
			}
			if (data[j][1][0] > maxDepth) {
				maxDepth = data[j][1][0];
			}
		}

		String times[] = { id };

		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.open(hdFile.getAbsolutePath(),
					FileFormat.WRITE);

			if (hdf5File == null) {
				System.err.println("Failed to open file: " + hdFile);
				return;
			}
			hdf5File.open();
			Group root = (Group) ((DefaultMutableTreeNode) hdf5File
					.getRootNode()).getUserObject();

			H5ScalarDS dataTable = (H5ScalarDS) findObject(root, datTableName);
			H5ScalarDS timesTable = (H5ScalarDS) findObject(root, idTableName);

			// Both lookups are used directly here, with no null checks before init.
			dataTable.init();
			timesTable.init();

			long[] currentDatDims = dataTable.getDims();
			long[] currentTimeDims = timesTable.getDims();

			// Adjustment in the case that there are nested dataset in the
			// file
			if (currentTimeDims.length != 1) {
				timesTable = (H5ScalarDS) root.getMemberList().get(1);
				dataTable = (H5ScalarDS) root.getMemberList().get(0);

				dataTable.init();
				timesTable.init();

				currentDatDims = dataTable.getDims();
				currentTimeDims = timesTable.getDims();
			}

			long[] newDatDims = new long[3];
			long[] newTimeDims = new long[1];

			long[] selectedData = dataTable.getSelectedDims();
			long[] startData = dataTable.getStartDims();

			long[] selectedTimes = timesTable.getSelectedDims();
			long[] startTimes = timesTable.getStartDims();

			selectedTimes[0] = 1;
			startTimes[0] = 0;
			String[] check = (String[]) timesTable.read();

			// The same rule as the returning overload: a non-empty first ID means both tables grow
			// by one trace; otherwise the placeholder slot is reused.
			if (!check[0].equals("")) {
				newDatDims[0] = data.length;
				newDatDims[1] = 2;
				newDatDims[2] = currentDatDims[2] + 1;
				newTimeDims[0] = currentTimeDims[0] + 1;
			} else {
				newDatDims[0] = data.length;
				newDatDims[1] = 2;
				newDatDims[2] = currentDatDims[2];
				newTimeDims[0] = currentTimeDims[0];

			}

			dataTable.extend(newDatDims);
			timesTable.extend(newTimeDims);

			selectedData[0] = data.length; // is a zdepth amount
			selectedData[1] = 2; // is just xy
			selectedData[2] = 1;
			startData[0] = 0;
			startData[1] = 0;
			startData[2] = newDatDims[2] - 1;

			selectedTimes[0] = times.length;
			startTimes[0] = newTimeDims[0] - 1;

			// data is written as given, so its shape must match the window of data.length points,
			// 2 rows and one trace.
			dataTable.write(data);
			timesTable.write(times);

			Attribute attr;
			Attribute dattr = null;
			Attribute tattr = null;

			// Ranges are read from the resolved data table, and both named attributes are
			// required.
			List attrListTD = dataTable.getMetadata();

			for (int i = 0; i < attrListTD.size(); i++) {
				attr = (Attribute) attrListTD.get(i);
				if (attr.getName().equals("Y_axis_range")) {
					tattr = attr;
				}
			}

			for (int i = 0; i < attrListTD.size(); i++) {
				attr = (Attribute) attrListTD.get(i);
				if (attr.getName().equals("X_axis_range")) {
					dattr = attr;
				}
			}

			float[] depthrangeVals = (float[]) dattr.getValue();
			float[] datRangeVals = (float[]) tattr.getValue();

			if (minDat < datRangeVals[0]) {
				datRangeVals[0] = minDat;
			}

			if (maxDat > datRangeVals[1]) {
				datRangeVals[1] = maxDat;
			}

			if (minDepth < depthrangeVals[0]) {
				depthrangeVals[0] = minDepth;
			}

			if (maxDepth > depthrangeVals[1]) {
				depthrangeVals[1] = maxDepth;
			}

			dattr.setValue(depthrangeVals);
			tattr.setValue(datRangeVals);

			dataTable.writeMetadata(dattr);
			dataTable.writeMetadata(tattr);

			hdf5File.close();
			fileFormat.close();

		} catch (Exception e) {
			System.out.println("Problem file: " + times[0]);
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Builds an H5File instance for the path with createInstance, calls no open() on it, and
	 * closes it together with the FileFormat.
	 */
	public static void closeHDFfile(File hdfFile) {
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {
			H5File hdf5File = (H5File) fileFormat.createInstance(
					hdfFile.getAbsolutePath(), FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: "
					+ hdfFile.getAbsolutePath());
				return;
			}

			hdf5File.close();
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
