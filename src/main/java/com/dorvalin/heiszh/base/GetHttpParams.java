/*
 * Wraps an xUtils RequestParams for a URL; paramsAdd appends query-string parameters, and callers
 * read the public params field directly to send the request.
 */
package com.dorvalin.heiszh.base;

import org.xutils.http.RequestParams;

public class GetHttpParams {
	public RequestParams params = null;

	public GetHttpParams(String httpurl) {
		params = new RequestParams(httpurl);
	}
	
	/**
	 * 增加一个查询参数
	 */
	public void paramsAdd(String key,String value) {
			if (params !=null) {
				params.addQueryStringParameter(key, value);
			}
	}
	
}
