package cn.com.caltavan.call.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.caltavan.call.sdk.register.BaseRegisterCallback;
import cn.com.caltavan.call.sdk.register.IRegister;

import com.dorvalin.heiszh.StubServerRule;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Starts the SDK as PrirazoSDK.init does and waits for its events, which the native stand-in
 * sends from its own thread to the main looper.
 */
public final class SdkTestSupport {

	private SdkTestSupport() {
	}

	public static RcsManagerFactory initSdk() {
		RcsManagerFactory factory = RcsManagerFactory.getInstance();
		factory.initContext(RuntimeEnvironment.getApplication());
		return factory;
	}

	/**
	 * Force-logs in (as the app does) with a video account of the stand-in server, whose accounts the
	 * registration asks, or logs out, and waits for the register event.
	 */
	public static void setLoggedOn(boolean on) throws Exception {
		final boolean[] done = { false };
		BaseRegisterCallback registerCallback = new BaseRegisterCallback() {
			@Override
			public void zwan_CliCbServLoginOk() {
				done[0] = true;
			}

			@Override
			public void zwan_CliCbSetServLogout(boolean bActive, int dwStatCode, int dwExpires) {
				done[0] = true;
			}
		};
		IRegister register = RcsManagerFactory.getInstance().getRegister();
		register.registerCallback(registerCallback);
		if (on) {
			StubServerRule.server();
			register.zwan_CliForceLogin("80010001", "Ty_80010001", 5);
		} else {
			register.zwan_CliLogout();
		}
		await(on ? "login" : "logout", () -> done[0]);
		register.unregisterCallback(registerCallback);
	}

	/** Idles the main looper until the condition holds (at most 5 s). */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out waiting for " + what, condition.call());
	}

	/** Lets events already on their way arrive, for checks that something did not happen. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
