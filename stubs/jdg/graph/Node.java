/*
 * Stand-in for the outside graph package jdg, which no registry serves: a graph node, with only
 * the constructor that SurfSW calls.
 */
package jdg.graph;

import java.awt.Color;
import java.util.ArrayList;

import Jcg.geometry.Point_3;

public class Node {

	final int index;
	final Point_3 point;
	final Color color;
	final ArrayList<Node> neighbors = new ArrayList<Node>();

	public Node(int index, Point_3 point, Color color) {
		this.index = index;
		this.point = point;
		this.color = color;
	}
}
