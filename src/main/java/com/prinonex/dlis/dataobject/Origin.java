/*
 * Holds the values of one ORIGIN object and writes them to a RandomAccessFile as a segment framed
 * by a two-byte length at each end. writeOriginSet records the start position and writes a
 * placeholder length; _writeTemplate then writes the set header and twenty attribute definitions,
 * and _writeValues writes one object whose twenty slots follow the same order. Pad bytes and the
 * trailing length come next, and a seek back overwrites the leading length before returning to the
 * end. The fields start, end and segmentLength carry state between these steps, and start must be
 * set before _writeTemplate prints it.
 */
package com.prinonex.dlis.dataobject;

import com.prinonex.dlis.io.DLIS_RepCode_IO;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.GregorianCalendar;

public class Origin 
{
    /**
     * Written as the placeholder leading length before the real one is known, then replaced by the
     * final segment length; the setter rounds odd values up, so 199 becomes 200.
     */
    int segmentLength;
    /**
     * Strings default to empty, so each written slot has a value even when its setter was never
     * called.
     */
    String fileID="",fileSetName="",fileType="",product="",version="",programs="";
    /**
     * orderNumber and company are kept for the getters, but _writeValues writes their slots as
     * 0x00 with no value.
     */
    String orderNumber="", wellID="",wellName="",fieldName="",producerName="",company="";
    String nameSpaceName="";
    /**
     * Value for the CREATION-TIME slot; it stays null until setdTime is called.
     */
    GregorianCalendar dTime;
    /**
     * Default 0; fileSetNumber, fileNumber and producerCode are written, while the
     * NAME-SPACE-VERSION slot gets 0x00 with no value.
     */
    int fileSetNumber,fileNumber,producerCode,nameSpaceVersion;
    /**
     * start is the segment's first byte and is the target of the seek that patches the length; end
     * is first set by _writeValues, then overwritten with the position after the trailing length.
     */
    long start,end;
    
    /**
     * Leading length is a placeholder; after the values and pad are written the real length is
     * computed, written at the end, then patched at start, leaving the pointer at the end. A value
     * that fails to write, such as an unset creation time, is passed on to the caller unpadded.
     */
    public void writeOriginSet(RandomAccessFile inout)
    {
        try
        {
            //positioning to mark the starting point for writing the ORIGIN set
            start=inout.getFilePointer();
            // Reserves the two length bytes so the template starts at start+2; their content is
            // replaced at the end.
            _writeLRSL(inout,segmentLength);
            // The template goes before the object because _writeValues writes one slot per
            // template attribute, in the same order.
            _writeTemplate(inout);
            
            _writeValues(inout);
            
            //computing segment length
            segmentLength=(int)(inout.getFilePointer()-start);
            //pad bytes depending on whether the length so far is even or odd
            if (segmentLength%2==0)
            {
                // Even length so far: two pad bytes, a 0x00 then the count 2; for example 300
                // bytes becomes 302, and with the trailing length the segment is 304.
                int bits=0;
                //bits = 00000000
                bits=Integer.parseInt("00000000",2);
                inout.write((byte)bits);
                //the pad count comes last
                inout.write(0x02);
            }
            else
            {
                // Odd length so far: the single pad byte is its own count 1; for example 301
                // becomes 302 and the segment 304, so the total is even in both branches.
                inout.write(0x01);
            }
            //positioning after writing
            //from start + length of the trailing lrsl (2 bytes)
            segmentLength=(int)((inout.getFilePointer()-start)+2);
            // Trailing copy of the length; the value already counts these two bytes, so both ends
            // hold the same total.
            _writeLRSL(inout,segmentLength);
            //positioning to file end for further writing
            end=inout.getFilePointer();
            
            //returning to start position for re-writing of the segment length
            inout.seek(start);
            
            //writing segment length
            _writeLRSL(inout,segmentLength);
            
            //returning to the file end position for writing
            inout.seek(end);
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Writes the object header byte and object name, then one slot per template attribute in
     * template order: 0x21 followed by a value, or 0x00 alone for a slot with no value. The number
     * at each line end equals the number the template writes after that attribute's name, as ASCII
     * 20, UVARI 18, IDENT 19, DTIME 21 and UNORM 16.
     */
    private void _writeValues(RandomAccessFile inout)
    {
        try
        {
            int bits=0;
            //writing values based on template
            
            bits=Integer.parseInt("01110000",2);
            inout.write((byte)bits);
            // The object name is fixed, with both leading numbers 0, whatever the field values.
            DLIS_RepCode_IO.writeOBNAME(inout,0,0,"DEFINING_ORIGIN");
            
            //fileid
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeASCII(inout,fileID);//20
            //filesetname
            bits=Integer.parseInt("00000000",2);
            // The FILE-SET-NAME slot is written empty, so fileSetName does not reach the output.
            inout.write((byte)bits);
            //filesetnum
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            int num= (int)(Math.random() * 10000);
            DLIS_RepCode_IO.writeUVARI(inout,fileSetNumber);//18
            //filenum
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeUVARI(inout,fileNumber);//18
            //filetype
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,fileType);//19
            //product
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeASCII(inout,product);//20
            //version
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeASCII(inout,version);//20
            //programs
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeASCII(inout,programs);//20
            //creation-time
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeDTIME(inout,dTime);//21
            //order num
            bits=Integer.parseInt("00000000",2);
            // ORDER-NUMBER, DESCENT-NUMBER and RUN-NUMBER slots are written empty.
            inout.write((byte)bits);
            //descent num
            bits=Integer.parseInt("00000000",2);
            inout.write((byte)bits);
            //run num
            bits=Integer.parseInt("00000000",2);
            inout.write((byte)bits);
            //well id
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeASCII(inout,wellID);//20
            //well name
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeASCII(inout,wellName);//20
            //field name
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeASCII(inout,fieldName);//20
            //producer code
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeUNORM(inout,producerCode);//16
            //producer name
            bits=Integer.parseInt("00100001",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeASCII(inout,producerName);//20
            //company
            bits=Integer.parseInt("00000000",2);
            // The last three slots, COMPANY, NAME-SPACE-NAME and NAME-SPACE-VERSION, are written
            // empty, so company, nameSpaceName and nameSpaceVersion are not output.
            inout.write((byte)bits);
            //nsname
            bits=Integer.parseInt("00000000",2);
            inout.write((byte)bits);
            //nsversion
            bits=Integer.parseInt("00000000",2);
            inout.write((byte)bits);
            // Position after the last slot; writeOriginSet replaces end after the trailing length
            // before seeking back to it.
            end=inout.getFilePointer();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Writes len as two bytes, high byte first (ByteBuffer's default big-endian order); 304 gives
     * 0x01 0x30.
     */
    private void _writeLRSL(RandomAccessFile inout,int len)
    {
        try
        {
            byte b[] = new byte[2];
            ByteBuffer bb = ByteBuffer.wrap(b);
            // The short cast keeps the low 16 bits, so 40000 still yields 0x9C 0x40 and values
            // above 65535 lose their upper bits.
            bb.putShort((short)len);
            inout.write(bb.array());
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Writes the set header byte, a 0x01 byte, the set-type byte and the name "ORIGIN", then
     * twenty attribute definitions, each a byte followed by the attribute name and, for most, a
     * number.
     */
    private void _writeTemplate(RandomAccessFile inout)
    {
        try
        {
            // start must already hold this segment's position, as writeOriginSet sets it before
            // this call.
            System.out.println("Start of ORIGIN template write position: "+start);
            
            int bits=0;
            //bits = 10000011
            //attr_flag 1 = role set, major attr, set attr present
            //type 100 = atttribute
            //role 001 = ABSATR
            //pad 1 = next element present
            bits=Integer.parseInt("10000011",2);
            inout.write((byte)bits);
            //attr cnt
            inout.write(0x01);
            //attr type 1011 = set type
            bits=Integer.parseInt("11110000",2);
            inout.write((byte)bits);
            //attr value = ORIGIN 
            DLIS_RepCode_IO.writeIDENT(inout,"ORIGIN");
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"FILE-ID");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"FILE-SET-NAME");
            DLIS_RepCode_IO.writeUSHORT(inout,19);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"FILE-SET-NUMBER");            
            DLIS_RepCode_IO.writeUSHORT(inout,18);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"FILE-NUMBER");
            DLIS_RepCode_IO.writeUSHORT(inout,18);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"FILE-TYPE");            
            DLIS_RepCode_IO.writeUSHORT(inout,19);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"PRODUCT");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"VERSION");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"PROGRAMS");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"CREATION-TIME");
            DLIS_RepCode_IO.writeUSHORT(inout,21);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"ORDER-NUMBER");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110000",2);
            // This 0x30 entry and the next write only a name, with no number after it, unlike the
            // 0x34 entries.
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"DESCENT-NUMBER");
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110000",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"RUN-NUMBER");
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"WELL-ID");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"WELL-NAME");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"FIELD-NAME");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"PRODUCER-CODE");
            DLIS_RepCode_IO.writeUSHORT(inout,16);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"PRODUCER-NAME");
            DLIS_RepCode_IO.writeUSHORT(inout,20);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"COMPANY");
            DLIS_RepCode_IO.writeUSHORT(inout,20);            
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"NAME-SPACE-NAME");
            DLIS_RepCode_IO.writeUSHORT(inout,19);
            //attr type 0011 = definition attr
            bits=Integer.parseInt("00110100",2);
            inout.write((byte)bits);
            DLIS_RepCode_IO.writeIDENT(inout,"NAME-SPACE-VERSION");            
            DLIS_RepCode_IO.writeUSHORT(inout,18);
            
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * After a write, returns the segment's total length, including both length fields and the pad.
     */
    public int getSegmentLength() {
        return segmentLength;
    }

    /**
     * Rounds odd values up by one, so 199 becomes 200 and 200 stays 200; only the placeholder
     * written first uses this value, since writeOriginSet recomputes the length.
     */
    public void setSegmentLength(int segmentLength) {
        if (segmentLength % 2 != 0)
            segmentLength = segmentLength+1;
        this.segmentLength = segmentLength;
    }

    public GregorianCalendar getdTime() {
        return dTime;
    }

    /**
     * Stored by reference and read when _writeValues writes the CREATION-TIME slot.
     */
    public void setdTime(GregorianCalendar dTime) {
        this.dTime = dTime;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileSetName() {
        return fileSetName;
    }

    public void setFileSetName(String fileSetName) {
        this.fileSetName = fileSetName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPrograms() {
        return programs;
    }

    public void setPrograms(String programs) {
        this.programs = programs;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getWellID() {
        return wellID;
    }

    public void setWellID(String wellID) {
        this.wellID = wellID;
    }

    public String getWellName() {
        return wellName;
    }

    public void setWellName(String wellName) {
        this.wellName = wellName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNameSpaceName() {
        return nameSpaceName;
    }

    public void setNameSpaceName(String nameSpaceName) {
        this.nameSpaceName = nameSpaceName;
    }

    public int getFileSetNumber() {
        return fileSetNumber;
    }

    public void setFileSetNumber(int fileSetNumber) {
        this.fileSetNumber = fileSetNumber;
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public int getProducerCode() {
        return producerCode;
    }

    public void setProducerCode(int producerCode) {
        this.producerCode = producerCode;
    }

    public int getNameSpaceVersion() {
        return nameSpaceVersion;
    }

    public void setNameSpaceVersion(int nameSpaceVersion) {
        this.nameSpaceVersion = nameSpaceVersion;
    }
    
}
