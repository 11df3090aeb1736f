/*
 * Static holder for one application Context; getContext returns null until setContext runs, and
 * each later call replaces it.
 */
package cn.com.caltavan.call.sdk.util;

import android.content.Context;

/**
 * SDK持有的应用Context，由RcsManagerFactory.initContext设置
 */
public class SDKAppContext {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		SDKAppContext.context = context;
	}
}
