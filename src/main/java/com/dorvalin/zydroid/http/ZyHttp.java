/*
 * Builds a form POST from a ZyRequest, sends it asynchronously on one shared OkHttpClient and
 * delivers the body or an error message to the ZyResponse on the main thread. URL parse errors,
 * network failures, body read failures and non-2xx statuses all go through error. A null response
 * callback is ignored.
 */
package com.dorvalin.zydroid.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步表单 POST。可在任意线程调用，结果在主线程回调。
 * 参数值按原样发送（调用方已编码的值不再编码一次，其余需要编码的字符照常编码）。
 */
public class ZyHttp {

	/**
	 * One static client serves every call, reusing its connection pool and dispatcher threads; 15
	 * s connect and 30 s read timeouts.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build();

	public static void post(Context context, ZyRequest request, final ZyResponse response) {
		FormBody.Builder form = new FormBody.Builder();
		if (request.params != null) {
			for (Map.Entry<String, String> entry : request.params.entrySet()) {
				// Null values become empty fields; addEncoded treats key and value as already
				// percent-encoded.
				String value = entry.getValue() == null ? "" : entry.getValue();
				form.addEncoded(entry.getKey(), value);
			}
		}
		Request httpRequest;
		try {
			httpRequest = new Request.Builder().url(request.url).post(form.build()).build();
		} catch (IllegalArgumentException e) {
			error(response, e.getMessage());
			return;
		}
		client.newCall(httpRequest).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				error(response, e.getMessage() == null ? e.toString() : e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response r) throws IOException {
				final String body;
				try {
					body = r.body() == null ? "" : r.body().string();
				} catch (IOException e) {
					error(response, e.getMessage() == null ? e.toString() : e.getMessage());
					return;
				} finally {
					// The body string is read before closing, and status and message stay readable
					// on the closed response.
					r.close();
				}
				if (!r.isSuccessful()) {
					error(response, r.code() + " " + r.message());
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (response != null) {
							response.onSuccess(body);
						}
					}
				});
			}
		});
	}

	private static void error(final ZyResponse response, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (response != null) {
					response.onError(msg);
				}
			}
		});
	}
}
