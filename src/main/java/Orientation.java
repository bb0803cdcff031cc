import Jcg.geometry.Point_3;

import java.util.LinkedList;
import java.util.Stack;

import jdg.graph.AdjacencyListGraph;
import jdg.graph.Node;

import tc.TC;

/**
 * This class describes an orientation of a pseudoquadrangulation.
 */
public class Orientation {
  int verbosity=0;
  long o;  // the edge orientation (bit encoded)
  int edgeColors[];  // colors of the edges (0 if not colored)
  int destinationVertex[];
  Map map;        // the pseudoquadrangulation map
  int n;          // number of vertices
  int c1[],c2[],c3[];   // vertices on the monochromatic cycles
  int d0,d1,d2;         // the degree of the first three vertices
  int k01,k02,k12;      // IDs of edges between three vertices (or -1 if non-existing)
  int shift1;           // end index of the edges of the second vertex
  int start1,start2,start3;   // edge index offsets for the first three vertices
  
  
  // *********************************************************
  // Constructors
  // *********************************************************
  
  public Orientation(long o, Map map) {
    this.o=o;
    this.map=map;
    this.n=map.size();
    this.edgeColors=new int[map.E];
    this.destinationVertex=new int[map.E];

    // compute the list of destination vertices
    for(int i=0;i<n;i++) {
      int degree=this.map.degree(i);
      for(int j=0;j<degree;j++) {
        int e=this.map.getEdgeNumber(i,j);
        if(this.isOutgoing(i,j,e)) {
          this.destinationVertex[e]=this.map.map[i][j];
        }
      }     
    }
    
    
    d0=this.map.map[0].length;
    d1=this.map.map[1].length;
    d2=this.map.map[2].length;
    // The edge 0-1 is already counted among vertex 0's edges, hence d1-1. For example d0=3 and
    // d1=4 give shift1=6, which covers bits 3..5.
    this.shift1=d0+(d1-1);
        
    // search edges in the triangle face
    this.k01=-1;
    this.k02=-1;
    for(int j=0;j<d0;j++) {
      if(this.map.map[0][j]==1)
        this.k01=this.map.getEdgeNumber(0,j);
      if(this.map.map[0][j]==2)
        this.k02=this.map.getEdgeNumber(0,j);
    }
    this.k12=-1;
    for(int j=0;j<d1;j++) 
      if(this.map.map[1][j]==2)
        this.k12=this.map.getEdgeNumber(1,j);
   
    this.start2=-1;
    this.start3=-1;
    int edgeCount=0;
    // start1 counts vertex 0's neighbours with a larger index, start2 adds vertex 1's, and start3
    // adds vertex 2's. Bits start2..start3-1 are then read as the edges vertex 2 shares with
    // larger vertices.
    for(int j=0;j<d0;j++) 
      if(this.map.map[0][j]>0)
        edgeCount++;
    this.start1=edgeCount;
    for(int j=0;j<d1;j++) 
      if(1<this.map.map[1][j])
        edgeCount++;
    this.start2=edgeCount;
    for(int j=0;j<d2;j++) 
      if(2<this.map.map[2][j])
        edgeCount++;
    this.start3=edgeCount;
  }
  
  
  
  // *********************************************************
  // Functionalities
  // *********************************************************

  public void setOrientation(long o) {
	    this.o=o;	    
	    	
	    // compute the list of destination vertices
	    for(int i=0;i<n;i++) {
	      int degree=this.map.degree(i);
	      for(int j=0;j<degree;j++) {
		int e=this.map.getEdgeNumber(i,j);
		if(this.isOutgoing(i,j,e)) {
		  this.destinationVertex[e]=this.map.map[i][j];
		}
	      }     
	    }   
  }
  
  /**
   * Return the i-th (bit) of the given value o
   */
  public static int bit(long o, int i) {
    return  (int) (o >>> i) & 1;
    
  }
  
  /**
   * Vertex 0's edges are assumed to hold bit positions 0..d0-1, and vertex 1's other edges hold
   * d0..shift1-1. Since 0 is the smaller endpoint of every edge it has, a bit 1 here is an edge
   * leaving 0, so count is vertex 0's outdegree, which must be a positive multiple of 3.
   */
  public boolean checkFirstEdges(long o) {
    int count=0;
    
    for(int i=0;i<d0;i++)  // compute the sum of b(e) for the first exterior edges
      count+=  bit(o,i);    
    if(count==0) return false;    
    if(count%3!=0) return false;
    if(this.k01==-1) return true;
 
    // A bit of 1 on k01 orients 0 -> 1, so that edge is incoming at vertex 1. Otherwise it is one
    // outgoing edge of vertex 1 that the count below leaves out.
    int outgoing=bit(o,this.k01);
    count=0;
    
    for(int i=d0;i<this.shift1;i++)  // compute the sum of b(e) for the second exterior edges
      count+=  bit(o,i);    
    if(outgoing==1) {
      if(count==0) return false;    
      if(count%3!=0) return false;
    }
    else if((count+1)%3!=0)
      return false;
    
    if(this.k02==-1 || this.k12==-1) return true;   
    int outgoing1=bit(o,this.k02);
    int outgoing2=bit(o,this.k12);
    // tot is how many of the edges 0-2 and 1-2 point into vertex 2. Vertex 2 is the larger
    // endpoint of both, so bit 1 means incoming.
    int tot=outgoing1+outgoing2;
    count=0;
    for(int i=this.start2;i<this.start3;i++)  // compute the sum of b(e) for the third exterior edges
      count+=  bit(o,i);
    
    if(tot==2) {
      if(count==0) return false;    
      if(count%3!=0) return false;
      return true;
    }
    
    // 2-tot of the triangle edges leave vertex 2; for example tot=1 and count=2 gives outdegree 3.
    // The outdegree is at least 1, so no zero test is needed.
    if((count+(2-tot))%3!=0)
      return false;
    
    return true;
  }
  
  /**
   * Test if the current orientation is a toroidal 3-orientation: the orientation is valid
   * if every vertex of the map has outdegree 3.
   * 
   * @return true if and only if every vertex has outdegree 3
   */
  public boolean isToroidal3Orientation() {
    
    // check the condition on the outdegree of a vertex: vertices have outdegree three
    for(int i=0;i<n;i++) {
      int degree=this.map.map[i].length;
      int outdegree=0;
      for(int j=0;j<degree;j++) {   // compute the outdegree of vertex v_i
    	// The same rule as isOutgoing: from the larger endpoint the bit is complemented, so
    	// (bit+1)%2 turns 0 into 1.
    	if(i<this.map.map[i][j]) {
		    int edge=this.map.getEdgeNumber(i,j);
		    outdegree+=bit(o,edge);
    	}
    	else {	   
    	   int edge=this.map.getEdgeNumber(i,j);
    	   outdegree+=(bit(o,edge)+1)%2;
    	} 	
      }
      if(outdegree!=3) return false;
      
    }
    if(this.verbosity==1) System.out.println("valid toroidal 3-orientation");   
    
    return true;
  }
  
  /**
   * Test if the current orientation is a 3-orientation, without sinks (i.e. vertices of outdegree zero).
   * 
   * @return true if and only if every outdegree is a positive multiple of 3
   */
  public boolean is3OrientationwithNoSinks() {
    int countSinks=0;
    // check the condition on the outdegree of a vertex: outdegrees are multiples of three
    for(int i=0;i<n;i++) {
      int degree=this.map.map[i].length;
      int outdegree=0;
      for(int j=0;j<degree;j++) {   // compute the outdegree of vertex v_i
        if(i<this.map.map[i][j]) {
          int edge=this.map.getEdgeNumber(i,j);
          outdegree+=bit(o,edge);
        }
        else {     
           int edge=this.map.getEdgeNumber(i,j);
           outdegree+=(bit(o,edge)+1)%2;
        }   
      }
      // A vertex of outdegree 0 passes the %3 test, so sinks are counted separately.
      if(outdegree%3!=0) 
        return false;
      if(outdegree==0)
        countSinks++;
    }
    if(countSinks!=0) { 
      if(this.verbosity==1) System.out.println("3-orientation with sinks");
      return false;  // we have sinks
    }
    if(this.verbosity==1) System.out.println("valid 3-orientation (no sinks)");   
    
    return true;
  }
  
  
  
  /**
   * Try to compute a Schnyder wood for the orientation o of the given map
   * 
   * @return The function returns true if and only if a correct Schnyder wood is found 
   */
  public boolean isSchnyderWood() { 
    this.edgeColors=new int[map.E];
    int n=map.size();
    boolean isVisited[]=new boolean[n];
    Stack<Integer> vertices=new Stack<Integer>();
    vertices.add(0);
    
    // color first exterior edge ...
    int color=1;
    // Seeding one edge with color 1 fixes the color permutation. Every other color follows from
    // the rotation rules.
    int firstEdge=map.getEdgeNumber(0,0);
    this.edgeColors[firstEdge]=color;
    
    // The result is ignored here, because vertex 0 is checked again when it is popped from the
    // stack.
    this.colorEdgesAroundVertex(this.edgeColors,0);
    
    // Every vertex on the stack was pushed by a neighbour whose edges were all colored first.
    // Because of this, colorEdgesAroundVertex always finds a colored edge and does not throw here.
    while(!vertices.isEmpty()) {
      int u=vertices.pop();      
      if(!isVisited[u]) {
        isVisited[u]=true;
        boolean isValid=this.colorEdgesAroundVertex(this.edgeColors,u);     
        if(!isValid) {
          return false;
        }
        // push neighbors of vertex u
        int degree=map.map[u].length;
        for(int i=0;i<degree;i++) {
          // Neighbours are pushed even if already visited; the isVisited test skips them when
          // popped.
          int v=map.map[u][i];
          vertices.push(v);
        }
      } 
    }
    
    // isWellOriented throws an Error rather than returning false when a color rule fails.
    boolean isWellOriented=isWellOriented(this.edgeColors);
    if(!isWellOriented)
      return false;
    return true;
  }
  
  /**
   * Try to compute a Schnyder wood (with color connectivity) for the orientation o of the given map
   * 
   * @return  true if and only if a correct Schnyder wood is found 
   */
  public boolean isSchnyderWoodColorConnected() { 
    this.edgeColors=new int[map.E];
    int n=map.size();
    boolean isVisited[]=new boolean[n];
    Stack<Integer> vertices=new Stack<Integer>();
    vertices.add(0);
    
    // color first exterior edge ...
    int color=1;
    int firstEdge=map.getEdgeNumber(0,0);
    this.edgeColors[firstEdge]=color;
    
    this.colorEdgesAroundVertex(this.edgeColors,0);
    
    while(!vertices.isEmpty()) {
      int u=vertices.pop();      
      if(!isVisited[u]) {
        isVisited[u]=true;
        boolean isValid=this.colorEdgesAroundVertex(this.edgeColors,u);     
        if(!isValid) {
          return false;
        }
        // push neighbors of vertex u
        int degree=map.degree(u);
        for(int i=0;i<degree;i++) {
          int v=map.map[u][i];
          vertices.push(v);
        }
      } 
    }
    
    // check the condition around vertices
    boolean isWellOriented=isWellOriented(this.edgeColors);
    if(!isWellOriented)
      return false;
    
    // check color-connectivity;
    AdjacencyListGraph g1=extractGraph(this.o,map,this.edgeColors,1);
    boolean connected1=g1.isConnected();
    if(!connected1) {
      return false;
    }
    
    AdjacencyListGraph g2=extractGraph(this.o,map,this.edgeColors,2);
    boolean connected2=g2.isConnected();
    if(!connected2) {
      return false;
    }
    
    AdjacencyListGraph g3=extractGraph(this.o,map,this.edgeColors,3);
    boolean connected3=g3.isConnected();
    if(!connected3) {
      return false;
    }
    
    if(connected1 && connected2 && connected3)
      return true;

    return false;
  }
  
  /**
   * Color the edges around the given vertex u, starting from a colored edge:
   * the color is kept between two incoming edges, rotated once when exactly one of
   * two consecutive edges is outgoing, and rotated twice between two outgoing edges.
   * Return false if an already colored edge gets a different color.
   */
  public boolean colorEdgesAroundVertex(int[] edgeColors, int u) {
    
    int degree=map.degree(u);
    
    // find a first colored edge incident to i-th vertex
    int firstNeighbor=-1;
    for(int j=0;firstNeighbor==-1 && j<degree;j++) {
      int edge=map.getEdgeNumber(u,j);
      if(edgeColors[edge]>0)   // if the j-th edge is colored
        firstNeighbor=j;
    }
    
    if(firstNeighbor==-1)
      throw new Error("Error: there is no colored edge incident to vertex "+u);    
    // start traversing the neighbor starting from the first neighbor with a colored edge
    int previous=firstNeighbor;
    // Running degree steps returns to firstNeighbor, so the seed edge's color is checked against
    // the rotation around the whole vertex. Example: previous color 1 with both edges outgoing
    // gives 3.
    int current=(previous+1)%degree;
    int ePrevious=map.getEdgeNumber(u,previous);
    int previousColor=edgeColors[ePrevious];
    for(int i=0;i<degree;i++)  {
      int eCurrent=map.getEdgeNumber(u,current);
      boolean outPrevious=this.isOutgoing(u, previous, ePrevious);
      boolean outCurrent=this.isOutgoing(u, current, eCurrent);
    
      // compute the color of the next edge
      int newColor;   
      if(!outPrevious && !outCurrent)
        newColor=previousColor;
      else if(!outPrevious && outCurrent)
        newColor=this.getNextColor(previousColor);
      else if(outPrevious && !outCurrent)
        newColor=this.getNextColor(previousColor);
      else
        newColor=this.getNextColor(getNextColor(previousColor));
      
      if(edgeColors[eCurrent]==0)
        edgeColors[eCurrent]=newColor;
      else if(edgeColors[eCurrent]!=newColor)
        return false;
      
      previousColor=newColor;
      previous=current;
      ePrevious=eCurrent;
      current=(current+1)%degree;
    }  
    return true;
  }
  
  private boolean isWellOriented(int[] edgeColors, int u) {
    int degree=map.degree(u);
    int previous=0;
    int current=1;
    // The pair (last, first) is covered when current wraps to 0; the last step repeats the pair
    // (0,1).
    for(int i=0;i<=degree;i++)  {
      int ePrevious=map.getEdgeNumber(u,previous);
      int eCurrent=map.getEdgeNumber(u,current);
      int previousColor=edgeColors[ePrevious];
      int currentColor=edgeColors[eCurrent];
      boolean outPrevious=this.isOutgoing(u, previous, ePrevious);
      boolean outCurrent=this.isOutgoing(u, current, eCurrent);
    
      if(!outPrevious && !outCurrent) {
        if(currentColor!=previousColor) {
          throw new Error("error: wrong color, case 1, for vertex v"+u+", colors "+previousColor+", "+currentColor);
        }
      }
      else if(!outPrevious && outCurrent) {
        if(currentColor!=this.getNextColor(previousColor)) {
          throw new Error("error: wrong color, case 2, for vertex v"+u+", colors "+previousColor+", "+currentColor);
        }    
      }
      else if(outPrevious && !outCurrent) {
        if(currentColor!=this.getNextColor(previousColor)) {
          throw new Error("error: wrong color, case 3, for vertex v"+u+", colors "+previousColor+", "+currentColor);
        }
      }
      else if(currentColor!=this.getNextColor(this.getNextColor(previousColor))) {
        throw new Error("error: wrong color, case 4, for vertex v"+u+", colors "+previousColor+", "+currentColor);
      }

      previous=current;
      current=(current+1)%degree;
    }  
    return true;
  }
  
  /**
   * Check if the edge-colored map is well-oriented, which means that colors satisfy this invariant
   * around every vertex:
   *  * __in|in__: when turning around vertex __v__ the current color remains unchanged.  
   *  * __out|in or in|out__: when turning around vertex __v__, colors rotate 
   *  * __out|out__: when turning around vertex __v__, colors rotate twice
   */
  public boolean isWellOriented(int[] edgeColors) {

    int n=this.map.size();
    for(int u=0;u<n;u++) {
      if(!this.isWellOriented(edgeColors,u)) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Return true iff the j-th edge of vertex v_i is outgoing from v_i
   */
  public boolean isOutgoing(int i, int j,int edge) {
    if(i<this.map.map[i][j]) {    
      if(bit(this.o,edge)==1)      
        return true;
      return false;
    }
    if(bit(this.o,edge)==0)
      return true;
    return false;  
  }
  
  /**
   * Compute the color following the given color: 1 to 2, 2 to 3, and 3 to 1
   */
  public int getNextColor(int color) {
    if(color==1) return 2;
    if(color==2) return 3;
    return 1;
  }
  
  /**
   * Compute the three monochromatic cycles and return:
   * 2 if every pair of the three cycles intersects 
   * 1 if some, but not every, pair of cycles intersects 
   * 0 if no two cycles intersect
   */
  public int isCrossingSW() {
    int N=map.size();
    int[] degree=new int[N];
    for(int i=0;i<N;i++)
      degree[i]=0;
    
    this.c1=this.extractVerticesOnNonTrivialCycles(1);
    this.c2=this.extractVerticesOnNonTrivialCycles(2);
    this.c3=this.extractVerticesOnNonTrivialCycles(3);
    
    int countVerticesOn3Cycles=0;
    int vertex=-1;
    for(int v=0;v<N;v++) {
      // degree[v] adds up v's entries in the three per-color tables.
      degree[v]+=c1[v]+c2[v]+c3[v];
    }
    int max=0;
    for(int v=0;v<N;v++) {
      max=Math.max(max,degree[v]);
    }
    // No vertex lies on two cycles, so no pair intersects.
    if(max<=1) return 0;

    boolean cr12=false;
    boolean cr23=false;
    boolean cr31=false;
    for(int v=0;v<N;v++) {
      if(degree[v]>1) {
        if(c1[v]==1 && c2[v]==1)
          cr12=true;           
        if(c2[v]==1 && c3[v]==1)
          cr23=true;    
        if(c3[v]==1 && c1[v]==1)
          cr31=true;           
      }
    }
    if(cr12 && cr23 && cr31)
      return 2;  // every pair of cycles 1,2,3 is crossing
    return 1;  // only some pairs of the 3 cycles intersect
  }
  
  
  /**
   * Using the three monochromatic cycles already computed, return:
   * 0 if no vertex belongs to all of the three cycles 
   * 1 if exactly one vertex belongs to all of the three cycles, and no other vertex belongs to two cycles 
   * 2 otherwise
   */
  public int has3CyclesProperty() {
    int N=map.size();
    int[] degree=new int[N];
    for(int i=0;i<N;i++)
      degree[i]=0;
    
    if(c1==null || c2==null || c3==null) {
      throw new Error("Error: the three mono-chomatic cycles are not defined");
    }
    
    int countVerticesOn3Cycles=0;
    int vertex=-1;
    for(int v=0;v<N;v++) {
      degree[v]+=c1[v]+c2[v]+c3[v];
      // Only a sum of 3 counts here, which means entries of 1 from all three colors.
      if(degree[v]==3) {   // the vertex v belongs to all of the three cycles
        countVerticesOn3Cycles++;
        vertex=v;     
      }
    }
    if(countVerticesOn3Cycles==0)
      return 0;
    if(countVerticesOn3Cycles==1) {
      for(int i=0;i<N;i++) {
        if(vertex!=i && degree[i]>1) return 2;  // another vertex is shared by two cycles
      }
      return 1;  // the three cycles share only one vertex
    }   
    return 2;  // several vertices belong to all of the three cycles
  }

  /**
   * Compute the winding number between the two monochromatic cycles with the given colors,
   * namely the number of vertices shared by one cycle of each color
   */
  public int computeWindingNumber(int color1, int color2) {
    if(color1==color2 || color1<=0 || color1>3 || color2<=0 || color2>3)
      throw new Error("Error: wrong colors "+color1+", "+color2);
    int N=map.size();
    int[] degree=new int[N];
    for(int i=0;i<N;i++)
      degree[i]=0;
    
    int[] vertices;
    if(color1==1) vertices=this.c1;
    else if(color1==2) vertices=this.c2;
    else vertices=this.c3;

    // find one vertex on the first cycle
    int first=-1;
    for(int u=0;u<N;u++) {
      if(vertices[u]==1) {
        first=u;
        break;
      }
    }
    if(first==-1)
      throw new Error("Error: vertex on the first cycle of color "+color1+" not found");
    // Only the first cycle vertex found is followed, so if a color has several cycles, one cycle
    // of each color is compared.
    boolean[] cycle1=this.extractOneNonTrivialCycle(vertices,first,color1);
    if(color2==1) vertices=this.c1;
    else if(color2==2) vertices=this.c2;
    else vertices=this.c3;

    // find one vertex on the second cycle
    first=-1;
    for(int u=0;u<N;u++) {
      if(vertices[u]==1) {
        first=u;
        break;
      }
    }
    if(first==-1)
      throw new Error("Error: vertex on the second cycle of color "+color2+" not found");
    boolean[] cycle2=this.extractOneNonTrivialCycle(vertices,first,color2);
  
    int windingNumber=0;
    for(int i=0;i<N;i++) {
      if(cycle1[i] && cycle2[i]) windingNumber++;
    }
    return windingNumber;
  }
  
  /**
   * Return the maximum winding number over the three pairs of colors
   */
  public int  computeWindingNumber() {
    int w1=computeWindingNumber(1,2);
    int w2=computeWindingNumber(2,3);
    int w3=computeWindingNumber(1,3);
    return Math.max(w1,Math.max(w2,w3));
  }

  /**
   * Detect the vertices lying on c-monochromatic cycles.
   * The method iteratively deletes the outgoing edge of color c of any vertex without
   * incoming edge of color c, decrementing the number of incoming edges of its destination.
   * This is done in time linear in the number of edges.
   *
   * @param c the color defining the cycle
   * @return a table of integers storing, for each vertex i, the number of remaining incoming
   * c-edges: t[i]=0 if vertex i does not belong to a c-cycle (or null if c is not a valid color)
   */
  protected int[] extractVerticesOnNonTrivialCycles(int c) {
    if(c<1 || c>3)
      return null;
    LinkedList<Integer> queue=new LinkedList<Integer>();
    boolean edges[]=new boolean[this.map.E];
    int result[]=new int[n];
    int outgoing[]=new int[n];
    for(int i=0;i<n;i++) {
      outgoing[i]=-1;
      result[i]=0;    
    }

    // Each vertex may have at most one outgoing edge of color c; a second one raises an Error.
    for(int i=0;i<n;i++)
      for(int j=0;j<this.map.degree(i);j++) {
        int e=this.map.getEdgeNumber(i,j);      
        if(this.edgeColors[e]==c) {
          edges[e]=true;
          if(this.isOutgoing(i, j, e)) {  
            int source=i;
            int dest=this.map.map[i][j];
            if(outgoing[source]!=-1) throw new Error("Error: wrong outgoing edge of color "+c+" for vertex v"+source);
            outgoing[source]=e;
            result[dest]++;
          }
        }
        else edges[e]=false;
      }
    
    for(int v=0;v<n;v++)
      if(result[v]==0)  // there exist no arc entering vertex v
        queue.addLast(v);
    
    // A vertex enters the queue only when its count reaches 0, and counts only go down. So each
    // vertex is taken once and the total work is linear in the edges.
    while(!queue.isEmpty())  {
      int u=queue.poll();   
      if(result[u]==0) {  // for each vertex u without entering arc    
        // A vertex with no outgoing c-edge would leave h at -1 here.
        int h=outgoing[u];  // remove its unique arc leaving u
        edges[h]=false;
        int dest=this.destinationVertex[h];
        result[dest]--;
        if(result[dest]==0)    // no more arc enters dest
          queue.addLast(dest); 
      }
    }
    // When every vertex has exactly one outgoing c-edge, pruning leaves disjoint cycles in which
    // each vertex keeps one incoming edge. Entries are then 0 or 1.
    return result;  // the vertices belonging to a c-monochromatic cycle
  }
  
  
  /**
   * For a given color c, extract one non-trivial monochromatic cycle of color c:
   * the correctness of the algorithm is guaranteed only if there exist a cycle of color c
   * 
   * @param cycles the vertices lying on monochromatic cycles of color c
   * @param u a vertex belonging to a monochromatic cycle of color c
   * @param c the color defining the cycle
   * @return false[i] if the vertex vi does not belong to the found cycle, true otherwise (namely all vertices belonging to the cycle are marked as true)
   */
  protected boolean[] extractOneNonTrivialCycle(int[] cycles, int u, int c) {
    if(c<1 || c>3)
      throw new Error("Error: wrong colors");
    if(u<0 || u>=n) {
      throw new Error("Error: wrong vertex index "+u);
    }
    
    // The walk below stops only when it comes back to u, so u must lie on a c-cycle.
    if(cycles[u]!=1) {
      throw new Error("Error: vertex v"+u+" does not belong to a mono-chromatic cycle of color "+c);
    }
    boolean result[]=new boolean[n];
    for(int i=0;i<n;i++)
      result[i]=false;
    
    result[u]=true;
        
    // Each step follows the single outgoing c-edge; a vertex without one raises an Error.
    for(int v=this.getSuccessor(u,c);v!=u;v=this.getSuccessor(v,c)) {
      result[v]=true;
    }
    return result;
  }
  
  
  /**
   * Build and return the graph associated to edges of the given color 
   * (not necessarily connected)
   */
  public AdjacencyListGraph extractGraph(long o, Map map, int[] edgeColors, int color) {
    int n=map.size();
    AdjacencyListGraph g=new AdjacencyListGraph();
    // Positions are all zero; only adjacency is used.
    for(int i=0;i<n;i++)  // add nodes
      g.addNode(new Node(i,new Point_3(0.0,0.0,0.0),null));  
    
    for(int i=0;i<n;i++) { // add edges of the given color
      int degree=map.degree(i);
      for(int j=0;j<degree;j++) {
        // Visiting each edge only from its smaller endpoint adds it once.
        if(i<map.map[i][j]) {
          int e=map.getEdgeNumber(i,j);
          int edgeNumber;
          if(i<map.map[i][j]) 
            edgeNumber=map.edgeNumbers[i][map.map[i][j]];
          else
            edgeNumber=map.edgeNumbers[map.map[i][j]][i];
          
          if(edgeColors[edgeNumber]==color) {
            // add the edge (i,j)
            Node v1=g.getNode(i);
            Node v2=g.getNode(map.map[i][j]);
            if(v1==null || v2==null) throw new Error("Error: wrong vertex indices "+i+" "+map.map[i][j]);
            // Self-loops and repeated edges are not added, so the graph stays simple.
            if(v1!=v2 && !g.adjacent(v1,v2) && !g.adjacent(v2,v1))
              g.addEdge(v1,v2); 
          }
        }
      }    
    }  
    return g;
  }
  
  /**
   * Compute the successor of vertex u along the c-monochromatic cycle:
   * the successor is the unique vertex v reachable from u with an outgoing edge of color c
   * 
   * @param u the index of a vertex
   * @param c the color defining the cycle
   * 
   * @return the successor v of vertex u (if any), otherwise throws an exception
   */
  private int getSuccessor(int u, int c) {
    for(int j=0;j<this.map.degree(u);j++) {
      int e=this.map.getEdgeNumber(u,j);
      if(this.edgeColors[e]==c && isOutgoing(u,j,e)) {
        return this.map.map[u][j];
      }
    }
    throw new Error("Error: vertex v"+u+" does not have an outgoing edge of color "+c);
  }
  
  public static void print(int[][] t) {
    int n=t.length;
    for(int i=0;i<n;i++) {
      int degree=t[i].length;
      for(int j=0;j<degree;j++) 
        TC.print(t[i][j]+" ");
      TC.println();
    }
  }
  
  public static void print(int[] t) {
    int n=t.length;
    for(int i=0;i<n;i++) 
        TC.print(t[i]+" ");
    TC.println();
  }
  
  
  public static void printBits(long o, int n) {
    String result="";
    for(int i=0;i<n;i++) {
      // Each new bit is prepended, so the highest index prints first. Example: o=6, n=3 prints
      // 110.
      result=bit(o,i)+result;
    }
    System.out.println(result);
  }
  
  
  /**
   * Print (on the standard output) the orientation of the map;
   *
   * @serialData the result is something like this:
   *  <pre>
   *   bit=1: 0 -> 1
   *   bit=0: 2 -> 0
   *  </pre>
   */
  public void printOrientation() {
    int n=this.map.size();
    System.out.println("\nEdge orientation");
    for(int i=0;i<n;i++) {
      int degree=this.map.degree(i);
      for(int j=0;j<degree;j++) {
        if(i<this.map.map[i][j]) {
          int edge=this.map.getEdgeNumber(i,j);
          int bit=bit(o,edge);
          if(bit==1)
            System.out.println("bit="+bit+": "+i+" -> "+this.map.map[i][j]);
          else
            System.out.println("bit="+bit+": "+this.map.map[i][j]+" -> "+i);
        }
      }
    }
  }
 
  /**
   * Print (on the standard output) the edge of the map (using colors)
   * 
   * 
   */
  public void printEdgeColoring() {
   int n=map.size();
   for(int i=0;i<n;i++) {
     int degree=map.degree(i);
     for(int j=0;j<degree;j++) {
       if(i<map.map[i][j]) {
         int edge=map.getEdgeNumber(i,j);
         int bit=bit(o,edge);

         // Vertex i is printed as the letter 'a'+i, so vertex 2 appears as c.
         if(bit==1)  System.out.print(" ("+(char)('a'+i)+"->"+(char)('a'+map.map[i][j]));
         else System.out.print(" ("+(char)('a'+map.map[i][j])+"->"+(char)('a'+i));
         System.out.print(","+this.edgeColors[edge]+")");
       }
     }
   }
   System.out.println();
  } 

  /**
   * Return a string describing the edges of the map (using colors)
   * 
   * 
   */
  public String edgeColoringToString() {
   int n=map.size();
   String result="";

   for(int i=0;i<n;i++) {
     int degree=map.degree(i);
     for(int j=0;j<degree;j++) {
       if(i<map.map[i][j]) {
         int edge=map.getEdgeNumber(i,j);
         int bit=bit(o,edge);

         if(bit==1) result+=" ("+(char)('a'+i)+"->"+(char)('a'+map.map[i][j]);
         else result+=" ("+(char)('a'+map.map[i][j])+"->"+(char)('a'+i);
         result+=","+this.edgeColors[edge]+")";
       }
     }
   }
   return result;
  } 


  @Override
  /**
   * Print the edge oriented map;
   *
   * @serialData the result is something like this:
   *  <pre>
   *  Edge orientation/coloring: (0,1,1) (2,0,3) (1,2,2)
   *  </pre>
   */
  public String toString() {
    String result="Edge orientation/coloring:";
    int n=map.size();
    for(int i=0;i<n;i++) {
      int degree=map.degree(i);
      for(int j=0;j<degree;j++) {
        if(i<map.map[i][j]) {
          int edge=map.getEdgeNumber(i,j);
          int bit=bit(o,edge);
          // Each edge appears once as (source, destination, color), with the direction taken from
          // its bit.
          if(bit==1)
            result+=" ("+i+","+this.map.map[i][j];
          else
            result+=" ("+this.map.map[i][j]+","+i;

          result+=","+this.edgeColors[edge]+")";
        }
      }
    }
    return result;
  }



  }
