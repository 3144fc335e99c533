/*
 * Tests of the well data model. The first test builds a Well with info, a survey path, a
 * formation, casing, a perforation, a layer, a fluid system and a depth range, writes it to XML
 * with JAXB and reads it back. The second swaps the user.home property for a temporary folder,
 * builds a well's cache folders and clears them. The third adds, finds and removes time and depth
 * bookmarks.
 */
package com.prinonex.dataorg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WellModelTest {

	@Test
	void wellRoundTripsThroughJaxb() throws Exception {
		// The named constructor creates the lists.
		Well well = new Well("W-1", "42", "P");
		well.getWell_Info().setDatum(3);
		well.getWell_Info().setAirgap(25);
		well.getWell_Info().setTfZero(5);
		assertEquals(30, well.getWell_Info().getDatumShift(), 0);

		WellPath path = new WellPath();
		path.addSurveyPoint(new WellSurveyPoint(0, 0, 0, 0, 0, 0, 0, 0));
		// The second station sits at MD 1000 and TVD 980, which sets the TVD values checked after
		// the read-back.
		path.addSurveyPoint(new WellSurveyPoint(1000, 20, 45, 980, 100, 100, 141, 2));
		well.setWellPath(path);
		WellFormation formation = new WellFormation();
		formation.setFormationName("Sand");
		formation.setStartMD(500);
		well.getWellFormations().add(formation);
		Tubular casing = new Tubular();
		casing.setTubularType("Casing");
		casing.setBottomMD(900);
		well.getTubularList().add(casing);
		GunSystem gun = new GunSystem();
		gun.setClearTunnel("1");
		gun.setClearTunnelPercent("50");
		gun.setRockPenetration("12");
		// Setting the rock penetration last raises the flag.
		assertTrue(gun.isRockPenetrationData());
		PerforationInterval interval = new PerforationInterval();
		gun.setManufacturer("Acme");
		interval.setGunsystem(gun);
		well.addPerforation(interval);
		Layer layer = new Layer(100, 200);
		layer.setStopMD(300);
		well.addLayer(layer);
		// Setting the stop MD after construction and then adding the layer leaves the first fluid
		// entry's bottom at that stop MD, 300.
		assertEquals(300, layer.getFluidEntries().get(0).getBottomMD(), 0);
		well.addFluidSystem(new FluidSystem("brine"));
		well.getDataRangeSettings().setDepthRange(new float[] {0, 1000});

		JAXBContext context = JAXBContext.newInstance(Well.class);
		StringWriter xml = new StringWriter();
		// The JAXBElement wrapper supplies the root element name "well". Unmarshalling with the
		// declared type Well.class reads that element back as a Well.
		context.createMarshaller().marshal(new JAXBElement<>(new QName("well"), Well.class, well), xml);
		Well back = context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())), Well.class)
				.getValue();

		assertEquals("W-1", back.getWell_Info().getName());
		assertEquals(980, back.getWellPath().getTVD(1000), 0);
		// MD 500 lies halfway between the stations at 0 and 1000, so linear interpolation gives 0
		// + 0.5 × 980 = 490.
		assertEquals(490, back.getWellPath().getTVD(500), 1e-3);
		assertEquals(1, back.getWellFormations().size());
		assertEquals("Sand", back.getWellFormations().get(0).getFormationName());
		assertEquals(1, back.getTubularList().size());
		assertEquals(900, back.getTubularList().get(0).getBottomMD(), 0);
		assertEquals(1, back.getPerforationList().size());
		// assertInstanceOf checks the list element's type and returns it already cast, so the gun
		// system can be read.
		PerforationInterval readInterval = assertInstanceOf(PerforationInterval.class, back.getPerforationList().get(0));
		assertEquals("Acme", readInterval.getGunsystem().getManufacturer());
		assertEquals(1000, back.getDataRangeSettings().getDepthRange()[1], 0);
		assertEquals("brine", back.getFluidSystems().get(0).getName());
		assertEquals(300, back.getLayerList().get(0).getStopMD(), 0);
	}

	@Test
	void buildsAndClearsWellCacheFolders(@TempDir Path home) throws Exception {
		String oldHome = System.getProperty("user.home");
		// Pointing user.home at the temporary folder keeps every folder the cache code makes
		// inside it. The finally block restores the old value so later tests see the real home.
		System.setProperty("user.home", home.toString());
		try {
			Well_Information info = new Well_Information("W-1", "42");
			info.initCache2("P");
			// The expected layout is home/dts/<project>/<well name>, here with project P and well
			// W-1.
			File wellDir = home.resolve("dts/P/W-1").toFile();
			assertEquals(new File(wellDir, "raw/time").getAbsolutePath(), info.getRawTimecachedir());
			assertTrue(new File(info.getProcessedDepthCacheDir()).isDirectory());
			assertTrue(new File(info.getRenderCacheDirectory()).isDirectory());
			// A file in the raw time folder lets the clearing steps below show whether files and
			// folders go.
			Files.writeString(Path.of(info.getRawTimecachedir(), "a.tmp"), "x");

			// A second Information object for the same well and project resolves to the same
			// folders as the first.
			Well_Information again = new Well_Information("W-1", "42");
			again.updateCacheDirectories("P");
			assertTrue(new File(wellDir, "simulated/depth").isDirectory());
			assertEquals(info.getRawDepthcachedir(), again.getRawDepthcachedir());

			// clearCacheFilesOnly removes the file but keeps its folder. clearCacheDirectory then
			// removes the folder itself.
			assertTrue(info.clearCacheFilesOnly());
			assertFalse(new File(info.getRawTimecachedir(), "a.tmp").exists());
			assertTrue(new File(info.getRawTimecachedir()).isDirectory());
			assertTrue(info.clearCacheDirectory());
			assertFalse(new File(info.getRawTimecachedir()).exists());

			// A well without a folder gets its own folders and leaves the rest of the dts tree.
			Well_Information other = new Well_Information("Other", "1");
			other.updateCacheDirectories("P");
			assertTrue(new File(wellDir, "simulated/depth").isDirectory());
			assertTrue(new File(other.getRawTimecachedir()).isDirectory());
		} finally {
			System.setProperty("user.home", oldHome);
		}
	}

	@Test
	void findsBookmarks() {
		Bookmarks bookmarks = new Bookmarks();
		TimeBookmark first = new TimeBookmark(new Date(1000), "start", "a/b");
		TimeBookmark second = new TimeBookmark(new Date(2000), "stop", "a/b");
		bookmarks.addTimeBookmark(first);
		bookmarks.addTimeBookmark(second);
		// The lookup matches the bookmark's exact Date. Once that bookmark is removed, the same
		// time finds nothing while the other bookmark remains.
		assertSame(second, bookmarks.getBookmarkForTime(new Date(2000)));
		bookmarks.removeTimeBookmark(second);
		assertNull(bookmarks.getBookmarkForTime(new Date(2000)));
		assertSame(first, bookmarks.getBookmarkForTime(new Date(1000)));

		DepthBookmark depth = new DepthBookmark(1234.5f, "shoe", "a/b");
		bookmarks.addDepthBookmark(depth);
		// The float depth is compared exactly, so it must come back unchanged from the list.
		assertEquals(1234.5f, bookmarks.getDepthbookmarks().get(0).getDepth());
		bookmarks.removeDepthBookmark(depth);
		assertTrue(bookmarks.getDepthbookmarks().isEmpty());
	}
}
