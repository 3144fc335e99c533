/*
 * Writes DLIS representation codes to a temporary file and reads them back through both
 * DLIS_RepCode_IO and DLIS_RepCode_Reader. It also checks the code-label and set-type lookups, the
 * float and integer byte converters, a PetrabytesDLIStable series and the end-of-line stripper.
 * The byte-level checks use fixed values, so each expected result can be traced by hand.
 */
package com.prinonex.dlis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.prinonex.dlis.dataobject.DlisRepCodes;
import com.prinonex.dlis.dataobject.DlisSetType;
import com.prinonex.dlis.dataobject.DlisSetType.SetTypes;
import com.prinonex.dlis.dataobject.PetrabytesDLIStable;
import com.prinonex.dlis.io.DLIS_RepCode_IO;
import com.prinonex.dlis.io.DLIS_RepCode_Reader;
import com.prinonex.dlis.util.RemoveEndlines;

import dlis.util.ByteToFloatConverter;
import dlis.util.ByteToIntConverter;
import dlis.util.ByteToShortConverter;
import dlis.util.FloatFourByteConverter;
import dlis.util.FloatIbmConverter;
import dlis.util.FloatIeeeConverter;
import dlis.util.FloatOneByteConverter;
import dlis.util.FloatTwoByteConverter;
import dlis.util.FourByteFloatConverter;
import dlis.util.IBM_Float_Converter;
import dlis.util.ShortToTwoByteConverter;
import dlis.util.TwoByteFloatConverter;

import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DlisCodecTest {

	@TempDir
	Path dir;

	@Test
	void representationCodesWriteAndReadBack() throws Exception {
		Path p = dir.resolve("codes.bin");
		// The milliseconds are set on their own because the constructor leaves them at 0, and the
		// DTIME round trip must carry them for the calendars to compare equal.
		GregorianCalendar time = new GregorianCalendar(2023, Calendar.MARCH, 4, 5, 6, 7);
		time.set(Calendar.MILLISECOND, 789);
		// The values straddle the lengths of the variable form: 0 and 127 fit in one byte, 128
		// needs two, and 16384 needs four.
		int[] uvari = {0, 127, 128, 16384, (1 << 30) - 1};
		try (RandomAccessFile raf = new RandomAccessFile(p.toFile(), "rw")) {
			for (int v : uvari) DLIS_RepCode_IO.writeUVARI(raf, v);
			// The degree sign lies outside ASCII, so both string writes must keep characters
			// beyond seven bits.
			DLIS_RepCode_IO.writeIDENT(raf, "deg\u00b0C");
			DLIS_RepCode_IO.writeASCII(raf, "\u00b0API");
			DLIS_RepCode_IO.writeDTIME(raf, time);
			DLIS_RepCode_IO.writeOBNAME(raf, 2, 1, "DEPTH");
			DLIS_RepCode_IO.writeFSINGL(raf, -118.625f);
			DLIS_RepCode_IO.writeUNORM(raf, 65534);
			DLIS_RepCode_IO.writeUSHORT(raf, 200);
			// This pair is read twice at different positions: first under code 13 and later, as
			// the last two bytes, under code 16.
			raf.write(new byte[] {(byte) 0xFF, (byte) 0xFE});
			// DTIME with time zone 1 in the month byte: 2023-03-04 05:06:07.789
			raf.write(new byte[] {123, 0x13, 4, 5, 6, 7, 0x03, 0x15});
			raf.write(new byte[] {(byte) 0xFF, (byte) 0xFE});
		}
		// The first eight bytes are 1 + 1 + 2 + 4: one byte each for 0 and 127, two for 128 and
		// four for 16384.
		byte[] b = Files.readAllBytes(p);
		assertArrayEquals(new byte[] {0, 127, (byte) 0x80, (byte) 0x80, (byte) 0xC0, 0, 0x40, 0}, Arrays.copyOf(b, 8));
		try (RandomAccessFile raf = new RandomAccessFile(p.toFile(), "r")) {
			// Each read must use the code that matches the write at the same position, or every
			// later read starts at the wrong byte.
			for (int v : uvari) assertEquals(v, DLIS_RepCode_IO.readRepCodeType(raf, 18, false));
			assertEquals("deg\u00b0C", DLIS_RepCode_IO.readRepCodeType(raf, 27, false));
			assertEquals("\u00b0API", DLIS_RepCode_IO.readRepCodeType(raf, 20, false));
			assertEquals(time, DLIS_RepCode_IO.readRepCodeType(raf, 21, false));
			// An OBNAME comes back as one string joining its two numbers and its name with '&'.
			assertEquals("2&1&DEPTH", DLIS_RepCode_IO.readRepCodeType(raf, 23, false));
			assertEquals(-118.625f, DLIS_RepCode_IO.readRepCodeType(raf, 2, false));
			assertEquals(65534, DLIS_RepCode_IO.readRepCodeType(raf, 16, false));
			assertEquals(200, DLIS_RepCode_IO.readRepCodeType(raf, 15, false));
			assertEquals(-2, DLIS_RepCode_IO.readRepCodeType(raf, 13, false));
			assertEquals(time, DLIS_RepCode_IO.readRepCodeType(raf, 21, false));
			assertEquals(65534, DLIS_RepCode_Reader.readRepCodeType(raf, 16, false));
			// The hand-built DTIME plus the trailing pair take the last ten bytes, so this seek
			// rereads that DTIME through the second reader.
			raf.seek(raf.length() - 10);
			assertEquals(time, DLIS_RepCode_Reader.readRepCodeType(raf, 21, false));
			raf.seek(0);
			for (int v : uvari) assertEquals(v, DLIS_RepCode_Reader.readRepCodeType(raf, 18, false));
			assertEquals("deg\u00b0C", DLIS_RepCode_Reader.readRepCodeType(raf, 19, false));
			// a write that fails, here to a file open for reading, reaches the caller
			assertThrows(RuntimeException.class, () -> DLIS_RepCode_IO.writeIDENT(raf, "deg"));
			assertThrows(RuntimeException.class, () -> DLIS_RepCode_IO.writeASCII(raf, "API"));
			assertThrows(RuntimeException.class, () -> DLIS_RepCode_IO.writeDTIME(raf, time));
			assertThrows(RuntimeException.class, () -> DLIS_RepCode_IO.writeFSINGL(raf, 1f));
			assertThrows(RuntimeException.class, () -> DLIS_RepCode_IO.writeUVARI(raf, 300));
		}
		// Every code from 1 to 27 must map to a label and back to itself; code 0 has no label of
		// its own.
		for (int code = 1; code <= 27; code++) assertEquals(code, DlisRepCodes.labelToCode(DlisRepCodes.codeToLabel(code)));
		assertEquals("undef", DlisRepCodes.codeToLabel(0));
		assertEquals(SetTypes.WELL_REFERENCE, DlisSetType.getSetType("WELL-REFERENCE"));
		assertEquals(SetTypes.CALIBRATION_COEFFICIENT, DlisSetType.getSetType("CALIBRATION-COEFFICIENT"));
		assertEquals(SetTypes.GROUP, DlisSetType.getSetType("GROUP"));
		assertEquals(SetTypes.SPLICE, DlisSetType.getSetType("SPLICE"));
		assertEquals(SetTypes.FRAME, DlisSetType.getSetType("FRAME"));
		assertNull(DlisSetType.getSetType("NOTHING"));
	}

	@Test
	void sampleConvertersTableSeriesAndEndlines() throws Exception {
		for (Class<?> c : new Class<?>[] {FloatIbmConverter.class, IBM_Float_Converter.class}) {
			// getDeclaredField with a null target reads the static table, which must already be
			// filled once the class is loaded.
			Field table = c.getDeclaredField("_ibm2ieee_m1");
			table.setAccessible(true);
			assertNotNull(table.get(null), "tables filled when the class is loaded");
		}
		byte[] ibm = {0x41, 0x10, 0, 0, (byte) 0xC2, 0x76, (byte) 0xA0, 0};
		assertArrayEquals(new float[] {1.0f, -118.625f}, IBM_Float_Converter.convert(ibm));
		byte[] dest = new byte[8];
		new FloatIbmConverter().convert(new float[] {1.0f, -118.625f}, dest, 2);
		assertArrayEquals(ibm, dest);

		// dest is reused: this write overwrites only its first four bytes, and 0x3F800000 is the
		// IEEE 754 bit pattern of 1.0.
		new FloatIeeeConverter().convert(new float[] {1.0f}, dest, 1);
		assertEquals(1.0f, new ByteToFloatConverter().convert(dest, 0));
		assertEquals(0x3F800000, ByteToIntConverter.convert(dest, 0));
		// -2.9 comes back as -2, so the fraction is cut toward zero, and 70000 survives because
		// four bytes hold it.
		new FloatFourByteConverter().convert(new float[] {-2.9f, 70000f}, dest, 2);
		assertArrayEquals(new float[] {-2f, 70000f}, FourByteFloatConverter.convert(dest));
		// 40000 does not fit a signed short and wraps to 40000 - 65536 = -25536. Only the first
		// two values are compared because the reader converts the whole eight-byte buffer.
		new FloatTwoByteConverter().convert(new float[] {258f, 40000f}, dest, 2);
		assertArrayEquals(new float[] {258f, -25536f}, Arrays.copyOf(TwoByteFloatConverter.convert(dest), 2));
		assertEquals((short) 258, ByteToShortConverter.convert(dest, 0));
		assertArrayEquals(new byte[] {(byte) 0x80, 0}, ShortToTwoByteConverter.convert((short) -32768));
		// 300 wraps to 300 - 256 = 44, and -1 stays -1 as the byte 0xFF.
		new FloatOneByteConverter().convert(new float[] {300f, -1f}, dest, 2);
		assertArrayEquals(new byte[] {44, -1}, Arrays.copyOf(dest, 2));

		ArrayList<ArrayList<ArrayList<Float>>> columns = new ArrayList<>();
		for (int c = 0; c < 2; c++) {
			ArrayList<ArrayList<Float>> col = new ArrayList<>();
			// Column c, row r holds {r + 10c, -1}, so row 2 gives 2 in column 0 and 12 in column
			// 1.
			for (int r = 0; r < 3; r++) col.add(new ArrayList<>(Arrays.asList(r + c * 10f, -1f)));
			columns.add(col);
		}
		// X comes from column 0 and Y from column 1, using the first value of each row; that is
		// why item 2 is (2, 12).
		XYSeries series = new PetrabytesDLIStable(new ArrayList<>(), columns).getXYSeries(0, 1);
		assertEquals(3, series.getItemCount());
		assertEquals(2.0, series.getX(2).doubleValue());
		assertEquals(12.0, series.getY(2).doubleValue());
		// Line breaks are removed without a space taking their place, so "a\r\nb" joins into "ab".
		assertEquals("ab c", RemoveEndlines.removeEndLines("a\r\nb c\n"));
	}
}
