package com.prinonex.dlis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.prinonex.dlis.dataobject.Channel;
import com.prinonex.dlis.dataobject.ChannelSet;
import com.prinonex.dlis.dataobject.DLIS_dataNode;
import com.prinonex.dlis.dataobject.DataSet;
import com.prinonex.dlis.dataobject.DlisSetType.SetTypes;
import com.prinonex.dlis.dataobject.Frame;
import com.prinonex.dlis.dataobject.FrameSet;
import com.prinonex.dlis.dataobject.GenericSet;
import com.prinonex.dlis.dataobject.Origin;
import com.prinonex.dlis.dataobject.StorageUnitLabel;
import com.prinonex.dlis.io.PetrabytesToDLIS_Writer;
import com.prinonex.dlis.io.Prinonex_DLIS_Reader;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import com.sun.management.UnixOperatingSystemMXBean;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DlisRoundTripTest {

	@TempDir
	Path dir;

	static float value(int row, int chan, int val) {
		return row * 0.5f + chan * 1000f + val * 0.25f;
	}

	/** Logical file i holds frame FRAMES[i] with channels PREFIX[i] + n. */
	static final String[] FRAMES = {"MAIN", "ONE"}, PREFIX = {"CH", "GR"};

	/** Adds logical file i's channels and frame of shape {channels, values per channel, rows} to
	 * the sets and returns its data. */
	static DataSet frame(int i, int[] shape, ChannelSet channels, FrameSet frames) {
		int chans = shape[0], vals = shape[1], rows = shape[2];
		ArrayList<String> names = new ArrayList<>();
		for (int c = 0; c < chans; c++) {
			Channel ch = new Channel();
			ch.setIdcode(PREFIX[i] + c);
			ch.setName("Channel " + c);
			ch.setUnits(c == 0 ? "m" : "deg\u00b0C");
			ch.setDimension(String.valueOf(vals));
			channels.addChannel(ch);
			names.add(PREFIX[i] + c);
		}
		Frame frame = new Frame();
		frame.setIdcode(FRAMES[i]);
		frame.setChannels(names);
		frames.addFrame(frame);
		ArrayList<ArrayList<ArrayList<Float>>> data = new ArrayList<>();
		for (int r = 0; r < rows; r++) {
			ArrayList<ArrayList<Float>> row = new ArrayList<>();
			for (int c = 0; c < chans; c++) {
				ArrayList<Float> v = new ArrayList<>();
				for (int k = 0; k < vals; k++) v.add(value(r, c, k));
				row.add(v);
			}
			data.add(row);
		}
		DataSet set = new DataSet();
		set.setFrameRef(FRAMES[i]);
		set.setData(data);
		return set;
	}

	/** Writes the header sets of the frames, then each frame's data, as the program joins it. */
	static void write(PetrabytesToDLIS_Writer writer, RandomAccessFile raf, boolean start, int first, int[]... shapes) {
		Origin origin = new Origin();
		origin.setFileID("TEST");
		origin.setWellName("WELL-1");
		origin.setdTime(new GregorianCalendar(2023, 2, 4, 5, 6, 7));
		ChannelSet channels = new ChannelSet();
		FrameSet frames = new FrameSet();
		DataSet[] sets = new DataSet[shapes.length];
		for (int i = 0; i < shapes.length; i++) sets[i] = frame(first + i, shapes[i], channels, frames);
		writer.resetHeadings();
		writer.addHeadSet(origin);
		writer.addHeadSet(channels);
		writer.addHeadSet(frames);
		writer.writeDLISFileHeader(raf, start);
		for (DataSet set : sets) writer.writeDLISFileData(raf, set);
	}

	/** Writes one logical file per shape {channels, values per channel, rows} through one writer:
	 * label, header sets, then data. */
	File write(String name, int[]... files) throws Exception {
		PetrabytesToDLIS_Writer writer = new PetrabytesToDLIS_Writer();
		File f = dir.resolve(name).toFile();
		try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
			for (int i = 0; i < files.length; i++) write(writer, raf, i == 0, i, files[i]);
		}
		return f;
	}

	/** Reads the file back through the tree and checks names, units and every float. */
	static Prinonex_DLIS_Reader readBack(File f, int[]... files) {
		Prinonex_DLIS_Reader reader = new Prinonex_DLIS_Reader(f, false);
		DefaultMutableTreeNode root = reader.buildDLISTree(false);
		assertEquals(files.length + 1, root.getChildCount());
		assertTrue(root.getChildAt(0) instanceof StorageUnitLabel);
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		for (int i = 0; i < files.length; i++) {
			int chans = files[i][0], vals = files[i][1], rows = files[i][2];
			DefaultMutableTreeNode header = (DefaultMutableTreeNode) root.getChildAt(i + 1);
			assertEquals("FILE HEADER", header.toString());
			assertEquals("[ORIGIN, CHANNEL, FRAME, DATA]", Arrays.toString(children(header)));
			DefaultMutableTreeNode data = (DefaultMutableTreeNode) header.getChildAt(3);
			assertEquals("[0&0&" + FRAMES[i] + "]", Arrays.toString(children(data)));
			DLIS_dataNode node = (DLIS_dataNode) reader.getNode("0&0&" + FRAMES[i]);

			ArrayList chanList = reader.getChannelList("0&0&" + FRAMES[i]);
			assertEquals(chans, chanList.size());
			assertEquals("0&0&" + PREFIX[i] + "0", chanList.get(0));
			ArrayList<ArrayList> objects = reader.getChannelObjects(chanList);
			int units = objects.get(0).indexOf("UNITS");
			assertEquals("m", objects.get(1).get(units));
			if (chans > 1) assertEquals("deg\u00b0C", objects.get(2).get(units));

			long open = os.getOpenFileDescriptorCount();
			ArrayList<ArrayList<ArrayList>> table = reader.retrieveData(node);
			assertEquals(rows, table.size());
			for (int r = 0; r < rows; r++) {
				assertEquals(chans, table.get(r).size());
				for (int c = 0; c < chans; c++) {
					assertEquals(vals, table.get(r).get(c).size());
					for (int k = 0; k < vals; k++) assertEquals(value(r, c, k), table.get(r).get(c).get(k));
				}
			}
			ArrayList<ArrayList<ArrayList>> byChannel = reader.retrieveDataByChannel(node);
			assertEquals(chans, byChannel.size());
			assertEquals(value(rows - 1, chans - 1, vals - 1), byChannel.get(chans - 1).get(rows - 1).get(vals - 1));
			assertTrue(os.getOpenFileDescriptorCount() <= open, "the reads close the file");
		}
		return reader;
	}

	static Object[] children(DefaultMutableTreeNode node) {
		Object[] names = new Object[node.getChildCount()];
		for (int i = 0; i < names.length; i++) names[i] = node.getChildAt(i).toString();
		return names;
	}

	/** Splits the file into its segments, checking the visible record and segment structure. */
	static List<byte[]> segments(byte[] b) {
		assertEquals("   1V1.00RECORD16384", new String(b, 0, 20, StandardCharsets.US_ASCII));
		List<byte[]> segs = new ArrayList<>();
		int pos = 80;
		while (pos < b.length) {
			int vrl = ByteBuffer.wrap(b, pos, 2).getShort() & 0xFFFF;
			assertTrue(vrl % 2 == 0 && vrl >= 20 && vrl <= 16384 && (b[pos + 2] & 0xFF) == 0xFF && b[pos + 3] == 1, "VR at " + pos);
			int end = pos + vrl;
			assertTrue(end > pos + 4, "empty visible record at " + pos);
			for (pos += 4; pos < end; ) {
				int len = ByteBuffer.wrap(b, pos, 2).getShort() & 0xFFFF;
				byte[] seg = Arrays.copyOfRange(b, pos, pos + len);
				assertTrue(len % 2 == 0 && len >= 16, "odd or short segment at " + pos);
				assertEquals(len, ByteBuffer.wrap(seg, len - 2, 2).getShort() & 0xFFFF);
				int pad = seg[len - 3];
				assertTrue(pad == 1 || pad > 1 && seg[len - 4] == 0, "pad count last at " + pos);
				segs.add(seg);
				pos += len;
			}
			assertEquals(end, pos);
		}
		return segs;
	}

	@Test
	void writtenFilesComeBackWithTheirNamesUnitsAndFloats() throws Exception {
		int[][][] cases = {{{3, 1, 10}}, {{3, 1, 500}}, {{3, 1, 1200}}, {{1, 1, 1000}}, {{3, 600, 3}}, {{3, 2, 40}, {1, 1, 10}}};
		for (int[][] c : cases) {
			File f = write("f" + c[0][0] + "x" + c[0][1] + "x" + c[0][2] + ".dlis", c);
			readBack(f, c);
			byte[] bytes = Files.readAllBytes(f.toPath());
			// Each writer numbers its files from 1.
			String text = new String(bytes, StandardCharsets.ISO_8859_1);
			assertTrue(text.contains("Examplesoft-1 ") && text.contains("Examplesoft-" + c.length + " "));
			Map<String, Integer> frames = new HashMap<>();
			List<byte[]> segs = segments(bytes);
			for (byte[] s : segs) {
				if (s[2] == 3 && s[3] == 0) { // IFLR frame data: OBNAME 0 0 name, then the frame number
					String name = new String(s, 7, s[6], StandardCharsets.US_ASCII);
					int at = 7 + s[6], b0 = s[at] & 0xFF;
					int number = b0 < 0x80 ? b0 : b0 < 0xC0 ? ByteBuffer.wrap(s, at, 2).getShort() & 0x3FFF
							: ByteBuffer.wrap(s, at, 4).getInt() & 0x3FFF_FFFF;
					assertEquals(frames.getOrDefault(name, 0) + 1, number);
					frames.put(name, number);
				}
			}
			for (int i = 0; i < c.length; i++) assertEquals(c[i][2], frames.get(FRAMES[i]));
			assertEquals(0x7F, segs.get(segs.size() - 1)[3]);
		}
	}

	static byte[] replace(byte[] body, byte[] from, byte[] to) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		return text.replace(new String(from, StandardCharsets.ISO_8859_1), new String(to, StandardCharsets.ISO_8859_1))
				.getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Rewrites the segments into visible records of at most maxRecord bytes (0: one segment
	 * each). The FRAME's CHANNELS attribute loses its own representation code, so the reader must
	 * take it from the template, and each DIMENSION 2 becomes the two values 1, 2. */
	static File repack(byte[] b, File to, int maxRecord) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream(), record = new ByteArrayOutputStream();
		out.write(b, 0, 80);
		for (byte[] s : segments(b)) {
			byte[] body = Arrays.copyOfRange(s, 4, s.length - 2 - s[s.length - 3]);
			if (s[3] == 4) body = replace(body, new byte[] {0x2D, 3, 0x17}, new byte[] {0x29, 3});
			if (s[3] == 3) body = replace(body, new byte[] {0x20, 0x29, 1, 2, 0x29}, new byte[] {0x20, 0x29, 2, 1, 2, 0x29});
			int pad = Math.max(10 - body.length, 2 - body.length % 2), len = 4 + body.length + pad + 2;
			if (record.size() > 0 && record.size() + len + 4 > maxRecord) {
				out.write(ByteBuffer.allocate(4).putShort((short) (record.size() + 4)).put((byte) 0xFF).put((byte) 1).array());
				record.writeTo(out);
				record.reset();
			}
			record.write(ByteBuffer.allocate(4).putShort((short) len).put(s[2]).put(s[3]).array());
			record.write(body);
			record.write(new byte[pad - 1]);
			record.write(pad);
			record.write(ByteBuffer.allocate(2).putShort((short) len).array());
		}
		out.write(ByteBuffer.allocate(4).putShort((short) (record.size() + 4)).put((byte) 0xFF).put((byte) 1).array());
		record.writeTo(out);
		Files.write(to.toPath(), out.toByteArray());
		segments(out.toByteArray());
		return to;
	}

	@Test
	void readerTakesOtherRecordSplitsAndTemplateCodes() throws Exception {
		int[][] shapes = {{3, 2, 300}, {1, 1, 10}};
		byte[] b = Files.readAllBytes(write("src.dlis", shapes).toPath());
		File packed = repack(b, dir.resolve("packed.dlis").toFile(), 16384);
		Prinonex_DLIS_Reader packedReader = readBack(packed, shapes);
		// the second logical file follows the first end-of-data record in the same visible record
		try (RandomAccessFile raf = new RandomAccessFile(packed, "r")) {
			packedReader.readVRLandFV(raf);
			packedReader.readLR(raf);
		}
		assertEquals(6, packedReader.getSets().size());
		// without the tree, readLR skips the frame data and still collects every set
		Prinonex_DLIS_Reader bare = new Prinonex_DLIS_Reader(packed, false);
		try (RandomAccessFile raf = new RandomAccessFile(packed, "r")) {
			bare.readVRLandFV(raf);
			bare.readLR(raf);
		}
		assertEquals(6, bare.getSets().size());
		File split = repack(b, dir.resolve("split.dlis").toFile(), 0);
		Prinonex_DLIS_Reader reader = readBack(split, shapes);

		// Channel information: the label, the sets readLR collects, unknown names.
		StorageUnitLabel sul = reader.getSUL();
		assertEquals("   1", sul.getStorageUnitSequenceNumber());
		assertEquals("16384", sul.getMaxRecordLength());
		RandomAccessFile raf = new RandomAccessFile(split, "r");
		reader.readVRLandFV(raf);
		reader.readLR(raf);
		ArrayList<GenericSet> sets = reader.getSets();
		assertEquals(6, sets.size());
		assertEquals(SetTypes.ORIGIN, sets.get(0).getSetType());
		assertEquals(SetTypes.CHANNEL, sets.get(1).getSetType());
		assertEquals(3, sets.get(1).size());
		assertTrue(((ArrayList) sets.get(1).getObjects().get(2)).contains("deg\u00b0C"));
		assertEquals(SetTypes.FRAME, sets.get(2).getSetType());
		assertEquals(Arrays.asList("0&0&CH0", "0&0&CH1", "0&0&CH2"), ((ArrayList) sets.get(2).getObjects().get(0)).get(0));
		assertEquals("0&0&GR0", ((ArrayList) sets.get(5).getObjects().get(0)).get(0));
		assertNull(reader.getChannelList("0&0&NONE"));
		for (String lookup : new String[] {"_getChannelRepCode", "_getChannelDim"}) {
			Method m = Prinonex_DLIS_Reader.class.getDeclaredMethod(lookup, String.class);
			m.setAccessible(true);
			assertEquals(2, m.invoke(reader, "0&0&CH1"));
			assertNull(m.invoke(reader, "0&0&NONE"));
		}
	}

	/** Two frames of one logical file, their data written through two writeDLISFileData calls. */
	@Test
	void twoFramesOfOneFileBothReadBack() throws Exception {
		File f = dir.resolve("two.dlis").toFile();
		int[][] shapes = {{2, 1, 700}, {1, 2, 30}};
		try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
			write(new PetrabytesToDLIS_Writer(), raf, true, 0, shapes);
		}
		segments(Files.readAllBytes(f.toPath()));
		Prinonex_DLIS_Reader reader = new Prinonex_DLIS_Reader(f, false);
		reader.buildDLISTree(false);
		for (int i = 0; i < 2; i++) {
			int chans = shapes[i][0], vals = shapes[i][1], rows = shapes[i][2];
			ArrayList<ArrayList<ArrayList>> table = reader.retrieveData((DLIS_dataNode) reader.getNode("0&0&" + FRAMES[i]));
			assertEquals(rows, table.size());
			assertEquals(value(rows - 1, chans - 1, vals - 1), table.get(rows - 1).get(chans - 1).get(vals - 1));
		}
		// a 2-value channel's ELEMENT-LIMIT is its DIMENSION
		ArrayList<ArrayList> objects = reader.getChannelObjects(reader.getChannelList("0&0&ONE"));
		assertEquals("2", objects.get(1).get(objects.get(0).indexOf("DIMENSION")));
		assertEquals("2", objects.get(1).get(objects.get(0).indexOf("ELEMENT-LIMIT")));
	}

	/** A frame with no channel list, or an origin with no creation time, fails the header write
	 * instead of leaving a short set behind a patched length. */
	@Test
	void headerWriteFailsOnAFrameWithoutChannelsOrAnOriginWithoutTime() throws Exception {
		try (RandomAccessFile raf = new RandomAccessFile(dir.resolve("bad.dlis").toFile(), "rw")) {
			PetrabytesToDLIS_Writer writer = new PetrabytesToDLIS_Writer();
			Frame frame = new Frame();
			frame.setIdcode("MAIN");
			FrameSet frames = new FrameSet();
			frames.addFrame(frame);
			writer.addHeadSet(frames);
			assertThrows(RuntimeException.class, () -> writer.writeDLISFileHeader(raf, true));
			writer.resetHeadings();
			writer.addHeadSet(new Origin());
			assertThrows(RuntimeException.class, () -> writer.writeDLISFileHeader(raf, false));
		}
	}

	/** A channel without units fails the header write, and a data set without its frame reference
	 * or with a missing value fails the data write, instead of the writer going on. */
	@Test
	void channelAndDataWritesFailOnMissingUnitsFrameOrValue() throws Exception {
		try (RandomAccessFile raf = new RandomAccessFile(dir.resolve("bad.dlis").toFile(), "rw")) {
			PetrabytesToDLIS_Writer writer = new PetrabytesToDLIS_Writer();
			ChannelSet channels = new ChannelSet();
			DataSet set = frame(0, new int[] {2, 1, 3}, channels, new FrameSet());
			channels.getChannels().get(1).setUnits(null);
			writer.addHeadSet(channels);
			assertThrows(RuntimeException.class, () -> writer.writeDLISFileHeader(raf, true));
			set.getData().get(1).get(1).set(0, null);
			assertThrows(RuntimeException.class, () -> writer.writeDLISFileData(raf, set));
			set.setFrameRef(null);
			assertThrows(RuntimeException.class, () -> writer.writeDLISFileData(raf, set));
		}
	}

	/** A file cut inside its CHANNEL set: the scan gives up without closing the program, and the
	 * channel lookups find no FRAME set. */
	@Test
	void readerGivesUpOnACutFile() throws Exception {
		File f = write("cut.dlis", new int[] {3, 1, 10});
		byte[] b = Files.readAllBytes(f.toPath());
		int at = new String(b, StandardCharsets.ISO_8859_1).indexOf("\u0007CHANNEL");
		Files.write(f.toPath(), Arrays.copyOf(b, at + 30));
		Prinonex_DLIS_Reader reader = new Prinonex_DLIS_Reader(f, false);
		DefaultMutableTreeNode root = reader.buildDLISTree(false);
		assertEquals("[ORIGIN]", Arrays.toString(children((DefaultMutableTreeNode) root.getChildAt(1))));
		assertNull(reader.getChannelList("0&0&MAIN"));
		assertNull(reader.getChannelList(root, "0&0&MAIN"));
	}

	/** The debug program, driven through its file chooser. */
	@Test
	void mainPrintsTheLabelAndTheFirstRecords() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		File f = write("main.dlis", new int[] {3, 1, 10});
		PrintStream old = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			Thread t = new Thread(() -> Prinonex_DLIS_Reader.main(new String[0]));
			t.setDaemon(true);
			t.start();
			JFileChooser chooser = null;
			for (int i = 0; chooser == null && i < 200; i++) {
				Thread.sleep(50);
				for (Window w : Window.getWindows()) if (w.isShowing() && chooser == null) chooser = find(w);
			}
			assertNotNull(chooser);
			JFileChooser fc = chooser;
			SwingUtilities.invokeAndWait(() -> {
				fc.setSelectedFile(f);
				fc.approveSelection();
			});
			t.join(60000);
		} finally {
			System.setOut(old);
		}
		String text = captured.toString();
		assertTrue(text.contains("Storage Unit Label"));
		assertTrue(text.contains("0 0&0&CH0 with rep code: 2 " + value(0, 0, 0)), "first frame read");
	}

	static JFileChooser find(Component c) {
		if (c instanceof JFileChooser) return (JFileChooser) c;
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				JFileChooser found = find(k);
				if (found != null) return found;
			}
		}
		return null;
	}
}
