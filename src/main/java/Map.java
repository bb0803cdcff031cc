import tc.TC;

/**
 * Stores a map as per-vertex neighbour lists in TRI order, plus an edge number for each vertex
 * pair.
 */
public class Map {
	int verbosity = 0;
	int E; //number of edges
	int[][] map;
	public int[][] edgeNumbers;
	
	int genus;

	public Map(String coordsSTR) {//argument= TRI String format
		String commasRemoved = coordsSTR.replaceAll(",", " ");
		String[] parties = TC.motsDeChaine(commasRemoved);
		int n = Integer.parseInt(parties[0]);
		if(parties.length != n+1)
		{
			System.out.println("The number of vertices in the input string is wrong: " + n);
			throw new Error("Error: the input string is wrong: " + coordsSTR);
		}
		
		int e = getNumberOfEdges(parties);
		int f = 2*e/3;
		//The genus is only correct for orientable 2-manifold (i.e. no face malformed left as holes)
		int g = -(n - e + f -2 )/2;
		genus = g;
		
		System.out.println("n=" + n + ", e=" + e + ", f=" + f + ", g=" + g);
		
		//=======================================================
		//Getting the map
		//=======================================================
		
		map = new int[n][];

		for (int i = 0; i < n; i++) {//for each lines

			String neighbourListVertex = parties[i + 1];

			map[i] = new int[neighbourListVertex.length()];
			for(int j = 0; j < map[i].length; j++) {//for each column #j = #neighbour
				map[i][j] = indexFromChar(neighbourListVertex.charAt(j));
			}
		}
		
		/*
		 * initialize edge numbering array
		 */
		setEdgeNumbers();
		
		// E equals the count from getNumberOfEdges; map must be filled before this.
		E = 0;
		for (int i=0; i<n; i++) //sum of the degrees (every edge counted twice)
			E += degree(i);
		E /= 2;
		
		
	}
	
	
	public int size() {
		return map.length; //number of rows
	}


	public int degree(int u) {
		return map[u].length;
	}
	
	/**
	 * vIndice is a position in u's neighbour list, not a vertex label.
	 */
	public int getEdgeNumber(int u, int vIndice) {//vIndice= indice of v in the neighbor list of u
		return edgeNumbers[u][map[u][vIndice]];
	}
	
	/**
	 * create the array of labels associated with arcs
	 */
	private void setEdgeNumbers() {
		int n = map.length;
		// This table costs n^2 ints. Unfilled entries stay 0, which is also edge 0's number, so 0
		// does not mean the vertices are non-adjacent.
		edgeNumbers = new int[n][n]; // init to 0
		int edge = 0; //edge counter
		for (int i = 0; i < n; i++) { //for each vertex (row)
			int degi = map[i].length; //degree of vertex i (all neighours#j)
			for (int j = 0; j < degi; j++) { //for each column
				// A neighbour listed twice gets two numbers and the table keeps the later one,
				// while the counter still advances.
				if (i < map[i][j]) { //each edge is numbered once, from its lower endpoint
					edgeNumbers[i][map[i][j]] = edge;
					edgeNumbers[map[i][j]][i] = edge; // edge labels are symmetric!
					edge++; //we incrament the edge because we get a new one
				}
			}
		}
	}
	
	/*
	 * Convert letter character into int
	 * e.g. a=0, b=1, etc.
	 */
	public static int indexFromChar(char character) {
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
		
		int E = sumV/2;
		
		return (E);
	}
	
}
