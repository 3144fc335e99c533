/*
 * Reads channel descriptions and float samples from an HDF5 file through the ncsa.hdf.object
 * library. extractChannels scans the scalar datasets of the root group, builds a Channel for each
 * one whose id matches a requested name, and records the dataset's position in the root member
 * list as its source index. extractDataInverse takes that list back, opens the file again and uses
 * each source index to read the matching dataset one row at a time. The two methods share no
 * state, so the Channel list is the only link between them.
 */
package com.prinonex.dlis.io;

import com.prinonex.dlis.dataobject.Channel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.FileFormat;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.HObject;
import ncsa.hdf.object.ScalarDS;
import ncsa.hdf.object.h5.H5File;
import ncsa.hdf.object.h5.H5ScalarDS;

public class Petrabytes_DLIS_Reader {
    /**
     * The result follows the order of chanNames: the channel matching chanNames[n] goes at index
     * n, and nulls fill any lower slots that have no match yet. Names after the last match that
     * have no dataset leave no entry, so the list can be shorter than chanNames. Returns null if
     * the HDF5 format is unavailable or the file instance cannot be created; other failures print
     * a trace and return the list built so far.
     */
    public static ArrayList<Channel> extractChannels(String filePath, String[] chanNames) {
        ArrayList<Channel> headers = new ArrayList<Channel>();
        int chanNameIndex = 0;
        int m,j,mm,nn;
        String[] chanvals = null;
        String[] headvals = null;
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);
        
        if (fileFormat == null) {
            System.err.println("Cannot find HDF5 FileFormat.");
            return null;
        }
       
        try {
            H5File hdf5File = (H5File) fileFormat.createInstance(filePath, FileFormat.READ);

            if (hdf5File == null) {
                System.err.println("Failed to open file: " + filePath);
                return null;
            }
            
             
            hdf5File.open();
            // The root group is taken from the user object of the root tree node. Only its direct
            // members are scanned; nested groups are not searched.
            Group root = (Group)((DefaultMutableTreeNode)hdf5File.getRootNode()).getUserObject();
            List<HObject> tableList = root.getMemberList();
            for(m = 0; m < tableList.size(); m++){
                HObject ho = tableList.get(m);
                if(ho instanceof ScalarDS){
                    H5ScalarDS ds = (H5ScalarDS) ho;
                    ds.init();
                    List metaData = ds.getMetadata();
                    boolean foundHeaders = false;
                    boolean foundChannel = false;
                    // The attribute scan stops once both attributes are found. Both must come from
                    // the same dataset for a channel to be built.
                    for(mm = 0; !(foundHeaders && foundChannel) && mm < metaData.size(); mm++){
                        Attribute att = (Attribute) metaData.get(mm);
                        if(att.getName().equals("Channel attributes")){
                            chanvals = (String[]) att.getValue();
                            for(nn = 0; !foundChannel && nn < chanNames.length; nn++){
                                // Only the first entry of chanvals is compared, against each
                                // requested name in order, and the loop stops at the first name
                                // that is equal.
                                if(chanvals [0].equals(chanNames[nn])){
                                    foundChannel = true;
                                    chanNameIndex = nn;
                                }
                            }
                        }
                        // The attribute name must match exactly, spelling included.
                        if(!foundHeaders && att.getName().equals("CHANNNEL Attribute Headers")){
                            headvals = (String[]) att.getValue();
                            foundHeaders = true;
                        }
                    }
                    if(foundHeaders && foundChannel){
                        // Pads the list with nulls so set() can place the channel at
                        // chanNameIndex. For example, a first match at index 2 gives [null, null,
                        // chan].
                        if(headers.size() <= chanNameIndex){
                            while(headers.size() <= chanNameIndex){
                                headers.add(null);
                            }
                        }
                        Channel chan = new Channel();
                        chan.setSourceIndex(m);
                        chan.setIdcode(chanvals[0]);//first value is id
                        // Values from index 1 onward are paired with the header at the same index,
                        // so headvals must be at least as long as chanvals. If it is shorter, the
                        // exception ends the whole scan through the outer catch.
                        for(j = 1; j < chanvals.length;j++){
                            chan.setAttribute(headvals[j], chanvals[j]);
                        }
                        // If a later dataset has the same id, it replaces the earlier channel in
                        // this slot.
                        headers.set(chanNameIndex, chan);
                    } 
                }
            }
            
            hdf5File.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }
    
    /**
     * The result is indexed [row][channel][value]. Every entry in headers must be non-null, and
     * each referenced dataset must hold floats and have at least two dimensions.
     */
    public static ArrayList<ArrayList<ArrayList<Float>>> extractDataInverse(String filePath, ArrayList<Channel> headers) {
        ArrayList<ArrayList<ArrayList<Float>>> exData = new ArrayList<ArrayList<ArrayList<Float>>>();
        float[] data = null;
        int chanNameIndex = 0;
        
        FileFormat fileFormat = FileFormat.getFileFormat(FileFormat.FILE_TYPE_HDF5);

        if (fileFormat == null) {
            System.err.println("Cannot find HDF5 FileFormat.");
            return null;
        }
        try {
            H5File hdf5File = (H5File) fileFormat.createInstance(filePath, FileFormat.READ);

            if (hdf5File == null) {
                System.err.println("Failed to open file: " + filePath);
                return null;
            }
            hdf5File.open();
            Group root = (Group) ((DefaultMutableTreeNode) hdf5File.getRootNode()).getUserObject();
            List<HObject> tableList = root.getMemberList();
            // the first dataset gives the number of rows to read

            Dataset dataset = (Dataset) root.getMemberList().get(0);
            dataset.init();
            long[] selected = dataset.getSelectedDims();
            int index;
            long[] start;

            // The row count comes from the first dimension of the first root member, so every
            // channel is read for that many rows, whatever its own length. Example: 100 rows and
            // three channels give 100 tables, each holding three lists.
            int numInd = (int) selected[0];
            for (int i = 0; i < numInd; i++) {
                ArrayList<ArrayList<Float>> table = new ArrayList<ArrayList<Float>>();
                for (int k = 0; k < headers.size(); k++) {
                    // The source index is the root member position recorded by extractChannels, so
                    // the file must still have the same member order it had when the list was
                    // built.
                    index = headers.get(k).getSourceIndex();
                    dataset = (Dataset) root.getMemberList().get(index);
                    dataset.init();
                    selected = dataset.getSelectedDims();
                    // Before each read the selection is narrowed to one row: row count 1, start
                    // row i, start column 0.
                    selected[0] =  1;
                    start = dataset.getStartDims();
                    start[0] = i;
                    start[1] = 0;
                    // If a dataset holds anything other than floats, this cast throws. That ends
                    // all reading, and the method returns the rows gathered so far.
                    data = (float[]) dataset.read();
                    ArrayList<Float> chan = new ArrayList<Float>();
                    // Every value in the returned array is boxed into the channel's list, so each
                    // list holds exactly as many values as the read returned.
                    for (int j = 0; j < data.length; j++) {
                        chan.add(data[j]);
                    }
                    table.add(chan);
                }
                exData.add(table);
            }
            hdf5File.close();
            } catch (Exception e) {
            e.printStackTrace();
        }
        return exData;
        
    }
    
    public static void main(String[] args) {
    }
}
