/*
 * Writes a small DLIS file with PetrabytesToDLIS_Writer and reads it back with
 * Prinonex_DLIS_Reader. It then exports it with DLIS_Petrabytes_Writer and checks the resulting
 * .petra files through Petrabytes_DLIS_Reader. The first test runs the full round trip: an origin,
 * three channels in one frame and ten rows of data go in, and channel attributes and values are
 * compared after export. The second writes only the file header and checks that the storage unit
 * label ends up as an HDF dataset. Every file lives under the JUnit temporary folder held in dir.
 */
package com.prinonex.dlis.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.UUID;

import javax.swing.tree.DefaultMutableTreeNode;

import ncsa.hdf.object.h5.H5ScalarDS;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.prinonex.dlis.dataobject.Channel;
import com.prinonex.dlis.dataobject.ChannelSet;
import com.prinonex.dlis.dataobject.DataSet;
import com.prinonex.dlis.dataobject.Frame;
import com.prinonex.dlis.dataobject.FrameSet;
import com.prinonex.dlis.dataobject.Origin;

class DLIS_Petrabytes_WriterTest {

    /**
     * JUnit creates this folder for each test and removes it afterwards. The export folder, named
     * from the DLIS path plus "_petrabytes", sits inside it and goes with it.
     */
    @TempDir
    Path dir;

    @Test
    void exportsDlisFramesToPetraFilesAndReadsThemBack() throws Exception {
        Origin origin = new Origin();
        origin.setFileID("TEST");
        origin.setWellName("WELL-1");
        origin.setdTime(new GregorianCalendar(2023, 2, 4, 5, 6, 7));
        ChannelSet channels = new ChannelSet();
        ArrayList<String> names = new ArrayList<>();
        String[] units = {"m", "degC", "psi"};
        // Three channels get idcodes CH0, CH1 and CH2, one unit each. The same idcodes, in the
        // same order, become the frame's channel list, which is how the frame refers to its
        // channels.
        for (int c = 0; c < 3; c++) {
            Channel ch = new Channel();
            ch.setIdcode("CH" + c);
            ch.setName("Channel " + c);
            ch.setUnits(units[c]);
            ch.setDimension("1");
            channels.addChannel(ch);
            names.add("CH" + c);
        }
        Frame frame = new Frame();
        frame.setIdcode("MAIN");
        frame.setChannels(names);
        FrameSet frames = new FrameSet();
        frames.addFrame(frame);
        ArrayList<ArrayList<ArrayList<Float>>> data = new ArrayList<>();
        // Ten rows, each holding one single-value list per channel. The value is r + 100 * c, so
        // row 7 of channel 2 holds 207 and row 3 of channel 0 holds 3, the two numbers checked
        // after the round trip.
        for (int r = 0; r < 10; r++) {
            ArrayList<ArrayList<Float>> row = new ArrayList<>();
            for (int c = 0; c < 3; c++) {
                ArrayList<Float> v = new ArrayList<>();
                v.add(r + 100f * c);
                row.add(v);
            }
            data.add(row);
        }
        DataSet set = new DataSet();
        set.setFrameRef("MAIN");
        set.setData(data);
        PetrabytesToDLIS_Writer writer = new PetrabytesToDLIS_Writer();
        writer.addHeadSet(origin);
        writer.addHeadSet(channels);
        writer.addHeadSet(frames);
        File dlis = dir.resolve("well.dlis").toFile();
        // Both writes share one open RandomAccessFile, header first, so the frame data follows the
        // header in the file.
        try (RandomAccessFile raf = new RandomAccessFile(dlis, "rw")) {
            writer.writeDLISFileHeader(raf, true);
            writer.writeDLISFileData(raf, set);
        }

        Prinonex_DLIS_Reader reader = new Prinonex_DLIS_Reader(dlis, false);
        DefaultMutableTreeNode root = reader.buildDLISTree(false);
        // The test relies on this constructor alone to leave the .petra files. The frame file is
        // read next without any further export call.
        DLIS_Petrabytes_Writer export = new DLIS_Petrabytes_Writer(reader, dlis, root, true);

        // The .petra file is named after the reader's frame key "0&0&MAIN", here for the only
        // frame.
        String petra = dlis + "_petrabytes" + File.separator + "0&0&MAIN.petra";
        ArrayList chanList = reader.getChannelList("0&0&MAIN");
        String[] ids = new String[chanList.size()];
        // Entries from getChannelObjects are taken from index i + 1 onwards, and the first element
        // of each is the channel id. The ids array then picks the channels in extractChannels.
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (String) reader.getChannelObjects(chanList).get(i + 1).get(0);
        }
        // an empty table is refused without ending the program
        export.writeData(petra, UUID.randomUUID(), new float[0][0], 0, 0);
        // All three channels must come back in the order written, each with the idcode, unit and
        // name it was given.
        ArrayList<Channel> read = Petrabytes_DLIS_Reader.extractChannels(petra, ids);
        assertEquals(3, read.size());
        for (int c = 0; c < 3; c++) {
            assertEquals("CH" + c, read.get(c).getIdcode());
            assertEquals(units[c], read.get(c).getUnits());
            assertEquals("Channel " + c, read.get(c).getName());
        }
        // The rebuilt table is indexed table.get(row).get(channel).get(0), so 207 is row 7 of
        // channel 2 (7 + 100 * 2) and 3 is row 3 of channel 0.
        ArrayList<ArrayList<ArrayList<Float>>> table = Petrabytes_DLIS_Reader.extractDataInverse(petra, read);
        assertEquals(10, table.size());
        assertEquals(207f, table.get(7).get(2).get(0));
        assertEquals(3f, table.get(3).get(0).get(0));

        // the preselected-table export carries the channel attributes too
        ArrayList<ArrayList> selTable = new ArrayList<>();
        // A one-row table of three values is exported with the full channel list. The output,
        // selected.petra, is read from the DLIS file's _petrabytes folder, and its first channel
        // must keep CH0's idcode, unit and name.
        selTable.add(new ArrayList<>(java.util.List.of(1f, 2f, 3f)));
        new DLIS_Petrabytes_Writer(reader, dir.resolve("selected").toFile(), root, selTable, chanList, true);
        Channel first = Petrabytes_DLIS_Reader.extractChannels(dlis + "_petrabytes" + File.separator + "selected.petra", ids).get(0);
        assertEquals("CH0", first.getIdcode());
        assertEquals("m", first.getUnits());
        assertEquals("Channel 0", first.getName());
    }

    /** The label is stored as five rows of label and value, with the values written. */
    @Test
    void storageUnitLabelKeepsEachLabelWithItsValue() throws Exception {
        // Only the header is written, which already gives the reader a storage unit label to read.
        File dlis = dir.resolve("sul.dlis").toFile();
        try (RandomAccessFile raf = new RandomAccessFile(dlis, "rw")) {
            new PetrabytesToDLIS_Writer().writeDLISFileHeader(raf, true);
        }
        Prinonex_DLIS_Reader reader = new Prinonex_DLIS_Reader(dlis, false);
        reader.buildDLISTree(false); // reads the label
        File h5 = dir.resolve("sul.petra").toFile();
        // The HDF file is created first so that addStorageUnitLabel has a file to add its dataset
        // to.
        PrinonexHDF_FileIO.createHDFfile(h5, true);
        new DLIS_Petrabytes_Writer(reader, h5, new DefaultMutableTreeNode(), true).addStorageUnitLabel(reader.getSUL());
        H5ScalarDS ds = PrinonexHDF_FileIO.getDataset(h5.getAbsolutePath(), "/Storage Unit Label");
        ds.init();
        // The dataset has five rows of two strings and reads back flat in row order. So label[2]
        // and label[3] are the second row's label and its value.
        assertArrayEquals(new long[] {5, 2}, ds.getDims());
        String[] label = (String[]) ds.read();
        assertEquals("DLIS Version", label[2]);
        assertEquals(reader.getSUL().getDlisRevision(), label[3]);
    }
}
