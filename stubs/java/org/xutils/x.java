// Stand-in for xUtils3 (org.xutils.x): x.Ext set-up and x.http() GET/POST, the HTTP work done by okhttp.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;

public final class x {

	private static final HttpManager http = new HttpManager();

	public static HttpManager http() {
		return http;
	}

	public static class Ext {
		static Application app;
		static boolean debug;

		public static void init(Application app) {
			Ext.app = app;
		}

		public static void setDebug(boolean debug) {
			Ext.debug = debug;
		}
	}
}
