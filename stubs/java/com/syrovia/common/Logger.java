// Stand-in for the label printer SDK (com.syrovia.common.Logger): debug lines to android.util.Log.
package com.syrovia.common;

import android.util.Log;

public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(String tag) {
		return new Logger(tag);
	}

	public void d(String format, Object... args) {
		Log.d(tag, String.format(format, args));
	}
}
