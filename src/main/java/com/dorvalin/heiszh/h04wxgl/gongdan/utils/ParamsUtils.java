/*
 * Builds the map of string request parameters for a ZyRequest. The constructors seed the account
 * fields, callers then add more with putData or putDatas, and the finished map is read with
 * getParams.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.utils;

import android.text.TextUtils;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ZyRequest 的参数表（与 BaseXutilsParams 的几种构造对应）
 */
public class ParamsUtils {

	/**
	 * LinkedHashMap keeps keys in insertion order, so parameters go out in the order they were
	 * put. Putting an existing key again replaces its value in place.
	 */
	Map<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * 公共参数：UserName、DepartmentID、HospitalNumber、RoleID、UID、SMHosCode
	 */
	public ParamsUtils() {
		setBodyParameter();
		params.put("SMHosCode", Constants.HosCode);
	}

	/**
	 * 核查系统只带核查账号UserName
	 */
	public ParamsUtils(boolean xuncha) {
		// With false the map stays empty; with true it holds only the check account's UserName.
		if (xuncha) {
			params.put("UserName", Constants.CHECK_USER_NAME);
		}
	}

	/**
	 * 公共参数，使用指定的SMHosCode
	 */
	public ParamsUtils(String SMHosCode) {
		setBodyParameter();
		params.put("SMHosCode", SMHosCode);
	}

	private void setBodyParameter() {
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("UID", Constants.USER_ID);
	}

	/**
	 * 增加一个参数
	 */
	public void putData(String key, String value) {
		params.put(key, value);
		// Every added pair is also written to the verbose log, value included.
		LogUtils.LogV(key, value);
	}

	/**
	 * 值不为空时才增加
	 */
	public void putDatas(String key, String value) {
		// TextUtils.isEmpty is true for both null and "", so either value is skipped and the key
		// stays absent from the map.
		if (!TextUtils.isEmpty(value)) {
			putData(key, value);
		}
	}

	/**
	 * 获取接口参数
	 */
	public Map<String, String> getParams() {
		// Returns the map itself rather than a copy.
		return params;
	}
}
