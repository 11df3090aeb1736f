// Stand-in for Qiniu PLDroidMediaStreaming's StreamingStateChangedListener.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
	void onStateChanged(StreamingState state, Object extra);
}
