package com.prinonex.dlis.dataobject;

import com.prinonex.dlis.io.DLIS_RepCode_IO;

import dlis.util.DLIS_utils;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Writes one CHANNEL set segment: a header, the attribute template, then one object per channel.
 */
public class ChannelSet {
	
	ArrayList<Channel> channels = new ArrayList<Channel>();
	
	long start;
	long end;
	int segmentLength = 20;
	
    /**
     * The length is not known until everything is written, so a placeholder is written first and
     * patched afterwards. A failure is passed on to the caller.
     */
    public void writeChannelSet(RandomAccessFile inout) {
    	try {
    		start = inout.getFilePointer();
    		_writeLRSL(inout, segmentLength);
    		_writeTemplate(inout);
    		for (int i=0;i<channels.size();i++) {
    			Channel ch = channels.get(i);
    			ch.writeValues(inout);
    		}
    		// one or two pad bytes keep the segment length even; the pad count is last
    		DLIS_utils._writePadding(inout, inout.getFilePointer() - start);
    		
    		// update length
    		segmentLength = (int) (inout.getFilePointer() - start + 2);
    		_writeLRSL(inout, segmentLength); // update segment length
    		end = inout.getFilePointer();
    		// Going back to start overwrites the placeholder with the real length, then the
    		// pointer returns to the end so later writes append.
    		inout.seek(start);
    		_writeLRSL(inout, segmentLength); // update segment length
    		inout.seek(end);
    		
    	} catch (Exception ex) {
    		throw new RuntimeException(ex);
    	}
    }
    
    private void _writePad(RandomAccessFile inout) {
    	try {
			int val = 1;
    		val = val | 0x04; // indicate trailing pad
    		inout.write(val);
    	} catch (Exception ex) {
    		throw new RuntimeException(ex);
    	}
    }
    
    private void _writeLRSL(RandomAccessFile inout, int len) {
    	DLIS_RepCode_IO.writeUNORM(inout, len);
    }
    
	private void _writeTemplate(RandomAccessFile inout) {
    	try {
    		
    		System.out.println("Start of CHANNEL template write position: " + start);
    		
        	// The header flags say a trailing length and padding follow, which is why
        	// writeChannelSet adds the pad byte and the second length.
        	int bits = Integer.parseInt("10000011", 2); // explicit, trailing length, padding
        	inout.write((byte)bits);
        	inout.write(3); // record type
			
        	bits = Integer.parseInt("11110000", 2); // set component
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "CHANNEL"); 
        	
            // Every template attribute uses a count of 0 with only a representation code, leaving
            // the values to each object.
            bits = Integer.parseInt("00111100", 2); // attribute: label, count, repcode present
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "AXIS"); 
            DLIS_RepCode_IO.writeUVARI(inout, 0); // count
            DLIS_RepCode_IO.writeUSHORT(inout, 23); // OBNAME representation-code

            bits = Integer.parseInt("00111100", 2); // attribute: label, count, repcode present
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "DIMENSION"); 
            DLIS_RepCode_IO.writeUVARI(inout, 0); // count
            DLIS_RepCode_IO.writeUSHORT(inout, 18); // UVARI representation-code
            
            bits = Integer.parseInt("00111100", 2); // attribute: label, count, repcode present
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "ELEMENT-LIMIT"); 
            DLIS_RepCode_IO.writeUVARI(inout, 0); // count
            DLIS_RepCode_IO.writeUSHORT(inout, 18); // UVARI representation-code

            bits = Integer.parseInt("00111100", 2); // attribute: label, count, repcode present
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "LONG-NAME"); 
            DLIS_RepCode_IO.writeUVARI(inout, 0); // count
            DLIS_RepCode_IO.writeUSHORT(inout, 20); // ASCII representation-code

            bits = Integer.parseInt("00111100", 2); // attribute: label, count, repcode present
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "PROPERTIES"); 
            DLIS_RepCode_IO.writeUVARI(inout, 0); // count
            DLIS_RepCode_IO.writeUSHORT(inout, 19); // IDENT representation-code
            
            bits = Integer.parseInt("00111100", 2); // attribute: label, count, repcode present
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "REPRESENTATION-CODE");
            DLIS_RepCode_IO.writeUVARI(inout, 0); // count
            DLIS_RepCode_IO.writeUSHORT(inout, 15); // USHORT representation-code
            
            bits = Integer.parseInt("00111100", 2); // attribute: label, count, repcode present
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "SOURCE"); 
            DLIS_RepCode_IO.writeUVARI(inout, 0); // count
            DLIS_RepCode_IO.writeUSHORT(inout, 24); // OBJREF representation-code
            
            bits = Integer.parseInt("00111100", 2); // attribute: label, count, repcode present
        	inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout, "UNITS"); 
            DLIS_RepCode_IO.writeUVARI(inout, 0); // count
            DLIS_RepCode_IO.writeUSHORT(inout, 27); // UNITS representation-code
    		
    	} catch (Exception ex) {
    		throw new RuntimeException(ex);
    	}
    	
    }

	public ArrayList<Channel> getChannels() {
		return channels;
	}

	public void setChannels(ArrayList<Channel> channels) {
		this.channels = channels;
	}
	
	/**
	 * Duplicates are found with contains, and Channel does not override equals, so only the same
	 * instance counts as a duplicate.
	 */
	public void addChannels(ArrayList<Channel> chans) {
		for (int i=0;i<chans.size();i++) {
			if (!this.channels.contains(chans.get(i))) {
				System.out.println("####Adding#### " + chans.get(i));
				this.channels.add(chans.get(i));
			}
		}
	}
	
	public void addChannel(Channel chan) {
		if (!channels.contains(chan)) {
			channels.add(chan);
		}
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

	public int getSegmentLength() {
		return segmentLength;
	}

	public void setSegmentLength(int segmentLength) {
		this.segmentLength = segmentLength;
	}
	
	

}
