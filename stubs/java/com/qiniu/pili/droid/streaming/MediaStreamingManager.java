// Stand-in for Qiniu PLDroidMediaStreaming's MediaStreamingManager (camera capture + RTMP push, a device and a
// vendor service we don't have): it keeps the publish address and reports the engine states on the main looper,
// READY after resume, CONNECTING then STREAMING (with the address) after start, SHUTDOWN after stop or pause;
// no media is sent.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MediaStreamingManager {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private StreamingProfile profile;
	private StreamingStateChangedListener listener;
	private boolean streaming;

	public MediaStreamingManager(Context context) {
	}

	public void setStreamingStateListener(StreamingStateChangedListener listener) {
		this.listener = listener;
	}

	public boolean prepare(StreamingProfile profile) {
		this.profile = profile;
		return true;
	}

	public boolean resume() {
		report(StreamingState.READY, null);
		return true;
	}

	public void pause() {
		stopStreaming();
	}

	public void destroy() {
		listener = null;
	}

	public boolean startStreaming() {
		if (profile == null || profile.getPublishUrl() == null || streaming) {
			return false;
		}
		streaming = true;
		report(StreamingState.CONNECTING, profile.getPublishUrl());
		report(StreamingState.STREAMING, profile.getPublishUrl());
		return true;
	}

	public boolean stopStreaming() {
		if (!streaming) {
			return false;
		}
		streaming = false;
		report(StreamingState.SHUTDOWN, null);
		return true;
	}

	private void report(final StreamingState state, final Object extra) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStateChanged(state, extra);
				}
			}
		});
	}
}
