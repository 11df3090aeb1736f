/*
 * Named colour constants, each a "#rrggbb" hex string; VideoStreamView.changeColor takes such a
 * String and hands it to DrawView unchanged.
 */
package com.prirazo.topvisionsdk.view;

public class DrawViewColor {
	public static final String RED = "#ef3030";
	public static final String BLUE = "#288fe7";
	public static final String PURPLE = "#9943e3";
	public static final String CYAN_BLUE = "#24def4";
	public static final String YELLOW = "#ffe404";
	public static final String GREEN = "#07df8b";
	public static final String BLACK = "#000000";
	public static final String ORANGE = "#ff7200";
}
