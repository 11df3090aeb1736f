/*
 * Reads and rewrites a key=value text file in the app's files directory. Both public methods go
 * through readLines, which loads every line as UTF-8; getParamValue scans for a key, while
 * updateCfgFile edits matching lines in memory and writes the whole list back, keeping other lines
 * in order. Class-level locking keeps one update's read-modify-write from interleaving with
 * another.
 */
package cn.com.caltavan.call.sdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 读写配置文件filesDir/tvcall.ini(每行key=value，zwan_CliInit从assets拷贝)
 */
public class ConfigurationParamUtil {

	private static final String TAG = ConfigurationParamUtil.class.getName();

	private static final String CFG_FILE_NAME = "tvcall.ini";

	private static File cfgFile() {
		Context context = SDKAppContext.getContext();
		return new File(context.getFilesDir(), CFG_FILE_NAME);
	}

	private static synchronized List<String> readLines() {
		List<String> lines = new ArrayList<String>();
		File file = cfgFile();
		// A missing file counts as empty, so getParamValue returns "" and updateCfgFile creates
		// the file holding just the new line.
		if (!file.exists()) {
			return lines;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					lines.add(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			SDKLog.error(TAG, "read " + CFG_FILE_NAME + " failed", e);
		}
		return lines;
	}

	/**
	 * 读取key的值，不存在时返回""
	 */
	public static String getParamValue(String key) {
		for (String line : readLines()) {
			int index = line.indexOf('=');
			// index > 0 skips lines with no '=' or starting with it; key and value are trimmed, so
			// " timeout = 30 " yields "30" for key "timeout". The first matching line wins.
			if (index > 0 && line.substring(0, index).trim().equals(key)) {
				return line.substring(index + 1).trim();
			}
		}
		return "";
	}

	/**
	 * 修改key的值，不存在时追加一行
	 */
	public static synchronized void updateCfgFile(String key, String value) {
		List<String> lines = readLines();
		String newLine = key + "=" + (value == null ? "" : value);
		boolean found = false;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			int index = line.indexOf('=');
			// Every line whose key matches is replaced, so duplicate keys all end up with the new
			// value.
			if (index > 0 && line.substring(0, index).trim().equals(key)) {
				lines.set(i, newLine);
				found = true;
			}
		}
		if (!found) {
			lines.add(newLine);
		}
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(cfgFile()), "UTF-8");
			try {
				for (String line : lines) {
					writer.write(line);
					writer.write("\n");
				}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			SDKLog.error(TAG, "write " + CFG_FILE_NAME + " failed", e);
		}
	}
}
