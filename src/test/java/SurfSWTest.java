/*
 * Runs SurfSW.main on a temporary input file for each job option, then checks the console text and
 * the .stat or .sw file written beside the input. SLOW is a static flag that readInputParameters
 * sets, so it is reset before every test; otherwise a -slow run would leak into the next test.
 * assertWoods parses the written woods and checks that each vertex has one outgoing edge of each
 * colour.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of SurfSW, run through main on a file of triangulations. */
class SurfSWTest {

	static final String GENUS1 = "7 bcdefg,agdfec,abegfd,acfbge,adgcbf,aebdcg,afcedb";
	static final String TORUS9 = "9 dbhgcf,ecihad,fagibe,gebafi,hfcbdg,idaceh,ahedic,bifega,cgdfhb";

	/**
	 * A fresh folder for each test, so one test never reads another test's output files.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void fastMode() {
		SurfSW.SLOW = false;
	}

	/** Runs SurfSW on a file holding the given lines; returns what it printed. */
	String run(String option, String... lines) throws Exception {
		// The file is rewritten on each call, so several runs in one test share input.txt and
		// therefore the same output names.
		Files.write(dir.resolve("input.txt"), List.of(lines));
		// Splitting on spaces turns an option string such as -countSW -slow into two separate
		// arguments after the path.
		String[] args = (dir.resolve("input.txt") + " " + option).split(" ");
		return GeneratorsTest.printed(() -> {
			SurfSW.main(args);
			return "";
		});
	}

	String result(String extension) throws IOException {
		// Outputs take the input's name with .txt replaced, so input.txt becomes input.stat or
		// input.sw.
		return Files.readString(dir.resolve("input" + extension));
	}

	/** Each wood line must orient every edge so that each vertex has one outgoing edge of each colour. */
	static void assertWoods(String written, int... vertexCounts) {
		List<String> woods = written.lines().filter(l -> l.startsWith(" (")).collect(Collectors.toList());
		assertEquals(vertexCounts.length, woods.size(), written);
		for (int i = 0; i < woods.size(); i++) {
			int n = vertexCounts[i], edges = 0;
			int[] outColours = new int[n]; // an octal digit per colour counts the outgoing edges of that colour
			Matcher edge = Pattern.compile("\\(([a-z])->[a-z],([123])\\)").matcher(woods.get(i));
			while (edge.find()) {
				edges++;
				// Colour c adds 8 to the power c-1: colour 1 adds 1, colour 2 adds 8 and colour 3
				// adds 64, so one edge of each colour gives 73, which is octal 0111.
				outColours[edge.group(1).charAt(0) - 'a'] += 1 << (3 * (edge.group(2).charAt(0) - '1'));
			}
			// A wood orients each edge once, and these toroidal triangulations have 3n edges, for
			// example 21 when n is 7.
			assertEquals(3 * n, edges, woods.get(i));
			for (int v = 0; v < n; v++)
				assertEquals(0111, outColours[v], woods.get(i));
		}
	}

	@Test
	void checkReportsEachTriangulationAndRejectsDisagreeingFaces() throws Exception {
		String printed = run("-check", GENUS1, TORUS9);
		assertTrue(printed.contains("n=7, e=21, f=14, g=1\nPolyhedron is valid"), printed);
		assertTrue(printed.contains("n=9, e=27, f=18, g=1\nPolyhedron is valid"), printed);
		assertTrue(printed.contains("2 checked triangulations...ok"), printed);

		// The planar four-vertex map is reported as invalid in the printed text, and no exception
		// escapes main.
		printed = run("-check", "4 bcd,acd,abd,abc");
		assertTrue(printed.contains("Polyhedron is not valid"), printed);

		// only the extension is dropped from the output name, not "_txt" in a folder's name
		Path input = Files.createDirectories(dir.resolve("old_txt")).resolve("input.txt");
		Files.write(input, List.of(GENUS1));
		GeneratorsTest.printed(() -> {
			SurfSW.main(new String[] { input.toString(), "-check" });
			return "";
		});
		assertTrue(Files.exists(dir.resolve("old_txt/input.sw")));
	}

	@Test
	void countSWFastAndSlowAgree() throws Exception {
		run("-countSW", GENUS1, TORUS9);
		String stat = result(".stat");
		assertTrue(stat.contains("Number of valid Schnyder woods: 660"), stat);
		assertTrue(stat.contains("Number of valid Schnyder woods: 4502"), stat);

		// Slow mode also prints the 3-orientation counts: 2640 and 17984 orientations yield 660
		// and 4502 woods.
		String printed = run("-countSW -slow", GENUS1, TORUS9);
		assertTrue(printed.contains("(2640 3-orientations, 660 Schnyder woods)"), printed);
		assertTrue(printed.contains("(17984 3-orientations, 4502 Schnyder woods)"), printed);
	}

	@Test
	void findSWWritesAWoodForEachLine() throws Exception {
		run("-findSW", GENUS1, TORUS9);
		assertWoods(result(".sw"), 7, 9);
		run("-findSW -slow", GENUS1, TORUS9);
		assertWoods(result(".sw"), 7, 9);
		// a mistyped option leaves the woods found before in place
		run("-findsw", GENUS1, TORUS9);
		assertWoods(result(".sw"), 7, 9);
	}

	@Test
	void crossingConnectedWoodsAreCountedAndFoundInSlowMode() throws Exception {
		run("-countCCSW -slow", GENUS1);
		String stat = result(".stat");
		// These counts match the enumeration that GeneratorsTest asserts for the same map.
		assertTrue(stat.contains("492 crossing, 408 crossing and connected, 56 satysfing 3-cycles condition"), stat);

		run("-findCCSW -slow", GENUS1);
		String sw = result(".sw");
		assertTrue(sw.contains("admits a crossing and connected Schnyder wood"), sw);
		assertWoods(sw, 7);
	}

	@Test
	void crossingConnectedWoodsNeedSlowMode() throws Exception {
		String printed = run("-countCCSW", GENUS1);
		assertTrue(printed.contains("supported only in SLOW mode"), printed);
	}

	@Test
	void viewerStartsWithoutAnEncoding() throws Exception {
		String printed = GeneratorsTest.printed(() -> {
			NetworkLayout.main(new String[0]);
			return "";
		});
		assertTrue(printed.contains("Higher Genus Graph Visualization"), printed);
	}

	@Test
	void readInputParametersTakesSlowAnywhereAndTheFirstAction() {
		assertEquals(SurfSW.CHECK, SurfSW.readInputParameters(new String[] { "f", "-slow", "-check" }));
		assertTrue(SurfSW.SLOW);
		// Reset by hand, because fastMode runs only before each test and not between these calls.
		SurfSW.SLOW = false;
		// -slow is taken from any position, and in these cases the first other option decides the
		// action, so -countSW after -findCCSW is ignored.
		assertEquals(SurfSW.FINDCCSW, SurfSW.readInputParameters(new String[] { "f", "-findCCSW", "-countSW", "-slow" }));
		assertTrue(SurfSW.SLOW);
		SurfSW.SLOW = false;
		// An unknown option in the action place gives NOOPTION even when a valid option follows.
		// Matching is case-sensitive, so -SLOW neither sets the flag nor counts as an action.
		assertEquals(SurfSW.NOOPTION, SurfSW.readInputParameters(new String[] { "f", "-bogus", "-check" }));
		assertEquals(SurfSW.NOOPTION, SurfSW.readInputParameters(new String[] { "f", "-SLOW" }));
		assertEquals(false, SurfSW.SLOW);
	}
}
