/*
 * Callback pair for ZyHttp: onSuccess receives the body, onError a message.
 */
package com.dorvalin.zydroid.http;

/**
 * 请求结果，在主线程回调
 */
public abstract class ZyResponse {
	public abstract void onSuccess(String s);

	public abstract void onError(String s);
}
