package galrelor;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import ncsa.hdf.object.Datatype;
import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.h5.H5Datatype;
import ncsa.hdf.object.h5.H5File;
import ncsa.hdf.object.h5.H5ScalarDS;

public class TimeFileImages {

	/**
	 * The NATIVE arguments request the default integer size, byte order and sign.
	 */
	static Datatype dtypeInt = new H5Datatype(Datatype.CLASS_INTEGER, Datatype.NATIVE, Datatype.NATIVE, Datatype.NATIVE);
	
	//Make the images for the time based views: read the given dataset page by page along the time axis,
	//normalize each page to 0-255 and store it as an image in the PageImages group
	
    public static void updateTimeFileWithImages(String file, String datasetPath) 
    {

    	// declare a file format object for access to the hdf files contents -does not open file yet
    	FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
    	if (fileFormat == null) {
    		System.err.println("Cannot find HDF5 FileFormat.");
    		return;
    	}
	
    	try {
    		// open the hdf5 file for access -gives an H5File object
    		H5File hdf5File = (H5File) fileFormat.createInstance(file, FileFormat.WRITE);
    		if (hdf5File == null) {
    			System.err.println("Failed to open file: " + file);
    			return;
    		}
		
    		// open the file and retrieve the root as a DefaultMutableTreeNode
    		hdf5File.open();
    		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) hdf5File.getRootNode();
		
    		// retrieve an instance of H5ScalarDS to access members of hdf5 dataset specific methods
    			Group root = (Group) rootNode.getUserObject();
    			PrinonexHDF_FileIO.addGroup(file, "PageImages", "root");
    			H5ScalarDS dataset = PrinonexHDF_FileIO.getDataset(file, datasetPath);
    			
    			// read the data -makes sure all information is loaded into the object
    			dataset.init();
		  
    			//get the dimensional information for x,y and z axes lengths
    			long[] dims = dataset.getDims();
    			
    			// Aims for about 6.25 million pixels per page. With 2500 x positions this gives
    			// 2500 time stamps, a 2500 x 2500 image.
    			int pageSize = (int)(6.25E06/dims[0]); //do this to encourage a square image
    			System.out.println("Number of time stamps per image: " + pageSize);
    			// A series shorter than one page becomes a single page covering all of it.
    			if(pageSize > dims[2])
    				pageSize = (int)dims[2];
    			// the selection and start arrays control which part of the dataset is read
    			long[] selected = dataset.getSelectedDims();
    			long[] start = dataset.getStartDims(); // the starting location of the
    													// dataset
    			
    			//get the min and max values stored in the datasetPath dataset
    			float[] dataRange = (float[]) PrinonexHDF_FileIO.getAttribute(new File(file), datasetPath, "Y_axis_range");
    			for(int i = 0; i < dataRange.length; i++)
    				System.out.println(dataRange[i]);
    			float datMin = dataRange[0];
    			float datMax = dataRange[1];
    			
    			//always read all of x, but only one page of the time series at a time
    			selected[0] = dims[0]; // select range in x
    			selected[1] = 1; // select a single y row at a time
    			selected[2] = pageSize; // select one page in the time direction
    			
    			
    			//read from the first dimension of x and y and time series
    			start[0] = 0; // start at the beginning of both spatial axes
    			start[1] = 0;
    			start[2] = 0;
    			
		    	long w = dims[0];
		    	//array in which to store data for each image
		    	long[] imgDims = {pageSize, w};
		    	int[][] imgDat = new int[pageSize][(int)w];
		    	
		    	float[] rawDat = null;
		    	int rawCount = 0;
		    	int pageCount = 0;
		    	int leftover = 0;
		    	//all the parts that go into making full pages
		    	int wholePages = ((int)(dims[2]/pageSize)) * pageSize;
		    	for(int i = 0; i < wholePages; i += pageSize)
		    	{
		    		pageCount++;
		    		// The read uses the start and selected arrays, so changing start[2] moves the
		    		// window to the next page.
		    		start[2] = i;
		    		System.out.println("i is " + i);
		        	
		        	//read the next segment in the time file
		        	rawDat = (float[]) dataset.read();
		        	//normalize the data to 0-255 while copying it into the image array
		        	for(int j = 0; j < dims[0]; j++)
		        	{
		        		// Each read returns x-major data with time varying fastest, so rawCount =
		        		// j*pageSize + k. Storing it at [k][j] makes rows time and columns x.
		        		for (int k = 0; k < pageSize; k++)
		        		{
		        			// Maps datMin..datMax onto 0..255. With min 0 and max 10, a value of 5
		        			// gives round(127.5) = 128. Values outside the range print but are
		        			// stored unclamped.
		        			int normDat = Math.round(255 * ((rawDat[rawCount] - datMin)/(datMax - datMin)));
		        			if(normDat > 255 || normDat < 0)
		        				System.out.println(normDat);
		        			imgDat[k][j] = normDat;
		        			//wrap through x and y
		        			rawCount++;
		        		}
		        	}
		        	//store the page as an image in the PageImages group
		        	fileFormat.createImage("PageImages/" + pageCount, root, dtypeInt, imgDims, imgDims, null, 0, 1, 0, imgDat);
		        	// Inclusive range of original time indices, for example 400 and 799 for the
		        	// second page of 400.
		        	float[] imgAttr = {i, i + pageSize - 1};
		        	//add an attribute that says which of the original time indices the page contains
		        	PrinonexHDF_FileIO.addAttributeFloat(new File(file), "/PageImages/" + pageCount, "ID_indices", imgAttr);
		        	// Each read returns a new buffer indexed from zero.
		        	rawCount = 0;
		        	System.out.println(pageCount + "  ************Next Page*****************");
		        	leftover = (int)dims[2] - i;
		    	}
		    	
		    	//create the last remaining part of the image
		    	leftover -= pageSize;
		    	if (leftover > 0)
		    	{
		    	start[2] = dims[2] - leftover;
		    	selected[2] = leftover;
		    	// The last image holds only the leftover rows, in a buffer of its own.
		    	imgDims[0] = leftover;
		    	imgDat = new int[leftover][(int)w];
		    	rawDat = (float[]) dataset.read();
		    	rawCount = 0;
		    	for(int j = 0; j < dims[0]; j++)
	        	{
	        		for (int k = 0; k < leftover; k++)
	        		{
	        			int normDat = Math.round(255 * ((rawDat[rawCount] - datMin)/(datMax - datMin)));
	        			if(normDat > 255 || normDat < 0)
	        				System.out.println(normDat);
	        			imgDat[k][j] = normDat;
	        			//wrap through x and y
	        			rawCount++;
	        		}
	        	}
		    	pageCount++;
		    	fileFormat.createImage("PageImages/" + pageCount, root, dtypeInt, imgDims, imgDims, null, 0, 1, 0, imgDat);
		    	float[] imgAttr = {start[2], dims[2] - 1};
	        	//add an attribute that says which of the original time indices the page contains
	        	PrinonexHDF_FileIO.addAttributeFloat(new File(file), "/PageImages/" + pageCount, "ID_indices", imgAttr);
		    	}
		    	
		    	hdf5File.close();
		} 
		catch (Exception exc) 
		{
			exc.printStackTrace();
		}

    }
    
    
    public static void main(String[] args)
    {
    	String sFile = "C:\\Prinonex\\TestData\\TimeBased_3D\\Timetest4.sty";
    	updateTimeFileWithImages(sFile, "/XY_DS");
    }
}
