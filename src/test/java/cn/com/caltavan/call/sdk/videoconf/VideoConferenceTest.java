/*
 * Tests the video-conference API with the conference server URL AS_URL configured in setUp, before
 * the conference object is taken. Creating, inviting and switching to the front each report
 * through a callback: its first argument equals the session id the call returned, and its second
 * equals AS_URL. termMutiVideoCall is reported through zwan_CallCbSetTermed with the conference
 * URL as session id. Incoming invitations are injected through OCXNative and answered with
 * zwan_SessAnswer. While logged out, creating a conference must throw SipStatusException and fire
 * no callbacks.
 */
package cn.com.caltavan.call.sdk.videoconf;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.exception.SipStatusException;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoConferenceTest {

	/**
	 * Serves both as the configured server and as the value the callbacks must echo.
	 */
	private static final String AS_URL = "sip:conf@ims.test";

	private IVideoConference conference;
	private final List<String> events = new ArrayList<String>();

	private final BaseVideoConferenceCallback callback = new BaseVideoConferenceCallback() {
		@Override
		public void createVideoConferenceOK(String strAsUrl, String strCid) {
			events.add("created:" + strAsUrl + ":" + strCid);
		}

		@Override
		public void conferenceInviteUserOK(String strAsUrl, String strCid, String strUri) {
			events.add("invited:" + strAsUrl + ":" + strCid + ":" + strUri);
		}

		@Override
		public void switchToFrontOK(String strAsUrl, String strCid, String strPpid) {
			events.add("front:" + strAsUrl + ":" + strCid + ":" + strPpid);
		}

		@Override
		public void conferenceInvite(String strImsiUser, String strCid) {
			events.add("invite:" + strImsiUser + ":" + strCid);
		}

		@Override
		public void zwan_ConferenceAcceptResp(String cid, int iStatusCode) {
			events.add("accepted:" + cid + ":" + iStatusCode);
		}

		@Override
		public void zwan_CallCbSetTermed(String dwSessId, int dwStatCode) {
			events.add("termed:" + dwSessId);
		}
	};

	@Before
	public void setUp() throws Exception {
		RcsManagerFactory factory = SdkTestSupport.initSdk();
		// Set before getVideoConference and before any conference call.
		factory.getConfiguration().zwan_CliDbSetVideoConfServer(AS_URL);
		conference = factory.getVideoConference();
		conference.registerCallback(callback);
		SdkTestSupport.setLoggedOn(true);
	}

	@After
	public void tearDown() {
		conference.unregisterCallback(callback);
	}

	@Test
	public void createdConferenceInvitesSwitchesAndEnds() throws Exception {
		String sessionId = conference.createVideoConference("1001", "2002");
		// The expected string puts the returned session id first and AS_URL second, matching the
		// callback's two arguments in order.
		SdkTestSupport.await("created", () -> events.contains("created:" + sessionId + ":" + AS_URL));

		// Invites 3003 into this conference through AS_URL, with 1001 as the inviting user. The
		// callback reports 3003 as its last field.
		conference.conferenceInviteUser(sessionId, AS_URL, "1001", "3003");
		SdkTestSupport.await("invited", () -> events.contains("invited:" + sessionId + ":" + AS_URL + ":3003"));

		// switchToFront returns its own session id, and that id is expected as the callback's
		// first argument.
		String frontSession = conference.switchToFront(AS_URL, "2002");
		SdkTestSupport.await("front", () -> events.contains("front:" + frontSession + ":" + AS_URL + ":2002"));

		conference.termMutiVideoCall();
		// The end of the conference is reported with AS_URL as the session id, not the id from
		// createVideoConference.
		SdkTestSupport.await("termed", () -> events.contains("termed:" + AS_URL));
	}

	@Test
	public void invitationIsAnsweredByAccepting() throws Exception {
		OCXNative.deliverConferenceInvite("sip:conf2@ims.test", "sip:5005@ims.test");
		SdkTestSupport.await("invite", () -> events.contains("invite:sip:conf2@ims.test:sip:5005@ims.test"));

		conference.zwan_SessAnswer("sip:conf2@ims.test");
		// Answering by conference URL must be acknowledged with status code 0.
		SdkTestSupport.await("accepted", () -> events.contains("accepted:sip:conf2@ims.test:0"));

		conference.termMutiVideoCall();
		// Ending the call is reported under the injected conference URL.
		SdkTestSupport.await("termed", () -> events.contains("termed:sip:conf2@ims.test"));
	}

	@Test
	public void conferenceWhileLoggedOutIsRefused() throws Exception {
		SdkTestSupport.setLoggedOn(false);
		try {
			conference.createVideoConference("1001", "2002");
			fail("conference created while logged out");
		} catch (SipStatusException expected) {
			// refused by the native layer
		}
		// Settling lets any late callback arrive before checking that none fired.
		SdkTestSupport.settle();
		assertTrue(events.isEmpty());
	}
}
