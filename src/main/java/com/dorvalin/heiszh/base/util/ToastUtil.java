/*
 * Shows short toasts from any thread: directly on the main thread, and elsewhere by posting to a
 * Handler on the main Looper. A null context shows nothing.
 */
package com.dorvalin.heiszh.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示（可在任何线程调用，显示放到主线程）
 */
public class ToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());

	public static void showToast(final Context context, final String msg) {
		if (context == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		// Resolves the string resource first, then goes through the same thread check.
		showToast(context, context.getString(resId));
	}
}
