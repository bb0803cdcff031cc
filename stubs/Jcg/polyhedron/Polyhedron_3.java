/*
 * Stand-in for the outside polyhedron package Jcg, which no registry serves: a half-edge
 * structure, with only the validity check that SurfSW calls.
 */
package Jcg.polyhedron;

public class Polyhedron_3<X> {

	private final X[] points;
	private final int[] origin, next, opposite; // per half-edge: start vertex, next side of its face, opposite (-1 if none)

	public Polyhedron_3(X[] points, int[] origin, int[] next, int[] opposite) {
		this.points = points;
		this.origin = origin;
		this.next = next;
		this.opposite = opposite;
	}

	/**
	 * True when the faces make a closed oriented surface: every half-edge has exactly one opposite,
	 * and the faces around each vertex form a single cycle.
	 */
	public boolean isValid(boolean verbose) {
		String fault = findFault();
		if (verbose)
			System.out.println(fault == null ? "Polyhedron is valid" : "Polyhedron is not valid: " + fault);
		return fault == null;
	}

	private String findFault() {
		int count = origin.length;
		for (int h = 0; h < count; h++) {
			String side = "the side " + origin[h] + "->" + origin[next[h]];
			if (origin[h] == origin[next[h]])
				return side + " goes from a vertex to itself";
			if (opposite[h] < 0 || opposite[opposite[h]] != h)
				return side + " has no single opposite";
		}
		// turning around the start vertex of h: the next side after the opposite of h
		int[] cycles = new int[points.length];
		boolean[] turned = new boolean[count];
		for (int h = 0; h < count; h++) {
			if (turned[h])
				continue;
			cycles[origin[h]]++;
			for (int k = h; !turned[k]; k = next[opposite[k]])
				turned[k] = true;
		}
		for (int v = 0; v < cycles.length; v++)
			if (cycles[v] != 1)
				return "the faces around vertex " + v + " do not form a single cycle";
		return null;
	}
}
