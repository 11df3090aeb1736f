/*
 * Robolectric tests that start TyLaidianService and check, through a register callback, whether it
 * performs a fresh video login. The video number and password saved in default preferences, the
 * static Constants.USER_NAME and the intent's userName extra are its inputs. newAndroidAccount
 * creates an account on the rule's server before a start. start sets the static user and builds
 * the service, and settle pumps the main looper until a login shows up or its rounds run out.
 * tearDown unregisters the callback, destroys the service and restores the static user name.
 */
package com.dorvalin.heiszh.ty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.register.BaseRegisterCallback;

import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.base.Constants;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Each start of TyLaidianService logs the user's Android video account in again when it is offline. */
@RunWith(RobolectricTestRunner.class)
public class TyLaidianServiceTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Each login success adds "ok;", so one string shows how many logins came; it stays empty when
	 * none was reported.
	 */
	private final StringBuilder logins = new StringBuilder();
	private final BaseRegisterCallback register = new BaseRegisterCallback() {
		@Override
		public void zwan_CliCbServLoginOk() {
			logins.append("ok;");
		}
	};

	@Before
	public void setUp() {
		// Registered before any test starts the service, so a login triggered during create or
		// startCommand is caught.
		RcsManagerFactory.getInstance().getRegister().registerCallback(register);
		// saved by the app after its first video login
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("CALL_NAME", "80010001").putString("CALL_Password", "Ty_80010001").commit();
	}

	/**
	 * Captured when the test instance is built, so tearDown can put back the static value that
	 * start overwrites; otherwise a later test would inherit this test's user.
	 */
	private final String userName = Constants.USER_NAME;
	private ServiceController<TyLaidianService> service;

	@After
	public void tearDown() {
		RcsManagerFactory.getInstance().getRegister().unregisterCallback(register);
		// service is only assigned in start, which both tests call before tearDown runs.
		service.destroy();
		Constants.USER_NAME = userName;
	}

	private void start(String user) {
		// Set before the service is built, so the user is already in place during create and
		// startCommand.
		Constants.USER_NAME = user;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TyLaidianService.class);
		intent.putExtra("userName", "80010001");
		// Runs onCreate, then onStartCommand with flags 0 and start id 1.
		service = Robolectric.buildService(TyLaidianService.class, intent).create().startCommand(0, 1);
	}

	private void settle(int rounds) throws InterruptedException {
		// Returns as soon as any login is recorded; otherwise waits about rounds × 10 ms (500
		// rounds is about 5 s), idling the main looper each round so posted callbacks run.
		for (int i = 0; i < rounds && logins.length() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A new Android account on the video-account API: it starts offline. */
	private JSONObject newAndroidAccount(String user) throws Exception {
		// Posts a form to the rule's save/userNo endpoint; the reply's data object describes the
		// new account, whose number is checked later.
		HttpURLConnection c = (HttpURLConnection) new URL(
				StubServerRule.baseUrl() + "/example-api/hes/hesuser/save/userNo").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(("username=" + user + "&type=ANDRIOD&companyid=261").getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		// With "\\A" as the delimiter, Scanner returns the whole reply as one token.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new JSONObject(body).getJSONObject("data");
	}

	@Test
	public void anOfflineAndroidAccountIsLoggedInAgain() throws Exception {
		JSONObject account = newAndroidAccount("gcs_relogin");

		start("gcs_relogin");
		// Gives the relogin up to about five seconds.
		settle(500);

		assertEquals("ok;", logins.toString());
		// The SDK must end up logged in under the number the server assigned to the new account.
		assertEquals(account.getString("number"), PrirazoSDK.getInstance().getUserEntity().getUserName());
	}

	@Test
	public void anAccountAlreadyOnlineIsLeftAlone() throws Exception {
		// gcs01's Android account 80010001 is online
		start("gcs01");
		// Fewer rounds, about one second, because no login is expected; the test passes if none
		// arrives in that window.
		settle(100);

		assertEquals("", logins.toString());
	}
}
