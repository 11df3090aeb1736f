/*
 * Passes a request and its response handler, unchanged, to ZyHttp.post with the given context, so
 * callers such as BxshActivity go through one entry point.
 */
package com.dorvalin.heiszh.h02zxbx;

import android.content.Context;

import com.dorvalin.zydroid.http.ZyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

/**
 * 接口请求（交给 ZyHttp.post）
 */
public class ZyyHttp {
	public static void post(Context context, ZyRequest request, ZyResponse response) {
		ZyHttp.post(context, request, response);
	}
}
