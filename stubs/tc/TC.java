/*
 * Stand-in for the outside package tc (console and file input/output), which no registry serves:
 * only the members that SurfSW calls, written from their callers.
 */
package tc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;

public class TC {

	private static final BufferedReader STANDARD_INPUT = new BufferedReader(new InputStreamReader(System.in));

	private static BufferedReader input = STANDARD_INPUT;
	private static String nextLine; // read ahead by finEntree, handed out by lireLigne
	private static PrintStream file; // null while writing to standard output

	/** The words of the string, split on white space. */
	public static String[] motsDeChaine(String s) {
		String trimmed = s.trim();
		return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
	}

	/** Reads from the given file from now on. */
	public static void lectureDansFichier(String fileName) {
		closeInput();
		try {
			input = new BufferedReader(new FileReader(fileName));
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads from standard input again. */
	public static void lectureEntreeStandard() {
		closeInput();
		input = STANDARD_INPUT;
	}

	private static void closeInput() {
		nextLine = null;
		try {
			if (input != STANDARD_INPUT)
				input.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** True when no line is left to read. */
	public static boolean finEntree() {
		try {
			if (nextLine == null)
				nextLine = input.readLine();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return nextLine == null;
	}

	/** The next line, or null when none is left. */
	public static String lireLigne() {
		finEntree();
		String line = nextLine;
		nextLine = null;
		return line;
	}

	/** Sends print and println to the given file, created anew. */
	public static void ecritureDansNouveauFichier(String fileName) {
		ecritureSortieStandard();
		try {
			file = new PrintStream(new FileOutputStream(fileName));
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Closes the output file, if any, and writes to standard output again. */
	public static void ecritureSortieStandard() {
		if (file != null)
			file.close();
		file = null;
	}

	private static PrintStream output() {
		return file == null ? System.out : file;
	}

	public static void print(String s) {
		output().print(s);
	}

	public static void println(String s) {
		output().println(s);
	}

	public static void println() {
		output().println();
	}
}
