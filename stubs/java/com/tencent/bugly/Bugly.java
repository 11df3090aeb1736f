// Stand-in for Tencent Bugly (com.tencent.bugly.Bugly), the crash-reporting service: init records nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
	public static void init(Context context, String appId, boolean isDebug) {
	}
}
