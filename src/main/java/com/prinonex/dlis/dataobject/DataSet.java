package com.prinonex.dlis.dataobject;

import com.prinonex.dlis.io.DLIS_RepCode_IO;

import dlis.util.DLIS_utils;

import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Writes frame data as indirectly formatted segments spread across visible records, followed by an
 * end-of-data segment.
 */
public class DataSet {
	
	String frameRef = null;
	
	long start;
	long end;
	long leadSLPos;
	long trailSLPos;
	int segmentLength = 200;
	
	ArrayList<ArrayList<ArrayList<Float>>> data;
	
    /**
     * Assumes data holds at least one row, the first row has at least one channel array, and
     * frameRef is set; pos must be where the current visible record starts. Returns where the
     * visible record holding the end-of-data segment starts. A failure is passed on to the caller.
     */
    public long writeDataSet(RandomAccessFile inout, long pos) {
    	
    	long vrlPos = pos;
    	
    	int numChans = data.get(0).size();
        // The row size sums the floats of every channel. E.g. 3 channels of 5 floats gives 60 bytes.
        int rowSize = 0; // in bytes
        for (ArrayList<Float> chan : data.get(0)) rowSize += chan.size() * 4;
        System.out.println("Row size is " + rowSize);
        // Rows are grouped so one chunk stays near 6000 bytes; a row over 6000 bytes is a chunk of
        // its own. Each frame record adds to its floats the segment header (4 bytes), the frame's
        // OBNAME (3 + name), its frame number (up to 4), padding (up to 2) and trailing length (2).
        int numRowsPerChunk = Math.max(1, 6000 / (rowSize + 15 + frameRef.length()));
        System.out.println("Number of rows per chunk:  " + numRowsPerChunk);
        int numChunks = data.size()/numRowsPerChunk;
        
    	boolean doneWithData = false;
    	
    	try {
    	
    		int index = 0;
    		for (int jj=0;!doneWithData && jj< numChans;jj++) {
				// The loop runs while k <= numChunks, allowing one extra chunk for leftover rows; it
				// starts no visible record when no rows are left.
				for (int k=0;!doneWithData && k <= numChunks; k++) {
					// every chunk after the first starts a new visible record
					if (!doneWithData && k>0 && index < data.size()) {
						vrlPos = inout.getFilePointer();
	    				DLIS_utils._writeVRLandFV(inout, (short)rowSize);
					}
		    		
					for (int i=0;!doneWithData && i<numRowsPerChunk;i++) {
			    		// this is where we write frames of data
			    		
		    			if (index < data.size()) {
		    				
		    				start = inout.getFilePointer();
		    				_writeLRSL(inout, segmentLength);
		    				System.out.println("Setting dataset segment length to: " + segmentLength);
		    				
		    				int bits = Integer.parseInt("00000011", 2); 
		    				inout.write((byte)bits);
		    				inout.write(0); // record type
			    		
		    				// OBNAME
		    				DLIS_RepCode_IO.writeOBNAME(inout, 0, 0, frameRef);
		    				// Frame numbers count from 1.
		    				DLIS_RepCode_IO.writeUVARI(inout, index + 1);
			    					
		    				ArrayList<ArrayList<Float>> row = data.get(index);
		    				for (int j=0;j<row.size();j++) {
		    					ArrayList<Float> indArray = row.get(j);
		    					for (int kk=0;kk<indArray.size();kk++) {
		    						DLIS_RepCode_IO.writeFSINGL(inout, indArray.get(kk));
		    					}
		    				}
			    			
		    				// one or two pad bytes keep the segment length even; the pad count is last
		    				DLIS_utils._writePadding(inout, inout.getFilePointer() - start);
		    	    		
		    	    		// update length
		    	    		segmentLength = (int) (inout.getFilePointer() - start + 2);
		    	    		_writeLRSL(inout, segmentLength); // update segment length
		    	    		end = inout.getFilePointer();
		    	    		inout.seek(start);
		    	    		_writeLRSL(inout, segmentLength); // update segment length
		    	    		inout.seek(end);
		    	    		index++;
		    						    			
		    			} else {
		    				doneWithData = true;
		    			}
		    			
		    			// After each frame, the current visible record length is rewritten to
		    			// cover everything written since vrlPos.
		    			_adjustVRL(inout, vrlPos);
		    			System.out.println(index + " at file position " + inout.getFilePointer() + " and vrlPos " + vrlPos);
		    		}
		    		
				}
    		}
    		
    		// write End of Data segment
    		
    		vrlPos = inout.getFilePointer();
    		DLIS_utils._writeVRLandFV(inout, (short)rowSize);
    		
    		start = inout.getFilePointer();
    		_writeLRSL(inout, 20);
    		
    		int bits = Integer.parseInt("00000011", 2); 
    		inout.write((byte)bits);
    		inout.write(0x7F); // record type - EOD
    		
    		DLIS_RepCode_IO.writeOBNAME(inout, 0, 0, frameRef); 
    		
    		segmentLength = (int) (inout.getFilePointer() - start);
    		// Padding makes the EOD segment length even and at least 16 bytes
    		DLIS_utils._writePadding(inout, segmentLength);
    		
    		segmentLength = (int) (inout.getFilePointer() - start + 2);
    		System.out.println("Setting EOD segment length to: " + segmentLength);
    		
    		_writeLRSL(inout, segmentLength); // update segment length
    		end = inout.getFilePointer();
    		inout.seek(start);
    		_writeLRSL(inout, segmentLength); // update segment length
    		inout.seek(end);
    		
    		_adjustVRL(inout, vrlPos);
    		
    		// The pointer is moved to the end of the file so writes that follow append.
    		inout.seek(inout.length());
    		
    		System.out.println(index + " at file position " + inout.getFilePointer() + " and vrlPos " + vrlPos);
    		
    	} catch (Exception ex) {
    		throw new RuntimeException(ex);
    	}
    	return vrlPos;
    }
    
    /**
     * Jumps back to vrlLoc to rewrite the header with the bytes written since then, then returns
     * to where it was. A length above 32767 wraps when cast to short.
     */
    private void _adjustVRL(RandomAccessFile inout, long vrlLoc) {
    	long vrlPos = vrlLoc;
    	try {
			long eof = inout.getFilePointer();
			long recLength = eof - vrlPos;
			inout.seek(vrlPos);
			DLIS_utils._writeVRLandFV(inout, (short)recLength);
			inout.seek(eof);
    	} catch (Exception ex) {
    		throw new RuntimeException(ex);
    	}
    }
    
    private void _writeLRSL(RandomAccessFile inout, int len) {
    	DLIS_RepCode_IO.writeUNORM(inout, len);
    }

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public long getLeadSLPos() {
		return leadSLPos;
	}

	public void setLeadSLPos(long leadSLPos) {
		this.leadSLPos = leadSLPos;
	}

	public long getTrailSLPos() {
		return trailSLPos;
	}

	public void setTrailSLPos(long trailSLPos) {
		this.trailSLPos = trailSLPos;
	}

	public int getSegmentLength() {
		return segmentLength;
	}

	public void setSegmentLength(int segmentLength) {
		this.segmentLength = segmentLength;
	}

	public String getFrameRef() {
		return frameRef;
	}

	public void setFrameRef(String frameRef) {
		this.frameRef = frameRef;
	}

	public ArrayList<ArrayList<ArrayList<Float>>> getData() {
		return data;
	}

	public void setData(ArrayList<ArrayList<ArrayList<Float>>> data) {
		this.data = data;
	}

}
