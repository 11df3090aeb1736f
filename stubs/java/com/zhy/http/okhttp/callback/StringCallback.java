// Stand-in for okhttputils 2.0.x (com.zhy.http.okhttp.callback.StringCallback): the reply body as a string, or the error.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
	public abstract void onError(Call call, Exception e);

	public abstract void onResponse(String response);
}
