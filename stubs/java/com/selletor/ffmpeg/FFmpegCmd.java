// Stand-in for the app's ffmpeg JNI wrapper (libffmpeg in the APK), which we don't have: see the class comment.
package com.selletor.ffmpeg;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Stands in for the app's ffmpeg JNI wrapper (libffmpeg built into the APK), which we don't have.
 * exec runs the same command line ("ffmpeg ...") with an ffmpeg program on the PATH, waits for it
 * and reports its exit code; when no ffmpeg program can be started it reports -1.
 */
public class FFmpegCmd {

	public interface OnExecListener {
		void onExecuted(int ret);
	}

	public static void exec(String[] cmd, OnExecListener listener) {
		int ret;
		try {
			Process process = new ProcessBuilder(Arrays.asList(cmd)).redirectErrorStream(true).start();
			InputStream out = process.getInputStream();
			byte[] buf = new byte[4096];
			while (out.read(buf) != -1) {
				// ffmpeg's progress output is not used
			}
			ret = process.waitFor();
		} catch (IOException e) {
			ret = -1;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			ret = -1;
		}
		if (listener != null) {
			listener.onExecuted(ret);
		}
	}
}
