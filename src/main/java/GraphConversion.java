import java.util.Arrays;

import Jcg.geometry.Point_2;
import Jcg.mesh.MeshBuilder;
import Jcg.polyhedron.Polyhedron_3;

import tc.TC;

public class GraphConversion {
	
	
	//==========================================================================================================================================
	//===   FUNCTION TO CONVERT TRIANGULATION STRING FORMAT INTO A MESH
	//==========================================================================================================================================

	public static void convertGraphToOFF(String encoding, String outputFile) {
		
		// The encoding is the vertex count followed by one token per vertex, listing its
		// neighbours as letters in rotation order. Commas are treated as separators.
		String commasRemoved = encoding.replaceAll(",", " ");
		String[] parties = TC.motsDeChaine(commasRemoved);
		int n = Integer.parseInt(parties[0]);
		if(parties.length != n+1)
		{
			System.out.println("The number of vertices in the input string is wrong: " + n + " expected vertices");
			throw new Error("Error: the input string is wrong: " + n + " expected vertices");
		}
		int e = getNumberOfEdges(parties);
		
		// Each triangle has three edges and each edge borders two faces, so f = 2e/3. Euler's n -
		// e + f = 2 - 2g then gives g; for n = 7 and e = 21, f = 14 and g = 1.
		int f = 2*e/3;
		//The genus is only correct for orientable 2-manifold (i.e. no face malformed left as holes)
		int g = -(n - e + f -2 )/2;
		
		System.out.println("n=" + n + ", e=" + e + ", f=" + f + ", g=" + g);
		
		//Point generation (all points will have the same coordinates (0,0)
		Point_2[] points = new Point_2[n];
		// All vertices share one point, since only the face structure matters for the validity
		// check.
		Point_2 origin = new Point_2();
		for (int i = 0; i < n; i++) {
			points[i] = origin;
		}

		//set all faces to triangle (here)
		// degrees of each faces (F: number of faces)
		int degree[] = new int[f]; //all degrees (should be equal to 3 for triangulation)
		int[][] faces = new int[f][3];//each row gives the 3 indices of the vertices of a face
		
		for (int i = 0; i < f; i++) {
			degree[i] = 3;
		}
		
		int indexFace = 0;
		
		for (int u =0 ; u < n ; u++) {
			String lignecarte = parties[u+1]; //neighbours of vertex u (in TRI string format)
			int currentVal = 0;
			
			for(int v = 0; v < lignecarte.length(); v++) {
				// Consecutive neighbours, wrapping from the last back to the first, bound a
				// triangle with u.
				int w = (v+1) % lignecarte.length();
				//convert the character label into an integer (starting from 0)
				currentVal = indexFromChar(lignecarte.charAt(v));
				
				if (u<currentVal) { //u will have the lowest label
					int currentVal2 = indexFromChar(lignecarte.charAt(w));
					
					// A face is recorded only from its lowest-labelled vertex, so each triangle
					// appears once.
					if (u<currentVal2) { //this means we have found a face
						
						if(indexFace >= f)
						{
							throw new Error("the input string is not valid:\nThe number of edges is probably wrong: every edge should appear twice");
						}
						//fill the indexFace line with the corresponding face seen (triplet)
						faces[indexFace][0] = u;
						faces[indexFace][1] = currentVal;
						faces[indexFace][2] = currentVal2;
						
						indexFace++;
					}
					
				}
				
			}
		}
		
		// Too few faces prints a message and the mesh is built from the faces found; too many
		// faces throws above.
		if (indexFace != f) {
			System.out.println("Error: wrong number of faces");
			degree = Arrays.copyOf(degree, indexFace);
			faces = Arrays.copyOf(faces, indexFace);
		}
		
		
		MeshBuilder<Point_2> builder = new MeshBuilder<Point_2>();
		
		Polyhedron_3<Point_2> P = builder.createMesh(points, degree, faces);
		
		P.isValid(true);
	
	}
	
	/*
	 * Convert letter character into int
	 * e.g. a=0, b=1, etc.
	 */
	public static int indexFromChar(char character) {
		// The result is used as a vertex index, so it must lie in 0..n-1; 'a' gives 0.
		return (character - 'a');
	}
	
	
		/**
		 * 
		 * @param parties : encoding of the map in TRI coding (first entry: number of vertices)
		 * @return number of edges (E)
		 */
		public static int getNumberOfEdges(String[] parties) {
			int sumV = 0; //sum of the degrees of all vertices
			for (int i = 1; i < parties.length; i++) { // we ommit first line = integer nb_vertices
				sumV += parties[i].length();
			}
			
			// Each edge appears in two neighbour lists; an odd total is truncated.
			int E = sumV/2;
			
			return (E);
		}
	
}
