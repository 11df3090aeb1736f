// Stand-in for xUtils3 (org.xutils.common.util.LogUtil): verbose log line.
package org.xutils.common.util;

import android.util.Log;

public class LogUtil {
	public static void v(String msg) {
		Log.v("xUtils", msg);
	}
}
