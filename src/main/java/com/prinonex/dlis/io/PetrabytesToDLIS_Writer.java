/*
 * Writes the start of a DLIS logical file: an optional storage unit label, a visible record
 * header, a file header record, and then the header sets queued through addHeadSet, in the order
 * they were added. The calls must come in this order: queue sets with addHeadSet, call one of the
 * writeDLISFileHeader overloads, then call writeDLISFileData once per data set. Call resetHeadings
 * before the next file if it needs different sets. begOfVR carries the start of the current
 * visible record from the header call into the first data call, and from each data call to the
 * next.
 */
package com.prinonex.dlis.io;

import com.prinonex.dlis.dataobject.ChannelSet;
import com.prinonex.dlis.dataobject.DataSet;
import com.prinonex.dlis.dataobject.FrameSet;
import com.prinonex.dlis.dataobject.Origin;

import dlis.util.DLIS_utils;

import java.io.RandomAccessFile;
import java.util.ArrayList;

public class PetrabytesToDLIS_Writer {
    /**
     * Accepts objects of any type, but only Origin, ChannelSet and FrameSet entries are written;
     * any other entry is skipped without notice.
     */
    private ArrayList headList = new ArrayList();
    private long vrl;
    /**
     * File position where the current visible record begins. It stays 0 until a header write
     * records it, and each writeDataSet call replaces it with the value it returns.
     */
    private long begOfVR;
    /**
     * Belongs to this writer, so each writer's first file is number 1.
     */
    private int seqNum = 1;
    
    /**
     * Writes the file header logical record followed by the collected header sets.
     * The storage unit label is written first when seqNum is 1.
     * @param inout RandomAccessFile to write to
     * @param seqNum file sequence number
     * @param fileID file identifier
     */
    public void writeDLISFileHeader(RandomAccessFile inout, int seqNum, String fileID){
        // This compares the parameter, which hides the seqNum field, so this overload neither
        // reads nor advances the writer's counter.
        if(seqNum == 1)
            _writeDefaultSUL(inout);
        try {
            begOfVR = inout.getFilePointer();
            // The position is saved before the visible record header is written, so begOfVR points
            // at the record's first byte; 16384 is the length value passed to the helper.
            DLIS_utils._writeVRLandFV(inout,(short) 16384);
            _writeFHLR(inout,String.valueOf(seqNum),fileID);
            for(int i = 0; i < headList.size(); i++){
                Object ob = headList.get(i);
                if(ob instanceof Origin){
                    ((Origin)ob).writeOriginSet(inout);
                } else if(ob instanceof ChannelSet){
                    ((ChannelSet)ob).writeChannelSet(inout);
                } else if(ob instanceof FrameSet){
                    ((FrameSet)ob).writeFrameSet(inout);
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public void writeDLISFileData(RandomAccessFile inout, DataSet table){
        try {
            // The next data set goes on in the visible record where this one ended.
            begOfVR = table.writeDataSet(inout,begOfVR);
            
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Writes a segment length as a UNORM through DLIS_RepCode_IO.
     */
    private void _writeLRSL(RandomAccessFile inout, int len){
        DLIS_RepCode_IO.writeUNORM(inout,len);
    }
    
    public void addHeadSet(Object set){
        headList.add(set);
    }
    
    /**
     * The label fields are written back to back with no separators or length prefixes, so each
     * field's width comes only from its literal string.
     */
    private void _writeDefaultSUL(RandomAccessFile inout){
        byte[] seqNum = "   1".getBytes();
        byte[] version = "V1.00".getBytes();
        byte[] structure = "RECORD".getBytes();
        byte[] maxLen = "16384".getBytes();
        byte[] ident = "CUSTOMER                                                    ".getBytes();
        
        try {
            inout.write(seqNum);
            inout.write(version);
            inout.write(structure);
            inout.write(maxLen);
            inout.write(ident);
            
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Writes a placeholder length first, then the record body, then goes back and patches in the
     * real length. When it returns, the file pointer is at the end of the record.
     */
    private void _writeFHLR(RandomAccessFile inout, String seqNum, String id){
        int segmentLength = 20;
        try {
            long start = inout.getFilePointer();
            _writeLRSL(inout, segmentLength);
            int bits = Integer.parseInt("10000011",2);
            inout.write((byte)bits);
            inout.write(0);
            bits = Integer.parseInt("11110000",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"FILE-HEADER");
            bits = Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"SEQUENCE-NUMBER");
            inout.write(20);
            bits = Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"ID");
            inout.write(20);
            bits = Integer.parseInt("01110000",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeOBNAME(inout,0,0,"2");
            bits = Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            inout.write(10);
            String seq = seqNum;  
            // The sequence number is padded with leading spaces to 10 characters, so "1" becomes
            // nine spaces followed by 1. A longer string is written in full.
            while(seq.length() < 10){
                seq = " " + seq;   
            }
            inout.write(seq.getBytes());    
            bits = Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            inout.write(65);
            String idPad = id;
            // The ID is padded with trailing spaces to 65 characters. A longer ID is not cut
            // short.
            while(idPad.length() < 65){
                idPad = idPad + " ";
            }
            inout.write(idPad.getBytes());
            inout.write(0);
            inout.write(2);
            // The count starts at start, so it includes the leading length field, and the +2
            // matches the trailing length written next. Example: if 100 bytes lie between start
            // and this point, the length is 102, and that value is written both here and back at
            // start.
            segmentLength = (int) (inout.getFilePointer() - start + 2); 
            _writeLRSL(inout, segmentLength);
            long end = inout.getFilePointer();
            // Seeking back overwrites the placeholder 20 with the real length. Seeking to end then
            // restores the pointer, so later writes go after the record.
            inout.seek(start);
            _writeLRSL(inout, segmentLength);
            inout.seek(end);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void resetHeadings(){
        headList.clear();
    }

    /**
     * Uses, then increments, this writer's seqNum; the label is written only when start is true.
     * The other overload takes the number as a parameter and leaves the counter unchanged.
     */
    public void writeDLISFileHeader(RandomAccessFile inout, boolean start){
        // On a new writer the first call uses 1, so it writes sequence number 1 and the ID
        // Examplesoft-1, and the counter is then 2 for the next call.
        String fileID = "Examplesoft-" + seqNum;

        if(start)
            _writeDefaultSUL(inout);
        try {
            begOfVR = inout.getFilePointer();
            DLIS_utils._writeVRLandFV(inout,(short) 16384);
            _writeFHLR(inout,"" + seqNum,fileID);
            // The counter is incremented after the file header and before the sets are written, so
            // if a set write throws, that number is still used up.
            seqNum++;
            for(int i = 0; i < headList.size(); i++){
                Object ob = headList.get(i);
                if(ob instanceof Origin){
                    ((Origin)ob).writeOriginSet(inout);
                } else if(ob instanceof ChannelSet){
                    ((ChannelSet)ob).writeChannelSet(inout);
                } else if(ob instanceof FrameSet){
                    ((FrameSet)ob).writeFrameSet(inout);
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
