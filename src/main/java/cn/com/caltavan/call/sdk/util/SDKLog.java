/*
 * Logging calls can come from any thread: the level check and logcat write run on the caller,
 * while file output is handed to the queue and written by one daemon thread, so callers never wait
 * on disk. queue only enqueues once writeThread is set, and startWriteLogThread returns early when
 * it is, so at most one writer thread is ever created.
 */
package cn.com.caltavan.call.sdk.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * SDK日志：写入logcat，并由写日志线程追加到SdkConstants.SDK_LOG_FULLPATH下的当日日志文件。
 * 级别：0 debug，1 info，2 warning，3 error；低于当前级别的日志不输出。
 */
public class SDKLog {

	private static final int LEVEL_DEBUG = 0;
	private static final int LEVEL_INFO = 1;
	private static final int LEVEL_WARNING = 2;
	private static final int LEVEL_ERROR = 3;

	/**
	 * A message passes when logLevel is at or below its level: after setLogLevel(2), debug and
	 * info are skipped while warning and error pass; setLogLevel(4) silences all four.
	 */
	private static volatile int logLevel = LEVEL_DEBUG;

	private static final BlockingQueue<String> logQueue = new LinkedBlockingQueue<String>();

	private static Thread writeThread = null;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void debug(String tag, String msg) {
		if (logLevel <= LEVEL_DEBUG) {
			Log.d(tag, "" + msg);
			queue("D", tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (logLevel <= LEVEL_INFO) {
			Log.i(tag, "" + msg);
			queue("I", tag, msg);
		}
	}

	public static void warning(String tag, String msg) {
		if (logLevel <= LEVEL_WARNING) {
			Log.w(tag, "" + msg);
			queue("W", tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (logLevel <= LEVEL_ERROR) {
			Log.e(tag, "" + msg);
			queue("E", tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (logLevel <= LEVEL_ERROR) {
			Log.e(tag, "" + msg, tr);
			StringWriter sw = new StringWriter();
			// tr must be non-null; its stack trace follows the message in the file copy.
			tr.printStackTrace(new PrintWriter(sw));
			queue("E", tag, msg + "\n" + sw);
		}
	}

	/**
	 * 日志目录(不存在时创建)，以/结尾
	 */
	public static String generateAppLogPath() {
		String path = SdkConstants.SDK_LOG_FULLPATH;
		new File(path).mkdirs();
		return path;
	}

	/**
	 * 启动写日志线程，只启动一次；启动前的日志只写logcat
	 */
	public static synchronized void startWriteLogThread() {
		if (writeThread != null) {
			return;
		}
		logQueue.clear();
		writeThread = new Thread("SDKLog") {
			@Override
			public void run() {
				while (true) {
					try {
						String line = logQueue.take();
						// The file date is taken when the line is written, not when it was logged,
						// so a line queued just before midnight can land in the next day's file.
						String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
						FileWriter writer = new FileWriter(new File(generateAppLogPath(), "sdk_" + day + ".log"), true);
						try {
							writer.write(line);
						} finally {
							writer.close();
						}
					} catch (InterruptedException e) {
						// Interruption is the only way out of the loop; I/O and runtime errors
						// lose just the current line and are reported to logcat.
						return;
					} catch (IOException e) {
						Log.e("SDKLog", "write log failed: " + e);
					} catch (RuntimeException e) {
						Log.e("SDKLog", "write log failed: " + e);
					}
				}
			}
		};
		writeThread.setDaemon(true);
		writeThread.start();
	}

	private static void queue(String level, String tag, String msg) {
		if (writeThread != null) {
			// A new SimpleDateFormat per call because instances are not thread-safe and queue runs
			// on whatever thread is logging.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
			logQueue.offer(time + " " + level + "/" + tag + ": " + msg + "\n");
		}
	}
}
