/*
 * loadZxinOSLibrary loads nothing and only logs an info line, so calling it any number of times
 * has no effect beyond the log.
 */
package cn.com.caltavan.ucs.tvcall.assist;

import cn.com.caltavan.call.sdk.util.SDKLog;

/**
 * 底层OS适配库加载
 */
public class AgentController {

	private static final String TAG = AgentController.class.getName();

	/**
	 * 底层协议栈由Java的OCXNative替代(stubs/java)，没有libZxinOS需要加载，只记录日志
	 */
	public static void loadZxinOSLibrary() {
		SDKLog.info(TAG, "loadZxinOSLibrary: native stack is provided by OCXNative, nothing to load");
	}
}
