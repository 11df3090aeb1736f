/*
 * Static string helpers: null-tolerant checks, a URI user-part extractor and a length guard.
 */
package cn.com.caltavan.call.sdk.util;

import android.content.ContentValues;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * "sip:123@domain"、"tel:123"、"123" 都返回 "123"；null返回null
	 */
	public static String getUsernameFromUriNumber(String uri) {
		if (uri == null) {
			return null;
		}
		String user = uri.trim();
		// Only the first ':' and then the first '@' are used, after trimming: " tel:+123 " gives
		// "+123" and "sip:a:b@c" gives "a:b".
		int index = user.indexOf(':');
		if (index >= 0) {
			user = user.substring(index + 1);
		}
		index = user.indexOf('@');
		if (index >= 0) {
			user = user.substring(0, index);
		}
		return user;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	/**
	 * 超过最大长度时抛出IllegalArgumentException；null不检查
	 */
	public static void checkInputParamLength(String value, int maxLen) {
		// Length counts UTF-16 chars, so five emoji measure 10.
		if (value != null && value.length() > maxLen) {
			throw new IllegalArgumentException("Parameter length " + value.length() + " exceeds " + maxLen);
		}
	}

	/**
	 * 值非null时写入ContentValues
	 */
	public static void setValue(ContentValues cv, String key, String value) {
		if (value != null) {
			cv.put(key, value);
		}
	}
}
