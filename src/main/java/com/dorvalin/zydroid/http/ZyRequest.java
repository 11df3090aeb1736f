/*
 * Pairs a target URL with form parameters; ZyHttp reads the package-private fields directly.
 */
package com.dorvalin.zydroid.http;

import java.util.Map;

/**
 * 请求：地址和表单参数
 */
public class ZyRequest {
	String url;
	Map<String, String> params;

	public ZyRequest(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
	}
}
