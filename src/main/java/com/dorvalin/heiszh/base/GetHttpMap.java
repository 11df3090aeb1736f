/*
 * Collects request fields in a HashMap prefilled with five common fields from Constants; put adds
 * more, and getZyRequest turns the current map into a ZyRequest.
 */
package com.dorvalin.heiszh.base;

import com.dorvalin.zydroid.http.ZyRequest;

import java.util.HashMap;
import java.util.Map;

public class GetHttpMap {
	public Map<String, String> params = null;
	public ZyRequest request = null;
	
	/**
	 * 公共参数：UserName、DepartmentID、HospitalNumber、RoleID、SMHosCode
	 */
	public GetHttpMap() {
		params = new HashMap<String, String>();
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);
	}
	/**
	 * 增加一个参数
	 */
	public void put(String key,String value) {
			if (params !=null) {
				// HashMap.put replaces an existing key, so this can override a common field such
				// as UserName.
				params.put(key, value);
			}
	}
	/**
	 * 增加一个参数
	 */
	public void put(String key,int value) {
			if (params !=null) {
				params.put(key, value+"");
			}
	}

	/**
	 * 获取参数列表
	 */
	public Map getParams() {
		// Returns the live map itself, so later put calls change what an earlier caller holds.
		return params;
	}
	
	public ZyRequest getZyRequest(String url) {
		// Each call builds a new ZyRequest from the current map and keeps only the latest one in
		// request.
		request = new  ZyRequest(url, params);
		return request;
		
	}
}
