/*
 * Encodes and decodes big-endian value formats at the current file pointer of a RandomAccessFile,
 * with one static method per format. Each reader moves the pointer past the bytes it decodes, so
 * callers must call the readers in the same order the values appear in the file. Compound formats
 * are built from the simple ones: OBNAME is a UVARI, a USHORT and an IDENT; DTIME is six USHORTs
 * and a UNORM; ASCII starts with a UVARI length. readRepCodeType picks a reader from a numeric
 * code and returns its result boxed as an Object.
 */
package com.prinonex.dlis.io;

import java.io.EOFException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Static helpers that read and write representation-code values on a RandomAccessFile. All
 * multi-byte values are big-endian. Read failures are printed and swallowed, so callers get a
 * default value (0, null or a partial result) instead of an exception; a write failure is passed
 * on to the caller.
 */
public class DLIS_RepCode_IO {

    /**
     * Picks the reader for the numeric code and returns its value boxed: Integer for USHORT,
     * UVARI, UNORM, SLONG, STATUS and SNORM; Float or Double for the floats; String for IDENT,
     * ASCII, UNITS, OBNAME and OBJREF; GregorianCalendar for DTIME.
     */
    public static Object readRepCodeType(RandomAccessFile inout, int repCode, boolean debugMode) {
        // This method is to read a generic Representation Code
        // Return type is based on return type of specific Read method called
        Object genObj = null;
        
        if (repCode == 19) { // IDENT
            genObj = readIDENT(inout, debugMode);
        } else if (repCode == 20) { // ASCII
            genObj = readASCII(inout, debugMode);
        } else if (repCode == 15) { // USHORT
            genObj = readUSHORT(inout, debugMode);
        } else if (repCode == 18) { // UVARI
            genObj = readUVARI(inout, debugMode);
        } else if (repCode == 21) { // DTIME
            genObj = readDTIME(inout, debugMode);
        } else if (repCode == 16) { // UNORM
            genObj = readUNORM(inout, debugMode);
        } else if (repCode == 23) { // OBNAME
            genObj = readOBNAME(inout, debugMode);
        } else if (repCode == 2) { // FSINGL
            genObj = readFSINGL(inout, debugMode);
        } else if (repCode == 14) { // SLONG
            genObj = readSLONG(inout, debugMode);
        } else if (repCode == 27) { // UNITS
            // UNITS values share the IDENT layout, a one-byte length followed by the text.
            genObj = readIDENT(inout, debugMode);
        } else if (repCode == 24) { // OBJREF
            // An object reference is read as an IDENT followed by an OBNAME and joined with a
            // space, for example "CHANNEL 2&0&DEPTH".
            String ref = "";
            ref = readIDENT(inout, debugMode);
            ref += " " + readOBNAME(inout, debugMode);            
            genObj = ref;
            if (debugMode) System.out.println("Object reference is " + genObj);
        } else if (repCode == 26) { // STATUS
            genObj = readUSHORT(inout, debugMode);
        } else if (repCode == 7) { // FDOUBL
            genObj = readFDOUBL(inout, debugMode);
        } else if (repCode == 13) { // SNORM
            genObj = readSNORM2(inout, debugMode);
        } else {
            System.err.println("No code found for Object attribute "+repCode);
        }
        return genObj;
    }
    
    /**
     * Writes eight bytes in the order readDTIME expects. Example: 2021-03-05 14:07:09.250 becomes
     * 121, 3, 5, 14, 7, 9, then 0x00 0xFA.
     */
    public static void writeDTIME(RandomAccessFile inout, GregorianCalendar dtime) {
        int year = dtime.get(Calendar.YEAR) - 1900;
        int tz = 0;
        // Calendar months are zero-based, so one is added to store 1 to 12. The month byte's high
        // four bits, which readDTIME treats as the time zone, are therefore written as zero.
        int month = dtime.get(Calendar.MONTH) + 1;
        int day = dtime.get(Calendar.DATE);
        int hour = dtime.get(Calendar.HOUR_OF_DAY);
        int min = dtime.get(Calendar.MINUTE);
        int sec = dtime.get(Calendar.SECOND);
        int ms = dtime.get(Calendar.MILLISECOND);
        try {
            writeUSHORT(inout, year);
            writeUSHORT(inout, month);
            writeUSHORT(inout, day);
            writeUSHORT(inout, hour);
            writeUSHORT(inout, min);
            writeUSHORT(inout, sec);
            // Milliseconds take two bytes; only their low 16 bits are kept.
            writeUNORM(inout, ms);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Reads the eight bytes written by writeDTIME and builds a calendar in the JVM's default time
     * zone. The inner readers catch their own errors and return 0, so a short read gives zero
     * fields instead of reaching the catch below.
     */
    public static GregorianCalendar readDTIME(RandomAccessFile inout, boolean debugMode) {
        // Return a GregorianCalendar object
        GregorianCalendar calendar = null;
        try {        
            // The stored year counts from 1900, so a byte of 121 gives 2021.
            int year = 1900 + readUSHORT(inout, debugMode);
            int month =  readUSHORT(inout, debugMode) & 0x0F; // the high 4 bits are the time zone
            int day = readUSHORT(inout, debugMode);
            int hour = readUSHORT(inout, debugMode);
            int min = readUSHORT(inout, debugMode);
            int sec = readUSHORT(inout, debugMode);
            // The two-byte millisecond field is passed to the calendar.
            int ms = readUNORM(inout, debugMode);

            // The calendar is lenient by default. A month byte of 0 becomes month -1, which rolls
            // over to December of the previous year.
            calendar = new GregorianCalendar(year, month-1, day, hour, min, sec);
            calendar.set(Calendar.MILLISECOND, ms);

            if (debugMode) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss.SSS");
                System.out.println("DATE/TIME:");
                System.out.println(dateFormat.format(calendar.getTime()));
                System.out.println("ERA: "+calendar.get(Calendar.ERA));
                System.out.println("YEAR: "+calendar.get(Calendar.YEAR));
                System.out.println("MONTH: "+calendar.get(Calendar.MONTH));
                System.out.println("WEEK_OF_YEAR: "+calendar.get(Calendar.WEEK_OF_YEAR));
                System.out.println("WEEK_OF_MONTH: "+calendar.get(Calendar.WEEK_OF_MONTH));

                System.out.println("DATE: "+calendar.get(Calendar.DATE));
                System.out.println("DAY_OF_MONTH: "+calendar.get(Calendar.DAY_OF_MONTH));
                System.out.println("DAY_OF_YEAR: "+calendar.get(Calendar.DAY_OF_YEAR));

                System.out.println("DAY_OF_WEEK: "+calendar.get(Calendar.DAY_OF_WEEK));
                System.out.println("DAY_OF_WEEK_IN_MONTH: "+calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH));
                System.out.println("AM_PM: "+calendar.get(Calendar.AM_PM));

                System.out.println("HOUR: "+calendar.get(Calendar.HOUR));
                System.out.println("HOUR_OF_DAY: "+calendar.get(Calendar.HOUR_OF_DAY));

                System.out.println("MINUTE: "+calendar.get(Calendar.MINUTE));
                System.out.println("SECOND: "+calendar.get(Calendar.SECOND));
                System.out.println("MILLISECOND: "+calendar.get(Calendar.MILLISECOND));
            }

        } catch (Exception ex) {
            // Null is returned only if building the calendar itself throws.
            ex.printStackTrace();
        }
        return calendar;
    }
    
    /**
     * ByteBuffer is big-endian by default, so the four IEEE 754 bytes go out with the most
     * significant byte first.
     */
    public static void writeFSINGL(RandomAccessFile inout, float val) {
        byte[] b = new byte[4];
        ByteBuffer bb = ByteBuffer.wrap(b);
        bb.putFloat(val);
        try {
            inout.write(bb.array()); // Call to get the byte []
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public static float readFSINGL(RandomAccessFile inout, boolean debugMode) {
        byte[] b = new byte[4];
        float val = 0;
        try {
            // readFully throws EOFException if fewer than four bytes remain; that is caught and 0
            // is returned.
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            val = bb.getFloat();
            if (debugMode) System.out.println("FSINGL val "+val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
    
    public static double readFDOUBL(RandomAccessFile inout, boolean debugMode) {
        byte[] b = new byte[8];
        double val = 0;
        try {
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            val = bb.getDouble();
            if (debugMode) System.out.println("FDOUBL val "+val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
     
    /**
     * Reads one byte as an unsigned value from 0 to 255.
     */
    public static int readUSHORT(RandomAccessFile inout, boolean debugMode) {
        
        byte[] b = new byte[1];
        int value = 0;
        
        try {
            inout.readFully(b);
            // Masking stops sign extension, so 0xF0 gives 240, not -16.
            value = b[0] & 0xFF;            
            if (debugMode) System.out.println("USHORT value: " + value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }
    
    /**
     * Reads a signed 32-bit big-endian integer; on a failed read it returns 0.
     */
    public static int readSLONG(RandomAccessFile inout, boolean debugMode) {
        byte[] b = new byte[4];
        int val = 0;
        try {
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            val = bb.getInt();
            if (debugMode) System.out.println("SLONG val "+val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
    
    public static void writeUNORM(RandomAccessFile inout, int num) {
        byte[] b = new byte[2];
        ByteBuffer bb = ByteBuffer.wrap(b);
        // The cast keeps the low 16 bits, so 65535 is written as 0xFF 0xFF and larger values wrap.
        bb.putShort((short) num);
        try {
            inout.write(bb.array()); // Call to get the byte []
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
   
    /**
     * Combines two bytes into an unsigned value from 0 to 65535.
     */
    public static int readUNORM(RandomAccessFile inout, boolean debugMode) {
        byte[] b = new byte[2];
        int value = 0;
        try {
            inout.readFully(b);
            int temp = b[1] & 0xFF;
            // For example, 0xFF 0xFE gives 65534, because each byte is masked before the shift.
            value = (b[0] & 0xFF)<<8 | (b[1] & 0xFF);            
            if (debugMode) System.out.println("UNORM val "+value);
            return value;
        } catch (Exception ex) {
            ex.printStackTrace();
        }        
        // On a failed read this method returns 2, not 0.
        return 2;
    }
    
    /**
     * Differs from readUNORM because getShort sign-extends, so 0xFF 0xFE gives -2 here. It also
     * returns 2 on failure.
     */
    public static int readUNORM_old(RandomAccessFile inout, boolean debugMode) {
        byte[] b = new byte[2];
        try {
            inout.readFully(b);
            ByteBuffer bb = ByteBuffer.wrap(b);
            int value = bb.getShort();
            if (debugMode) System.out.println("UNORM val "+value);
            return value;
        } catch (Exception ex) {
            ex.printStackTrace();
        }        
        return 2;
    }
    
    public static short readSNORM(RandomAccessFile inout, boolean debugMode) {
        byte[] b1 = new byte[1];
        byte[] b2 = new byte[1];
        short val = 0;
        try {
            inout.readFully(b1);
            inout.readFully(b2);
            // Only the high byte is left unmasked, so its sign carries into the result. Example:
            // 0xFF 0x38 gives -200.
            val = (short) ((b1[0] << 8) + (b2[0] & 0xFF));
            if (debugMode) System.out.println("SNORM val "+val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
    
    /**
     * Gives the same signed result as readSNORM, but widened to an int from -32768 to 32767.
     * readRepCodeType uses this version for SNORM.
     */
    public static int readSNORM2(RandomAccessFile inout, boolean debugMode) {
        // Reads 2 bytes and then processes the bits using two's complement as usual
        short val = 0;
        byte[] b = new byte[2];
        try {
            inout.readFully(b);
            String byte1 = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
            String byte2 = String.format("%8s", Integer.toBinaryString(b[1] & 0xFF)).replace(' ', '0');
            if (debugMode) {
                System.out.println("SNORM first byte is " + byte1);
                System.out.println("SNORM second byte is " + byte2);
            }
            String binString = byte1 + byte2;
            // The 16-character bit string parses to 0 to 65535, and the cast to short reinterprets
            // it as two's complement. "1111111100111000" parses to 65336 and becomes -200.
            val = (short) Integer.parseInt(binString, 2);
            if (debugMode) System.out.println("SNORM val: " + val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return val;
    }
    
    /**
     * Writes the origin, copy number and name in the same order readOBNAME reads them.
     */
    public static void writeOBNAME(RandomAccessFile inout, int orgRef, int copyNum, String value) {
        writeUVARI(inout, orgRef);
        writeUSHORT(inout, copyNum);
        writeIDENT(inout, value);
    }
    
    public static String readOBNAME(RandomAccessFile inout, boolean debugMode) {
        String value = "";
        int copy = 0;
        int origin = 0;
        if (debugMode) System.out.println("Reading OBNAME");
        try {
            origin = readUVARI(inout, debugMode);
            copy = readUSHORT(inout, debugMode);
            value = readIDENT(inout, debugMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The three parts are joined with "&", for example origin 2, copy 0 and name DEPTH give
        // "2&0&DEPTH". If the name read fails, the last part is "null".
        return String.valueOf(origin) + "&" + String.valueOf(copy) + "&" + value;
    }
    
    /**
     * Decodes a variable-length unsigned integer whose first two bits set its size: 0x is one byte
     * with 7 value bits, 10 is two bytes with 14 bits, and 11 is four bytes with 30 bits. The
     * result is never negative.
     */
    public static int readUVARI(RandomAccessFile inout, boolean debugMode) { 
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
            String firstBit = binString.substring(0,1);
            String secondBit = binString.substring(1,2);
            String remainder = binString.substring(2);
            intString = remainder;

            // With a leading 0, the second bit belongs to the value, so 0x45 gives 69.
            if (firstBit.equals("0")) {
                // Should be single byte
                if (debugMode) System.out.println("1 byte");
                intString = secondBit + remainder;
            } else if (firstBit.equals("1") && secondBit.equals("0")) {
                // Should be 2 bytes;
                if (debugMode) System.out.println("2 bytes");
                // Example: 0x81 0x2C gives "000001" plus "00101100", which is 300.
                inout.readFully(b);
                len++;
                bb = ByteBuffer.wrap(b);
                c = bb.get();
                binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
                intString = intString.concat(binString);
                len++;
            } else if (firstBit.equals("1") && secondBit.equals("1")) {
                // Should be 4 bytes
                if (debugMode) System.out.println("4 bytes");
                // Example: 0xC0 0x01 0x00 0x00 gives a 30-bit value of 65536.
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
            // If the first read fails, intString is still empty and parseInt throws; this is
            // caught and 0 is returned.
            val = Integer.parseInt(intString, 2);
            if (debugMode) System.out.println("UVARI val: " + val);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }
    
    /**
     * Only values 128 to 255 use the two-byte form, so values of 256 and up always take four
     * bytes, even those that would fit in 14 bits. readUVARI reads every form.
     */
    public static void writeUVARI(RandomAccessFile inout, int val) {
        // Write a UVARI to the RandomAccessFile
        // First check if original value is less than 128
        String binString = String.format("%8s", Integer.toBinaryString(val)).replace(' ', '0');
        try {
            // A one-byte value has a high bit of zero, which marks the one-byte form.
            if (val < 128) {
                // Only write one byte
                inout.write(val);
            } else if (val >= 128 && val < 256) {
                // Write integer as binary into a 2 byte buffer
                String addOn = "10";
                // Pads to 14 value bits behind the "10" prefix. Example: 200 becomes
                // "1000000011001000", written as 0x80 0xC8.
                int diff = 14 - binString.length();
                for (int i = 0; i < diff; i++) addOn = addOn.concat("0");
                binString = addOn.concat(binString);
                int bits = Integer.parseInt(binString, 2);
                inout.write(ByteBuffer.allocate(2).putShort((short) bits).array());
            } else {
                // Write integer as binary into a 4 byte buffer
                String addOn = "11";
                int diff = 30 - binString.length();
                for (int i = 0; i < diff; i++) addOn = addOn.concat("0");
                binString = addOn.concat(binString);
                // The 32-bit string starts with 1, which is beyond int range for parseInt, so it
                // is parsed as a long and cast back to int without losing any bits. Example: 300
                // becomes 0xC000012C.
                long bits = Long.parseLong(binString, 2);
                inout.write(ByteBuffer.allocate(4).putInt((int) bits).array());
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Reads a UVARI byte count, then that many bytes decoded with the platform default charset. It
     * returns null on failure.
     */
    public static String readASCII(RandomAccessFile inout, boolean debugMode) {
        int len = 0;
        byte[] b = new byte[1];
        try {
            len = readUVARI(inout, debugMode);
            if (debugMode) System.out.println("Length: "+len);
            // The length is checked against the bytes left in the file before the array is
            // allocated, so a bad length fails here instead of at readFully.
            if (len < 0 || len > inout.length() - inout.getFilePointer()) {
                throw new EOFException("ASCII length " + len + " exceeds remaining file size");
            }
            b = new byte[len];
            inout.readFully(b);                    
            String line = new String(b);
            if (debugMode) System.out.println("value: "+ line);
            return line;
        } catch (Exception ex) {
            ex.printStackTrace();
        }        
        return null;
    }
    
    /**
     * Writes the byte count as a UVARI, then the text bytes. readASCII reads them back in
     * that order.
     */
    public static void writeASCII(RandomAccessFile inout, String val) {
        // Write as UVARI the length of the String
        // Then write the String
        int len = val.getBytes().length;
        // The length counts encoded bytes, not characters. Under a UTF-8 default, "é" is written
        // with a length of 2.
        writeUVARI(inout, len);
        try {
            inout.write(val.getBytes());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public static void writeUSHORT(RandomAccessFile inout, int val) {
        try {
            // Only the low eight bits reach the file, so 300 is written as 44.
            inout.write((byte) val);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Writes a one-byte length and then the text bytes. Only the low eight bits of the length are
     * stored, so readIDENT recovers the text only if it is at most 255 bytes.
     */
    public static void writeIDENT(RandomAccessFile inout, String text) {
        // Print text to the RandomAccess File
        int len = text.getBytes().length;
        try {
            inout.write((byte) len);
            inout.write(text.getBytes());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        
    }
    
    public static String readIDENT(RandomAccessFile inout, boolean debugMode) {
        // Read Ident, length may be max of 255 bytes
        byte[] b = new byte[1];
        try {
            inout.readFully(b);            
            // The length is unsigned, from 0 to 255; a length of zero gives an empty string.
            int length = (0xFF & b[0]);
            if (debugMode) System.out.println("Length: "+length);
            b = new byte[length];
            inout.readFully(b);                    
            String line = new String(b);
            if (debugMode) System.out.println("value: "+ line);
            return line;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This is reached when either readFully runs out of bytes and throws EOFException.
        return null;
    }

}
