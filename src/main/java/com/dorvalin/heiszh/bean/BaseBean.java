package com.dorvalin.heiszh.bean;

/**
 * HES 接口返回的公共部分 {"error":"ok","message":...}
 */
public class BaseBean {
	private String error;
	private String message;

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}
}
