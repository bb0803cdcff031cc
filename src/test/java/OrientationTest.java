/*
 * Checks two rules of Orientation on the seven-vertex map: checkFirstEdges accepts every sink-free
 * 3-orientation, and has3CyclesProperty works only after isCrossingSW has filled the cycle arrays.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules of Orientation that the slow enumerations rest on. */
class OrientationTest {

	@Test
	void checkFirstEdgesNeverRejectsASinkFree3Orientation() {
		Map map = GeneratorsTest.GENUS1;
		Orientation or = new Orientation(0, map);
		int accepted = 0;
		// Each value of o below 2 to the power E sets one direction per edge, so every choice of
		// directions is tried.
		for (long o = 0; o < 1L << map.E; o++) {
			or.setOrientation(o);
			if (or.is3OrientationwithNoSinks()) {
				accepted++;
				assertTrue(or.checkFirstEdges(o), "orientation " + o);
			}
		}
		assertEquals(2640, accepted);
	}

	@Test
	void threeCyclesPropertyNeedsTheCyclesOfIsCrossingSW() {
		Map map = GeneratorsTest.GENUS1;
		long o = BruteForceHigherGenusGenerator.findOneSchnyderWoodWithGivenType(map, 2, 0);
		Orientation or = new Orientation(0, map);
		or.setOrientation(o);
		assertTrue(or.isSchnyderWood());
		assertThrows(Error.class, or::has3CyclesProperty);

		assertEquals(2, or.isCrossingSW());
		int onAllThree = 0, onTwo = 0;
		for (int v = 0; v < map.size(); v++) {
			int cycles = or.c1[v] + or.c2[v] + or.c3[v];
			onAllThree += cycles == 3 ? 1 : 0;
			onTwo += cycles == 2 ? 1 : 0;
		}
		// Expected value: 1 when a single vertex lies on all three cycles and none lies on exactly
		// two, 0 when no vertex is on all three, otherwise 2.
		assertEquals(onAllThree == 1 && onTwo == 0 ? 1 : onAllThree == 0 ? 0 : 2, or.has3CyclesProperty());
	}
}
