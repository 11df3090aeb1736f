package com.dorvalin.heiszh;

import static com.dorvalin.heiszh.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.check.utils.EncryptUtils;
import com.dorvalin.heiszh.mainactivity.MainChActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 维修采购 on the full main screen: the shop login (x.http GET, signed) and then the shop's list page in
 * WebCaiGouActivity, which carries the shop session cookie. The shop is a small server of this test.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private HttpServer shop;
	private volatile Map<String, String> query;
	private volatile String reply;

	@Before
	public void startShop() throws Exception {
		shop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		shop.createContext("/engineer_integration/login/v2/noRedirect", exchange -> {
			Map<String, String> q = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			query = q;
			String expected = EncryptUtils.encryptMD5ToString("timestamp=" + q.get("timestamp") + "&username="
					+ q.get("username") + "&key=LOGIN_APP_KEY_PLACEHOLDER");
			boolean ok = expected.equals(q.get("sign"));
			if (ok) {
				exchange.getResponseHeaders().add("Set-Cookie", "SESSION=s-" + q.get("username") + "; Path=/");
			}
			byte[] body = (ok ? reply : "{\"message\":\"签名错误\"}").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		shop.start();
		Constants.Caigou_URL = "http://127.0.0.1:" + shop.getAddress().getPort() + "/";
		// The signed-in user as the app keeps it (BaseActivity.LoadParam reads these back on every screen).
		android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
				.edit().putString("USER_NAME", "gcs01").putString("HEIS_TSCSpace", "1").commit();
	}

	@After
	public void stopShop() {
		shop.stop(0);
	}

	@Test
	public void shopListOpensLoggedIn() throws Exception {
		reply = "{\"message\":\"操作成功\"}";
		final MainChActivity main = Robolectric.buildActivity(MainChActivity.class).setup().get();
		main.findViewById(R.id.caigouguanli).performClick();
		waitFor(() -> LoginTest.startedScreen(main) != null);
		Intent page = LoginTest.startedScreen(main);
		assertEquals(WebCaiGouActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("gcs01", query.get("username"));
		assertEquals("hes", query.get("sourcePlatform"));

		WebCaiGouActivity web = Robolectric.buildActivity(WebCaiGouActivity.class, page).setup().get();
		String url = Constants.Caigou_URL + "engineer/purchase_requisition/list";
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview1)).getLastLoadedUrl());
		assertEquals("采购列表", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		String cookie = CookieManager.getInstance().getCookie(url);
		assertNotNull(cookie);
		assertTrue(cookie.contains("SESSION=s-gcs01"));
	}

	@Test
	public void shopRefusalIsShownAndNoPageOpens() throws Exception {
		reply = "{\"message\":\"该用户未开通商城\"}";
		final MainChActivity main = Robolectric.buildActivity(MainChActivity.class).setup().get();
		main.findViewById(R.id.caigouguanli).performClick();
		waitFor(() -> "该用户未开通商城".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, LoginTest.startedScreen(main));
		assertFalse(main.isFinishing());
	}
}
