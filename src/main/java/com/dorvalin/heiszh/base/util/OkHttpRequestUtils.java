/*
 * Process-wide OkHttp client that sends GET requests with query parameters and hands each outcome
 * to a StringCallback on the main thread. Network work and body reading stay on OkHttp's threads.
 * A Handler bound to the main Looper posts both success and error back.
 */
package com.dorvalin.heiszh.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 请求：GET 带参数，结果在主线程回调
 */
public class OkHttpRequestUtils {

	private static OkHttpRequestUtils instance;
	private final OkHttpClient client;
	private final Handler handler;

	private OkHttpRequestUtils(Context context) {
		client = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Synchronized so that concurrent first calls build only one client; later calls ignore their
	 * context.
	 */
	public static synchronized OkHttpRequestUtils getInstance(Context context) {
		if (instance == null) {
			instance = new OkHttpRequestUtils(context);
		}
		return instance;
	}

	/**
	 * GET 请求，params 加在地址后面
	 */
	public void OkHttpGetStringRequest(String url, Map<String, String> params, final StringCallback callback) {
		final HttpUrl.Builder builder;
		try {
			// A malformed URL is reported through onError with a null call, instead of throwing to
			// the caller.
			builder = HttpUrl.get(url).newBuilder();
		} catch (IllegalArgumentException e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onError(null, e);
				}
			});
			return;
		}
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// addQueryParameter encodes keys and values, so callers pass raw text.
				builder.addQueryParameter(entry.getKey(), entry.getValue());
			}
		}
		Request request = new Request.Builder().url(builder.build()).get().build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(call, e);
					}
				});
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					// Non-2xx codes are turned into an IOException, so they take the same error
					// path as network failures.
					if (!response.isSuccessful()) {
						throw new IOException("request failed, response's code is : " + response.code());
					}
					// The body is read here on the worker thread; only the finished string is
					// posted.
					final String body = response.body().string();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(body);
						}
					});
				} catch (final IOException e) {
					onFailure(call, e);
				} finally {
					// Closing in finally releases the connection on every path, including
					// failures.
					response.close();
				}
			}
		});
	}
}
