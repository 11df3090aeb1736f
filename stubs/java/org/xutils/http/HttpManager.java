// Stand-in for xUtils3 (org.xutils.HttpManager, the object x.http() returns): GET and POST on okhttp,
// callbacks on the main looper.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends each request on one shared okhttp client whose cookie jar reads and writes DbCookieStore,
 * and posts every outcome to the main looper. Unlike xUtils3, get and post return nothing rather
 * than a Cancelable, so onCancelled is never called, and there are no synchronous calls.
 */
public class HttpManager {

	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.cookieJar(new StoreCookieJar())
			.build();

	/** GET: body parameters go to the query string. */
	public <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
		List<KeyValue> query = new ArrayList<KeyValue>(params.queryParams);
		query.addAll(params.bodyParams);
		send(params, query, null, callback);
	}

	/** POST: a JSON object of the body parameters, multipart when a file is among them, else a form. */
	public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
		RequestBody body;
		try {
			body = body(params);
		} catch (Exception e) {
			deliverError(callback, e);
			return;
		}
		send(params, params.queryParams, body, callback);
	}

	private RequestBody body(RequestParams params) throws Exception {
		boolean hasFile = false;
		for (KeyValue kv : params.bodyParams) {
			if (kv.value instanceof File) {
				hasFile = true;
			}
		}
		if (hasFile) {
			MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (KeyValue kv : params.bodyParams) {
				if (kv.value instanceof File) {
					File file = (File) kv.value;
					multipart.addFormDataPart(kv.key, file.getName(),
							RequestBody.create(MediaType.parse("application/octet-stream"), file));
				} else {
					multipart.addFormDataPart(kv.key, String.valueOf(kv.value));
				}
			}
			return multipart.build();
		}
		if (params.asJsonContent) {
			JSONObject json = new JSONObject();
			for (KeyValue kv : params.bodyParams) {
				json.put(kv.key, kv.value);
			}
			String type = "application/json;charset=utf-8";
			for (KeyValue h : params.headers) {
				if ("Content-Type".equalsIgnoreCase(h.key)) {
					type = String.valueOf(h.value);
				}
			}
			return RequestBody.create(MediaType.parse(type), json.toString());
		}
		FormBody.Builder form = new FormBody.Builder();
		for (KeyValue kv : params.bodyParams) {
			form.add(kv.key, kv.value == null ? "" : String.valueOf(kv.value));
		}
		return form.build();
	}

	private <T> void send(RequestParams params, List<KeyValue> query, RequestBody body,
			final Callback.CommonCallback<T> callback) {
		Request request;
		try {
			HttpUrl.Builder url = HttpUrl.get(params.uri).newBuilder();
			for (KeyValue kv : query) {
				url.addQueryParameter(kv.key, kv.value == null ? "" : String.valueOf(kv.value));
			}
			Request.Builder builder = new Request.Builder().url(url.build());
			for (KeyValue h : params.headers) {
				builder.addHeader(h.key, String.valueOf(h.value));
			}
			if (body != null) {
				builder.post(body);
			}
			request = builder.build();
		} catch (Exception e) {
			deliverError(callback, e);
			return;
		}
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverError(callback, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				String result;
				try {
					result = response.body() == null ? "" : response.body().string();
				} catch (IOException e) {
					deliverError(callback, e);
					return;
				} finally {
					response.close();
				}
				if (!response.isSuccessful()) {
					deliverError(callback, new HttpException(response.code(), response.message(), result));
					return;
				}
				deliverSuccess(callback, result);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> void deliverSuccess(final Callback.CommonCallback<T> callback, final String result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					// The reply text is passed on as T without conversion, unlike xUtils3, which
					// turns it into the callback's result type. A callback typed as JSONObject,
					// for example, fails here with a ClassCastException that reaches onError(ex,
					// true).
					callback.onSuccess((T) result);
				} catch (Throwable ex) {
					try {
						callback.onError(ex, true);
					} catch (Throwable ignored) {
						ignored.printStackTrace();
					}
				}
				callback.onFinished();
			}
		});
	}

	private <T> void deliverError(final Callback.CommonCallback<T> callback, final Throwable ex) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					callback.onError(ex, false);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				callback.onFinished();
			}
		});
	}

	/** Keeps the cookies of every reply in DbCookieStore and sends them back. */
	private static class StoreCookieJar implements CookieJar {
		@Override
		public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
			URI uri = url.uri();
			for (Cookie c : cookies) {
				HttpCookie cookie = new HttpCookie(c.name(), c.value());
				cookie.setDomain(c.domain());
				cookie.setPath(c.path());
				cookie.setSecure(c.secure());
				cookie.setHttpOnly(c.httpOnly());
				if (c.persistent()) {
					cookie.setMaxAge(Math.max(0, (c.expiresAt() - System.currentTimeMillis()) / 1000));
				}
				DbCookieStore.INSTANCE.add(uri, cookie);
			}
		}

		@Override
		public List<Cookie> loadForRequest(HttpUrl url) {
			List<Cookie> result = new ArrayList<Cookie>();
			for (HttpCookie c : DbCookieStore.INSTANCE.get(url.uri())) {
				Cookie.Builder b = new Cookie.Builder().name(c.getName()).value(c.getValue())
						.domain(c.getDomain() != null ? trimDot(c.getDomain()) : url.host())
						.path(c.getPath() != null ? c.getPath() : "/");
				result.add(b.build());
			}
			return result;
		}

		private static String trimDot(String domain) {
			return domain.startsWith(".") ? domain.substring(1) : domain;
		}
	}
}
