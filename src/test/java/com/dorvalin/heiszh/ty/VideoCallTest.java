/*
 * Robolectric tests that drive TyLaidianService and its call screens through the calling SDK.
 * OCXNative injects the peer's calls and messages, and the rule's stub server holds the HTTP-side
 * records. setUp logs 80010001 in and waits for the register callback, then registers a telephone
 * callback that records talking and termed events. It also wraps the message service's native
 * layer in a proxy that records each outgoing single message, then starts the service. Tests reach
 * IncomingActivity and TyVideoActivity through ring and answer, poll with await, and check events,
 * sent messages, camera parameters, server records and DrawView pixels. Native graphics mode lets
 * those pixels be really drawn. tearDown undoes setUp so the shared SDK singletons are quiet for
 * the next test.
 */
package com.dorvalin.heiszh.ty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.message.IMessageServiceNative;
import cn.com.caltavan.call.sdk.message.MessageService;
import cn.com.caltavan.call.sdk.register.BaseRegisterCallback;
import cn.com.caltavan.call.sdk.telephone.BaseTelephoneCallback;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgInfo;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.google.gson.JsonObject;
import com.prirazo.topvisionsdk.user.PrirazoSDK;
import com.prirazo.topvisionsdk.view.DrawView;
import com.prirazo.topvisionsdk.view.VideoStreamView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import zime.media.VideoDeviceCallBack;

/**
 * A peer calls this device (video number 80010001, logged in) while TyLaidianService runs: the
 * ringing screen, answer or decline, the call screen with its marks and the peer's torch command,
 * and hanging up; and this device calls an expert from the support page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCallTest {
	/**
	 * Session ids in events and the sessionId extra use this bare number, while injected calls and
	 * messages use it inside a SIP URI.
	 */
	private static final String PEER = "80020001";

	@Rule
	public StubServerRule server = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * await polls these lists on the test thread while callbacks append to them; a copy-on-write
	 * list lets contains run without extra locking.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	/**
	 * Each entry is "receiverUri:text" for one jni_singleSendMsg call.
	 */
	private final List<String> sent = new CopyOnWriteArrayList<String>();
	private MessageService messageService;
	private ServiceController<TyLaidianService> serviceController;
	/**
	 * Every activity a test builds is added here, so tearDown can pause, stop and destroy it.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	/**
	 * Kept so the proxy can forward to it and tearDown can reinstall it.
	 */
	private IMessageServiceNative realNative;

	private final BaseTelephoneCallback calls = new BaseTelephoneCallback() {
		@Override
		public void zwan_CallCbSetTalking(String dwSessId) {
			events.add("talking:" + dwSessId);
		}

		@Override
		public void zwan_CallCbSetTermed(String dwSessId, int dwStatCode) {
			events.add("termed:" + dwSessId);
		}
	};

	@Before
	public void setUp() throws Exception {
		// A one-element array, because an anonymous class can only capture effectively final
		// locals but still needs to set the flag.
		final boolean[] loggedIn = { false };
		BaseRegisterCallback login = new BaseRegisterCallback() {
			@Override
			public void zwan_CliCbServLoginOk() {
				loggedIn[0] = true;
			}
		};
		RcsManagerFactory.getInstance().getRegister().registerCallback(login);
		PrirazoSDK.getInstance().login("80010001", "Ty_80010001", 5);
		// Login must finish before the service starts, matching the order the app uses.
		await(() -> loggedIn[0]);
		RcsManagerFactory.getInstance().getRegister().unregisterCallback(login);
		RcsManagerFactory.getInstance().getTelephone().registerCallback(calls);

		// what the call layer is asked to send to the peer
		messageService = (MessageService) RcsManagerFactory.getInstance().getMessageService();
		realNative = messageService.getMessageServiceNative();
		// The proxy forwards every call unchanged to the real native layer, so messages still go
		// out; it only adds a record.
		messageService.setMessageServiceNative((IMessageServiceNative) Proxy.newProxyInstance(
				IMessageServiceNative.class.getClassLoader(), new Class<?>[] { IMessageServiceNative.class },
				(proxy, method, args) -> {
					if (method.getName().equals("jni_singleSendMsg")) {
						// For jni_singleSendMsg the message info is the second argument.
						SingleSendMsgInfo info = (SingleSendMsgInfo) args[1];
						sent.add(info.getReceiverUri() + ":" + info.getText());
					}
					return method.invoke(realNative, args);
				}));

		// started after login, as LoginActivity starts it
		Intent service = new Intent(app, TyLaidianService.class);
		service.putExtra("userName", "80010001");
		// Start id 1; the support-page test later delivers a second start with id 2 on this same
		// controller.
		serviceController = Robolectric.buildService(TyLaidianService.class, service).create().startCommand(0, 1);
	}

	@After
	public void tearDown() throws Exception {
		// Screens are closed first, then the service, and then the recording proxy is removed.
		for (ActivityController<?> c : screens) {
			c.pause().stop().destroy();
		}
		serviceController.destroy();
		messageService.setMessageServiceNative(realNative);
		// end a call still going and log out, so the next test starts from a quiet call layer
		if (events.contains("talking:" + PEER) && !events.contains("termed:" + PEER)) {
			RcsManagerFactory.getInstance().getTelephone().zwan_SessTerm(PEER, 0);
			await(() -> events.contains("termed:" + PEER));
		}
		RcsManagerFactory.getInstance().getTelephone().unregisterCallback(calls);
		RcsManagerFactory.getInstance().getRegister().zwan_CliLogout();
		// Runs what logout posted to the main looper before the next test begins.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Polls the condition for up to 5000 ms through the rule's helper.
		StubServerRule.waitFor(5000, condition);
	}

	/** The peer calls; returns the ringing screen the service opens. */
	private IncomingActivity ring() throws Exception {
		// Injects an incoming call from the peer. Robolectric only records the activity the
		// service starts, so the code below builds it from that intent.
		OCXNative.deliverIncomingCall("sip:" + PEER + "@ims.test", 1);
		final Intent[] started = { null };
		// Each poll takes the next recorded start, and the assignment keeps the intent that ended
		// the wait.
		await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(IncomingActivity.class.getName(), started[0].getComponent().getClassName());
		// setup() runs the activity through create, start and resume, so its views exist.
		ActivityController<IncomingActivity> ringing = Robolectric.buildActivity(IncomingActivity.class, started[0]).setup();
		screens.add(ringing);
		return ringing.get();
	}

	/** Rings and answers; returns the call screen. */
	private ActivityController<TyVideoActivity> answer() throws Exception {
		IncomingActivity incoming = ring();
		incoming.findViewById(R.id.btn_answer).performClick();
		// Answering must record a start of the call screen and finish the ringing screen; the call
		// screen is then built from the recorded intent.
		Intent started = shadowOf(incoming).getNextStartedActivity();
		assertEquals(TyVideoActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(incoming.isFinishing());
		ActivityController<TyVideoActivity> call = Robolectric.buildActivity(TyVideoActivity.class, started).setup();
		screens.add(call);
		return call;
	}

	@Test
	public void anIncomingCallRingsAndAnswerOpensTheCallScreenInTalking() throws Exception {
		IncomingActivity incoming = ring();
		assertEquals(PEER, ((TextView) incoming.findViewById(R.id.tv_number)).getText().toString());

		incoming.findViewById(R.id.btn_answer).performClick();
		Intent started = shadowOf(incoming).getNextStartedActivity();
		// The call screen receives the bare peer number as its session id.
		assertEquals(PEER, started.getStringExtra("sessionId"));
		screens.add(Robolectric.buildActivity(TyVideoActivity.class, started).setup());

		await(() -> events.contains("talking:" + PEER));
	}

	@Test
	public void declineEndsTheCallAndTheRingingScreenClosesWhenACallEnds() throws Exception {
		IncomingActivity incoming = ring();
		incoming.findViewById(R.id.btn_cancel).performClick();
		// Declining must reach the call layer as a termination of the peer's session.
		await(() -> events.contains("termed:" + PEER));
		assertTrue(incoming.isFinishing());

		// a call that ends while ringing (here the call layer ends it) closes the screen by itself
		IncomingActivity second = ring();
		// This time the call layer itself ends the session, not the user.
		RcsManagerFactory.getInstance().getTelephone().zwan_SessTerm(PEER, 0);
		await(() -> second.isFinishing());
	}

	@Test
	public void peerMarksAreDrawnAndClearedAndALocalMarkIsSentInThePeersFormat() throws Exception {
		TyVideoActivity activity = answer().get();
		VideoStreamView vs = activity.findViewById(R.id.vs);
		DrawView drawView = vs.getDrawView();
		DisplayMetrics dm = app.getResources().getDisplayMetrics();

		// the peer marks a blue line; its size is this screen's, so the points stay as sent
		OCXNative.deliverIncomingMessage("sip:" + PEER + "@ims.test",
				"标记," + dm.widthPixels + "," + dm.heightPixels + ",20,100,200,100,1,#288fe7,12");
		// (110,100) lies on that line, so it turns opaque 0xff288fe7 once the mark is drawn.
		await(() -> pixel(drawView, 110, 100) == 0xff288fe7);

		OCXNative.deliverIncomingMessage("sip:" + PEER + "@ims.test", "清除照片标示,清除照片标示");
		// After the clear command the same pixel must be fully transparent again.
		await(() -> pixel(drawView, 110, 100) == 0);

		// whiteboard on, pick green, hollow rectangle and width 13, then draw a stroke
		activity.draw(null);
		((Spinner) activity.findViewById(R.id.sp_color)).setSelection(3);
		((Spinner) activity.findViewById(R.id.sp_type)).setSelection(1);
		((Spinner) activity.findViewById(R.id.sp_line)).setSelection(3);
		// Lets the spinners' selection listeners run before the stroke is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Down at (40,60) and up at (200,160) are the rectangle's corners; the move point at
		// (120,100) does not appear in the message.
		drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
		drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 100, 0));
		drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 160, 0));

		// The outgoing mark uses this screen's size, the down and up points, type 3, colour
		// #07df8b and width 13, which the code maps from spinner selections 1 and 3.
		assertEquals(PEER + ":标记," + dm.widthPixels + "," + dm.heightPixels + ",40,60,200,160,3,#07df8b,13",
				sent.get(sent.size() - 1));
		// (120,60) lies on the rectangle's top edge (y = 60), so it is green; (120,110) is inside
		// a hollow rectangle, so it stays transparent.
		assertEquals(0xff07df8b, pixel(drawView, 120, 60));
		assertEquals(0, pixel(drawView, 120, 110));
	}

	@Test
	public void backHangsUpAndTheCallScreenCloses() throws Exception {
		ActivityController<TyVideoActivity> controller = answer();
		await(() -> events.contains("talking:" + PEER));

		// Back on the call screen hangs up the call.
		controller.get().onBackPressed();
		await(() -> events.contains("termed:" + PEER));
		// the screen closes 500 ms after the call layer reports the hang-up
		await(() -> {
			// Each poll advances the looper clock by 100 ms, so the delayed finish can fire after
			// about five polls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return controller.get().isFinishing();
		});
		// After the hang-up the SDK must no longer mark this device as the caller.
		assertFalse(PrirazoSDK.getInstance().isCaller());
	}

	/** Adds the phone's back camera as camera 0, with these parameters set. */
	private static void backCamera(java.util.function.Consumer<Camera.Parameters> set) {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// The camera is opened, given these parameters and released, so that the media engine can
		// open camera 0 itself later.
		Camera device = Camera.open(0);
		Camera.Parameters parameters = device.getParameters();
		set.accept(parameters);
		device.setParameters(parameters);
		device.release();
	}

	@Test
	public void thePeersTorchCommandTurnsOnTheTorch() throws Exception {
		// the phone's back camera, its flash off
		backCamera(p -> p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF));

		answer();
		// the media engine opens the camera once the call is talking
		await(() -> VideoDeviceCallBack.getCameraObj() != null);
		OCXNative.deliverIncomingMessage("sip:" + PEER + "@ims.test", "闪光灯,闪光灯");
		await(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(VideoDeviceCallBack.getCameraObj().getParameters().getFlashMode()));
	}

	@Test
	public void thePeersContrastCommandChangesTheContrastAndNotTheBrightness() throws Exception {
		// the phone's back camera, brightness and contrast at 50
		backCamera(p -> {
			p.set("brightness", 50);
			p.set("contrast", 50);
		});

		answer();
		await(() -> VideoDeviceCallBack.getCameraObj() != null);
		// as the peer's MessageManager sends it: the command, again, then the step
		OCXNative.deliverIncomingMessage("sip:" + PEER + "@ims.test", "contrast,contrast,20");
		// 50 + the step of 20 gives 70 for contrast, while brightness must stay at its starting
		// 50.
		await(() -> "70".equals(VideoDeviceCallBack.getCameraObj().getParameters().get("contrast")));
		assertEquals("50", VideoDeviceCallBack.getCameraObj().getParameters().get("brightness"));
	}

	@Test
	public void anExpertDialledFromTheSupportPageJoinsAndHangUpEndsAndRecordsTheCall() throws Exception {
		// Waits until the SDK has the user's company id before the support page opens.
		await(() -> PrirazoSDK.getInstance().getUserEntity().getCompanyId() != null);
		// the support page as SqZhichiActivity opens it for the engineer's order
		Intent page = new Intent(app, LoginSuccessActivity.class);
		page.putExtra("userName", "80010001");
		page.putExtra("gongchengshiOrzhuanjia", true);
		page.putExtra("ApplyPersonCode", "zhuanjia01");
		page.putExtra("RepairCode", "WX20240001");
		ActivityController<LoginSuccessActivity> support = Robolectric.buildActivity(LoginSuccessActivity.class, page).setup();
		screens.add(support);
		// the page hands the order to the running service, as startService would
		serviceController.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		ListView accounts = support.get().findViewById(R.id.lv_baofei_list);
		// The expert list fills from the stub server, so the test waits for at least one row.
		await(() -> accounts.getAdapter().getCount() > 0);
		// Builds row 0 and clicks its dial button, which raises a confirmation dialog; the next
		// line confirms it.
		accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.bodadianhua).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// the video server calls this device into the conference; the service answers and opens the call screen
		final Intent[] started = { null };
		// A recorded start that is not the call screen is consumed and skipped until the call
		// screen's intent appears.
		await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().equals(TyVideoActivity.class.getName()));
		ActivityController<TyVideoActivity> call = Robolectric.buildActivity(TyVideoActivity.class, started[0]).setup();
		screens.add(call);
		// The conference the server created with this device as caller; its members and id are
		// checked below.
		JsonObject conf = StubServerRule.server().store.find("conferences", "caller", "80010001");

		// with the media engine's first frame the expert is added; he joins, the prompt hides and he gets the order
		TextView prompt = call.get().findViewById(R.id.tv_tishi);
		// The prompt hides once the expert has joined.
		await(() -> prompt.getVisibility() == View.GONE);
		assertTrue(conf.getAsJsonArray("members").toString().contains(PEER));
		// The expert must receive the order number in this exact comma-separated form.
		assertTrue(sent.contains(PEER + ":HESyouzhuanjia,orderNumber,WX20240001"));
		JsonObject dial = StubServerRule.server().store.find("dialRecords", "DispatchCode", "WX20240001");
		// The dial record's State is expected to be "1" during the call and "3" after the hang-up.
		await(() -> "1".equals(dial.get("State").getAsString()));

		call.get().onBackPressed();
		String confId = conf.get("confid").getAsString();
		// Both conditions share one wait because the state change and the technical record may
		// land at different times.
		await(() -> "3".equals(dial.get("State").getAsString())
				&& StubServerRule.server().store.find("technicalRecords", "MeetingID", confId) != null);
		JsonObject record = StubServerRule.server().store.find("technicalRecords", "MeetingID", confId);
		assertEquals("WX20240001", record.get("RepairCode").getAsString());
		assertFalse(record.get("VideoStarTime").getAsString().isEmpty());
		assertFalse(record.get("VideoEndTime").getAsString().isEmpty());
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return call.get().isFinishing();
		});
	}

	private static int pixel(DrawView view, int x, int y) {
		// Renders the whole view into a fresh ARGB bitmap on each call and reads one pixel; 0
		// means fully transparent.
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b.getPixel(x, y);
	}
}
