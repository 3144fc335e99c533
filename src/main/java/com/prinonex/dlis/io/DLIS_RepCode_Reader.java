/*
 * Reads DLIS representation-code values from the current position of a RandomAccessFile, and each
 * reader moves the file pointer past the bytes it uses. readRepCodeType maps a numeric code to one
 * of the typed readers and boxes the result. The compound readers (readDTIME, readOBNAME,
 * readASCII and code 24) call the simpler readers in a fixed order, so the bytes in the file must
 * follow that order. Multi-byte numbers are read big-endian, which is ByteBuffer's default order.
 * Each reader catches its own exceptions, prints the stack trace and returns a fallback value
 * instead of throwing.
 */
package com.prinonex.dlis.io;

import java.io.EOFException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Has only static methods and no fields, so the only state two calls share is the file pointer of
 * the RandomAccessFile passed in.
 */
public class DLIS_RepCode_Reader {
    /**
     * Picks the reader by exact code match: codes 19 and 27 both read an IDENT, and codes 15 and
     * 26 both read a USHORT. Primitive results are autoboxed, so code 15 gives an Integer, code 2
     * a Float and code 7 a Double. A code with no match prints to standard error, reads no bytes
     * and returns null, which leaves the file pointer at the value that could not be decoded.
     */
    public static Object readRepCodeType(RandomAccessFile inout, int repCode, boolean debugMode) {
        Object genObj = null;
        if(repCode == 19) {
            genObj = readIDENT(inout,debugMode);          
        } else if(repCode == 20){
            genObj = readASCII(inout,debugMode);
        } else if(repCode == 15){
            genObj = readUSHORT(inout,debugMode);
        } else if(repCode == 18){
            genObj = readUVARI(inout,debugMode);
        } else if(repCode == 21){
            genObj = readDTIME(inout,debugMode);
        } else if(repCode == 16){
            genObj = readUNORM(inout,debugMode);
        } else if(repCode == 23){
            genObj = readOBNAME(inout,debugMode);
        } else if(repCode == 2){
            genObj = readFSINGL(inout,debugMode);
        } else if(repCode == 14){
            genObj = readSLONG(inout,debugMode);
        } else if(repCode == 27){
            genObj = readIDENT(inout,debugMode);
        }else if(repCode == 24){
            // Code 24 yields one string: the IDENT type, a space, then the OBNAME in
            // "origin&copy&ident" form.
            String ref = "";
            // The IDENT is read before the OBNAME because that is their order in the file. If the
            // IDENT read fails it returns null, and string concatenation then turns it into the
            // text null in the result.
            ref = readIDENT(inout,debugMode);
            ref = ref + " " + readOBNAME(inout,debugMode);
            genObj = ref;
            if(debugMode)
                System.out.println("Object reference is " + genObj);
        } else if(repCode == 26){
            genObj = readUSHORT(inout,debugMode);
        } else if(repCode == 7){
            genObj = readFDOUBL(inout,debugMode);
        }else if(repCode == 13){
            genObj = readSNORM2(inout,debugMode);
        }else {
            System.err.println("No code found for Object attribute " + repCode);
        }
        return genObj;
    }
    
    /**
     * Reads seven fields in this order: year, month, day, hour, minute and second as one byte
     * each, then milliseconds as a two-byte unsigned value. Example: the bytes 0x57, 0x04, 0x0F,
     * 0x0A, 0x1E, 0x00, 0x01, 0xF4 give 15 April 1987 at 10:30:00.500.
     */
    public static GregorianCalendar readDTIME(RandomAccessFile inout, boolean debugMode){
        GregorianCalendar calendar = null;
        try {
             // The year byte is an offset from 1900, so 0 gives 1900 and 255 gives 2155.
             int year = 1900 + readUSHORT(inout,debugMode);
             int month; 
             month = readUSHORT(inout,debugMode) & 0x0F; // the high 4 bits are the time zone
             int day = readUSHORT(inout,debugMode);
             int hour = readUSHORT(inout,debugMode);
             int min = readUSHORT(inout,debugMode);
             int sec = readUSHORT(inout,debugMode);
             int ms = readUNORM(inout,debugMode);
             
             // Calendar months start at zero, hence month - 1. The calendar uses the default time
             // zone, and because it is lenient by default, a month of 0 rolls back to December of
             // the year before instead of failing.
             calendar = new GregorianCalendar(year,month - 1,day,hour,min,sec);
             // Milliseconds are set on their own because this constructor has no millisecond
             // argument; under lenient handling a value over 999 carries into the seconds.
             calendar.set(Calendar.MILLISECOND, ms);
             
            
            if(debugMode){
                // Debug output only. MONTH prints the zero-based field, so April shows as 3.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss.SSS");
                System.out.println("DATE/TIME:");
                System.out.println(dateFormat.format(calendar.getTime()));
                System.out.println("ERA: " + calendar.get(Calendar.ERA));
                System.out.println("YEAR: " + calendar.get(Calendar.YEAR));
                System.out.println("MONTH: " + calendar.get(Calendar.MONTH));
                System.out.println("WEEK_OF_YEAR: " + calendar.get(Calendar.WEEK_OF_YEAR));
                System.out.println("WEEK_OF_MONTH: " + calendar.get(Calendar.WEEK_OF_MONTH));
                System.out.println("DATE: " + calendar.get(Calendar.DATE));
                System.out.println("DAY_OF_MONTH: " + calendar.get(Calendar.DAY_OF_MONTH));
                System.out.println("DAY_OF_YEAR: " + calendar.get(Calendar.DAY_OF_YEAR));
                System.out.println("DAY_OF_WEEK: " + calendar.get(Calendar.DAY_OF_WEEK));
                System.out.println("DAY_OF_WEEK_IN_MONTH: " + calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH));
                System.out.println("AM_PM: " + calendar.get(Calendar.AM_PM));
                System.out.println("HOUR: " + calendar.get(Calendar.HOUR));
                System.out.println("HOUR_OF_DAY: " + calendar.get(Calendar.HOUR_OF_DAY));
                System.out.println("MINUTE: " + calendar.get(Calendar.MINUTE));
                System.out.println("SECOND: " + calendar.get(Calendar.SECOND));
                System.out.println("MILLISECOND: " + calendar.get(Calendar.MILLISECOND));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return calendar;
    }
    
    /**
     * Reads four bytes as a big-endian IEEE 754 single, so 0x3F 0x80 0x00 0x00 gives 1.0. A short
     * read leaves val at 0.
     */
    public static float readFSINGL(RandomAccessFile inout, boolean debugMode){
        byte[] b = new byte[4];
        float val = 0;
        try {
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            val = bb.getFloat();
            if(debugMode)
                System.out.println("FSINGL val " + val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
    
    /**
     * Works like readFSINGL but with eight bytes and a double, so 0x3F 0xF0 followed by six zero
     * bytes gives 1.0.
     */
    public static double readFDOUBL(RandomAccessFile inout, boolean debugMode){
        byte[] b = new byte[8];
        double val = 0;
        try {
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            val = bb.getDouble();
            if(debugMode)
                System.out.println("FDOUBL val " + val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
    
    /**
     * Reads one byte as an unsigned value. Masking with 0xFF turns the signed byte -1 into 255, so
     * the range is 0 to 255. At end of file the method returns 0.
     */
    public static int readUSHORT(RandomAccessFile inout, boolean debugMode){
        byte[] b = new byte[1];
         int value = 0;
        try {
            inout.readFully(b);
            value = b[0] & 0xFF;
            if(debugMode)
                System.out.println("USHORT value: " + value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }
    
    /**
     * Reads four bytes as a signed big-endian int, so 0xFF 0xFF 0xFF 0xFE gives -2.
     */
    public static int readSLONG(RandomAccessFile inout, boolean debugMode){
        byte[] b = new byte[4];
        int val = 0;
        try {
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            val = bb.getInt();
            if(debugMode)
                System.out.println("SLONG val " + val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
    
    /**
     * Reads two bytes big-endian and masks the result to 16 bits, so the range is 0 to 65535. For
     * example, 0xFF 0xFE gives 65534, where getShort alone would give -2.
     */
    public static int readUNORM(RandomAccessFile inout, boolean debugMode){
        byte[] b = new byte[2];
        try {
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            return bb.getShort() & 0xFFFF;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 2;
    }
    
    /**
     * Builds a signed 16-bit value by hand. The first byte is sign-extended and shifted up by 8
     * bits, and the second byte is masked so it adds as unsigned. Example: 0xFF, 0x38 gives -256 +
     * 56 = -200.
     */
    public static short readSNORM(RandomAccessFile inout, boolean debugMode){
        byte[] b1 = new byte[1];
        byte[] b2 = new byte[1];
        short val = 0;
        try {
            inout.readFully(b1);
            inout.readFully(b2);
            val = (short) ((b1[0] << 8) + (b2[0] & 0xFF));
            if(debugMode)
                System.out.println("SNORM val " + val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return val;
    }
    
    /**
     * Gives the same value as readSNORM, using ByteBuffer.getShort, and returns it as an int so
     * negative values stay negative. The binary string is used only by the debug print.
     */
    public static int readSNORM2(RandomAccessFile inout, boolean debugMode){
        short val = 0;
        byte[] b = new byte[2];
        try {
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            String binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
            binString = binString + String.format("%8s", Integer.toBinaryString(b[1] & 0xFF)).replace(' ', '0');
            if(debugMode)
                System.out.println("SNORM binstring is " + binString);
            val = bb.getShort();
            if(debugMode)
                System.out.println("SNORM val: " + val);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
    
    /**
     * Reads the origin as a UVARI, the copy as a USHORT and then the IDENT, and joins them with
     * ampersands, for example 2&0&DEPTH. A failed IDENT read shows up as the text null in that
     * string.
     */
    public static String readOBNAME(RandomAccessFile inout, boolean debugMode){
        String value = "";
        int copy = 0;
        int origin = 0;
        if(debugMode)
            System.out.println("Reading OBNAME");
        try {
            origin = readUVARI(inout,debugMode);
            copy = readUSHORT(inout,debugMode);
            value = readIDENT(inout,debugMode);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return String.valueOf(origin) + "&" + String.valueOf(copy) + "&" + value;
    }
    
    /**
     * The top bits of the first byte set the length: 0 means one byte holding 7 value bits, 10
     * means two bytes holding 14 bits, and 11 means four bytes holding 30 bits. The value bits are
     * joined into a binary string and parsed in base 2, so the result is never negative. Example:
     * 0x81 0x02 gives 000001 followed by 00000010, which is 258.
     */
    public static int readUVARI(RandomAccessFile inout, boolean debugMode){
        
        int len = 0;
        int val = 0;
        byte[] b = new byte[1];
        String intString = "";
        try {
            inout.readFully(b);
            len++;
            ByteBuffer bb = ByteBuffer.wrap(b);
            byte c = bb.get();
            String binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
            if(debugMode)
                System.out.println("UVARI binstring is " + binString);
            String firstBit = binString.substring(0,1);
            String secondBit = binString.substring(1,2);
            String remainder = binString.substring(2);
            intString = remainder;
            if(firstBit.equals("0")){
                if(debugMode)
                    System.out.println("1 byte");
                // With a leading 0, only that one bit is the marker and the second bit belongs to
                // the value, so 0x7F gives 127.
                intString = secondBit + remainder;
            } else if(firstBit.equals("1") && secondBit.equals("0")) {
                if(debugMode)
                    System.out.println("2 bytes");
                inout.readFully(b);
                len++;
                bb = ByteBuffer.wrap(b);
                c = bb.get();
                binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
                intString = intString.concat(binString);
                len++;
            } else if (firstBit.equals("1") && secondBit.equals("1")){
                if(debugMode)
                    System.out.println("4 bytes");
                // Three more bytes are appended after the six value bits of the first byte, so
                // 0xC0 0x00 0x01 0x00 gives 256.
                inout.readFully(b);
                len++;
                bb = ByteBuffer.wrap(b);
                c = bb.get();
                binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
                intString = intString.concat(binString);
                inout.readFully(b);
                len++;
                bb = ByteBuffer.wrap(b);
                c = bb.get();
                binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
                intString = intString.concat(binString);
                inout.readFully(b);
                len++;
                bb = ByteBuffer.wrap(b);
                c = bb.get();
                binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
                intString = intString.concat(binString);
                len = len + 3;
            } 
            
            // A short read jumps to the catch before this parse runs, so in that case the method
            // returns 0.
            val = Integer.parseInt(intString, 2);
            if(debugMode)
                System.out.println("UVARI val: " + val);
            
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
       
        return val;
    }
    
    /**
     * Reads a UVARI length and then that many bytes, decoded with the platform default charset. A
     * length of 0 gives an empty string.
     */
    public static String readASCII(RandomAccessFile inout, boolean debugMode){
        String line;
        int len = 0;
        byte[] b = new byte[1];
            try {
            len = readUVARI(inout,debugMode);
            if(debugMode)
                System.out.println("Length: " + len);
            // The length is checked against the bytes left in the file before the array is
            // allocated, so a corrupt length cannot ask for a huge buffer. The EOFException thrown
            // here is caught below, and the method then returns null.
            if(len < 0 || len > inout.length() - inout.getFilePointer())
                throw new EOFException("ASCII length " + len + " exceeds remaining file data");
            b = new byte[len];
            inout.readFully(b);
            line = new String(b);
            if(debugMode)
                System.out.println("value: " + line);
            return line;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Reads a one-byte length from 0 to 255, then that many bytes decoded with the platform
     * default charset. Returns null if either read runs past the end of the file.
     */
    public static String readIDENT(RandomAccessFile inout, boolean debugMode){
        String line;
        byte[] b = new byte[1];
        
        try {
            inout.readFully(b);
            int length = b[0] & 0xFF;
            if(debugMode)
                System.out.println("Length: " + length);
            b = new byte[length];
            inout.readFully(b);
            line = new String(b);
            if(debugMode)
                System.out.println("value: " + line);
            return line;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }   
}
