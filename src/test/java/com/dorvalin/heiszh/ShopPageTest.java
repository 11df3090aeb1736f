/*
 * Tests the purchase entry of MainChActivity with a user signed in only through preferences. For a
 * shop user, the click makes the app create a session record in the server's shopSessions table
 * and open WebCaiGouActivity. That activity's WebView loads the list page and holds a SESSION
 * cookie matching the record. For a user without a shop, the app shows the refusal toast, opens
 * nothing and creates no session. sessions copies the table under the store's lock so assertions
 * read a fixed snapshot.
 */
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
import com.dorvalin.heiszh.mainactivity.MainChActivity;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 维修采购 on the full main screen: the shop login (x.http GET, signed) and then the shop's list page in
 * WebCaiGouActivity, which carries the shop session cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
	/**
	 * Resets the server data and writes its address into the preferences and Constants fields
	 * before each test.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/** Signs in the user as the app keeps a login (BaseActivity.LoadParam reads these back on every screen). */
	private static void signIn(String user) {
		// commit writes synchronously, so the values are present when the activity is built and
		// reads them.
		android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
				.edit().putString("USER_NAME", user).putString("HEIS_TSCSpace", "1").commit();
	}

	private static List<JsonObject> sessions() {
		// The table is copied while the store's monitor is held; the copy can then be read without
		// the lock.
		synchronized (StubServerRule.server().store) {
			return new java.util.ArrayList<>(StubServerRule.server().store.table("shopSessions"));
		}
	}

	/**
	 * Runs before each test and signs in gcs01; a test that needs another user calls signIn again,
	 * which replaces USER_NAME.
	 */
	@Before
	public void login() {
		signIn("gcs01");
	}

	@Test
	public void shopListOpensLoggedIn() throws Exception {
		// Built directly, which skips the login screen; the signed-in user comes from the
		// preferences written in the before method.
		final MainChActivity main = Robolectric.buildActivity(MainChActivity.class).setup().get();
		main.findViewById(R.id.caigouguanli).performClick();
		// startedScreen is used for the wait too, because the intent it drains is kept for the
		// call on the next line.
		waitFor(() -> LoginTest.startedScreen(main) != null);
		Intent page = LoginTest.startedScreen(main);
		assertEquals(WebCaiGouActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(1, sessions().size());
		assertEquals("gcs01", sessions().get(0).get("username").getAsString());
		assertEquals("hes", sessions().get(0).get("sourcePlatform").getAsString());

		WebCaiGouActivity web = Robolectric.buildActivity(WebCaiGouActivity.class, page).setup().get();
		// Caigou_URL ends in "/" after pointAppAt, so the path appends without a doubled slash.
		String url = Constants.Caigou_URL + "engineer/purchase_requisition/list";
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview1)).getLastLoadedUrl());
		assertEquals("采购列表", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		// Reads the cookie as the WebView's CookieManager holds it for the page url.
		String cookie = CookieManager.getInstance().getCookie(url);
		assertNotNull(cookie);
		assertTrue(cookie.contains("SESSION=" + sessions().get(0).get("session").getAsString()));
		// the page, asked with the cookie the WebView holds, is the engineer's own list
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Cookie", cookie);
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			assertTrue(new String(readAll(in), StandardCharsets.UTF_8).contains("CG20240001"));
		}
	}

	/**
	 * Reads in 4 KB chunks until read returns -1 at the end of the stream.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		return out.toByteArray();
	}

	@Test
	public void shopRefusalIsShownAndNoPageOpens() throws Exception {
		// Replaces the user the before method signed in.
		signIn("hushi01");
		final MainChActivity main = Robolectric.buildActivity(MainChActivity.class).setup().get();
		main.findViewById(R.id.caigouguanli).performClick();
		// The refusal comes back from the server, so the test waits for the toast.
		waitFor(() -> "该用户未开通商城".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, LoginTest.startedScreen(main));
		assertFalse(main.isFinishing());
		// No session record may be left for the refused user.
		assertTrue(sessions().isEmpty());
	}
}
