/*
 * Checks outgoing, incoming and refused calls through ITelephone. Call-state callbacks are
 * recorded in events, and hangup broadcasts in hangups. An outgoing call must be alerted, then
 * talking, and ending it must yield both a termed callback and a broadcast whose
 * java_FireHangupOver extra is true. zwan_SessCall returns the full SIP URI, while the callbacks
 * use the bare user part such as 2002. setUp registers the receiver on the Robolectric
 * application, and tearDown unregisters it.
 */
package cn.com.caltavan.call.sdk.telephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.call.sdk.exception.SipStatusException;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelephoneTest {

	private ITelephone telephone;
	private final List<String> events = new ArrayList<String>();
	/**
	 * One entry per hangup broadcast received, holding that broadcast's java_FireHangupOver flag.
	 */
	private final List<Boolean> hangups = new ArrayList<Boolean>();

	/** The app's TvTelPhoneCallback extends BaseTelephoneCallback in the same way. */
	private final BaseTelephoneCallback callback = new BaseTelephoneCallback() {
		@Override
		public void tv_CallCbSetIncoming(String dwSessId) {
			events.add("incoming:" + dwSessId);
		}

		@Override
		public void zwan_CallCbSetAlerted(String dwSessId, int dwAlertType) {
			events.add("alerted:" + dwSessId + ":" + dwAlertType);
		}

		@Override
		public void zwan_CallCbSetTalking(String dwSessId) {
			events.add("talking:" + dwSessId);
		}

		@Override
		public void zwan_CallCbSetTermed(String dwSessId, int dwStatCode) {
			events.add("termed:" + dwSessId);
		}
	};

	private final BroadcastReceiver hangupReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Defaults to false when the extra is missing, so a broadcast without it fails the
			// assertTrue below.
			hangups.add(intent.getBooleanExtra("java_FireHangupOver", false));
		}
	};

	@Before
	public void setUp() throws Exception {
		telephone = SdkTestSupport.initSdk().getTelephone();
		telephone.registerCallback(callback);
		RuntimeEnvironment.getApplication().registerReceiver(hangupReceiver,
				new IntentFilter("intent.action.OcxEventCallBack.java_FireHangupOver"));
		SdkTestSupport.setLoggedOn(true);
	}

	@After
	public void tearDown() {
		telephone.unregisterCallback(callback);
		RuntimeEnvironment.getApplication().unregisterReceiver(hangupReceiver);
	}

	@Test
	public void outgoingCallIsAlertedTalkingThenTermedWithHangupBroadcast() throws Exception {
		String sessionId = telephone.zwan_SessCall("sip:2002@ims.test", true, true);
		// The returned session id is the full URI, but the callbacks below report the call as
		// "2002".
		assertEquals("sip:2002@ims.test", sessionId);

		SdkTestSupport.await("talking", () -> events.contains("talking:2002"));
		// Alerted must be the very first event, with alert type 180, so it comes before talking.
		assertEquals("alerted:2002:180", events.get(0));

		telephone.zwan_SessTerm(sessionId, 0);
		// The termed callback and the broadcast arrive separately, so the wait needs both before
		// reading hangups.
		SdkTestSupport.await("termed", () -> events.contains("termed:2002") && !hangups.isEmpty());
		assertTrue(hangups.get(0));
	}

	@Test
	public void incomingCallReachesTvIncomingWithCallerAndCanBeAnswered() throws Exception {
		// Injects an incoming call from 3003 at the native layer, with 1 as the second argument.
		OCXNative.deliverIncomingCall("sip:3003@ims.test", 1);

		SdkTestSupport.await("incoming", () -> events.contains("incoming:3003"));
		// The incoming call must offer video, and its peer URI must read back as "3003", the same
		// form as the session id.
		assertTrue(telephone.zwan_SessPeerOfferVideo("3003"));
		assertEquals("3003", telephone.zwan_SessGetPeerUri("3003"));

		telephone.zwan_SessAnswer("3003");
		SdkTestSupport.await("talking", () -> events.contains("talking:3003"));

		telephone.zwan_SessTerm("3003", 0);
		SdkTestSupport.await("termed", () -> events.contains("termed:3003"));
	}

	@Test
	public void callWhileLoggedOutIsRefused() throws Exception {
		// Marks the SDK logged off, so the call below must throw instead of starting.
		SdkTestSupport.setLoggedOn(false);

		try {
			telephone.zwan_SessCall("sip:2002@ims.test", true, true);
			fail("call accepted while logged out");
		} catch (SipStatusException expected) {
			// refused by the native layer
		}
		// Settling lets any late callback arrive, so an empty list really shows that nothing was
		// reported.
		SdkTestSupport.settle();
		assertTrue(events.isEmpty());
	}
}
