/*
 * Plain mutable holder for an index and four float edge coordinates.
 */
package com.prirazo.topvisionsdk.view;

class DashPoint {
	public int point_index;// 矩形点焦距的下标
	public float top;
	public float left;
	public float right;
	public float bottom;
}
