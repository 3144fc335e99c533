package com.prinonex.dlis.dataobject;

import com.prinonex.dlis.io.DLIS_RepCode_IO;

import dlis.util.DLIS_utils;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Builds one FRAME set segment: a 2-byte length, the template, one row per Frame, then a trailing
 * length.
 */
public class FrameSet 
{
    ArrayList<Frame> frames=new ArrayList<Frame>();
    long start, end;
    /**
     * Placeholder length written first and overwritten once the real size is known.
     */
    int segmentLength=200;
    
    public FrameSet()
    {
    }
    
    /**
     * Writes the segment, then seeks back to patch the leading length and returns to the end so
     * later writers append. The file pointer must sit where the segment should start. A failure is
     * passed on to the caller.
     */
    public void writeFrameSet(RandomAccessFile inout)
    {
        try
        {
            //positioning to mark the starting point for writing the FRAME set
            start=inout.getFilePointer();
            _writeLRSL(inout,segmentLength);
            _writeTemplate(inout);
            //Writing the rows in the Frame Table            
            for (int i=0;i<frames.size();i++)
            {
                Frame fr=frames.get(i);
                fr.writeValues(inout);
            }
            // One or two pad bytes between the rows and the trailing length field keep the
            // segment length even; the pad count is last.
            DLIS_utils._writePadding(inout, inout.getFilePointer()-start);
            //positioning after Frame Table writing
            //from start + length of the trailing lrsl (2 bytes)
            segmentLength= (int)((inout.getFilePointer()-start)+2);
            _writeLRSL(inout,segmentLength);
            //positioning to file end for further writing
            end=inout.getFilePointer();
            
            //returning to start position for re-writing of the segment length
            inout.seek(start);
            
            //writing the information
            _writeLRSL(inout,segmentLength);
            
            //returning to the position before re-writing or in the end
            inout.seek(end);
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    //writes padding byte if needed
    private void _writePad(RandomAccessFile inout)
    {
        try
        {
            inout.write(0x05);
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    
    //writes LRSL - length delimited per TLV standard
    private void _writeLRSL(RandomAccessFile inout,int len)
    {
        // Both length fields go through the same writer so the patched value has the same byte
        // size as the placeholder.
        DLIS_RepCode_IO.writeUNORM(inout,len);
    }
    
    /**
     * Declares the FRAME set type and seven attribute labels; the rows must supply values in this
     * same order.
     */
    private void _writeTemplate(RandomAccessFile inout)
    {
        try
        {
            System.out.println("Start of FRAME template write position: "+start);
            
            int bits=0;
            //bits = 10000011
            //attr_flag 1 = role set, major attr, set attr present
            //type 100 = atttribute
            //role 001 = ABSATR
            //pad 1 = next element present
            bits=Integer.parseInt("10000011",2);
            inout.write((byte)bits);
            //attr cnt
            inout.write(0x04);
            //attr type 1011 = set type
            bits=Integer.parseInt("11110000",2);
            inout.write((byte)bits);
            //attr value = FRAME 
            DLIS_RepCode_IO.writeIDENT(inout,"FRAME");
            //attr type 0111 = ID attr
            bits=Integer.parseInt("00111100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"CHANNELS");//1
            DLIS_RepCode_IO.writeUVARI(inout,0);//0
            DLIS_RepCode_IO.writeUSHORT(inout,23);//23
            //attr type 0111 = ID attr
            bits=Integer.parseInt("00111100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"DESCRIPTION");//1
            DLIS_RepCode_IO.writeUVARI(inout,0);//0
            DLIS_RepCode_IO.writeUSHORT(inout,20);//20
            //attr type 0111 = ID attr
            bits=Integer.parseInt("00111100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"DIRECTION");//1
            DLIS_RepCode_IO.writeUVARI(inout,0);//0
            DLIS_RepCode_IO.writeUSHORT(inout,19);//19
            //attr type 0111 = ID attr
            bits=Integer.parseInt("00111100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"INDEX-MAX");//1
            DLIS_RepCode_IO.writeUVARI(inout,0);//0
            DLIS_RepCode_IO.writeUSHORT(inout,2);//2
            //attr type 0111 = ID attr
            bits=Integer.parseInt("00111100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"INDEX-MIN");//1
            DLIS_RepCode_IO.writeUVARI(inout,0);//0
            DLIS_RepCode_IO.writeUSHORT(inout,2);//2
            //attr type 0111 = ID attr
            bits=Integer.parseInt("00111100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"INDEX-TYPE");//1
            DLIS_RepCode_IO.writeUVARI(inout,0);//0
            DLIS_RepCode_IO.writeUSHORT(inout,19);//19
            //attr type 0111 = ID attr
            bits=Integer.parseInt("00111100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"SPACING");//1
            DLIS_RepCode_IO.writeUVARI(inout,0);//0
            DLIS_RepCode_IO.writeUSHORT(inout,2);//2
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    //adds new frame to the frame table
    public void addFrame(Frame fr)
    {
        frames.add(fr);
    }
}
