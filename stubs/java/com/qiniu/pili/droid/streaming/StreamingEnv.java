// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming.StreamingEnv), the live-push engine:
// init only keeps the context.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
	static Context context;

	public static void init(Context context) {
		StreamingEnv.context = context;
	}
}
