/*
 * Stand-in for the outside graph package jdg, which no registry serves: an undirected graph kept as
 * adjacency lists, with only the members that SurfSW calls.
 */
package jdg.graph;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class AdjacencyListGraph {

	private final LinkedHashMap<Integer, Node> nodes = new LinkedHashMap<Integer, Node>();

	public void addNode(Node v) {
		nodes.put(v.index, v);
	}

	/** The node added with the given index, or null. */
	public Node getNode(int index) {
		return nodes.get(index);
	}

	public boolean adjacent(Node a, Node b) {
		return a.neighbors.contains(b);
	}

	public void addEdge(Node a, Node b) {
		a.neighbors.add(b);
		b.neighbors.add(a);
	}

	/** True when every node is reachable from every other. */
	public boolean isConnected() {
		if (nodes.isEmpty())
			return true;
		HashSet<Node> reached = new HashSet<Node>();
		ArrayDeque<Node> toVisit = new ArrayDeque<Node>();
		Node first = nodes.values().iterator().next();
		reached.add(first);
		toVisit.add(first);
		while (!toVisit.isEmpty())
			for (Node w : toVisit.poll().neighbors)
				if (reached.add(w))
					toVisit.add(w);
		return reached.size() == nodes.size();
	}
}
