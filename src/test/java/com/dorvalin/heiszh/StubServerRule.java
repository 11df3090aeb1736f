package com.dorvalin.heiszh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Test support: starts the stand-in server (stubs/server) once on 127.0.0.1 at a free port and
 * points every server setting of the app at it, in the default SharedPreferences and in the
 * address fields of {@code base.Constants} (which read the preferences before a test can write them).
 * Use as {@code @Rule public StubServerRule server = new StubServerRule();}.
 */
public class StubServerRule extends ExternalResource {

	/** Preference keys holding a server's base address (the code appends the paths). */
	public static final String[] BASE_KEYS = { "url", "URL_SERVER", "erpurl", "checkurl", "kucunurl", "videourl",
			"sdkurl", "prirazotesturl" };

	private static StubServer server;

	/** The running server, started on first use. */
	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = new StubServer(StubServer.dataDir()).start(0);
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		return server;
	}

	/** http://127.0.0.1:port, without a trailing slash. */
	public static String baseUrl() {
		return server().baseUrl();
	}

	/** The TLS port of the same server (the calling SDK's auto-provisioning config request), -1 if none. */
	public static int httpsPort() {
		return server().httpsPort();
	}

	@Override
	protected void before() throws Exception {
		// each test starts from the seed data, whatever the tests before it saved
		synchronized (server().store) {
			server().store.reset(StubServer.dataDir());
			server().log.clear();
		}
		pointAppAt(RuntimeEnvironment.getApplication());
	}

	/** Writes the server settings the app reads and sets the Constants address fields. */
	public static void pointAppAt(Context context) {
		String base = baseUrl();
		android.content.SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
		for (String k : BASE_KEYS)
			ed.putString(k, base);
		// the shop's address ends in "/", as Constants.Caigou_URL does (LoginActivity copies it over that)
		ed.putString("caigouurl", base + "/");
		// keys holding a whole address
		ed.putString("Ty_URL", base + "/prirazo-api/hes/hesuser/infoByNumber");
		ed.putString("tyurl_save", base + "/example-api/hes/hesuser/save/userNo");
		ed.putString("tyurl_delete", base + "/prirazo-api/hes/hesuser/delete/userNo");
		ed.putString("tuiliuurl", base + "/api/GetStreamPH");
		ed.putString("zwgwurl", base + "/zwgw/zwangetvideoinfo");
		ed.putString("tyvideourl", base + "/zwgw/zwangetvideoinfo");
		ed.putString("fileurl", base + "/"); // the repair signatures, served under /files/
		ed.commit();
		// read by the Application before a test can write the preferences
		setStatic("com.dorvalin.heiszh.base.Constants", "URL_SERVER", base);
		setStatic("com.dorvalin.heiszh.base.Constants", "URL_CHECK", base);
		setStatic("com.dorvalin.heiszh.base.Constants", "URL_CAIGOU1", base + "/");
		setStatic("com.dorvalin.heiszh.base.Constants", "Caigou_URL", base + "/");
		setStatic("com.dorvalin.heiszh.base.Constants", "Ty_URL", base + "/prirazo-api/hes/hesuser/infoByNumber");
		try { // the video SDK's server address, handed to PrirazoSDK.init by the Application
			Object sdk = Class.forName("com.prirazo.topvisionsdk.user.PrirazoSDK").getMethod("getInstance").invoke(null);
			java.lang.reflect.Field ip = sdk.getClass().getDeclaredField("ip");
			ip.setAccessible(true);
			ip.set(sdk, base);
		} catch (ReflectiveOperationException | LinkageError notInBuild) {
		}
	}

	/**
	 * Idles the main looper until the condition holds (the stand-in answers on another thread);
	 * fails after millis, naming the last toast and dialog the app showed.
	 */
	public static void waitFor(long millis, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(getMainLooper()).idle();
				if (condition.call())
					return;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		fail("timed out waiting for the stand-in server (last message: " + ShadowToast.getTextOfLatestToast() + " / "
				+ (d == null ? null : shadowOf(d).getMessage()) + ")");
	}

	/** Sets a public static String field when the class and field are in the build. */
	private static void setStatic(String cls, String field, String value) {
		try {
			Class.forName(cls).getField(field).set(null, value);
		} catch (ReflectiveOperationException | LinkageError notInBuild) {
		}
	}
}
