/*
 * Stand-in for the outside mesh package Jcg, which no registry serves: builds the half-edge
 * structure of a face list, with only the member that SurfSW calls.
 */
package Jcg.mesh;

import java.util.HashMap;

import Jcg.polyhedron.Polyhedron_3;

public class MeshBuilder<X> {

	/**
	 * One half-edge per side of each face, linked to the next side of its face and to its
	 * opposite: a half-edge of the same edge going the other way (-1 if there is none).
	 */
	public Polyhedron_3<X> createMesh(X[] points, int[] faceDegrees, int[][] faces) {
		int count = 0;
		for (int i = 0; i < faces.length; i++)
			count += faceDegrees[i];
		int[] origin = new int[count], next = new int[count], opposite = new int[count];
		HashMap<Long, Integer> halfedgeFromTo = new HashMap<Long, Integer>();
		int h = 0;
		for (int i = 0; i < faces.length; i++) {
			int degree = faceDegrees[i];
			for (int j = 0; j < degree; j++) {
				origin[h + j] = faces[i][j];
				next[h + j] = h + (j + 1) % degree;
				halfedgeFromTo.put(key(faces[i][j], faces[i][(j + 1) % degree]), h + j);
			}
			h += degree;
		}
		for (h = 0; h < count; h++) {
			Integer reverse = halfedgeFromTo.get(key(origin[next[h]], origin[h]));
			opposite[h] = reverse == null ? -1 : reverse;
		}
		return new Polyhedron_3<X>(points, origin, next, opposite);
	}

	private static long key(int from, int to) {
		return ((long) from << 32) | (to & 0xffffffffL);
	}
}
