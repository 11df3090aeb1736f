/*
 * Opens each screen reachable from the navigation drawer of the main screens and checks what it
 * does. Generated QR codes are decoded back to their text. Password changes and video account
 * deletions are checked in the server store. The live stream, scan, web pages, settings and
 * account switch are checked through the intents they start. drawer() fires a menu item and
 * returns the started intent, which a test then passes to Robolectric.buildActivity to run the
 * target screen. Tests that change shared records, a user's password or a video account, restore
 * them in finally blocks.
 */
package com.dorvalin.heiszh.mainactivity;

import static com.dorvalin.heiszh.mainactivity.MainTestSupport.decode;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.login;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.nextStarted;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.ActivityTyUserame;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.WebActivity;
import com.dorvalin.heiszh.WifiActivity;
import com.dorvalin.heiszh.erweimaActivity;
import com.dorvalin.heiszh.h01sbcx.EquipmentDetailActivity;
import com.dorvalin.heiszh.qiniu.tuiliu.SWCodecCameraStreamingActivity;
import com.google.gson.JsonObject;
import com.zxings.activity.CaptureActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens the main screens' drawer opens: QR codes, password, video accounts, live stream, scan. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DrawerScreensTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** Picks an item of the left drawer and returns the screen it opens. */
	private static Intent drawer(Activity main, int item) {
		NavigationView nv = (NavigationView) main.findViewById(R.id.id_nv_menu);
		// Runs the item's handler as a tap would; the intent returned is the one nextStarted takes
		// from main afterwards.
		nv.getMenu().performIdentifierAction(item, 0);
		return nextStarted(main);
	}

	/**
	 * Logs in kezhang01 at 市第一人民医院, starts mainActivityMore with the intent login() returns, and
	 * waits until button_0 has text, so the screen has loaded before its drawer is used.
	 */
	private static mainActivityMore more() {
		final mainActivityMore a = Robolectric
				.buildActivity(mainActivityMore.class, login("kezhang01", "Kezhang_1", "市第一人民医院")).setup().get();
		waitFor(() -> ((Button) a.findViewById(R.id.button_0)).getText().length() > 0);
		return a;
	}

	/**
	 * Builds MainChActivity from login()'s intent without waiting for any data; the tests that use
	 * it only need the drawer menu.
	 */
	private static MainChActivity grid(String user, String password, String hosName) {
		return Robolectric.buildActivity(MainChActivity.class, login(user, password, hosName)).setup().get();
	}

	@Test
	public void wifiQrDecodesToTheJoinString() throws Exception {
		Intent intent = drawer(more(), R.id.wifierweima);
		WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class, intent).setup().get();
		((EditText) wifi.findViewById(R.id.et_name)).setText("HEIS-Ward3");
		((EditText) wifi.findViewById(R.id.et_mima)).setText("pass_1234");
		wifi.findViewById(R.id.btn_shengcheng).performClick();
		// decode reads the QR back from the image; the expected string has type WPA even though
		// the test enters only the name and password.
		assertEquals("WIFI:S:HEIS-Ward3;T:WPA;P:pass_1234;", decode((ImageView) wifi.findViewById(R.id.img_wifi)));
	}

	@Test
	public void wifiQrNeedsANetworkName() {
		WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class).setup().get();
		((EditText) wifi.findViewById(R.id.et_mima)).setText("pass_1234");
		wifi.findViewById(R.id.btn_shengcheng).performClick();
		// Idling the main looper runs posted work, so the toast is recorded before ShadowToast is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("wifi账号不能为空", ShadowToast.getTextOfLatestToast());
		// With the name empty, the screen shows the toast and sets no image.
		assertNull(((ImageView) wifi.findViewById(R.id.img_wifi)).getDrawable());
	}

	@Test
	public void ownQrDecodesToTheUserName() throws Exception {
		Intent intent = drawer(more(), R.id.tongying);
		erweimaActivity qr = Robolectric.buildActivity(erweimaActivity.class, intent).setup().get();
		// The user's own QR holds the login name kezhang01.
		assertEquals("kezhang01", decode((ImageView) qr.findViewById(R.id.imgerweima)));
	}

	private static JsonObject user(String name) {
		// Looks a user up in the store by username; the password test reads this object and, in
		// its finally block, resets the password on it.
		return StubServerRule.server().store.find("users", "username", name);
	}

	@Test
	public void changedPasswordIsTheOnlyOneThatLogsIn() {
		// The finally block puts Admin_123 back on sysadmin even if an assertion fails; the video
		// account test logs in with that password.
		try {
			Intent intent = drawer(grid("sysadmin", "Admin_123", ""), R.id.xiugaimima);
			// Uses true as the default, so the assertion fails if the drawer omitted the setting
			// extra instead of passing false.
			assertFalse(intent.getBooleanExtra("setting", true));
			final XgPasswordActivity xg = Robolectric.buildActivity(XgPasswordActivity.class, intent).setup().get();
			((EditText) xg.findViewById(R.id.jiumima)).setText("Admin_123");
			((EditText) xg.findViewById(R.id.xinmima)).setText("Admin_456");
			((EditText) xg.findViewById(R.id.querenxinmima)).setText("Admin_456");
			xg.findViewById(R.id.btn_password_put).performClick();
			// The click returns before the request finishes, so the test waits until the stored
			// password has changed.
			waitFor(() -> "Admin_456".equals(user("sysadmin").get("password").getAsString()));

			// Once the change is stored, the old password is refused with the server's error text
			// and the new one leads to MainChActivity.
			assertEquals("用户名或密码错误", MainTestSupport.refusedLogin("sysadmin", "Admin_123", ""));
			assertEquals(MainChActivity.class.getName(), login("sysadmin", "Admin_456", "").getComponent().getClassName());
		} finally {
			user("sysadmin").addProperty("password", "Admin_123");
		}
	}

	@Test
	public void theSmallScreensDrawersOfferNoPasswordChange() {
		// The drawers of mainActivityMore and of mainActivityLittle both keep the password item
		// hidden.
		assertFalse(((NavigationView) more().findViewById(R.id.id_nv_menu)).getMenu().findItem(R.id.xiugaimima).isVisible());
		Activity little = Robolectric.buildActivity(mainActivityLittle.class, login("hushi01", "Hushi_123", "市第一人民医院"))
				.setup().get();
		assertFalse(((NavigationView) little.findViewById(R.id.id_nv_menu)).getMenu().findItem(R.id.xiugaimima).isVisible());
	}

	@Test
	public void mismatchedConfirmationIsRefused() {
		XgPasswordActivity xg = Robolectric
				.buildActivity(XgPasswordActivity.class, new Intent().putExtra("setting", false)).setup().get();
		// Sets the static USER_PASSWORD to the old password typed below, so the refusal comes from
		// the two new values, Admin_456 and Admin_457, differing.
		com.dorvalin.heiszh.base.Constants.USER_PASSWORD = "Admin_123";
		((EditText) xg.findViewById(R.id.jiumima)).setText("Admin_123");
		((EditText) xg.findViewById(R.id.xinmima)).setText("Admin_456");
		((EditText) xg.findViewById(R.id.querenxinmima)).setText("Admin_457");
		xg.findViewById(R.id.btn_password_put).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoAccountsAreListedAndDeletedOnTheServer() {
		// Takes the account list before the test, both to compare the count after deletion and to
		// keep the first account for the restore in finally.
		List<JsonObject> before = StubServerRule.server().store.where("videoAccounts",
				r -> "sysadmin".equals(r.get("username").getAsString()));
		JsonObject account = before.get(0);
		try {
			Intent intent = drawer(grid("sysadmin", "Admin_123", ""), R.id.shangchuan);
			final ActivityTyUserame ty = Robolectric.buildActivity(ActivityTyUserame.class, intent).setup().get();
			final ListView list = (ListView) ty.findViewById(R.id.lv_baofei_list);
			waitFor(() -> list.getAdapter().getCount() == before.size());
			// populateItems lays out the list rows, so getChildAt(0) returns a real row view whose
			// fields can be read.
			shadowOf(list).populateItems();
			LinearLayout row = (LinearLayout) list.getChildAt(0);
			assertEquals(account.get("number").getAsString(),
					((TextView) row.findViewById(R.id.shipinzhanghao)).getText().toString());
			assertEquals("苹果端", ((TextView) row.findViewById(R.id.duankou)).getText().toString());

			row.findViewById(R.id.bodadianhua).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			Button delete = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			// The 删除 label may sit on the positive or on the neutral button; the test clicks
			// whichever one carries it.
			if (!"删除".equals(delete.getText().toString()))
				delete = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			delete.performClick();
			// After deletion the list must shrink by one and the store must hold no account with
			// that number.
			waitFor(() -> list.getAdapter().getCount() == before.size() - 1);
			assertTrue(StubServerRule.server().store.where("videoAccounts",
					r -> account.get("number").getAsString().equals(r.get("number").getAsString())).isEmpty());
		} finally {
			// Reinserts the account only if the store lacks it, so other tests see the same
			// accounts whether this test passed or failed.
			if (StubServerRule.server().store.where("videoAccounts",
					r -> account.get("number").getAsString().equals(r.get("number").getAsString())).isEmpty())
				StubServerRule.server().store.insert("videoAccounts", account, null);
		}
	}

	@Test
	public void liveStreamOpensWithThePushAddressOfTheServer() {
		MainChActivity main = grid("dali01", "Dali_1234", "县人民医院");
		Intent intent = drawer(main, R.id.zhibo);
		assertEquals(SWCodecCameraStreamingActivity.class.getName(), intent.getComponent().getClassName());
		JsonObject stream = StubServerRule.server().store.where("streams",
				r -> "dali01".equals(r.get("UserName").getAsString())).get(0);
		String address = intent.getStringExtra("pub_url").substring("URL:".length());
		assertTrue(address.startsWith("rtmp://127.0.0.1:1935/"));
		assertTrue(address.endsWith("/dali01?key=" + stream.get("publishKey").getAsString()));

		final SWCodecCameraStreamingActivity live = Robolectric.buildActivity(SWCodecCameraStreamingActivity.class, intent)
				.setup().get();
		// The streaming screen sets its status text after setup, so the test waits for 正在直播 before
		// checking the address it displays.
		waitFor(() -> "正在直播".equals(((TextView) live.findViewById(R.id.tv_tuiliu_zhuangtai)).getText().toString()));
		assertEquals(address, ((TextView) live.findViewById(R.id.tv_tuiliu_url)).getText().toString());
	}

	@Test
	public void scanningAnEquipmentCodeOpensItsDetail() {
		Intent intent = drawer(more(), R.id.saoyisao);
		// The drawer tags the scan intent with id "sbcx", and a scanned equipment code is expected
		// to open that equipment's detail.
		assertEquals("sbcx", intent.getStringExtra("id"));
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		JsonObject equ = StubServerRule.server().store.where("equipment",
				r -> "1657".equals(r.get("HospitalNumber").getAsString())).get(0);
		// The test relies on the layout under the content root: child 1 is an EditText that takes
		// the code and child 2 is the view whose click submits it.
		android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) scan.findViewById(android.R.id.content))
				.getChildAt(0);
		((EditText) root.getChildAt(1)).setText(equ.get("QrCode").getAsString());
		root.getChildAt(2).performClick();
		Intent detail = nextStarted(scan);
		assertEquals(EquipmentDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(equ.get("IBNumber").getAsString(), detail.getStringExtra("IBNumber"));
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void scanningAPictureOfTheLabelOpensItsDetail() throws Exception {
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, drawer(more(), R.id.saoyisao)).setup().get();
		JsonObject equ = StubServerRule.server().store.where("equipment",
				r -> "1657".equals(r.get("HospitalNumber").getAsString())).get(0);
		java.io.File picture = new java.io.File(scan.getCacheDir(), "label.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
			// Renders the equipment's QrCode as a 300 by 300 bitmap and writes it to the cache
			// directory as a PNG at quality 100.
			com.zxings.encoding.EncodingUtils.createQRCode(equ.get("QrCode").getAsString(), 300, 300, null)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) scan.findViewById(android.R.id.content))
				.getChildAt(0);
		((EditText) root.getChildAt(1)).setText(picture.getPath());
		root.getChildAt(2).performClick();
		assertEquals(equ.get("IBNumber").getAsString(), nextStarted(scan).getStringExtra("IBNumber"));
	}

	@Test
	public void agreementAndPrivacyPagesOpenFromTheDrawer() {
		mainActivityMore main = more();
		Intent agreement = drawer(main, R.id.yonghuxieyi);
		assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
		WebActivity page = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
		assertEquals("用户服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

		Intent privacy = drawer(main, R.id.yinsizhengce);
		page = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
		assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void permissionSettingsOpenTheAppsSystemPage() {
		mainActivityMore main = more();
		((NavigationView) main.findViewById(R.id.id_nv_menu)).getMenu().performIdentifierAction(R.id.quanxianshezhi, 0);
		Intent settings = shadowOf(main).getNextStartedActivity();
		// The settings item may start other intents first; the loop skips them until it reaches
		// the application details intent, and stops at null if none is left.
		while (settings != null && !android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction()))
			settings = shadowOf(main).getNextStartedActivity();
		// The data URI must name this app's package, in the form package: followed by
		// getPackageName().
		assertEquals("package:" + main.getPackageName(), settings.getDataString());
	}

	@Test
	public void switchAccountGoesBackToTheLoginScreen() {
		mainActivityMore main = more();
		Intent login = drawer(main, R.id.qiehuanzhanghao);
		assertEquals(com.dorvalin.heiszh.LoginActivity.class.getName(), login.getComponent().getClassName());
		// Switching accounts must also finish the main screen, not only start the login screen.
		assertTrue(main.isFinishing());
	}
}
