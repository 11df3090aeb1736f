/*
 * Holds a current x, y and a start x, y as mutable floats.
 */
package com.prirazo.topvisionsdk.view;

class Point {
	public float x;
	public float y;
	public float startx;
	public float starty;

	public Point(float x, float y, float startx, float starty) {
		this.x = x;
		this.y = y;
		this.startx = startx;
		this.starty = starty;
	}
	public Point(){}
}
