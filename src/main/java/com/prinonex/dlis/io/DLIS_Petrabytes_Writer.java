/*
 * Exports DLIS data held in a Swing tree into HDF5 files, using the ncsa HDF object library and
 * the PrinonexHDF_FileIO helper. Construction walks the tree depth-first at once. Under each node
 * whose parent is DATA, channel tables become float matrices, each stored as a root-level dataset
 * named by a random UUID, followed by string attributes on that dataset. Every write method opens
 * the target file, works on its root group and closes it again.
 */
package com.prinonex.dlis.io;

import com.prinonex.dlis.dataobject.DLIS_dataNode;
import com.prinonex.dlis.dataobject.GenericSet;
import com.prinonex.dlis.dataobject.StorageUnitLabel;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.UUID;

import javax.swing.tree.DefaultMutableTreeNode;

import ncsa.hdf.object.Datatype;
import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.h5.H5Datatype;
import ncsa.hdf.object.h5.H5File;
import ncsa.hdf.object.h5.H5Group;

import galrelor.PrinonexHDF_FileIO;

public class DLIS_Petrabytes_Writer {

	/**
	 * Both addFHandLRs and writeData increment this. After one writeData call, a following
	 * addFHandLRs names its group FILE HEADER_2.
	 */
	int fhCount = 0;
	File fileDest;
	Prinonex_DLIS_Reader reader;
	static Datatype dtypeFloat = new H5Datatype(Datatype.CLASS_FLOAT, Datatype.NATIVE, Datatype.NATIVE, Datatype.NATIVE);
	static Datatype dtypeString = new H5Datatype(Datatype.CLASS_STRING, 30, Datatype.NATIVE, Datatype.NATIVE);
	static Datatype dtypeArray = new H5Datatype(Datatype.CLASS_ARRAY, 1, Datatype.NATIVE, Datatype.NATIVE);
	
	/**
	 * The root node itself is never visited; only its descendants are.
	 */
	public DLIS_Petrabytes_Writer(Prinonex_DLIS_Reader reader, File newFile, DefaultMutableTreeNode root, boolean writeOver)
	{
		this.fileDest = newFile;
		this.reader = reader;
		traverseTree(root.children());
	}
	
	/**
	 * Writes the caller's already selected table instead of reading each data node's channels from
	 * the reader.
	 */
	public DLIS_Petrabytes_Writer(Prinonex_DLIS_Reader reader, File newFile, DefaultMutableTreeNode root, ArrayList<ArrayList> selTable, ArrayList chanList, boolean writeOver)
	{
		this.fileDest = newFile;
		this.reader = reader;
		traverseTree(root.children(), selTable, chanList);
	}
	
	public void addStorageUnitLabel(StorageUnitLabel sul)
	{
		/*
		 * Get the HDF5 file format first.
		 */
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {

			// retrieve an instance of H5File
			H5File hdf5File = (H5File) fileFormat.open(fileDest.getAbsolutePath(), FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + fileDest);
				return;
			}

			// open the file and retrieve the file structure
			hdf5File.open();

			// The root group is the user object of the tree node that the opened file exposes, so
			// hdf5File.open must run before this line.
			H5Group root = (H5Group) ((DefaultMutableTreeNode) hdf5File.getRootNode()).getUserObject();
			root.open();
			
			long[] dimsData = {5, 2};
			long[] maxdimsData = null;
			long[] chunksData = null;

			int gzip = 0;
			// The ten strings fill the 5 by 2 dataset row by row, so each row pairs a label with
			// its value; for example, row 0 holds the sequence number label and the sequence
			// number.
			String[] data = {"Storage Unit Sequence Number", sul.getStorageUnitSequenceNumber(), 
					"DLIS Version", sul.getDlisRevision(), 
					"Storage Unit Structure", sul.getStorageUnitStructure(), 
					"Maximum Record Length", sul.getMaxRecordLength(), 
					"Storage Set Identifier", sul.getStorageSetIdentifier()};
			
			Datatype dtype = hdf5File.createDatatype(Datatype.CLASS_STRING, -1, -1, -1);
			// create a 2D scalar dataset string data to the file
			hdf5File.createScalarDS("Storage Unit Label", root, dtype,
					dimsData, maxdimsData, chunksData, gzip, data);
			
			hdf5File.close();
			
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	

	public void addFHandLRs(Enumeration setEnum)
	{
		/*
		 * Get the HDF5 file format first.
		 */
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		// The count goes up before the format check, so it advances even when nothing is written.
		fhCount++;
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {

			// retrieve an instance of H5File
			H5File hdf5File = (H5File) fileFormat.open(fileDest.getAbsolutePath(), FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + fileDest);
				return;
			}

			// open the file and retrieve the file structure
			hdf5File.open();

			H5Group root = (H5Group) ((DefaultMutableTreeNode) hdf5File.getRootNode()).getUserObject();
			root.open();
			
			// Only this group is written to the file; the set contents below are just printed.
			Group fhGroup = hdf5File.createGroup("FILE HEADER_"+String.valueOf(fhCount), root);
			fhGroup.open();
			
			while(setEnum.hasMoreElements())
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)setEnum.nextElement();
				System.out.println("****************************"+node+"****************************************************");
				// Leaf nodes are cast to GenericSet; any other leaf type fails the cast and ends
				// in the catch block.
				if(node.isLeaf())
				{
					GenericSet setNode = (GenericSet)node;
					ArrayList objects = setNode.getObjects();
					for(int i=0; i < objects.size(); i++)
					{
						System.out.println(objects.get(i));
					}
					System.out.println();
				}
			}
			
			
			hdf5File.close();
			
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	private String[][] _convertStringArrayListto2d(ArrayList<ArrayList> data)
	{
		int rowSize = data.size();
		// Row 0 fixes the width for every row, so data must be non-empty and no row may be shorter
		// than row 0.
		int colSize = data.get(0).size();
		String[][] sData = new String[rowSize][colSize];

		for (int i = 0; i < rowSize; i++)
		{
			ArrayList row = data.get(i);
			for(int j=0; j < colSize; j++)
			{
				sData[i][j] = (String)row.get(j);
			}
		}
		return sData;
	}
	
	private float[][] _convertDataArrayListto2d(ArrayList<ArrayList> data)
	{
		int rowSize = data.size();
		int colSize = data.get(0).size();
		float[][] fData = new float[rowSize][colSize];

		for (int i = 0; i < rowSize; i++)
		{
			ArrayList row = data.get(i);
			for(int j=0; j < colSize; j++)
			{
				float fVal = 0f;
				Object dat = row.get(j);
				// Double and Integer values are narrowed to float; any other value is unboxed as a
				// Float, so a different type throws ClassCastException.
				if(dat instanceof Double)
				{
					fVal = ((Double)dat).floatValue();
				}
				else if (dat instanceof Integer)
				{
					fVal = ((Integer)dat).floatValue();
				}
				else
				{
					fVal = (Float)dat;
				}
				fData[i][j] = fVal;
			}
		}
		return fData;
	}
	
	public void writeData(String filePath, UUID id, float[][] data, int numRows, int numCols)
	{
		// Empty tables are not written.
		if(numRows <= 0 || numCols <= 0)
		{
			System.err.println("Unable to continue writing data file....0 rows or cols in dataset");
			return;
		}


		/*
		 * Get the HDF5 file format first.
		 */
		FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
		fhCount++;
		if (fileFormat == null) {
			System.err.println("Cannot find HDF5 FileFormat.");
			return;
		}

		try {

			// retrieve an instance of H5File
			H5File hdf5File = (H5File) fileFormat.open(filePath, FileFormat.WRITE);
			if (hdf5File == null) {
				System.err.println("Failed to open file: " + filePath);
				return;
			}

			// open the file and retrieve the file structure
			hdf5File.open();

			H5Group root = (H5Group) ((DefaultMutableTreeNode) hdf5File.getRootNode()).getUserObject();
			root.open();
			
			// Dimensions come from the array itself; numRows and numCols only serve the empty
			// check above.
			long[] dimsData = {data.length, data[0].length};

			String name = id.toString();
			System.out.println(name);
			// The UUID string names a dataset directly under the root group, and
			// writeChannelAttributes later addresses it by that name.
			hdf5File.createScalarDS(name, root, dtypeFloat, dimsData, null, null, 0, data);

			hdf5File.close();
			
			fileFormat.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	

	public void writeChannelAttributes(String filePath, String[] origName, String uid, String[][] attributes, String[] indTabID)
	{
		// The leading slash turns the UUID into the root-level path of the dataset that writeData
		// created.
		uid = "/" + uid;
		PrinonexHDF_FileIO.addAttributeString(new File(filePath), uid, "Original data set name", origName);
		// Only rows 0 and 1 of attributes are used: first the headers, then one channel's values;
		// any further rows are ignored.
		PrinonexHDF_FileIO.addAttributeString(new File(filePath), uid, "CHANNNEL Attribute Headers", attributes[0]);
		PrinonexHDF_FileIO.addAttributeString(new File(filePath), uid, "Channel attributes", attributes[1]);
		PrinonexHDF_FileIO.addAttributeString(new File(filePath), uid, "Index Dataset Name", indTabID);
	}
	
	
		
	
	private String fixName(String s)
	{
		// Node names become file names, so each slash is replaced to keep it from acting as a
		// directory separator.
		return s.replaceAll("/", "_");
	}
	
	public void traverseTree(Enumeration en)
	{
		String path = this.fileDest + File.pathSeparator;
		String fileName = "";
		// Output goes to a sibling directory named after the DLIS file with a _petrabytes suffix;
		// mkdir creates only that last directory.
		String dir = reader.getDlisFile() + "_petrabytes" + File.separator;
		File newDir = new File(dir);
		if(!newDir.exists())
		{
			newDir.mkdir();
		}

		
		while(en.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)en.nextElement();
			if(node.toString().equals("Data"))
			{
			}
			for(int i=0; i < node.getLevel();i++)
			{
				System.out.print("\t");
			}
			System.out.println(node);
			if(!node.isLeaf())
			{
				// Children are handled before this node's own data check, which gives a
				// depth-first walk.
				traverseTree(node.children());
			}

			// A data node is one whose parent prints as DATA and whose own name is longer than
			// four characters; each such node gets its own .petra file.
			if(node.toString().length()>4 && node.getParent().toString().equals("DATA"))
			{
				System.out.println("Getting data from file " + this.reader.getDlisFile());
				ArrayList<ArrayList<ArrayList>> table = this.reader.retrieveDataByChannel((DLIS_dataNode)node);
				System.out.println("Table dimensions are: "+ table.size() +", "+ table.get(0).size()+", "+table.get(0).get(0).size());
				fileName = fixName(node.toString())+".petra";
				PrinonexHDF_FileIO.createHDFfile(new File(dir+fileName), true);
				ArrayList chanList = this.reader.getChannelList(node.toString());
				String[] idUUID = new String[1];
				// Each element of table holds one channel's rows and is written as its own
				// UUID-named dataset.
				for(int kk = 0; kk < table.size(); kk++)
				{
					ArrayList<ArrayList> chanTable = table.get(kk);
					System.out.println("Channel table dimensions are: "+ chanTable.size() +", "+ chanTable.get(0).size()+" for table "+ kk);
					System.out.println(dir+fileName);
					UUID id = UUID.randomUUID();
					writeData(dir+fileName, id, _convertDataArrayListto2d(chanTable), chanTable.size(), chanTable.get(0).size());
					if(kk == 0)
					{
						// The dataset id of the first channel is kept and recorded as the index
						// dataset name for every channel of this node.
						idUUID[0] = id.toString();
					}
					if(chanList != null)
					{
						// row 0 holds the attribute headers, row kk+1 the attributes of this channel
						ArrayList<ArrayList> chanAttributes = new ArrayList<ArrayList>();
						chanAttributes.add(this.reader.getChannelObjects(chanList).get(0));
						chanAttributes.add(this.reader.getChannelObjects(chanList).get(kk+1));
						String[] orig = {node.toString()};
						// The attribute table passed here has exactly two rows, matching the two
						// rows that writeChannelAttributes reads.
						writeChannelAttributes(dir+fileName, orig, id.toString(), _convertStringArrayListto2d(chanAttributes), idUUID);
					}
				}
			}
		}
	}
	
	
public void traverseTree(Enumeration en, ArrayList<ArrayList> selTable, ArrayList chanList)
{
	String path = this.fileDest + File.pathSeparator;
	String fileName = "";
	String dir = reader.getDlisFile() + "_petrabytes" + File.separator;
	File newDir = new File(dir);
	if(!newDir.exists())
	{
		newDir.mkdir();
	}

	
	while(en.hasMoreElements())
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)en.nextElement();
		if(node.toString().equals("Data"))
		{
		}
		for(int i=0; i < node.getLevel();i++)
		{
			System.out.print("\t");
		}
		System.out.println(node);
		if(!node.isLeaf())
		{
			traverseTree(node.children(), selTable, chanList);
		}

		
		// This stays empty, so the index dataset name attribute is written from an empty array.
		String[] idUUID = {};

		if(node.toString().length()>4 && node.getParent().toString().equals("DATA"))
		{
			System.out.println("Getting data from file " + this.reader.getDlisFile());
			System.out.println("Table dimensions are: "+ selTable.size() +", "+ selTable.get(0).size());
			// Every matching data node writes to one file named after fileDest, and createHDFfile
			// runs again for each such node.
			fileName = fixName(this.fileDest.getName())+".petra";
			System.out.println(dir+fileName);
			PrinonexHDF_FileIO.createHDFfile(new File(dir+fileName), true);
			UUID id = UUID.randomUUID();
			// The whole selected table becomes a single dataset rather than one dataset per
			// channel.
			writeData(dir+fileName, id, _convertDataArrayListto2d(selTable), selTable.size(), selTable.get(0).size());
			if(chanList != null)
			{
				String[] orig = {node.toString()};
				// The full channel object table is converted, but only its header row and first
				// attribute row reach the file.
				writeChannelAttributes(dir+fileName, orig, id.toString(), _convertStringArrayListto2d(this.reader.getChannelObjects(chanList)), idUUID);
			}
		}
	}
}	
}
