/*
 * Runs an audio conference while logged on: setting it up, inviting a member, listing the members
 * and ending it. The callback records each event as a string in events, and each step waits with
 * SdkTestSupport.await, which idles the main looper until the expected string appears. setUp
 * registers the callback before logging on, so no event from the login onwards is missed.
 */
package cn.com.caltavan.call.sdk.audioconf;

import static org.junit.Assert.fail;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.audioconf.info.MemberInfo;
import cn.com.caltavan.call.sdk.exception.SipStatusException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioConferenceTest {

	private IAudioConference conference;
	private final List<String> events = new ArrayList<String>();

	private final BaseAudioConferenceCallback callback = new BaseAudioConferenceCallback() {
		@Override
		public void zwan_ConfSetupOK(String sessonid, String confurl) {
			events.add("setup:" + sessonid + ":" + confurl);
		}

		@Override
		public void zwan_ConfMergeOK(String sessionid, String confid) {
			events.add("merged:" + sessionid);
		}

		@Override
		public void zwan_ConfIvtSessOK() {
			events.add("invited");
		}

		@Override
		public void zwan_VoiceConfMemberInfo(List<MemberInfo> membetInfos) {
			StringBuilder members = new StringBuilder("members");
			for (MemberInfo member : membetInfos) {
				// Members are joined in the order the callback lists them, so the check expects
				// the set-up callee 2002 before the invited 3003.
				members.append(':').append(member.getLpCallee());
			}
			events.add(members.toString());
		}
	};

	@Before
	public void setUp() throws Exception {
		conference = SdkTestSupport.initSdk().getAudioConference();
		conference.registerCallback(callback);
		SdkTestSupport.setLoggedOn(true);
	}

	@Test
	public void setUpConferenceTakesInvitedMembersAndEnds() throws Exception {
		// zwan_ConfSetup returns the session id that the setup callback later reports, so the
		// expected string is built from it.
		String sessionId = conference.zwan_ConfSetup("2002", "sip:conf@ims.test");
		SdkTestSupport.await("setup", () -> events.contains("setup:" + sessionId + ":sip:conf@ims.test"));

		conference.zwan_ConfIvtSess(sessionId, "3003");
		SdkTestSupport.await("invited", () -> events.contains("invited"));

		conference.getVoiceConfParticipants("sip:conf@ims.test");
		SdkTestSupport.await("members", () -> events.contains("members:2002:3003"));

		// Once the conference has ended, listing its members must throw SipStatusException instead
		// of reporting through the callback.
		conference.zwan_ConfTerm();
		try {
			conference.getVoiceConfParticipants("sip:conf@ims.test");
			fail("members listed after the conference ended");
		} catch (SipStatusException expected) {
			// no conference any more
		}
	}
}
