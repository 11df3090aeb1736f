/*
 * Tests one-to-one messaging. A text sent while logged on must be reported as sent. An incoming
 * message must be reported, and its content, sender and time must be readable by message id. A
 * text sent while logged off must fail with OFFLINE. setUp only registers the callback, so each
 * test sets its own login state first; callbacks are recorded as strings and awaited.
 */
package cn.com.caltavan.call.sdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.com.caltavan.call.sdk.SdkTestSupport;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	private IMessageService messageService;
	private final List<String> events = new ArrayList<String>();

	/** The app's TvMessageCallback extends BaseMessageServiceCallback in the same way. */
	private final BaseMessageServiceCallback callback = new BaseMessageServiceCallback() {
		@Override
		public void zwan_ImCbSetPMsgSendOk(String to) {
			// The to argument carries the message id, since the check compares it with the id
			// returned by zwan_ImPMsgSend.
			events.add("sent:" + to);
		}

		@Override
		public void zwan_ImCbSetPMsgSendFailed(String to, IMessageServiceCallback.SendMessageResultEnum result) {
			events.add("failed:" + to + ":" + result);
		}

		@Override
		public void zwan_ImCbSetPMsgRecvMsg(String from) {
			// Like the send callbacks, from is matched against a message id, here the one the
			// delivery call returns.
			events.add("received:" + from);
		}
	};

	@Before
	public void setUp() {
		messageService = SdkTestSupport.initSdk().getMessageService();
		messageService.registerCallback(callback);
	}

	@After
	public void tearDown() {
		messageService.unregisterCallback(callback);
	}

	@Test
	public void textSendIsReportedSent() throws Exception {
		SdkTestSupport.setLoggedOn(true);

		String messageId = messageService.zwan_ImPMsgSend("2002", "开始", IMessageService.NSEnum.NO_RECEIPT);

		// The id is returned at once, before the send result arrives by callback.
		assertNotNull(messageId);
		SdkTestSupport.await("sent", () -> events.contains("sent:" + messageId));
	}

	@Test
	public void incomingMessageIsReportedAndItsContentKept() throws Exception {
		SdkTestSupport.setLoggedOn(true);

		// Delivers a message from a SIP URI and returns its id, which the received callback must
		// report.
		String messageId = OCXNative.deliverIncomingMessage("sip:3003@ims.test", "拍照");

		SdkTestSupport.await("received", () -> events.contains("received:" + messageId));
		assertEquals("拍照", messageService.zwan_ImPMsgGetContent(messageId));
		// The originator is read back as the user part 3003, without the sip: scheme and the
		// domain.
		assertEquals("3003", messageService.zwan_ImLMsgGetOrigIdPartp(messageId));
		assertNotNull(messageService.zwan_ImLMsgGetDateTime(messageId));
	}

	@Test
	public void textSendWhileLoggedOutFailsOffline() throws Exception {
		SdkTestSupport.setLoggedOn(false);

		String messageId = messageService.zwan_ImPMsgSend("2002", "开始", IMessageService.NSEnum.NO_RECEIPT);

		// Waits for any event and then requires the first one to be the failure, so no sent event
		// may come before it.
		SdkTestSupport.await("failed", () -> !events.isEmpty());
		assertEquals("failed:" + messageId + ":OFFLINE", events.get(0));
	}
}
