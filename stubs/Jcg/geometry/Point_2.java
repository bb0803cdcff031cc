/*
 * Stand-in for the outside geometry package Jcg, which no registry serves: a point of the plane,
 * with only the constructor that SurfSW calls (the origin).
 */
package Jcg.geometry;

public class Point_2 {

	public final double x, y;

	public Point_2() {
		this.x = 0.0;
		this.y = 0.0;
	}
}
