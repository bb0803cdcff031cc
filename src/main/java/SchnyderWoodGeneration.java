import tc.TC;

/**
 * Class for the enumeration and generation of Schnyder woods for (tiny) triangulations on orientable surfaces.
 *
 */
public class SchnyderWoodGeneration {

    public int verbosity = 0;

    public Map map;

    public int n, E; // number of vertices and number of edges
    public int[] source;
    public int[] dest;
    public boolean[] edgeOrientation; // orientation of the edges

    public Orientation orientation; // computed 3-orientation in bitset
    /**
     * Outdegree of each vertex under the current partial orientation.
     */
    private int[] outgoing; // global outdegree array for fast 3-orientation enumeration

    long countOrientations = 0; // counter for the number of valid 3-orientations
    long countSchnyderWoods = 0; // counter for the number of Schnyder woods

    long countRecCalls = 0;
    public boolean countingAll;
    public boolean found = false;

    public SchnyderWoodGeneration(Map map, boolean countingAll) {

        if (verbosity > 0)
            System.out.print("Initialize the orientation: ");

        if (map == null) {
            throw new Error("error: input map not defined");
        }
        // Genus 0 input is rejected.
        if (map.genus == 0) {
            throw new Error("error: planar mesh");
        }
        this.countingAll = countingAll;
        this.map = map;
        E = this.map.E;
        n = this.map.map.length;
        if (n <= 0) {
            throw new Error("Error: wrong number of vertices n=" + n);
        }
        if (E <= 0) {
            throw new Error("Error: wrong number of edge E=" + E);
        }

        // create the trivial orientation
        orientation = new Orientation(0, this.map);

        if (verbosity > 0)
            System.out.println("n=" + n + ", E=" + E);

        // initialize the structures global to the recursive enumeration
        // algorithm
        edgeOrientation = new boolean[E];
        outgoing = new int[n];
        source = new int[E];
        dest = new int[E];

        // initialize the array of outgoing edges to 0
        for (int i = 0; i < n; i++) {
            outgoing[i] = 0;
        }

        // store the orientation of the edges: every edge is oriented from the
        // source to the dest if this is the case, and the orientation is true
        // e.g., for (i,j) edge (i,j) is oriented from i to j (and orientation is true)
        for (int i = 0; i < E; i++) {
            edgeOrientation[i] = false;
        }

        // compute the source and the destination for all the trivial orientation edges
        int edgeCount = 0;
        for (int i = 0; i < n; i++) {
            int degree = this.map.map[i].length;
            for (int j = 0; j < degree; j++) {
                // Each undirected edge is stored once, from its smaller endpoint, so edge indices
                // run in nondecreasing order of source; the pruning in countRec depends on this
                // order.
                if (i < this.map.map[i][j]) {
                    source[edgeCount] = i;
                    dest[edgeCount] = this.map.map[i][j];
                    edgeCount++;
                }
            }
        }

        // Fails when map.E differs from the number of neighbour pairs with i < neighbour found in
        // the adjacency lists.
        if (edgeCount != E) {
            throw new Error("Error: wrong number of edges E=" + E + ", versus " + edgeCount);
        }

    }

    /**
     * Convert a Schnyder wood orientation from boolean[] to long
     *
     * @param or the Schnyder wood orientation to convert
     */
    public static long orientationToBits(boolean[] or) {
        long result = 0;
        for (int i = 0; i < or.length; i++) {
            if (or[i]) {
                // Bit i stands for edge i, e.g. {true, false, true} gives 1 + 4 = 5. Java reduces
                // the shift distance modulo 64, so distinct bits need or.length <= 64.
                result += 1l << i;
            }
        }
        return result;
    }

    /**
     * Enumeration of the 3-orientations (without sinks) of the map, and Schnyder-wood test of every 3-orientation.
     */
    public void count() {

        System.out.println("Enumerating Schnyder woods (fast)");

        long startTime, endTime;
        startTime = System.nanoTime();

        // count the 3-orientations
        countOrientations = 0;
        countSchnyderWoods = 0;
        countRecCalls = 0;
        countRec(0);
        endTime = System.nanoTime();
        // Nanoseconds to seconds.
        double duration = (endTime - startTime) / 1000000000.0;

        System.out.println("\nNumber of 3-orientations generated: " + countOrientations + " (" + duration
                + " seconds)");
        TC.println("\nNumber of 3-orientations generated: " + countOrientations + " (" + duration + " seconds)");
    }

    /**
     * Backtracking over edges j..E-1; edges 0..j-1 are already oriented, and outgoing is back to
     * its entry state when this returns.
     */
    private void countRec(int j) {

        // When only one Schnyder wood is wanted, every pending call returns as soon as found is
        // set.
        if ((!countingAll) && found)
            return;
        // j is the incremental index to the edge to consider
        countRecCalls++;

        if (j == E) { // all edges have been oriented
            // a binary orientation was generated

            if (verbosity == 1 && (countOrientations % 10000 == 0) && countOrientations > 0) {
                // Heap in use, in KB, printed every 10000 orientations at verbosity 1.
                long mem = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024;
                System.out.print("\n\tN=" + countOrientations + " - used memory: " + mem + " KB");
            }

            // for all the vertices the outdegree is a non-zero multiple of 3
            for (int i = 0; i < n; i++) {
                // Every vertex needs a nonzero outdegree divisible by 3; any failure discards the
                // orientation without counting it.
                if (outgoing[i] == 0 || (outgoing[i] % 3 != 0)) {
                    return;
                }
            }

            // if all vertices have a non-zero outdegree multiple of 3 we can
            // create the associated orientation in bitset
            countOrientations++;
            long bits = orientationToBits(edgeOrientation);
            orientation.setOrientation(bits);

            boolean check = orientation.is3OrientationwithNoSinks();

            // Orientations reaching this point have passed the outdegree test above; a false check
            // throws instead of being skipped.
            if (!check) {
                throw new Error("Error: invalid 3-orientation (with no sinks): ");
            }

            boolean checkSW = orientation.isSchnyderWood();
            if (checkSW) {
                found = true;
                if (!countingAll) {
                    System.out.println("Found valid Schnyder wood: ");
                    orientation.printEdgeColoring();
                    TC.println("Found valid Schnyder wood: ");
                    TC.println(orientation.edgeColoringToString());
                }
                countSchnyderWoods++;
            }
            return;
        }

        // pruning on orientation: if a vertex < k has outdegree % 3 != 0
        int k = source[j];

        // vertices v< k are complete, we can prune the orientation
        // if one of these vertices has outdegree 0 or outdegree % 3 != 0
        for (int i = 0; i < k; i++) {
            if (outgoing[i] == 0 || (outgoing[i] % 3 != 0)) {
                return;
            }
        }

        // e is the index of the edge that needs to be oriented
        int e = j;
        // Edge j is tried both ways: first source to dest (edgeOrientation true), then dest to
        // source (false). Only outgoing is undone after each call; edgeOrientation needs no reset
        // because every path to j == E rewrites entries 0..E-1 first.
        int Source = source[e];
        int Dest = dest[e];

        int degSource = map.map[Source].length;
        int degDest = map.map[Dest].length;

        // the edge (v,u) is oriented from v to u
        // increment the outdegree of v
        outgoing[Source]++;
        // update the orientation of the edge
        edgeOrientation[j] = true;
        // call the next iteration of the recursive call
        countRec(j + 1);
        // restore the orientation as before the call (backtrack)
        outgoing[Source]--;

        // the edge (v,u) is oriented from u to v
        // increment the outdegree of u
        outgoing[Dest]++;
        // update the orientation of the edge
        edgeOrientation[j] = false;
        // call the next iteration of the recursion
        countRec(j + 1);
        // restore the orientation as before the call (backtrack)
        outgoing[Dest]--;
    }

    /**
     * Check the value of the i-th bit of the Schnyder wood orientation for long o
     *
     * @param o the state to check
     * @param i the index of the i-th bit
     */
    private static int bit(long o, int i) {
        // e.g. bit(5, 2) = 1 and bit(5, 1) = 0.
        return ((int) (o >>> i)) & 0x1;
    }

    /**
     * Print an integer 2-dimensional array
     *
     * @param t the 2-dimensionnal array to print
     */
    public static void print(int[][] t) {
        int n = t.length;
        for (int i = 0; i < n; i++) {
            int degree = t[i].length;
            for (int j = 0; j < degree; j++) {
                TC.print(t[i][j] + " ");
            }
            TC.println();
        }
    }

    /**
     * Print an integer array
     *
     * @param t the integer array to print
     */
    public static void print(int[] t) {
        int n = t.length;
        for (int i = 0; i < n; i++) {
            TC.print(t[i] + " ");
        }
        TC.println();
    }

    /**
     * Approximate number x to a number of decimal equal to precision
     *
     * @param x         number to approximate
     * @param precision number of decimal
     */
    public static double approx(double x, int precision) {
        // Truncates toward zero rather than rounding: approx(3.14159, 2) = 3.14 and approx(-1.239,
        // 2) = -1.23.
        double p = (int) (Math.pow(10, precision));
        return (int) (x * p) / p;
    }


}
