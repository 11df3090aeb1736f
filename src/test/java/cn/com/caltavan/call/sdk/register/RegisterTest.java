/*
 * Tests forced login and logout through IRegister against the StubServerRule server started in
 * setUp. A successful forced login is reported through zwan_CliCbServLoginOk and never
 * zwan_CliCbForceLoginOk. Logout then arrives as the second event, with zwan_CLI_REG_ERR_DEACTED
 * and an inactive flag. A wrong password must produce exactly one event, forceLoginFailed with
 * zwan_CLI_REG_ERR_USERPWD.
 */
package cn.com.caltavan.call.sdk.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.caltavan.call.sdk.SdkTestSupport;

import com.dorvalin.heiszh.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private IRegister register;
	private final List<String> events = new ArrayList<String>();

	/** The app's TvLoginCallback extends BaseRegisterCallback in the same way. */
	private final BaseRegisterCallback callback = new BaseRegisterCallback() {
		@Override
		public void zwan_CliCbServLoginOk() {
			events.add("loginOk");
		}

		@Override
		public void zwan_CliCbForceLoginOk() {
			events.add("forceLoginOk");
		}

		@Override
		public void zwan_CliCbForceLoginFailed(int dwStatCode) {
			events.add("forceLoginFailed:" + dwStatCode);
		}

		@Override
		public void zwan_CliCbSetServLogout(boolean bActive, int dwStatCode, int dwExpires) {
			events.add("logout:" + bActive + ":" + dwStatCode);
		}
	};

	@Before
	public void setUp() {
		// Called before initSdk, so the server is up before the register object is obtained.
		StubServerRule.server();
		register = SdkTestSupport.initSdk().getRegister();
		register.registerCallback(callback);
	}

	@After
	public void tearDown() {
		register.unregisterCallback(callback);
	}

	@Test
	public void forceLoginReachesServLoginOkAndLogoutReachesServLogout() throws Exception {
		register.zwan_CliForceLogin("80010001", "Ty_80010001", 5);
		SdkTestSupport.await("login", () -> events.contains("loginOk"));
		// Success must come only through the service-login callback and not through the
		// force-login one.
		assertFalse(events.contains("forceLoginOk"));

		register.zwan_CliLogout();
		// Waits until both events are present: loginOk first, then the logout entry checked below.
		SdkTestSupport.await("logout", () -> events.size() == 2);
		assertEquals("logout:false:" + IRegisterCallback.zwan_CLI_REG_ERR_DEACTED, events.get(1));
	}

	/** The stand-in server's video account 80010001 has another password. */
	@Test
	public void forceLoginWithAWrongPasswordFailsWithUserPwd() throws Exception {
		register.zwan_CliForceLogin("80010001", "Ty_80010002", 5);

		SdkTestSupport.await("login result", () -> !events.isEmpty());
		// Settling after the first event lets any further callbacks arrive, so the size check
		// really proves that only one event fired.
		SdkTestSupport.settle();
		assertEquals(1, events.size());
		assertEquals("forceLoginFailed:" + IRegisterCallback.zwan_CLI_REG_ERR_USERPWD, events.get(0));
	}
}
