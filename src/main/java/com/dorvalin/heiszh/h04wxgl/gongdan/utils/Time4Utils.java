/*
 * Gives the current Unix time in whole seconds as text. Dividing by 1000 drops the milliseconds,
 * so 12345 ms gives "12".
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.utils;

/**
 * 时间戳工具
 */
public class Time4Utils {

	/**
	 * 当前时间戳（秒）；调用方在后面补"000"得到毫秒
	 */
	public static String getNowTimeSSS() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
