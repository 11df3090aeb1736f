/*
 * Static path helpers; getFileName keeps the text after the last '/', the whole string if none, ""
 * for a trailing slash.
 */
package cn.com.caltavan.call.sdk.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * "/a/b/c.jpg" 返回 "c.jpg"
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 文件不存在时返回0
	 */
	public static long getFileLength(String path) {
		return new File(path).length();
	}
}
