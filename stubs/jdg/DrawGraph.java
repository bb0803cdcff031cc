/*
 * Plain stand-in for the graph-drawing renderer of the outside package jdg, which NetworkLayout
 * extends: a renderer is not rebuilt here, and none of its members is called.
 */
package jdg;

public class DrawGraph {
}
