/*
 * Looks up the active network through ConnectivityManager and maps it to a small numeric code.
 */
package com.dorvalin.heiszh.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型：0 没网，1 WIFI，2 移动网络（及其他）
 */
public class GetNetworkTypeUtil {

	private Context context;

	public GetNetworkTypeUtil(Context context) {
		this.context = context;
	}

	public int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, no active network, or a network that is not connected all give 0; any
		// connected type other than Wi-Fi gives 2.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return 2;
	}
}
