/*
 * Parses a DLIS file through a RandomAccessFile in several passes that share this reader's fields.
 * buildDLISTree reads the storage unit label, finds the first visible record header, and lets
 * scanLR turn every logical record segment into a Swing tree. In that tree, set records become
 * GenericSet nodes under a FILE HEADER node, and data records become DLIS_dataNode entries that
 * remember where their segment starts. The tree in root is then the lookup table for readLR,
 * _getData and the channel helpers, which search its FRAME and CHANNEL sets, so buildDLISTree must
 * run first. retrieveData reopens the file at a data node's offset and returns rows, and
 * retrieveDataByChannel returns columns.
 */
package com.prinonex.dlis.io;

import com.prinonex.dlis.dataobject.DLIS_dataNode;
import com.prinonex.dlis.dataobject.DlisSetType;
import com.prinonex.dlis.dataobject.GenericSet;
import com.prinonex.dlis.dataobject.StorageUnitLabel;
import com.prinonex.dlis.dataobject.Template;
import com.prinonex.dlis.dataobject.TemplateComponent;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.bind.DatatypeConverter;

/**
 * The Prinonex_DLIS_Reader helps read the SUL, VRs, LRs and data from a RandomAccessFile 
 * object pointing to a valid and uncorrupted DLIS file.
 */
public class Prinonex_DLIS_Reader {

    /**
     * Reopened with a fresh read-only handle by buildDLISTree, retrieveData and
     * retrieveDataByChannel; main also opens it directly.
     */
    private File dlisFile;
    /**
     * Filled by _readSUL and inserted as child 0 of root by buildDLISTree, so StorageUnitLabel is
     * used as a tree node; the same instance is reused on every call.
     */
    private StorageUnitLabel sul = new StorageUnitLabel();

    /**
     * Sets collected by readLR only; scanLR puts its sets into the tree instead of this list.
     */
    ArrayList<GenericSet> sets;
    /**
     * Starts as an empty node, so every channel lookup made before buildDLISTree finds no FRAME or
     * CHANNEL set and yields null; buildDLISTree replaces it with the scanned tree.
     */
    DefaultMutableTreeNode root;
    /**
     * Set true once an object component has been read inside a set; scanLR writes it but only
     * readLR reads it, to tell template attributes from object attributes and to take rep codes
     * from the template.
     */
    boolean readTemplate = false;
    /**
     * Set to 0 in the constructor; no method reads it after that.
     */
    int readPos;
    /**
     * Name from the last set component, or "0" when the component carries none.
     */
    private String currentSetName;
    private DlisSetType.SetTypes currentType;
    /**
     * Frame name from the latest data record header that carried one; it persists across segments,
     * so a continuation segment, which has no name, is decoded with the previous frame's channels.
     */
    private String dataChannel_ID;
    /**
     * Absolute file position where the current visible record ends; reaching it means the next
     * bytes are a visible record header. _readSUL sets it to the position after the label, and
     * readVRLandFV sets it to record start plus record length.
     */
    private int visLenPos = 80;
    /**
     * Advanced by each _readSUL call before its search, so the first label scan looks for sequence
     * number 1 and a second buildDLISTree call on the same reader looks for 2.
     */
    private int seqNum = 0;
    /**
     * Gates most diagnostic printing; _readFHLR prints its field trace whatever this is set to.
     */
    private boolean debugMode = false;

    /**
     * Constructor 
     * @param f      File to read
     * @param debug  Turns on the display of diagnostic messages
     */
    public Prinonex_DLIS_Reader(File f, boolean debug) {
        // Nothing is read here; the file is only opened by buildDLISTree, the retrieve methods and
        // main.
        dlisFile = f;
        readPos = 0;
        sets = new ArrayList<GenericSet>();
        root = new DefaultMutableTreeNode();
        debugMode = debug;
    }

    /**
     * Read the Storage Unit Label and visible length pos = 80
     *
     * @param inout open RandomAccessFile
     */
    private void _readSUL(RandomAccessFile inout) {
        String line = "";
        // Zeroed before the read, so if the label cannot be read the visible record end stays at 0
        // instead of the default 80.
        visLenPos = 0;
        try {
            int scanNum = 0;

            seqNum = seqNum + 1;
            // Four-byte fields are read until one parses, after trimming, to seqNum; fields that
            // are not numbers are ignored. If none matches, readFully hits the end of the file and
            // throws EOFException, which the catch prints, leaving the label unfilled.
            while (scanNum != seqNum) {
                byte[] b = new byte[4];
                inout.readFully(b);
                line = new String(b);
                try {
                    scanNum = Integer.parseInt(line.trim());
                } catch (NumberFormatException nfe) {
                    //line wasn't an int
                }
            }
            // The untrimmed four characters are stored, so a field such as "   1" keeps its
            // leading spaces.
            sul.setStorageUnitSequenceNumber(line);
            // The remaining label fields are fixed widths of 5, 6, 5 and 60 bytes, 76 in all. With
            // the sequence field at offset 0, the label ends at 4 + 76 = 80. Bytes become text in
            // the platform default charset.
            byte[] b = new byte[5];
            inout.readFully(b);
            line = new String(b);
            sul.setDlisRevision(line);

            b = new byte[6];
            inout.readFully(b);
            line = new String(b);
            sul.setStorageUnitStructure(line);

            b = new byte[5];
            inout.readFully(b);
            line = new String(b);
            sul.setMaxRecordLength(line);

            b = new byte[60];
            inout.readFully(b);
            line = new String(b);
            sul.setStorageSetIdentifier(line);

            // buildDLISTree calls readVRLandFV next, which searches forward from this position.
            visLenPos = (int) inout.getFilePointer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read the next Visible Record Header and following Logical Record header.
     *
     * @param inout open RandomAccessFile
     */
    public void readVRLandFV(RandomAccessFile inout) {
        try {

            String formatVersion = "";
            int visLen = 0;
            // The starting value is arbitrary, because the empty formatVersion already fails the
            // loop test on the first pass.
            byte c=(byte) 117;

            // Bytes are consumed in pairs until a pair is FF followed by 1, so the marker is only
            // found at an even distance from the starting position. Example: starting at 80 with
            // length bytes at 80-81 and FF 01 at 82-83, the second pair matches and the pointer
            // ends at 84.
            while (!(formatVersion.equals("FF")&&c==1)) {
                byte[] b = new byte[1];
                inout.readFully(b);
                // printHexBinary yields upper-case hex, which is what the "FF" comparison needs.
                formatVersion = DatatypeConverter.printHexBinary(b);
                b = new byte[1];
                inout.readFully(b);
                ByteBuffer bb = ByteBuffer.wrap(b);
                c = bb.get();
                if(debugMode)System.out.println(formatVersion + " " + c );
            }

            long mark = inout.getFilePointer();
            // The two bytes before the marker hold the record length, so stepping back 4 from just
            // past the marker lands on the record start.
            inout.seek(mark - 4);
            // The length is read with rep code 16 and cast to Integer. Any exception here or in
            // the search, including end of file, is swallowed by the empty catch, and visLenPos
            // keeps its previous value.
            visLen = (Integer) DLIS_RepCode_IO.readRepCodeType(inout, 16, debugMode);
            if(debugMode)System.out.println("Visible Record Length: " + visLen);

            // Return to the first byte after the header, so the caller reads a logical record
            // segment header next.
            inout.seek(mark);

            // mark - 4 is the record start, so this is the record's end position. Continuing the
            // example: mark 84 and length 8192 give visLenPos 8192 + 80 = 8272.
            visLenPos = visLen + (int) mark - 4;
        } catch (Exception e) {
        }
    }

    /**
     * Analyze the Logical Record Headers and create a tree structure of the
     * Sets objects found in the DLIS file
     *
     * @param inout open RandomAccessFile
     * @return DefaultMutableTreeNode 
     */
    public DefaultMutableTreeNode scanLR(RandomAccessFile inout) {
        // Root handed back to buildDLISTree; it gets one FILE HEADER child for each file header
        // record found.
        DefaultMutableTreeNode nodes = new DefaultMutableTreeNode();
        // Until the first file header record is handled, fileNodes is not attached to nodes, so
        // sets met before it are absent from the returned tree.
        DefaultMutableTreeNode fileNodes = new DefaultMutableTreeNode("FILE HEADER");
        DefaultMutableTreeNode dataNodes = new DefaultMutableTreeNode("DATA");
        // Table for the current set. Row 0 holds object names from index 1 on. Each later row
        // holds a TemplateComponent at index 0 and then one value list per object. An object at
        // index i in row 0 therefore has its values at index i in every row, which is the layout
        // getChannelList and the channel helpers read.
        ArrayList<ArrayList<Object>> setObjects = new ArrayList<ArrayList<Object>>();
        // Declared outside the loop, so a set component without a type flag keeps the previous
        // set's type.
        String type = "";
        
        try {
            // Position within the current template or object; it is reset when a set segment
            // starts or an object component is read.
            int attribCount = 0;


            while (inout.getFilePointer() < inout.length()) {
                // A fresh template per segment, so template entries are only known to the segment
                // that defines them.
                Template template = new Template();
                // A segment that ends its visible record is followed by the next record's header.
                if (inout.getFilePointer() >= visLenPos) readVRLandFV(inout);

                int endOfLRSegPos = 0;
                if(debugMode)System.out.println();
                // Segment header: this length, then an attribute byte whose bits are tested as a
                // string, then a type byte, 4 bytes in all.
                int lrLength = DLIS_RepCode_IO.readUNORM(inout, debugMode);
                if(debugMode)System.out.println("1. Logical record segment length: " + lrLength);
                // The data path continues here. The length runs from the start of the header and 2
                // bytes have already been read, hence the -2.
                endOfLRSegPos = (int) (inout.getFilePointer() + lrLength - 2);

                byte[] b = new byte[1];
                inout.readFully(b);
                ByteBuffer bb = ByteBuffer.wrap(b);
                byte c = bb.get();
                // The attribute byte as eight binary digits, most significant first; e.g. 0x80
                // gives "10000000". Character 0 splits set records from data records, and
                // character 1 is tested in the data branch.
                String binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
                if(debugMode)System.out.println(binString);

                b = new byte[1];
                inout.readFully(b);
                bb = ByteBuffer.wrap(b);
                c = bb.get();
                if(debugMode)System.out.println(c);
                // Reset for every segment.
                readTemplate = false;
                
                if (lrLength == 0) {
                    // Read the current Visible Record and second Logical Record header
                    readVRLandFV(inout);
                }

                // A leading attribute bit of 1 sends the segment to set parsing, or to _readFHLR
                // when the type byte is 0; a leading 0 sends it to the data branch.
                if (binString.substring(0, 1).equals("1")) {
                    // This is a file-header logical record
                    long curPos = inout.getFilePointer();
                    // The 4 header bytes are already consumed, so the segment ends lrLength - 4
                    // bytes after the pointer; e.g. a header at 84 with length 124 puts the
                    // pointer at 88 and the end at 208.
                    long endOfLRS = curPos + lrLength - 4;

                    // Read the file header and skip to the Visible Record next Logical Record data
                    if (c==((byte)0)) {
                        // Its returned values are discarded, and the seek below moves to the
                        // segment end however far _readFHLR read.
                        _readFHLR(inout);

                        // A new FILE HEADER group starts here, so sets and data nodes found after
                        // this record are filed under it.
                        fileNodes = new DefaultMutableTreeNode("FILE HEADER");
                        dataNodes = new DefaultMutableTreeNode("DATA");
                        nodes.add(fileNodes);

                        inout.seek(endOfLRS);
                        curPos = inout.getFilePointer();

                        if(debugMode)System.out.println("Pointer pos after skip: " + curPos);
                        if(debugMode)System.out.println("End of segment pos: " + endOfLRS);
                        if(debugMode)System.out.println("End of VR pos: " + this.visLenPos);

                    } else {
                        // We are reading a logical record segment with metadata
                        attribCount = 0;
                        // Stays null until a set component appears in this segment; a segment
                        // without one adds nothing to the tree.
                        GenericSet genSet = null;
                        String currentObjKey = "";
                        // Gathers the current object's value lists only for debug printing, and is
                        // replaced when an object completes.
                        ArrayList currentAttList = new ArrayList();

                        // Each pass reads one component descriptor and the fields its flags
                        // announce, stopping once the pointer reaches the segment end.
                        while (curPos < endOfLRS) {
                            Object genObj = null;
                            b = new byte[1];
                            inout.readFully(b);
                            bb = ByteBuffer.wrap(b);
                            c = bb.get();
                            binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');

                            // The descriptor byte splits into a three-bit role and five format
                            // flags; e.g. 0x70 = 01110000 gives role 011 and flags 10000, which
                            // here reads an object with a name.
                            String descRole = binString.substring(0, 3);
                            String descForm = binString.substring(3);
                            if(debugMode)System.out.println(descRole + " " + descForm);

                            // Roles 111, 110 and 101 all start a new set, with the table reset to
                            // a single empty names row.
                            if (descRole.equals("111") || descRole.equals("110") || descRole.equals("101")) {
                                readTemplate = false;
                                setObjects = new ArrayList<ArrayList<Object>>();
                                setObjects.add(new ArrayList<Object>());

                                // The template is replaced only when it holds entries.
                                if (template.size() > 0) {
                                    template = new Template();
                                }
                                if (descForm.substring(0, 1).equals("1")) {
                                    type = DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                }
                                if (descForm.substring(1, 2).equals("1")) {
                                    currentSetName = DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                } else {
                                    currentSetName = "0";
                                }

                                // Later lookups recognise sets by node text FRAME or CHANNEL and
                                // cast such nodes to GenericSet.
                                currentType = DlisSetType.getSetType(type);
                                genSet = new GenericSet(currentType);
                            } else if (descRole.equals("011")) {
                                //we have a template to read
                                readTemplate = true;
                                // Counting restarts, so the object's attribute values fill rows 1,
                                // 2, ... in template order.
                                attribCount = 0;
                                if ((template.size() > 0) && debugMode) {
                                    System.out.println("Setting template with size " + template.size() );
                                }

                                if (descForm.substring(0, 1).equals("1")) {
                                    currentObjKey = DLIS_RepCode_IO.readOBNAME(inout, debugMode);

                                    // Assure that there are spaces for the set name
                                    if(setObjects.get(0).size()<1){
                                        setObjects.get(0).add(null);
                                    }
                                    // The key's index in row 0 becomes the column its values take
                                    // in every other row.
                                    setObjects.get(0).add(currentObjKey);
                                }

                            } else if (descRole.equals("000")) {
                                //we have an object to read
                                attribCount = attribCount + 1;
                                
                                // Add more spaces to accommodate more attribute values
                                if (attribCount < setObjects.size()) {
                                    // An empty value list keeps the object's column aligned in row
                                    // attribCount, and the null only pads the debug list.
                                    // Positions beyond the rows that already exist get nothing.
                                    currentAttList.add(null);
                                    setObjects.get(attribCount).add(new ArrayList<Object>());
                                }

                                if(debugMode)System.out.println("Attribute count: " + attribCount + " out of " + template.size());

                                // An object with more positions than the template holds is treated
                                // as finished here, and its debug list is dropped.
                                if (attribCount > template.size() && currentAttList.size() > 0 && !currentObjKey.equals("")) {

                                    if(debugMode){
                                        System.out.println("%%%%%%%%%% Object Key " + currentObjKey);
                                        for (int m = 0; m < currentAttList.size(); m++) {
                                            ArrayList testList = (ArrayList) currentAttList.get(m);
                                            for (int n = 0; testList != null && n < testList.size(); n++) {
                                                System.out.print(testList.get(n) + " ");
                                            }
                                            System.out.println();
                                        }
                                    }
                                    currentAttList = new ArrayList();
                                }
                            } else if (descRole.equals("001") || descRole.equals("010")) {
                                //we have an attribute
                                int code = 19;
                                // The rep code defaults to 19 when neither the descriptor nor a
                                // template entry gives one; the count defaults to 1.
                                int count = 1;
                                String lab = null;
                                boolean emptyAttr = true;
                                
                                // Values of one attribute are kept together as one list, even when
                                // the count is 1.
                                ArrayList<Object> multiCountAttrList = new ArrayList<Object>();
                                // The format flags, in order, announce label, count, rep code,
                                // units and value, and each present field is read in that order.
                                if (descForm.substring(0, 1).equals("1")) {
                                    if(debugMode)System.out.println("Label: ");
                                    lab = DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                }
                                if (descForm.substring(1, 2).equals("1")) {
                                    if(debugMode)System.out.println("Count: ");
                                    count = DLIS_RepCode_IO.readUVARI(inout, debugMode);
                                } else {
                                    count = 1;
                                }
                                if (descForm.substring(2, 3).equals("1")) {
                                    if(debugMode)System.out.println("Rep Code: ");
                                    code = DLIS_RepCode_IO.readUSHORT(inout, debugMode);
                                }
                                if (descForm.substring(3, 4).equals("1")) {
                                    if(debugMode)System.out.println("Units expression:");
                                    // Units are read only to move the pointer past them.
                                    DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                }

                                if (descForm.substring(4, 5).equals("1")) {
                                    if(debugMode)System.out.println("Value Bit: ");
                                    // read  object and object value(s)
                                    if ((template.getAttribute(attribCount) != null) && descForm.substring(2, 3).equals("0")) {
                                        if(debugMode)System.out.println("Retrieving template set type from template with size: " + template.size());
                                        code = template.getAttribute(attribCount).getDataType();
                                    }

                                    for (int i = 0; i < count; i++) {
                                        genObj = DLIS_RepCode_IO.readRepCodeType(inout, code, debugMode);
                                        // Values are kept only for unlabelled attributes, or for
                                        // every attribute of an ORIGIN set; labelled attributes
                                        // elsewhere are read and dropped.
                                        if (lab == null || type.equals("ORIGIN")) {
                                            emptyAttr = false;
                                            multiCountAttrList.add(genObj);
                                        }
                                        if(debugMode)System.out.println("Generic object: " + genObj + " of Class: " + genObj.getClass());
                                    }
                                }

                                // Advancing here makes the first attribute after a set or object
                                // land in row 1, which leaves index 0 of each row for the
                                // TemplateComponent.
                                attribCount = attribCount + 1;
                                // if we are reading a template add attribute to template
                                if (lab != null) {
                                    if(debugMode)System.out.println("+++++++++++++++++++++TEMPLATE MODE++++++++++++++++++++++++++++++++++++");
                                    template.addAttribute(lab, code);
                                    
                                    // Add empty array list in case later objects have more attributes
                                    if (setObjects.size() <= attribCount) {
                                        setObjects.add(new ArrayList<Object>());
                                    }
                                    setObjects.get(attribCount).add(new TemplateComponent(lab,code));
                                }
                                // An all-zero flag set stores an empty list so the column stays
                                // aligned; otherwise only attributes whose values were kept are
                                // stored.
                                if (descForm.equals("00000") || !emptyAttr) {
                                    //Array List object stored in the list at the attCounter (index) position
                                    currentAttList.add(multiCountAttrList);
                                    setObjects.get(attribCount).add(multiCountAttrList);
                                    if(debugMode){
                                        System.out.println("Attribute list size is: " + currentAttList.size());
                                        System.out.println("Set objects list size is: " + setObjects.get(attribCount).size());
                                    }
                                }

                                // When the count reaches the template size the object is complete
                                // and the debug list restarts.
                                if (attribCount == template.size() && currentAttList.size() > 0 && !currentObjKey.equals("")) {

                                    if(debugMode){
                                        System.out.println("%%%%%%%%%% Object Key " + currentObjKey);
                                        for (int m = 0; m < currentAttList.size(); m++) {
                                            ArrayList testList = (ArrayList) currentAttList.get(m);
                                            for (int n = 0; testList != null && n < testList.size(); n++) {
                                                System.out.print(testList.get(n) + " ");
                                            }
                                            System.out.println();
                                        }
                                    }
                                    currentAttList = new ArrayList();
                                }
                            }
                            curPos = inout.getFilePointer();
                            // Once more positions have been counted than the template holds, the
                            // rest of the segment is skipped and counting restarts; a negative pad
                            // makes skipBytes move nothing.
                            if (attribCount > template.size()) {
                                long pad = endOfLRS - curPos;
                                inout.skipBytes((int) pad);
                                attribCount = 0;
                            }
                            // Check to see if it is the end of segment
                            curPos = inout.getFilePointer();
                            if(debugMode){
                                System.out.println("**** segment length (Scan LR) so far is " + curPos + " out of " + endOfLRS);
                                System.out.println();
                            }
                        }

                        // The table is attached even to a set that is then left out; only a set
                        // reporting a positive size joins the tree.
                        if(genSet!=null){
                            genSet.setObjects(setObjects);
                        }
                        
                        if (genSet != null && genSet.size() > 0) {
                            fileNodes.add(genSet);
                            if(debugMode){
                                System.out.println("File pointer position: " + inout.getFilePointer() );
                                System.out.println("Adding " + genSet.getSetType() + "  set to the tree. Number of children is now: " + fileNodes.getLeafCount());
                            }
                        }

                    }
                } else {
                    // Zero-length data segments are not examined further.
                    if (lrLength > 0) {
                        // Position of this segment's header, 4 bytes back, which retrieveData
                        // later skips to.
                        long curPos = inout.getFilePointer() - 4;
                        // Only type-0 segments whose second attribute bit is clear carry a frame
                        // name here; the others are just skipped to their end.
                        if ((c == ((byte)0)) && (!binString.substring(1, 2).equals("1"))) {
                            dataChannel_ID = DLIS_RepCode_IO.readOBNAME(inout, debugMode);
                            if(debugMode)System.out.println("IFLR data descriptor reference: " + dataChannel_ID);
                            DLIS_dataNode data = new DLIS_dataNode(curPos, dataChannel_ID);
                            
                            // Prevent the same DLIS_dataNode from being added repeatedly
                            Enumeration en = dataNodes.breadthFirstEnumeration();
                            boolean add = true;
                            while(en.hasMoreElements() && add){
                                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)en.nextElement();
                                if(treeNode.toString().equals(data.toString())){
                                    add = false;
                                }
                            }
                            
                            if(add){
                                // Swing's add first removes a child from its current parent, so
                                // repeated calls keep a single DATA node and move it to the end of
                                // the group.
                                fileNodes.add(dataNodes);
                                dataNodes.add(data);
                                if(debugMode)System.out.println("Adding data node to tree: " + data);
                            }
                        } else if ((c == ((byte)127)) && debugMode){
                            System.out.println("END OF DATA SEGMENT");
                        }
                        // Data bodies are not parsed here; the scan continues at the end of the
                        // segment.
                        inout.seek(endOfLRSegPos);
                        
                        curPos = inout.getFilePointer();
                        if(debugMode){
                            System.out.println("End of LR segment position is " + endOfLRSegPos);
                            System.out.println("Current file pointer position is " + curPos);
                            System.out.println("Visible length limit position is " + this.visLenPos);
                        }

                        // The check follows the seek, so the next visible record's header is
                        // consumed before the next segment header is read.
                        if (curPos < inout.length() && curPos >= visLenPos) {
                            // Read the next Visible Record Header and Fully Formatted Logical Record Header
                            readVRLandFV(inout);
                        }
                    }
                }
            }
            // buildDLISTree closes the same handle again afterwards, and a second close has no
            // effect.
            inout.close();
        } catch (Exception e) {
            // Scanning stops at the first exception, and the tree built so far is still returned.
            Logger.getLogger(Prinonex_DLIS_Reader.class.getName()).log(Level.WARNING, "DLIS scan stopped", e);
        }
        return nodes;
    }

    /**
     * Store the Logical Record Headers to an ArrayList
     *
     * @param inout open RandomAccessFile
     */
    public void readLR(RandomAccessFile inout) {
        // Same segment walk as scanLR, but sets go into the sets list, and data segments are
        // decoded against the channel lists in root, so buildDLISTree must have run first. Decoded
        // data values are only printed.
        readTemplate = false;
        String type = "";
        
        try {
            int attribCount = 0;

            while (inout.getFilePointer() < inout.length()) {
                Template template = new Template();
                // A segment that ends its visible record is followed by the next record's header.
                if (inout.getFilePointer() >= visLenPos) readVRLandFV(inout);

                int lrLength = DLIS_RepCode_IO.readUNORM(inout, debugMode);
                if(debugMode){
                    System.out.println();
                    System.out.println("2. Logical record segment length: " + lrLength);
                }
                byte[] b = new byte[1];
                inout.readFully(b);
                ByteBuffer bb = ByteBuffer.wrap(b);
                byte c = bb.get();
                String binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
                if(debugMode)System.out.println(binString);

                b = new byte[1];
                inout.readFully(b);
                bb = ByteBuffer.wrap(b);
                c = bb.get();
                if(debugMode)System.out.println(c);
                readTemplate = false;
                
                if (lrLength == 0) {
                    // Read the current Visible Record and second Logical Record header
                    readVRLandFV(inout);
                }

                if (binString.substring(0, 1).equals("1")) {
                    // This is a file-header logical record
                    long curPos = inout.getFilePointer();
                    long endOfLRS = curPos + lrLength - 4;

                    // Read the file header and skip to the Visible Record next Logical Record data
                    if (c==((byte)0)) {
                        // The seek below fixes the position after _readFHLR, as in scanLR.
                        _readFHLR(inout);


                        inout.seek(endOfLRS);
                        curPos = inout.getFilePointer();

                        if(debugMode)System.out.println("Pointer pos after skip: " + curPos);
                        if(debugMode)System.out.println("End of segment pos: " + endOfLRS);
                        if(debugMode)System.out.println("End of VR pos: " + this.visLenPos);

                    } else {
                        // We are reading a logical record segment with metadata
                        attribCount = 0;
                        GenericSet genSet = null;
                        String currentObjKey = "";
                        ArrayList currentAttList = new ArrayList();

                        while (curPos < endOfLRS) {
                            Object genObj = null;
                            b = new byte[1];
                            inout.readFully(b);
                            bb = ByteBuffer.wrap(b);
                            c = bb.get();
                            binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');

                            String descRole = binString.substring(0, 3);
                            String descForm = binString.substring(3);
                            if(debugMode)System.out.println(descRole + " " + descForm);

                            // Unlike scanLR, no table is reset here; each object appends its own
                            // list to genSet's objects.
                            if (descRole.equals("111") || descRole.equals("110") || descRole.equals("101")) {
                                readTemplate = false;
                                if (template.size() > 0) {
                                    template = new Template();
                                }
                                if (descForm.substring(0, 1).equals("1")) {
                                    type = DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                }
                                if (descForm.substring(1, 2).equals("1")) {
                                    currentSetName = DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                } else {
                                    currentSetName = "0";
                                }

                                currentType = DlisSetType.getSetType(type);
                                genSet = new GenericSet(currentType);
                            } else if (descRole.equals("011")) {
                                //we have a template to read
                                readTemplate = true;
                                attribCount = 0;
                                // Each object gets a new list appended to genSet's objects, so its
                                // values collect in one row. An object component met before any
                                // set component in the segment finds genSet null, and the catch
                                // ends the read.
                                currentAttList = new ArrayList();
                                genSet.getObjects().add(currentAttList);
                                
                                if ((template.size() > 0) && debugMode) {
                                    System.out.println("Setting template with size " + template.size());
                                }

                                if (descForm.substring(0, 1).equals("1")) {
                                    // The object name is read as origin, copy number and
                                    // identifier; only the identifier is kept, and only for
                                    // printing.
                                    int origin = DLIS_RepCode_IO.readUVARI(inout, debugMode);
                                    int copyNum = DLIS_RepCode_IO.readUSHORT(inout, debugMode);
                                    currentObjKey = DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                }

                            } else if (descRole.equals("000")) {
                                //we have an object to read
                                attribCount = attribCount + 1;
                                
                                if(debugMode)System.out.println("Attribute count: " + attribCount + " out of " + template.size());

                                if (attribCount > template.size() && currentAttList.size() > 0 && !currentObjKey.equals("")) {
                                    currentAttList = new ArrayList();
                                }
                            } else if (descRole.equals("001") || descRole.equals("010")) {
                                //we have an attribute
                                int code = 19;
                                // Defaults as in scanLR, except that the label defaults to an
                                // empty string, so template attributes are recognised by
                                // readTemplate rather than by a null label.
                                int count = 1;
                                String lab = "";
                                boolean emptyAttr = true;
                                
                                if (descForm.substring(0, 1).equals("1")) {
                                    if(debugMode)System.out.println("Label: ");
                                    lab = DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                }
                                if (descForm.substring(1, 2).equals("1")) {
                                    if(debugMode)System.out.println("Count: ");
                                    count = DLIS_RepCode_IO.readUVARI(inout, debugMode);
                                }
                                if (descForm.substring(2, 3).equals("1")) {
                                    if(debugMode)System.out.println("Rep Code: ");
                                    code = DLIS_RepCode_IO.readUSHORT(inout, debugMode);
                                }
                                if (descForm.substring(3, 4).equals("1")) {
                                    if(debugMode)System.out.println("Units expression:");
                                    DLIS_RepCode_IO.readIDENT(inout, debugMode);
                                }

                                // emptyAttr only records whether the value flag was set; values
                                // are gathered into currentAttList in both template and object
                                // mode.
                                if (descForm.substring(4, 5).equals("1")) {
                                    // Value Bit
                                    emptyAttr = false;
                                    if(debugMode)System.out.println("Value Bit: ");
                                    // read  object and object value(s)
                                    if (readTemplate && descForm.substring(2, 3).equals("0")) {
                                        if(debugMode)System.out.println("Retrieving template set type from template with size: " + template.size());
                                        code = template.getAttribute(attribCount).getDataType();
                                    }

                                    if(debugMode)System.out.println("Attribute count: " + attribCount + " **** Rep code: " + code);

                                    // A single value is added to the row directly, several are
                                    // wrapped in one list; e.g. count 1 adds 2.5, count 3 adds [a,
                                    // b, c], and count 0 adds nothing.
                                    ArrayList multiCountAttrList = null;
                                    if(count>1){
                                        multiCountAttrList = new ArrayList<Object>();
                                    }
                                    
                                    for (int i = 0; i < count; i++) {
                                        genObj = DLIS_RepCode_IO.readRepCodeType(inout, code, debugMode);

                                        if(debugMode)System.out.println("Generic object: " + genObj + " of Class: " + genObj.getClass());

                                        if(multiCountAttrList!=null){
                                            multiCountAttrList.add(genObj);
                                            // Clearing genObj stops a wrapped value from also
                                            // being added on its own below.
                                            genObj = null;
                                        }
                                        if(genObj!=null){
                                            currentAttList.add(genObj);
                                        }
                                    }
                                    if(multiCountAttrList!=null){
                                        currentAttList.add(multiCountAttrList);
                                    }
                                    if(debugMode)System.out.println("Attribute list size is: " + currentAttList.size());
                                }

                                attribCount = attribCount + 1;
                                // if we are reading a template -> add attribute to template
                                if (!readTemplate) {
                                    if(debugMode)System.out.println("+++++++++++++++++++++TEMPLATE MODE++++++++++++++++++++++++++++++++++++");
                                    template.addAttribute(lab, code);
                                } else{
                                    if(emptyAttr){
                                        // If there is no value for this attribute, add null to the currentAttList
                                        currentAttList.add(null);
                                    }
                                }
                                
                                // A finished object switches to a fresh list that is not attached
                                // to genSet; the next object component attaches its own.
                                if (attribCount == template.size() && currentAttList.size() > 0 ) {
                                    if(debugMode)System.out.println("%%%%%%%%%% Object Key " + currentObjKey);
                                    currentAttList = new ArrayList();
                                }
                            }
                            curPos = inout.getFilePointer();
                            // Same overflow rule as in scanLR.
                            if (attribCount > template.size()) {
                                long pad = endOfLRS - curPos;
                                inout.skipBytes((int) pad);
                                attribCount = 0;
                            }
                            // Check to see if it is the end of segment
                            curPos = inout.getFilePointer();
                            if(debugMode){
                                System.out.println("**** segment length (read LR) so far is " + curPos + " out of " + endOfLRS);
                                System.out.println();
                            }
                        }
                        // Only sets reporting a positive size are listed.
                        if (genSet != null && genSet.size() > 0){
                            sets.add(genSet);
                            if(debugMode)System.out.println("Adding " + genSet.getSetType() + "  set to the list. Size is now: " + sets.size());
                        }
                    }
                } else {
                    long curPos = inout.getFilePointer();
                    // The end is computed from the pointer after the 4-byte header, as for set
                    // segments.
                    long endOfLRS = curPos + lrLength - 4;
                    if (lrLength > 0 && c == ((byte)0)) {
                        String line = "";
                        // We are reading data
                        int index = -6;
                        // A clear second attribute bit means the segment starts a record, with
                        // frame name and index after the header; otherwise two bytes are skipped
                        // before the values.
                        if (binString.substring(1, 2).equals("0")) {
                            dataChannel_ID = DLIS_RepCode_IO.readOBNAME(inout, debugMode);
                            // The index is only printed.
                            index = DLIS_RepCode_IO.readUVARI(inout, debugMode);
                        } else {
                            inout.skipBytes(2);
                        }
                        if(debugMode){
                            System.out.println("Index: " + index);
                            System.out.println("IFLR data descriptor reference: " + dataChannel_ID);
                        }

                        ArrayList chanList = this.getChannelList(dataChannel_ID);
                        // A frame not in the tree (or no tree built yet): no channels are read and
                        // the segment is skipped.
                        if (chanList == null) chanList = new ArrayList();

                        // attribCount carries over between segments, so a frame whose values span
                        // segments resumes at its next channel; it restarts at 0 when it is past
                        // the end of this frame's list.
                        if (attribCount >= chanList.size()) {
                            attribCount = 0;
                        }
                        curPos = inout.getFilePointer();
                        if(debugMode)System.out.println("File position before data read: " + curPos);

                        // One value per channel is read until the list is done, the segment ends,
                        // or the pointer comes within three bytes of the visible record end.
                        while ((curPos < visLenPos - 3) && (curPos < endOfLRS) && (attribCount < chanList.size())) {
                            String att = (String) chanList.get(attribCount);
                            // Looked up by channel name in root's CHANNEL sets.
                            Integer chanRepCode = this._getChannelRepCode(att);
                            Object dat = DLIS_RepCode_IO.readRepCodeType(inout, chanRepCode, debugMode);
                            if(debugMode)System.out.println(attribCount + " " + att + " with rep code: " + chanRepCode + " " + dat);
                            attribCount = attribCount + 1;
                            curPos = inout.getFilePointer();
                        }

                        // Whatever remains of the segment is skipped one byte at a time; if
                        // reading ran past the end, the pointer is not moved back.
                        curPos = inout.getFilePointer();
                        // Skip to the end of the logical record segment
                        while (curPos < endOfLRS) {
                            inout.skipBytes(1);
                            curPos = inout.getFilePointer();
                        }

                        curPos = inout.getFilePointer();
                        if(debugMode){
                            System.out.println("Current file pointer position is " + curPos);
                            System.out.println("Visible length limit position is " + this.visLenPos);
                            System.out.println("End of logical record segment position is " + endOfLRS);
                        }
                        // A finished frame restarts at channel 0 for the next record.
                        if (attribCount == chanList.size()) {
                            attribCount = 0;
                        }
                    }else if(c == ((byte)127)){
                        // The next segment may follow in the same visible record.
                        inout.seek(endOfLRS);
                        
                        curPos = inout.getFilePointer();
                        if(debugMode){
                            System.out.println("Current file pointer position is " + curPos);
                            System.out.println("Visible length limit position is " + this.visLenPos);
                        }
                    }
                    
                    curPos = inout.getFilePointer();
                    // Same visible record check as after the other segment kinds.
                    if (curPos < inout.length() && curPos >= visLenPos) {
                        // Read the next Visible Record Header and Fully Formatted Logical Record Header
                        readVRLandFV(inout);
                    }
                }
            }
            // Reached only when the loop finishes; exceptions are printed and end the read.
            inout.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read all data below the first defining origin node
     *
     * @param inout open RandomAccessFile
     * @return ArrayList data table
     */
    private ArrayList<ArrayList<ArrayList>> _getData(RandomAccessFile inout) {
        // Reads consecutive data segments from wherever retrieveData placed the pointer and
        // returns one row per record, each row holding one value list per channel. Records of
        // every frame met are collected into the same table, each decoded with its own frame's
        // channels, until a type-127 segment or the end of the file.
        readTemplate = false;
        String type = "";
        ArrayList<ArrayList<ArrayList>> dataTable = new ArrayList<ArrayList<ArrayList>>();
        ArrayList<ArrayList> row = new ArrayList<ArrayList>();
        
        try {
            int attribCount = 0;
            // Unlike the scans, no visible record check runs before a header is read; only the
            // check after each decoded segment moves into the next record.
            while (inout.getFilePointer() < inout.length()) {
                int lrLength = DLIS_RepCode_IO.readUNORM(inout, debugMode);
                if(debugMode){
                    System.out.println();
                    System.out.println("3. Logical record segment length: " + lrLength);
                }
                byte[] b = new byte[1];
                inout.readFully(b);
                ByteBuffer bb = ByteBuffer.wrap(b);
                byte c = bb.get();
                String binString = String.format("%8s", Integer.toBinaryString(b[0] & 0xFF)).replace(' ', '0');
                if(debugMode)System.out.println(binString);

                b = new byte[1];
                inout.readFully(b);
                bb = ByteBuffer.wrap(b);
                c = bb.get();
                if(debugMode)System.out.println(c);
                readTemplate = false;
                
                if (lrLength == 0) {
                    // Read the current Visible Record and second Logical Record header
                    readVRLandFV(inout);
                }

                // Only segments with a leading attribute bit of 0 are decoded here.
                if (binString.substring(0, 1).equals("0")) {
                    // This is a data record
                        long curPos = inout.getFilePointer();
                        long endOfLRS = curPos + lrLength - 4;
  
                    if ((lrLength > 0) && (c == ((byte) 0))) {
                        String line = "";
                        // We are reading data
                        int index = -6;
                        if (binString.substring(1, 2).equals("0")) {
                            dataChannel_ID = DLIS_RepCode_IO.readOBNAME(inout, debugMode);
                            index = DLIS_RepCode_IO.readUVARI(inout, debugMode);
                            // A new record starts a new row.
                            row = new ArrayList<ArrayList>();
                        }else{
                            // A continuation takes the last row back out of the table, appends
                            // this segment's channels to it and adds it again below. If the table
                            // is still empty, remove(-1) throws and the catch returns the empty
                            // table.
                            row = dataTable.remove(dataTable.size() - 1);
                            inout.skipBytes(2);
                        }
                        if(debugMode){
                            System.out.println("Index: " + index);
                            System.out.println("IFLR data descriptor reference: " + dataChannel_ID);
                        }

                        // A frame not found in root yields null, and no values are read for this
                        // segment.
                        ArrayList chanList = getChannelList(dataChannel_ID);

                        if(chanList!=null){
                            if (attribCount >= chanList.size()) {
                                attribCount = 0;
                            }
                            curPos = inout.getFilePointer();
                            if(debugMode)System.out.println("File position before data read: " + curPos);

                            // Reading stops three bytes before the segment end or within three
                            // bytes of the visible record end. Channels not yet read are taken up
                            // by the next segment, which continues the same row.
                            while ((curPos < visLenPos - 3) && (curPos < endOfLRS - 3) && (attribCount < chanList.size())) {
                                String att = (String) chanList.get(attribCount);
                                Integer chanRepCode = this._getChannelRepCode(att);
                                Integer chanDim = this._getChannelDim(att);
                                ArrayList<Object> datArray = new ArrayList<Object>();
                                Object dat = null;
                                // A channel whose dimension product is 12, e.g. dimensions [3, 4],
                                // yields 12 values in its list; a scalar channel yields a
                                // one-element list.
                                for(int i=0;i<chanDim;i++){
                                    dat = DLIS_RepCode_IO.readRepCodeType(inout, chanRepCode, debugMode);
                                    datArray.add(dat);
                                    if(debugMode)System.out.println(attribCount + " " + att + " with rep code: " + chanRepCode + " " + dat);
                                }
                                row.add(datArray);
                                attribCount = attribCount + 1;
                                curPos = inout.getFilePointer();
                            }
                            // Rows that received no values are not added.
                            if(row.size()>0){
                                dataTable.add(row);
                            }

                            curPos = inout.getFilePointer();
                            // Skip to the end of the logical record segment
                            while (curPos < endOfLRS) {
                                inout.skipBytes(1);
                                curPos = inout.getFilePointer();
                            }

                            curPos = inout.getFilePointer();
                            // Brings the pointer back to the exact segment end if value reading
                            // ran past it.
                            if(curPos > endOfLRS){
                                inout.seek(endOfLRS);
                                curPos = inout.getFilePointer();
                            }
                            if(debugMode){
                                System.out.println("0 Current file pointer position is " + curPos);
                                System.out.println("Visible length limit position is " + this.visLenPos);
                                System.out.println("End of logical record segment position is " + endOfLRS);
                            }

                            if (attribCount == chanList.size()) {
                                attribCount = 0;
                            }
                        }
                    }else if(c == ((byte)127)){
                        // Skip to the end of the visible record
                        curPos = inout.getFilePointer();
                        if(debugMode)System.out.println("1 Current file pointer position is " + curPos);
                        
                        // A type-127 segment ends the read: the rest of the visible record is
                        // skipped, the handle closed and the table returned.
                        _skipToEndOfVR(inout);
                        curPos = inout.getFilePointer();
                        if(debugMode){
                            System.out.println("2 Current file pointer position is " + curPos);
                            System.out.println("Visible length limit position is " + this.visLenPos);
                            System.out.println("Data table dimensions are " + dataTable.size() + ", " + dataTable.get(5).size());
                        }
                        inout.close();
                        return dataTable;
                    }
                    
                    curPos = inout.getFilePointer();
                    // A segment ending its visible record is followed by reading the next visible
                    // record header.
                    if (curPos < inout.length() && curPos >= visLenPos) {
                        // Read the next Visible Record Header and Fully Formatted Logical Record Header
                        readVRLandFV(inout);
                    }
                }
            }
            inout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataTable;
    }

    /**
     * Get the channel list for a given frame.
     *
     * @param headerNode, header node containing frame objects
     * @param key, frame name 
     * @return ArrayList channel object values
     */
    public ArrayList getChannelList(DefaultMutableTreeNode headerNode, String key) {
        // Finds the first FRAME set, in Swing's postorder depth-first order under headerNode,
        // whose names row holds key, and returns that object's value list from the row labelled
        // CHANNELS, or null. Example: key at index 2 of row 0 with CHANNELS in row 3 returns
        // element 2 of row 3.
        GenericSet set = null;
        Enumeration en = headerNode.depthFirstEnumeration();
        boolean foundChannelList = false;
        int chanIndex = -1;
        ArrayList<ArrayList<Object>> objList = null;
        ArrayList<Object> attrList = null;


        while (!foundChannelList && en.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();

            if (node.toString().equals("FRAME")) {
                // Any node whose text is FRAME is cast to GenericSet, and a node of another class
                // would throw here.
                set = (GenericSet) node;
                objList = set.getObjects();
                attrList = objList.get(0);
                for (int i = 1; i < attrList.size(); i++) {
                    if (attrList.get(i) != null && attrList.get(i).equals(key)) {
                        foundChannelList = true;
                        chanIndex = i;
                        // Pushing i past the end stops at the first match.
                        i = attrList.size();
                    }
                }
            }
        }
        // chanIndex > -1 also skips the search when no name matched or there is no FRAME set.
        for (int i = 1; chanIndex > -1 && i < objList.size(); i++) {
            attrList = objList.get(i);
            // Rows are recognised by the label of the TemplateComponent scanLR put at index 0.
            TemplateComponent temp = (TemplateComponent) attrList.get(0);
            if (temp.getLabel().equals("CHANNELS")) {
                //we found the list now to get the objects
                return (ArrayList) attrList.get(chanIndex);
            }
        }
        return null;
    }
    
    /**
     * Get the channel list for a given frame.
     *
     * @param key, frame name
     * @return ArrayList channel object values
     */
    public ArrayList getChannelList(String key) {
        // Same search as the two-argument form, over the whole tree in root. readLR and _getData
        // depend on it, so it yields null for every frame until buildDLISTree has run.
        GenericSet set = null;
        Enumeration en = root.depthFirstEnumeration();
        boolean foundChannelList = false;
        int chanIndex = -1;
        ArrayList<ArrayList<Object>> objList = null;
        ArrayList<Object> attrList = null;

        while (!foundChannelList && en.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();

            if (node.toString().equals("FRAME")) {
                set = (GenericSet) node;
                objList = set.getObjects();
                attrList = objList.get(0);
                for (int i = 1; i < attrList.size(); i++) {
                    if (attrList.get(i) != null && attrList.get(i).equals(key)) {
                        foundChannelList = true;
                        chanIndex = i;
                        i = attrList.size();
                    }
                }
            }
        }
        for (int i = 1; chanIndex > -1 && i < objList.size(); i++) {
            attrList = objList.get(i);
            TemplateComponent temp = (TemplateComponent) attrList.get(0);
            if (temp.getLabel().equals("CHANNELS")) {
                //we found the list now to get the objects
                return (ArrayList) attrList.get(chanIndex);
            }
        }
        return null;
    }

    /**
     * Get the channel objects for a given frame.
     * @param chanNames, list of channel names
     * @return ArrayList of channel object values
     */
    public ArrayList<ArrayList> getChannelObjects(ArrayList chanNames) {
        // Builds a string table for the named channels: a header row of attribute labels, then one
        // row per name found in a CHANNEL set. Names that match no CHANNEL set are left out, and
        // an empty input or no match gives an empty list.
        ArrayList<ArrayList> chanObjList = new ArrayList<ArrayList>();
        GenericSet set = null;
        Enumeration en = root.depthFirstEnumeration();
        boolean foundChanSet = false;

        ArrayList<ArrayList<Object>> objList = null;
        ArrayList<Object> attrList = null;
        ArrayList headerRow = new ArrayList();

        for (int j = 0; j < chanNames.size(); j++) {
            String name = (String) chanNames.get(j);
            foundChanSet = false;
            // The walk restarts for each name, so every name is searched across the whole tree.
            en = root.depthFirstEnumeration();

            while (!foundChanSet && en.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();

                if (node.toString().equals("CHANNEL")) {
                    set = (GenericSet) node;
                    objList = set.getObjects();
                    ArrayList nameList = objList.get(0);
                    for (int i = 1; i < nameList.size(); i++) {
                        // foundChanSet stops a second match in the same set from adding another
                        // row.
                        if (nameList.get(i).equals(name) && !foundChanSet) {
                            ArrayList row = new ArrayList();
                            for (int k = 0; k < objList.size(); k++) {
                                // The header is built only while filling the first matched row.
                                // Row 0's head is the null placeholder, not a TemplateComponent,
                                // so the cast passes and the first column is titled Channel Name
                                // instead.
                                if (chanObjList.size() == 0) {
                                    TemplateComponent tComp = (TemplateComponent) objList.get(k).get(0);
                                    if (k == 0) {
                                        headerRow.add("Channel Name");
                                    } else {
                                        headerRow.add(tComp.getLabel());
                                    }
                                }
                                // Column i of every row belongs to this channel, and row 0 gives
                                // the name itself. A value list is reduced to its first element,
                                // e.g. [8192] becomes "8192", and an empty list becomes an empty
                                // string.
                                Object obj = objList.get(k).get(i);
                                String simpVal = "";
                                if (obj instanceof ArrayList){
                                    ArrayList al = (ArrayList)obj;
                                    if(al.size()>0){
                                        simpVal = al.get(0).toString();
                                    }else{
                                        simpVal = "";
                                    }
                                } else {
                                    simpVal = obj.toString();
                                }

                                row.add(simpVal);
                            }
                            foundChanSet = true;
                            if (chanObjList.size() == 0) {
                                chanObjList.add(headerRow);
                            }
                            chanObjList.add(row);
                        }
                    }
                }
            }
        }
        return chanObjList;
    }

    /**
     * Get the representation code of a channel
     * @param name, channel name
     * @return channel representation code as integer
     */
    private Integer _getChannelRepCode(String name) {
        // Finds name in the names row of a CHANNEL set and returns the first value of that set's
        // REPRESENTATION-CODE row as an Integer. It returns null if the name or that row is
        // missing. Example: name at index 4 and REPRESENTATION-CODE in row 2 holding [7] at index
        // 4 gives 7.
        GenericSet set = null;
        Enumeration en = root.depthFirstEnumeration();
        boolean foundChanIndex = false;
        // Stays -1 when the name is not found; column 0 holds each row's TemplateComponent.
        int chanIndex = -1;
        ArrayList<ArrayList<Object>> objList = null;
        ArrayList<Object> attrList = null;

        while (!foundChanIndex && en.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();

            if (node.toString().equals("CHANNEL")) {
                set = (GenericSet) node;
                objList = set.getObjects();
                attrList = objList.get(0);
                for (int i = 1; i < attrList.size() && !foundChanIndex; i++) {
                    if (attrList.get(i) != null && attrList.get(i).equals(name)) {
                        foundChanIndex = true;
                        chanIndex = i;
                    }
                }
            }
        }

        if (chanIndex == -1) {
            System.err.println("Read error, no correct index found for " + name);
            return null;
        }
        boolean repCodeFound = false;
        Integer repCode = null;
        for (int i = 1; i < objList.size(); i++) {
            attrList = objList.get(i);
            TemplateComponent temp = (TemplateComponent) attrList.get(0);
            if (!repCodeFound && temp.getLabel().equals("REPRESENTATION-CODE")) {
                //we found the rep code to get the value for the specific channel
                ArrayList val = (ArrayList) attrList.get(chanIndex);
                // Only the first value counts, and the cast needs it to have been decoded as an
                // Integer.
                repCode = (Integer) val.get(0);
                repCodeFound = true;
            }
        }

        return repCode;
    }

    /**
     * Get the dimension size of a channel
     * @param name, channel name
     * @return dimension size of channel as integer
     */
    private Integer _getChannelDim(String name) {
        // Same lookup as _getChannelRepCode, but on the DIMENSION row; it returns the product of
        // that row's values, or null when the name or the row is missing.
        GenericSet set = null;
        Enumeration en = root.depthFirstEnumeration();
        boolean foundChanIndex = false;
        int chanIndex = -1;
        ArrayList<ArrayList<Object>> objList = null;
        ArrayList<Object> attrList = null;

        while (!foundChanIndex && en.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();

            if (node.toString().equals("CHANNEL")) {
                set = (GenericSet) node;
                objList = set.getObjects();
                attrList = objList.get(0);
                for (int i = 1; i < attrList.size() && !foundChanIndex; i++) {
                    if (attrList.get(i) != null && attrList.get(i).equals(name)) {
                        // we found the name
                        foundChanIndex = true;
                        chanIndex = i;
                    }
                }
            }
        }

        if (chanIndex == -1) {
            System.err.println("Read error, no correct index found for " + name);
            return null;
        }
        boolean dimFound = false;
        for (int i = 1; i < objList.size(); i++) {
            attrList = objList.get(i);
            TemplateComponent temp = (TemplateComponent) attrList.get(0);
            if (!dimFound && temp.getLabel().equals("DIMENSION")) {
                //we found the dimension to get the value for the specific channel
                ArrayList val = (ArrayList) attrList.get(chanIndex);
                dimFound = true;
                // A channel's values per frame are the product of all its dimensions.
                int size = 1;
                // An empty DIMENSION list leaves the size at 1.
                for (Object d : val) size *= (Integer) d;
                return size;
            }
        }
        return null;
    }

    /**
     * Retrieve all data below the first defining origin node
     * @param node data node
     * @return data rows
     */
    public ArrayList<ArrayList<ArrayList>> retrieveData(DLIS_dataNode node) {
        node.getDescriptor();
        // Start of the data node's segment header as recorded by scanLR; the fresh handle is moved
        // there before _getData reads from it.
        long startByte = node.getStartByte();
        // open the DLIS file - "r" is read only, "rw" is read/write
        try {
            RandomAccessFile inout = new RandomAccessFile(dlisFile, "r");
            inout.skipBytes((int)startByte);
            // _getData closes the handle on its normal exits; an exception opening or positioning
            // the file makes this method return null.
            return this._getData(inout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
    
    /**
     * Retrieve all data below the first defining origin node and arrange by
     * channel, [index][data vector], e.g. CGI[1][...]
     * @param node data node
     * @return data columns
     */
    public ArrayList<ArrayList<ArrayList>> retrieveDataByChannel(DLIS_dataNode node) {
        node.getDescriptor();

        long startByte = node.getStartByte();

        try {
            RandomAccessFile inout = new RandomAccessFile(dlisFile, "r");
            inout.skipBytes((int)startByte);
            ArrayList<ArrayList<ArrayList>> list = this._getData(inout);
            // An empty table makes the pivot throw, so the method returns null in that case.
            list = _arrangeDataByChannel(list);
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Pivot the data. Arrange data by columns instead of by rows.
     * @param objList data rows
     * @return data columns
     */
    private ArrayList<ArrayList<ArrayList>> _arrangeDataByChannel(ArrayList<ArrayList<ArrayList>> objList){
        ArrayList<ArrayList<ArrayList>> newList = new ArrayList<ArrayList<ArrayList>>();
        // The column count comes from row 0; e.g. rows [[a1],[b1]] and [[a2],[b2]] become columns
        // [[a1],[a2]] and [[b1],[b2]]. A row shorter than row 0 throws IndexOutOfBoundsException.
        for(int i=0;i<objList.get(0).size();i++){
            ArrayList<ArrayList> invList = new ArrayList<ArrayList>();
            for(int j=0;j<objList.size();j++){
                invList.add(objList.get(j).get(i));
            }
            newList.add(invList);
        }
        return newList;
    }

    /**
     * Get tree node for a given frame name
     * @param name, frame name
     * @return treeNode
     */
    public DefaultMutableTreeNode getNode(String name) {
        // Returns the first node, in Swing's postorder depth-first order, whose text equals name,
        // so a matching descendant wins over a matching ancestor. It returns null if nothing
        // matches.
        Enumeration en = root.depthFirstEnumeration();

        while (en.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();

            if (node.toString().equals(name)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Read information from the File Header Logical Record and store to an
     * ArrayList object.
     *
     * @param inout open RandomAccessFile
     * @return ArrayList FHLR raw values
     */
    private ArrayList _readFHLR(RandomAccessFile inout) {
        // Walks the file header record field by field: single bytes printed as bits or numbers,
        // and identifiers read with readIDENT. Only the last two identifiers go into the returned
        // list.
        ArrayList<String> vals = new ArrayList<String>();
        try {

            byte[] chunk = new byte[1];

            //check out reading of FHLR
            System.out.println("Position at begining of FHLR: " + inout.getFilePointer());
            inout.readFully(chunk);
            String binString = String.format("%8s", Integer.toBinaryString(chunk[0] & 0xFF)).replace(' ', '0');
            System.out.println(binString);
            System.out.println("6 - 17:");
            DLIS_RepCode_IO.readIDENT(inout, debugMode);
            System.out.println("18:");
            inout.readFully(chunk);
            binString = String.format("%8s", Integer.toBinaryString(chunk[0] & 0xFF)).replace(' ', '0');
            System.out.println(binString);
            System.out.println("19 - 34:");
            DLIS_RepCode_IO.readIDENT(inout, debugMode);
            System.out.println("35:");
            inout.readFully(chunk);
            System.out.println(chunk[0]);

            System.out.println("36:");
            inout.readFully(chunk);
            binString = String.format("%8s", Integer.toBinaryString(chunk[0] & 0xFF)).replace(' ', '0');
            System.out.println(binString);

            System.out.println("37 - 39:");
            DLIS_RepCode_IO.readIDENT(inout, debugMode);
            System.out.println("40:");
            inout.readFully(chunk);
            System.out.println(chunk[0]);
            System.out.println("41:");
            inout.readFully(chunk);
            binString = String.format("%8s", Integer.toBinaryString(chunk[0] & 0xFF)).replace(' ', '0');
            System.out.println(binString);
            System.out.println("42:");
            inout.readFully(chunk);
            System.out.println(chunk[0]);
            System.out.println("43:");
            inout.readFully(chunk);
            System.out.println(chunk[0]);
            System.out.println("44-45:");
            DLIS_RepCode_IO.readIDENT(inout, debugMode);
            System.out.println("46:");
            inout.readFully(chunk);
            binString = String.format("%8s", Integer.toBinaryString(chunk[0] & 0xFF)).replace(' ', '0');
            System.out.println(binString);

            System.out.println("47-57:");
            // First of the two identifiers kept in the returned list.
            String line = DLIS_RepCode_IO.readIDENT(inout, debugMode);
            vals.add(line);

            System.out.println("58:");
            inout.readFully(chunk);
            binString = String.format("%8s", Integer.toBinaryString(chunk[0] & 0xFF)).replace(' ', '0');
            System.out.println(binString);

            System.out.println("59 - 124:");
            line = DLIS_RepCode_IO.readIDENT(inout, debugMode);
            vals.add(line);

            // Outside debug mode four bytes are skipped; in debug mode four readUSHORT values are
            // printed instead.
            if(debugMode){
                System.out.println("FHLR value: \n" + line);
                System.out.println("&&&&&&&&& PADDING START &&&&&&&&&&&&&&");
                for (int i = 0; i < 4; i++) {
                    int padByte = DLIS_RepCode_IO.readUSHORT(inout, debugMode);
                    System.out.println("Pad byte val: " + padByte);
                }
                System.out.println("&&&&&&&&& PADDING END &&&&&&&&&&&&&&&&&");
            }else{
                inout.skipBytes(4);
            }

        } catch (Exception ex) {
            // A read failure is printed, and the identifiers gathered so far are returned.
            ex.printStackTrace();
        }

        return vals;
    }

    public ArrayList<GenericSet> getSets() {
        // The live list is returned, so callers see later readLR additions.
        return sets;
    }

    public void setSets(ArrayList<GenericSet> sets) {
        // Replaces the list that readLR appends to.
        this.sets = sets;
    }

    public StorageUnitLabel getSUL() {
        return sul;
    }

    public File getDlisFile() {
        return dlisFile;
    }

    /**
     * Build a tree representation of the DLIS file contents
     * @param debug: display debug messages
     * @return treeNode
     */
    public DefaultMutableTreeNode buildDLISTree(boolean debug) {
        // The debug argument only controls printing the label; the scan itself follows debugMode.
        try {
            RandomAccessFile inout = new RandomAccessFile(dlisFile, "r");

            //read SUL, VRL, and first LR
            _readSUL(inout);
            if(debug){
                sul.printAllValues();
            }
            // Finds the first visible record header after the label and sets visLenPos before
            // scanLR starts.
            readVRLandFV(inout);
            // The scanned tree replaces root, so all later lookups use it.
            root = scanLR(inout);
            root.setUserObject(dlisFile.getName());
            // The label becomes child 0, ahead of the FILE HEADER groups.
            root.insert(sul, 0);

            // close the DLIS file
            inout.close();

        } catch (Exception ex) {
            // On failure root keeps whatever it held before, possibly the constructor's empty
            // node.
            ex.printStackTrace();
        }
        return root;
    }

    /**
     * Move the pointer to the end of the visible record via RandomAccessFile.skipBytes
     *
     * @param inout open RandomAccessFile
     */
    private void _skipToEndOfVR(RandomAccessFile inout) {
        try {
            // A pointer already at or past visLenPos gives a count of zero or less, and skipBytes
            // then moves nothing.
            int skipBytes = visLenPos - (int) inout.getFilePointer();
            inout.skipBytes(skipBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a file picker and runs the label and readLR path with debug output. The tree is built
     * first because readLR reads channel rep codes from root.
     */
    public static void main(String[] args) {
        // Only the chooser's starting folder.
        String testPath = "C:\\Example\\Products\\documentation\\DLIS\\TestData";
        JFileChooser fileChooser = new JFileChooser(testPath);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fileChooser.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            Prinonex_DLIS_Reader test = new Prinonex_DLIS_Reader(fileChooser.getSelectedFile(),true);

            try {
                // A second handle, separate from the one buildDLISTree opens and closes.
                RandomAccessFile inout = new RandomAccessFile(test.dlisFile, "r");

                //read SUL and first LR
                test.buildDLISTree(false);
                test.sul.printAllValues();

                // From offset 0 the pair search passes over the label bytes and stops at the first
                // visible record header, provided its marker sits at an even offset.
                test.readVRLandFV(inout);
                // readLR closes this handle when it finishes, and the close below then has no
                // effect.
                test.readLR(inout);


                // close the DLIS file
                inout.close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            System.exit(0);
        }
    }
}
