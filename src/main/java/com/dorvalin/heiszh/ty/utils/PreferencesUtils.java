/*
 * Reads one int setting from the app's default SharedPreferences, returning defaultValue when the
 * key is absent.
 */
package com.dorvalin.heiszh.ty.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 读取默认 SharedPreferences 中的设置
 */
public class PreferencesUtils {

	public static int getInt(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}
}
