// Stand-in for the native ffmpeg command runner (com.selletor.ffmpeg.FFmpegCmd): there is no ffmpeg engine here, so
// every command reports failure (ret 1) to its listener.
package com.selletor.ffmpeg;

public class FFmpegCmd {
	public interface OnExecListener {
		void onExecuted(int ret);
	}

	public static void exec(String[] cmd, OnExecListener listener) {
		if (listener != null) {
			listener.onExecuted(1);
		}
	}
}
