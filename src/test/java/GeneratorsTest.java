/*
 * Checks the generator methods that the command-line jobs leave unused, on two fixed maps:
 * counting toroidal 3-orientations, enumerating Schnyder woods by crossing type, finding one wood
 * of a given type, the triangulation check, and refusing malformed maps. printed swaps System.out
 * for a buffer, so a test can assert on both the returned value and the console text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

/** The public calls of the generators that SurfSW.main does not reach. */
class GeneratorsTest {

	/**
	 * Shared with OrientationTest, and built from the same string that SurfSWTest feeds to
	 * SurfSW.main.
	 */
	static final Map GENUS1 = new Map(SurfSWTest.GENUS1);
	/**
	 * The leading number must equal the count of comma-separated vertex groups, here ten; a
	 * mismatch makes Map throw, as the refusal test shows.
	 */
	static final Map GENUS2 = new Map("10 bcde,aefdghic,abiehfgd,acgbfihe,adhcigfb,begchjid,bdcfeijh,bgjfcedi,bhdfjgec,fhgi");

	/** Runs the call and returns what it printed, after the value it returned. */
	static String printed(Callable<?> call) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// The returned value comes first, so a test can check it with startsWith, for example
			// 2640 followed by a newline; a lambda returning "" gives the output behind a bare
			// newline.
			return call.call() + "\n" + out;
		} finally {
			// Restored in finally, so a call that throws does not leave later tests printing into
			// the buffer.
			System.setOut(console);
		}
	}

	@Test
	void toroidalThreeOrientationsAreCountedOnlyOnATorus() {
		assertEquals(2640, BruteForceHigherGenusGenerator.countThreeOrientations(GENUS1, 0));
		assertEquals(2640, GeneratorHigherGenusSW.countToroidal3Orientation(GENUS1, 0));
		// Both counters must agree: 2640 on GENUS1 and none at all on the second map.
		assertEquals(0, BruteForceHigherGenusGenerator.countThreeOrientations(GENUS2, 0));
		assertEquals(0, GeneratorHigherGenusSW.countToroidal3Orientation(GENUS2, 0));
	}

	@Test
	void toroidalSchnyderWoodsAreEnumeratedByCrossingType() throws Exception {
		String out = printed(() -> BruteForceHigherGenusGenerator.enumerateSchnyderWoods(GENUS1, 1));
		assertTrue(out.startsWith("2640\n"), out);
		assertTrue(out.contains("(660 Schnyder woods: 0 non crossing, 660 half-crossing, 492 crossing Schnyder woods, "
				+ "408 connected, 56 3-cycle property"), out);

		out = printed(() -> GeneratorHigherGenusSW.countToroidalSchnyderWoods(GENUS1, 1));
		assertTrue(out.startsWith("2640\n"), out);
		assertTrue(out.contains("(2640 toroidal 3-orientations, 660 Schnyder woods)\n492 crossing Schnyder woods"), out);
	}

	@Test
	void foundWoodHasTheAskedTypeAndAMissingTypeGivesMinusOne() {
		for (int type = 1; type <= 2; type++) {
			long o = BruteForceHigherGenusGenerator.findOneSchnyderWoodWithGivenType(GENUS1, type, 0);
			assertNotEquals(-1, o);
			Orientation or = new Orientation(0, GENUS1);
			or.setOrientation(o);
			assertTrue(or.isToroidal3Orientation() && or.isSchnyderWood());
			// how many of the pairs of monochromatic cycles share a vertex
			or.isCrossingSW();
			int crossingPairs = 0;
			// A pair counts once, at its first shared vertex, because the break leaves the vertex
			// loop; c1 to c3 hold 1 at each vertex of that colour's cycle after the isCrossingSW
			// call.
			for (int[][] pair : new int[][][] { { or.c1, or.c2 }, { or.c2, or.c3 }, { or.c3, or.c1 } })
				for (int v = 0; v < GENUS1.size(); v++)
					if (pair[0][v] == 1 && pair[1][v] == 1) {
						crossingPairs++;
						break;
					}
			// Type 2 needs all three pairs to meet, and type 1 needs one or two; for example, if
			// only c1 and c2 share a vertex, crossingPairs is 1.
			assertTrue(type == 2 ? crossingPairs == 3 : crossingPairs > 0 && crossingPairs < 3, "type " + type);
		}
		// every Schnyder wood of this map crosses
		assertEquals(-1, BruteForceHigherGenusGenerator.findOneSchnyderWoodWithGivenType(GENUS1, 0, 0));
	}

	@Test
	void checkTriangulationReportsAColourConnectedWood() throws Exception {
		String out = printed(() -> GeneratorHigherGenusSW.checkTriangulation(SurfSWTest.GENUS1, false));
		assertTrue(out.startsWith("true\n"), out);
		assertTrue(out.contains("the triangulation admits a valid Schnyder Wood"), out);
	}

	@Test
	void mapsWithAWrongVertexCountOrTooManyFacesAreRefused() {
		String wrongCount = "5 bcdefg,agdfec,abegfd,acfbge,adgcbf,aebdcg,afcedb";
		assertThrows(Error.class, () -> new Map(wrongCount));
		assertThrows(Error.class, () -> GraphConversion.convertGraphToOFF(wrongCount, null));
		// A three-vertex map whose groups do not use each edge twice is refused during conversion.
		Error tooMany = assertThrows(Error.class, () -> GraphConversion.convertGraphToOFF("3 bcbc,a,a", null));
		assertTrue(tooMany.getMessage().contains("every edge should appear twice"));
		Error planar = assertThrows(Error.class, () -> new SchnyderWoodGeneration(new Map("4 bcd,acd,abd,abc"), true));
		assertEquals("error: planar mesh", planar.getMessage());
	}
}
