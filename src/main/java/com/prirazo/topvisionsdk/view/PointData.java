package com.prirazo.topvisionsdk.view;

/**
 * One mark: its two corner points, shape type, colour and line width.
 */
public class PointData {
	public float leftx;
	public float lefty;
	public float rightx;
	public float righty;
	public int drawType;
	public String color;
	public int thin;
}
