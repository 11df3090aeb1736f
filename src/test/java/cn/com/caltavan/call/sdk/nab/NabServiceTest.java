/*
 * Checks that the address-book init fails for an account with no uploaded card, and that this
 * failure is followed by a card upload for that account, so a second init succeeds.
 * zwan_CliprocInit returns a session id, and the callbacks echo it back. The test matches on that
 * id to tell the two attempts apart. Profile upload events land in the same thread-shared list.
 */
package cn.com.caltavan.call.sdk.nab;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NabServiceTest {

	private INabService nabService;
	private IProFile proFile;
	/** The address book answers on the SDK's own looper thread. */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	private final BaseNabServiceCallback callback = new BaseNabServiceCallback() {
		@Override
		public void zwan_CliprocInitOk(String sessionid, String accountid, int contactNum, int contactpackage, int currentpackage) {
			events.add("initOk:" + sessionid + ":" + accountid);
		}

		@Override
		public void zwan_CliprocInitFail(String sessionid, String accountid) {
			events.add("initFail:" + sessionid + ":" + accountid);
		}
	};

	private final BaseProFileCallback profileCallback = new BaseProFileCallback() {
		@Override
		public void zwan_CprofCbSetPccAllUploadOk(String sessionID, String accountid) {
			events.add("cardUploaded:" + accountid);
		}
	};

	@Before
	public void setUp() throws Exception {
		RcsManagerFactory factory = SdkTestSupport.initSdk();
		nabService = factory.getNabService();
		proFile = factory.getProFile();
		nabService.registerCallback(callback);
		proFile.registerCallback(profileCallback);
		SdkTestSupport.setLoggedOn(true);
	}

	@After
	public void tearDown() {
		nabService.unregisterCallback(callback);
		proFile.unregisterCallback(profileCallback);
	}

	@Test
	public void firstCheckRegistersTheCardSoTheNextOneSucceeds() throws Exception {
		// The first attempt must produce both initFail with its own session id and a cardUploaded
		// event for u3001. Both are awaited before retrying, so the second init runs after the
		// card exists.
		String first = nabService.zwan_CliprocInit("u3001", "pwd");
		SdkTestSupport.await("first check", () -> events.contains("initFail:" + first + ":u3001"));
		SdkTestSupport.await("card uploaded", () -> events.contains("cardUploaded:u3001"));

		// The retry gets a new session id, so its initOk cannot be confused with the first
		// attempt's events.
		String second = nabService.zwan_CliprocInit("u3001", "pwd");
		SdkTestSupport.await("second check", () -> events.contains("initOk:" + second + ":u3001"));
	}
}
