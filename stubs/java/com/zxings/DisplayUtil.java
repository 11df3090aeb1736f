// Stand-in for the zxing helper module's DisplayUtil (com.zxings.DisplayUtil): screen sizes and px to dip.
package com.zxings;

import android.content.Context;

public class DisplayUtil {
	public static float density;
	public static int densityDPI;
	public static int screenWidthPx;
	public static int screenhightPx;
	public static int screenWidthDip;
	public static int screenHightDip;

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
