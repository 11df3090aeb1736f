// Stand-in for Qiniu PLDroidMediaStreaming's StreamingState: the push engine states reported to the screen.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
	READY, CONNECTING, STREAMING, SHUTDOWN, IOERROR
}
