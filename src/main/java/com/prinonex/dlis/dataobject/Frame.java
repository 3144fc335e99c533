/*
 * Holds one frame row's object name, its channel names and several descriptive strings, and writes
 * the row as bytes laid out to follow FrameSet's template. writeValues writes a leading byte and
 * the row's object name, then the channel attribute as a count, the number 23 and one object name
 * per channel, then six single 0x20 bytes. Setters keep the reference they are given, so idcode
 * and channels must be set before FrameSet calls writeValues.
 */
package com.prinonex.dlis.dataobject;

import com.prinonex.dlis.io.DLIS_RepCode_IO;

import java.io.RandomAccessFile;
import java.util.ArrayList;

public class Frame
{
    /**
     * Written as the row's object name, with both leading numbers passed as 0.
     */
    private String idcode;
    /**
     * Each entry becomes one object name after the count, in list order; the list is held by
     * reference, so a caller's later changes show up in the next write.
     */
    private ArrayList<String> channels;
    private String description;
    private String direction;
    private String indexMax;
    private String indexMin;
    private String indexType;
    private String spacing;
    
    /**
     * Output bytes must match the FrameSet template order; any error is passed on to the caller,
     * so FrameSet does not patch its length over a partial row.
     */
    public void writeValues(RandomAccessFile inout)
    {
        try
        {
            //writing information for a single frame
            int bits=0;
            bits=Integer.parseInt("01110000",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeOBNAME(inout,0,0,idcode);
            bits=Integer.parseInt("00101101",2);
            inout.write((byte)bits);
            // Count of channel names that follow; channels must be non-null, or the
            // NullPointerException after the name is written is passed on to the caller.
            DLIS_RepCode_IO.writeUVARI(inout,channels.size());
            // Always 23, the same number FrameSet's template writes after the CHANNELS name.
            DLIS_RepCode_IO.writeUSHORT(inout,23);
            for (int i=0;i<channels.size();i++)
            {
                DLIS_RepCode_IO.writeOBNAME(inout,0,0,channels.get(i));
            }
            // Six 0x20 bytes, one per template attribute after CHANNELS (DESCRIPTION, DIRECTION,
            // INDEX-MAX, INDEX-MIN, INDEX-TYPE, SPACING), with no value bytes after them; another
            // template attribute needs another byte here.
            bits=Integer.parseInt("00100000",2);
            inout.write((byte)bits);
            bits=Integer.parseInt("00100000",2);
            inout.write((byte)bits);
            bits=Integer.parseInt("00100000",2);
            inout.write((byte)bits);
            bits=Integer.parseInt("00100000",2);
            inout.write((byte)bits);
            bits=Integer.parseInt("00100000",2);
            inout.write((byte)bits);
            bits=Integer.parseInt("00100000",2);
            inout.write((byte)bits);
        }
        catch(Exception ex)
        {
            // Bytes written before the failure stay in the file.
            throw new RuntimeException(ex);
        }
    }
    
    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public ArrayList<String> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<String> channels) {
        this.channels = channels;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
    
    public String getIndexMax() {
        return indexMax;
    }

    public void setIndexMax(String indexMax) {
        this.indexMax = indexMax;
    }

    public String getIndexMin() {
        return indexMin;
    }

    public void setIndexMin(String indexMin) {
        this.indexMin = indexMin;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public String getSpacing() {
        return spacing;
    }

    public void setSpacing(String spacing) {
        this.spacing = spacing;
    }
    
}
