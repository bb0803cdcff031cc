import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import tc.TC;

/**
 * Exhaustive enumeration of Schnyder woods of (tiny) triangulations on higher genus surfaces.
 */
public class SurfSW {

    /**
     * ANSI escape sequences colour console output; every coloured message ends with ANSI_RESET to
     * restore the default colour.
     */
    public static final String ANSI_RESET = "\u001B[0m";
    public static final String ANSI_RED = "\u001B[1;31m";
    public static final String ANSI_GREEN = "\u001B[1;32m";
    public static final String ANSI_PURPLE = "\u001B[1;95m";
    public static final String ANSI_BLUE = "\u001B[1;34m";

    /** Option to run the slow (brute-force) program for the generation of Schnyder woods. */
    public static boolean SLOW = false;

    /** Number representing no input option (when programming terminates before reading the input option). */
    public static final int NOOPTION = -1;

    /** Integer representing the option to check the combinatorial validity of an input instance. */
    public static final int CHECK = 0;

    /** Integer representing the option to count the number of Schnyder woods of an input instance. */
    public static final int COUNTSW = 1;

    /** Integer representing the option to compute a valid Schnyder wood of an input instance. */
    public static final int FINDSW = 2;

    /** Integer representing the option to count the number of crossing connected Schnyder woods of an input instance. */
    public static final int COUNTCCSW = 3;

    /** Integer representing the option to compute a valid crossing connected Schnyder wood of an input instance. */
    public static final int FINDCCSW = 4;

    /**
     * Check the combinatorial validity of input triangulations.
     *
     * @param inputFile the input file storing a list of higher genus triangulations (encoded in 'surftri' format)
     */
    public static void checkCombinatorialValidity(String inputFile) {

        // TC reads from the file until finEntree; each line is one triangulation encoding.
        TC.lectureDansFichier(inputFile);
        int count = 0;
        System.out.println(ANSI_GREEN + "\nChecking combinatorial validity of input triangulations" + ANSI_RESET);

        while (!TC.finEntree()) {
            String encoding = TC.lireLigne();
            System.out.println(ANSI_BLUE + "\nTriangulation: " + encoding + ANSI_RESET);

            // convert the encoding into a graph (OFF conversion)
            GraphConversion.convertGraphToOFF(encoding, null);
            count++;
        }

        // Restores TC input to standard input.
        TC.lectureEntreeStandard();
        System.out.println(ANSI_GREEN + "\n" + count + " checked triangulations...ok" + ANSI_RESET);
    }

    /**
     * Construct the map for every input higher genus triangulation encoded as a (surftri-string) and run the slow (brute-force) method of exhaustive generation of Schnyder woods.
     * Specify if the slow process will stop at first Schnyder wood or complete the brute-force exhaustive generation of Schnyder woods.
     *
     * @param inputFile the input file storing a list of higher genus triangulations (encoded in 'surftri' format)
     * @param all       true if we want to count all the Schnyder woods
     */
    public static void enumerateSchnyderWoodsSlow(String inputFile, boolean all) {

        int verbosity = 1;

        TC.lectureDansFichier(inputFile);

        int count = 0;

        if (all)
            System.out.println(ANSI_GREEN + "\nEnumerating and counting all Schnyder woods: slow brute-force enumeration" + ANSI_RESET);
        else
            System.out.println(ANSI_GREEN + "\nSlow (brute-force) computation of a valid Schnyder wood (without sink): " + "\n" +
                    "the program terminates as soon as a Schnyder wood is found" + ANSI_RESET);

        while (!TC.finEntree()) {
            String encoding = TC.lireLigne();
            System.out.println(ANSI_BLUE + "\nTriangulation " + (count + 1) + ": " + encoding + ANSI_RESET);

            TC.println("\nTriangulation: " + encoding);

            Map map = new Map(encoding);

            boolean exist = false;

            if (all) {
                BruteForceHigherGenusGenerator.countSchnyderWoods(map, verbosity);
            } else {
                exist = BruteForceHigherGenusGenerator.findSchnyderWood(map, verbosity, true);
                if (!exist)
                    System.out.println(ANSI_RED + "WARNING: the triangulation DOES NOT admit a valid Schnyder wood" + ANSI_RESET);
            }
            count++;
        }
        TC.lectureEntreeStandard();
        System.out.println(ANSI_GREEN + "\n" + count + " triangulations processed ...ok" + ANSI_RESET);
    }

    /**
     * Construct the map for every input higher genus triangulation encoded as a (surftri-string) and run the fast method of exhaustive generation of Schnyder woods.
     * Specify if the fast process will stop at first Schnyder wood or complete the exhaustive generation of Schnyder woods.
     *
     * @param inputFile the input file storing a list of higher genus triangulations (encoded in 'surftri' format)
     * @param all       true if we want to count all the Schnyder woods
     */
    public static void enumerateSchnyderWoods(String inputFile, boolean all) {

        int verbosity = 1;

        TC.lectureDansFichier(inputFile);

        int count = 0;

        if (all)
            System.out.println(ANSI_GREEN + "\nEnumerating and counting all Schnyder woods: fast enumeration" + ANSI_RESET);
        else
            System.out.println(ANSI_GREEN + "\nComputing a valid Schnyder wood (without sink): " + "\n" +
                    "the program terminates as soon as a Schnyder wood is found" + ANSI_RESET);

        while (!TC.finEntree()) {
            String encoding = TC.lireLigne();
            System.out.println(ANSI_BLUE + "\nTriangulation " + (count + 1) + ": " + encoding + ANSI_RESET);

            TC.println("\nTriangulation: " + encoding);

            Map map = new Map(encoding);

            boolean exist = false;

            if (all) {
                // A fresh generator per triangulation, because the counters and found belong to
                // the instance.
                SchnyderWoodGeneration gen = new SchnyderWoodGeneration(map, true);
                gen.count();
                System.out.println("Number valid Schnyder woods: " + gen.countSchnyderWoods);
                TC.println("Number of valid Schnyder woods: " + gen.countSchnyderWoods);
            } else {
                SchnyderWoodGeneration gen = new SchnyderWoodGeneration(map, false);
                gen.count();
                // found is only meaningful after count() has returned.
                exist = gen.found;
                if (!exist)
                    System.out.println(ANSI_RED + "WARNING: the triangulation DOES NOT admit a valid Schnyder wood" + ANSI_RESET);
            }
            count++;
        }
        TC.lectureEntreeStandard();
        System.out.println(ANSI_GREEN + "\n" + count + " triangulations processed ...ok" + ANSI_RESET);
    }

    /**
     * Slow (brute-force) counting or computation of crossing and connected Schnyder woods (only for genus 1).
     *
     * @param inputFile the input file storing a list of higher genus triangulations (encoded in 'surftri' format)
     * @param all       true if we want to count all the crossing and connected Schnyder woods
     */
    public static void enumerateCrossingConnectedSchnyderWoodsSlow(String inputFile, boolean all) {

        int verbosity = 1;

        TC.lectureDansFichier(inputFile);

        int count = 0;

        if (all)
            System.out.println(ANSI_GREEN + "\nSlow enumerating and counting all crossing and connected Schnyder woods, satisfying the connected 3-cycle property (only for g=1)" + ANSI_RESET);
        else
            System.out.println(ANSI_GREEN + "\nSlow computation of a crossing and connected Schnyder wood satisfying the 3-cycle property: " + "\n" +
                    "the program terminates as soon as a Schnyder wood is found" + ANSI_RESET);

        while (!TC.finEntree()) {
            String encoding = TC.lireLigne();
            System.out.println(ANSI_BLUE + "\nTriangulation " + (count + 1) + ": " + encoding + ANSI_RESET);

            TC.println("\nTriangulation: " + encoding);

            Map map = new Map(encoding);

            if (map.genus != 1) {
                System.out.println(ANSI_RED + "Error: the input triangulation has genus more than 1: g=" + map.genus + ANSI_RESET);
                System.out.println(ANSI_RED + "The computation of crossing Schnyder woods is only supported for g=1" + ANSI_RESET);
                // Any genus other than 1 ends the whole run at once, so later lines of the input
                // file are not processed.
                System.exit(0);
            }

            boolean exist = false;

            if (all)
                BruteForceHigherGenusGenerator.countCrossingConnectedSchnyderWoods(map, verbosity);
            else {
                // The search for a single crossing connected wood runs with verbosity 0; verbosity
                // 1 applies only to counting.
                verbosity = 0;
                exist = BruteForceHigherGenusGenerator.findCrossingConnectedSchnyderWood(map, verbosity);
                if (!exist)
                    System.out.println(ANSI_RED + "WARNING: the triangulation DOES NOT admit a crossing and connected Schnyder wood (satisfying the 3-cycle property)" + ANSI_RESET);
            }
            count++;
        }
        TC.lectureEntreeStandard();
        System.out.println(ANSI_GREEN + "\n" + count + "triangulations processed ...ok" + ANSI_RESET);
    }

    /**
     * Methods for the exhaustive generation of higher genus Schnyder woods.
     *
     * @param args arguments input by the user
     */
    public static void main(String[] args) {

        System.out.println("SurfSW: Schnyder woods generator for triangulations on surfaces\n");

        if (args.length == 0) {
            System.out.println(ANSI_RED + "Error: wrong number of input parameters (at least 2 parameters required)\n\n" + ANSI_RESET);
            printHelpMessage();
            System.exit(0);
        }

        // Also catches a help flag given in place of the input file name.
        if (args.length < 2 || args[0].equals("-help") || args[0].equals("--help") || args[0].equals("-h")) {
            System.out.println(ANSI_RED + "Error: wrong number of input parameters (at least 2 parameters required)\n\n" + ANSI_RESET);
            printHelpMessage();
            System.exit(0);
        }
        if (args[1].equals("-help") || args[1].equals("--help") || args[1].equals("-h")) {
            printHelpMessage();
            System.exit(0);
        }

        Path path = Paths.get(args[0]);
        // The file is checked before options are parsed, so a missing file is reported even when
        // the option is invalid.
        if (Files.notExists(path)) {
            System.out.println(ANSI_RED + "Error: input file not found: " + args[0] + ANSI_RESET);
            System.out.println(ANSI_GREEN + "First argument should be the path/name of the input file (storing a list of triangulations)" + ANSI_RESET);
            System.exit(0);
        }

        String filename = args[0];
        int option = readInputParameters(args);
        System.out.println("Input file: \t" + filename);
        // Only a final ".txt" or ".alpha" extension is removed, not the same letters elsewhere in
        // the path. Example: "genus2_10.alpha" with -countSW gives "genus2_10.stat".
        String output = filename.replaceFirst("\\.txt$", "").replaceFirst("\\.alpha$", "");
        // Counting options write to .stat; every other option, including -check, writes to .sw.
        if (option == COUNTSW || option == COUNTCCSW)
            output = output + ".stat";
        else
            output = output + ".sw";
        System.out.println("Ouptut file: \t" + output);
        // From here on TC output goes to this file, so results written with TC.println land there
        // while System.out still reaches the console. An unsupported option leaves the file as it is.
        if (option != NOOPTION)
            TC.ecritureDansNouveauFichier(output);

        if (option == CHECK) {
            checkCombinatorialValidity(filename);
            System.out.println();
        } else if (option == COUNTSW) {
            if (SLOW)
                enumerateSchnyderWoodsSlow(filename, true);
            else
                enumerateSchnyderWoods(filename, true);
            System.out.println();
        } else if (option == FINDSW) {
            if (SLOW)
                enumerateSchnyderWoodsSlow(filename, false);
            else
                enumerateSchnyderWoods(filename, false);
            System.out.println();
        } else if (option == COUNTCCSW) {
            // Crossing connected Schnyder woods are only computed in slow mode; otherwise just a
            // warning is printed.
            if (SLOW)
                enumerateCrossingConnectedSchnyderWoodsSlow(filename, true);
            else
                System.out.println(ANSI_RED + "Warning: enumeration of crossing and connected Schnyder woods supported only in SLOW mode" + ANSI_RESET);
            System.out.println();
        } else if (option == FINDCCSW) {
            if (SLOW)
                enumerateCrossingConnectedSchnyderWoodsSlow(filename, false);
            else
                System.out.println(ANSI_RED + "Warning: enumeration of crossing and connected Schnyder woods supported only in SLOW mode" + ANSI_RESET);
            System.out.println();
        } else
            System.out.println("Error: the option " + args[1] + " is not supported");

        // Switches TC output back to standard output.
        TC.ecritureSortieStandard();
    }

    /**
     * Read the option parameters of the input of the program.
     *
     * @param input array of strings representing the input parameters
     * @return the numerical representing the main action to run (or NOOPTION)
     */
    public static int readInputParameters(String[] input) {
        // at least one option after the input file is required
        int k = input.length;
        // input[0] is the file name; options start at index 1.
        if (k < 2) return NOOPTION;

        // test if slow mode is required
        for (int i = 1; i < k; i++) {
            if (input[i].equals("-slow")) {
                System.out.println("Running Slow Generation");
                SLOW = true;
            }
        }

        // The first recognised action wins and later arguments are ignored; an unrecognised
        // argument ends parsing with NOOPTION. "-SLOW" is only passed over here; SLOW is set only
        // by "-slow" in the pass above.
        for (int i = 1; i < k; i++) {
            if (input[i].equals("-check")) {
                return CHECK;
            } else if (input[i].equals("-countSW")) {
                return COUNTSW;
            } else if (input[i].equals("-findSW")) {
                return FINDSW;
            } else if (input[i].equals("-countCCSW")) {
                return COUNTCCSW;
            } else if (input[i].equals("-findCCSW")) {
                return FINDCCSW;
            } else if (input[i].equals("-SLOW") || input[i].equals("-slow")) {
                System.out.println("Running Slow Generation");
            } else {
                System.out.println(ANSI_RED + "Warning: option " + input[i] + " not recognized" + ANSI_RESET);
                return NOOPTION;
            }
        }

        // Reached when the arguments hold only slow flags, which main then reports as an
        // unsupported option.
        return NOOPTION;
    }

    /**
     * Print help message
     */
    public static void printHelpMessage() {
        System.out.println("\nWelcome to SurfSW: a program generating Schnyder woods for (tiny) triangulations embedded on higher genus surfaces");
        System.out.println("SurfSW performs the exhaustive generation of all Schnyder woods of a given triangulation\n");

        System.out.println(ANSI_BLUE + "SLOW (brute-force) mode: generation is rather slow for triangulations of size n>10, and extremely slow for n>11" + ANSI_RESET);
        System.out.println(ANSI_BLUE + "FAST mode: generation is faster but not all options are supported" + ANSI_RESET);

        System.out.println(ANSI_BLUE + "\nInput format:" + ANSI_RESET + "\ntriangulations must be encoded in 'surftri' format, as in the example below: ");
        System.out.println("7 bcdefg,agdfec,abegfd,acfbge,adgcbf,aebdcg,afcedb\n");

        System.out.println("At least two arguments are required to run the tests:");
        System.out.println("\targument 1: an input file storing a list of higher genus triangulations (encoded in surftri format)");
        System.out.println("\targument 2 or 3: option\n");
        System.out.println("Supported options are listed below");
        System.out.println("\t-slow      \t run the computation in SLOW (brute-force) mode");
        System.out.println("\t-check     \t check the combinatorial validity of input triangulations");
        System.out.println("\t-countSW   \t generate all 3-orientations and count the number of valid Schnyder woods (g>=1)");
        System.out.println("\t-findSW    \t compute and output a valid Schnyder wood (g>=1)");
        System.out.println("\t-countCCSW \t (only for g=1) count the number of crossing and connected Schnyder woods [very slow for n>10]");
        System.out.println("\t-findCCSW  \t (only for g=1) compute and output a crossing and connected Schnyder woods [very slow for n>10]");
        System.out.println("\nUsage examples:");
        System.out.println(" \t java -jar SurfSW.jar g1_9.txt -check");
        System.out.println(" \t java -jar SurfSW.jar genus2_10.alpha -countSW");
        System.out.println(" \t java -jar SurfSW.jar genus2_11.alpha -findSW");
        System.out.println(" \t java -jar SurfSW.jar genus1_irreducible.txt -countCCSW -slow");
        System.out.println(" \t java -jar SurfSW.jar genus1_irreducible.txt -findCCSW -slow");
    }
}
