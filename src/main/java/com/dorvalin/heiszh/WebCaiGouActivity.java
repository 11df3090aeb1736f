/*
 * Copies cookies held by the xUtils cookie store into the WebView CookieManager before the base
 * web screen is created. The static SetTitleUrl stores the URL and a flag in static fields, and
 * onCreate reads them, so SetTitleUrl must be called before the activity starts.
 */
package com.dorvalin.heiszh;

import android.os.Bundle;
import android.webkit.CookieManager;

import com.dorvalin.heiszh.h04wxgl.TabWebActivity;

import java.net.HttpCookie;

import org.xutils.http.cookie.DbCookieStore;

/**
 * 采购商城网页：先调 SetTitleUrl(url, title, getCookie) 再启动；getCookie 为 true 时
 * 把 x.http() 登录商城得到的 Cookie 交给 WebView，网页即为已登录状态
 */
public class WebCaiGouActivity extends TabWebActivity {
	static String cookieUrl = "";
	/**
	 * Both fields are static, so a later launch reuses the last URL and flag unless SetTitleUrl is
	 * called again.
	 */
	static boolean getCookie = false;

	public static void SetTitleUrl(String strurl, String strtitle, boolean cookie) {
		SetTitleUrl(strurl, strtitle);
		cookieUrl = strurl;
		getCookie = cookie;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the flag is false, no cookies are copied and the page opens with whatever the
		// CookieManager already holds.
		if (getCookie) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
				// Each stored cookie is written under cookieUrl as name=value with path=/. The
				// stored cookie's own domain, path and expiry are not carried over.
				cookieManager.setCookie(cookieUrl, cookie.getName() + "=" + cookie.getValue() + "; path=/");
			}
		}
		// Called after the copy so the cookies are already in the CookieManager when the base
		// class's onCreate runs.
		super.onCreate(savedInstanceState);
	}
}
