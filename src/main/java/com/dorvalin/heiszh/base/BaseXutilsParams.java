/*
 * Wraps an xUtils RequestParams for one URL, and the constructor chosen decides which common body
 * fields are added first. Callers then add fields with putData and pass getParams() to the HTTP
 * call. Most constructors add the five fields from setBodyParameter plus SMHosCode. The int,
 * boolean and two-boolean forms add fewer or none.
 */
package com.dorvalin.heiszh.base;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dorvalin.heiszh.base.util.LogUtils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

public class BaseXutilsParams {

	RequestParams params = null;

	/**
	 * 公共参数：UserName、DepartmentID、HospitalNumber、RoleID、UID、SMHosCode
	 */
	public BaseXutilsParams(String httpurl) {
		params = new RequestParams(httpurl);
		setBodyParameter();
		params.addBodyParameter("SMHosCode", Constants.HosCode);
	}

	/** 不带任何公共参数 */
	public BaseXutilsParams(String httpurl, int kong) {
		// kong is never read; only its parameter type selects this constructor.
		params = new RequestParams(httpurl);
	}

	/** HosCode为空时从SharedPreferences读取 */
	public BaseXutilsParams(String httpurl, Context context) {
		params = new RequestParams(httpurl);
		setBodyParameter();
		// When the shared Constants.HosCode is empty, it is filled from the HEIS_HosCode
		// preference (an empty string if the key is absent) and stays set, so later builders reuse
		// it; both branches then add SMHosCode the same way.
		if (TextUtils.isEmpty(Constants.HosCode)) {
			Constants.HosCode = PreferenceManager.getDefaultSharedPreferences(
					context).getString("HEIS_HosCode", "");
			params.addBodyParameter("SMHosCode", Constants.HosCode);
		} else {
			params.addBodyParameter("SMHosCode", Constants.HosCode);
		}
	}

	/** 使用指定的SMHosCode */
	public BaseXutilsParams(String httpurl, String SMHosCode) {
		params = new RequestParams(httpurl);
		setBodyParameter();
		params.addBodyParameter("SMHosCode", SMHosCode);
	}

	/**
	 * 巡查时只带巡查账号UserName
	 */
	public BaseXutilsParams(String httpurl, boolean xuncha) {
		params = new RequestParams(httpurl);
		// With false no field is added at all; with true only CHECK_USER_NAME is sent, under the
		// UserName key.
		if (xuncha) {
			setBodyParameterCheck();
		}
	}

	/* json格式 */
	public BaseXutilsParams(String httpurl, boolean json, boolean temp) {
		params = new RequestParams(httpurl);
		// Neither boolean is read; the body is marked as JSON content with the
		// application/json-rpc header and no common fields.
		params.setAsJsonContent(true);
		params.addHeader("Content-Type", "application/json-rpc");
	}

	private void setBodyParameterCheck() {
		if (params != null) {
			params.addBodyParameter("UserName", Constants.CHECK_USER_NAME);
		}
	}

	private void setBodyParameter() {
		if (params != null) {
			params.addBodyParameter("UserName", Constants.USER_NAME);
			params.addBodyParameter("DepartmentID", Constants.DepartmentID);
			params.addBodyParameter("HospitalNumber", Constants.HospitalNumber);
			params.addBodyParameter("RoleID", Constants.RoleID);
			params.addBodyParameter("UID", Constants.USER_ID);
		}
	}

	/**
	 * 增加一个参数
	 */
	public void putData(String key, String value) {
		if (params != null) {
			params.addBodyParameter(key, value);
			LogUtils.LogV(key, value);
		}
	}

	/**
	 * 增加一个参数
	 */
	public void putData(String key, JSONObject value) {
		if (params != null) {
			// Unlike the other overloads, this one uses addParameter instead of addBodyParameter
			// and logs nothing.
			params.addParameter(key, value);
		}
	}

	/**
	 * 增加一个参数
	 */
	public void putData(String key, int value) {
		if (params != null) {
			params.addBodyParameter(key, value + "");
			LogUtils.LogV(key, value + "");
		}
	}

	/**
	 * 增加一个参数
	 */
	public void putData(String key, long value) {
		if (params != null) {
			params.addBodyParameter(key, value + "");
			LogUtils.LogV(key, value + "");
		}
	}

	/**
	 * 获取接口参数
	 */
	public RequestParams getParams() {
		return params;
	}

	/**
	 * 打印参数列表
	 */
	public void LogParams() {
		if (params != null) {
			// Logs each body parameter as a key and the toString of its value, in insertion order.
			List<KeyValue> list = params.getBodyParams();
			for (int i = 0; i < list.size(); i++) {
				LogUtils.LogV(list.get(i).key, list.get(i).value.toString());
			}
		}

	}

}
