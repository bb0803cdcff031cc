/*
 * Stand-in for the outside geometry package Jcg, which no registry serves: a point of space, with
 * only the constructor that SurfSW calls.
 */
package Jcg.geometry;

public class Point_3 {

	public final double x, y, z;

	public Point_3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
