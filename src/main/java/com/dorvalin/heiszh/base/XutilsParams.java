/*
 * Wraps an xUtils RequestParams that always starts with UserName from Constants and Source set to
 * android; putData appends and logs body fields, and getParams hands the result to the HTTP call.
 */
package com.dorvalin.heiszh.base;

import com.dorvalin.heiszh.base.util.LogUtils;

import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

public class XutilsParams {

	RequestParams params = null;
	
	/**
	 * 公共参数：UserName、Source
	 */
	public XutilsParams(String httpurl) {
		params = new RequestParams(httpurl);
		params.addBodyParameter("UserName", Constants.USER_NAME);
		params.addBodyParameter("Source", "android");
	}
	
	/**
	 * 增加一个参数
	 */
	public void putData(String key,String value) {
			if (params !=null) {
				params.addBodyParameter(key,value);
				LogUtils.LogV(key, value);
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
		if(params!=null) {
			List<KeyValue> list = params.getBodyParams();
			for (int i = 0; i < list.size(); i++) {
				// Logs each body parameter as a key and the toString of its value.
				LogUtils.LogV(list.get(i).key, list.get(i).value.toString());
			}
		}
		
	}
	
}
