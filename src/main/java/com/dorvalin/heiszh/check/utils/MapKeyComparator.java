package com.dorvalin.heiszh.check.utils;

import java.util.Comparator;

/**
 * 按键名升序排列（签名参数排序用）
 */
public class MapKeyComparator implements Comparator<String> {

	@Override
	public int compare(String str1, String str2) {
		return str1.compareTo(str2);
	}
}
