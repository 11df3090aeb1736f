/*
 * Drives the app's home screens in Robolectric against the stub server. Each test logs in through
 * MainTestSupport.login and hands the returned intent to open, which checks that the intent names
 * the expected home class, builds that home and waits for its menu. Tests then tap buttons and
 * read the next started intent, or the static fields that the target screens keep. Some tests
 * restart through SplashActivity with the login saved, and the badge test compares the counters
 * with its own CountRemind request and with the pixels actually drawn.
 */
package com.dorvalin.heiszh.mainactivity;

import static com.dorvalin.heiszh.mainactivity.MainTestSupport.login;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.nextStarted;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.h01sbcx.EquipmentListActivity;
import com.dorvalin.heiszh.h01sbcx.dali.EquListDaliActivity;
import com.dorvalin.heiszh.h04wxgl.JiliangGuanliActivity;
import com.dorvalin.heiszh.WebCaiGouActivity;
import com.dorvalin.heiszh.h04wxgl.WxglActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.esc.EscListActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.ActivityHeTongList;
import com.dorvalin.heiszh.h04wxgl.zhichi.ActivityOffdanzi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The three main screens: the menu the login reply gives, the menu buttons, the badges. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainScreensTest {

	/**
	 * A fresh stub server for each test; login, autoStart, serverCounts and the synchronized block
	 * in the rebuild test all reach it.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Reads the texts of button_0 up to button_(n-1), looking each id up by name at runtime, so
	 * the same helper serves both mainActivityLittle and mainActivityMore.
	 */
	private static String[] labels(mainbeseActivity a, int n) {
		String[] s = new String[n];
		for (int i = 0; i < n; i++)
			s[i] = ((Button) a.findViewById(a.getResources().getIdentifier("button_" + i, "id", a.getPackageName())))
					.getText().toString();
		return s;
	}

	/**
	 * The first assertion makes a login that routes to the wrong home fail here with both class
	 * names, rather than later on a missing view.
	 */
	private static <T extends mainbeseActivity> T open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		final T a = Robolectric.buildActivity(cls, intent).setup().get();
		if (!(a instanceof MainChActivity))
			waitFor(() -> ((Button) a.findViewById(R.id.button_0)).getText().length() > 0);
		return a;
	}

	/**
	 * Scans at most 12 slots, the most any home in these tests shows, skipping ids the layout
	 * lacks (null views), and returns the first button whose text equals the label. If no button
	 * matches, it throws an AssertionError naming the label.
	 */
	private static Button button(mainbeseActivity a, String label) {
		for (int i = 0; i < 12; i++) {
			View v = a.findViewById(a.getResources().getIdentifier("button_" + i, "id", a.getPackageName()));
			if (v != null && ((Button) v).getText().toString().equals(label))
				return (Button) v;
		}
		throw new AssertionError("no button " + label);
	}

	@Test
	public void fourMenuEntriesOpenTheSmallHomeWithTheirLabels() {
		// hushi01's login reply holds four entries, and that count routes it to
		// mainActivityLittle.
		mainActivityLittle a = open(mainActivityLittle.class, login("hushi01", "Hushi_123", "市第一人民医院"));
		assertEquals("[设备查询, 在线报修, 维修查询, 使用记录]", java.util.Arrays.toString(labels(a, 4)));
	}

	@Test
	public void aStartAfterALoginWithAutoLoginTickedOpensTheMainScreen() {
		// A login saved without 自动登录 still sends a restart to LoginActivity; only the second
		// login, with it ticked, lets autoStart reach the home.
		login("hushi01", "Hushi_123", "市第一人民医院", false);
		assertEquals(com.dorvalin.heiszh.LoginActivity.class.getName(), nextStarted(
				Robolectric.buildActivity(com.dorvalin.heiszh.SplashActivity.class).setup().get()).getComponent().getClassName());
		login("hushi01", "Hushi_123", "市第一人民医院", true);
		open(mainActivityLittle.class, autoStart());
	}

	@Test
	public void anAutoLoginStartOpensTheDaliEquipmentList() {
		login("dali01", "Dali_1234", "县人民医院", true);
		// For dali01 the grid's 设备查询 button must start EquListDaliActivity.
		MainChActivity a = open(MainChActivity.class, autoStart());
		a.findViewById(R.id.btn_shebeichaxun).performClick();
		assertEquals(EquListDaliActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	/** Starts the app again as a new process (which holds none of the login's fields) and returns the screen it opens. */
	private static Intent autoStart() {
		// The chained assignment sets all three fields to "", so the restarted app has to rebuild
		// them from its own automatic login.
		Constants.isdali = Constants.TSCSpace = Constants.CompanyName = "";
		// The wait below compares dialogs by identity, so a dialog left over from the login would
		// not count as the splash's notice.
		final android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		android.app.Activity splash = Robolectric.buildActivity(com.dorvalin.heiszh.SplashActivity.class).setup().get();
		// this user has no video account: the start says so, and 确认 goes on to log in
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming lets the splash go on to its automatic login; nextStarted waits for the
		// screen that login opens.
		return nextStarted(splash);
	}

	@Test
	public void aRefusedAutoLoginShowsTheServersMessageAndItsConfirmOpensTheLoginScreen() {
		// Saves the same keys as a ticked login, but with a wrong password, so the splash tries an
		// automatic login that the server refuses.
		android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
				.edit().putString("name", "hushi01").putString("password", "Wrong_123").putBoolean("autoload", true).commit();
		// A one-element array, so the lambda below can read the dialog last seen while the loop
		// replaces it.
		final android.app.AlertDialog[] shown = { ShadowAlertDialog.getLatestAlertDialog() };
		android.app.Activity splash = Robolectric.buildActivity(com.dorvalin.heiszh.SplashActivity.class).setup().get();
		// the notice that this user has no video account, then the server's answer: 确认 each as the user would
		for (int i = 0; i < 2; i++) {
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown[0]);
			shown[0] = ShadowAlertDialog.getLatestAlertDialog();
			shown[0].getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the work that the click posts before waiting for the next dialog, which only
			// appears after that work runs.
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// After two rounds, shown[0] holds the second dialog, the server's refusal.
		assertEquals("用户名或密码错误", shadowOf(shown[0]).getMessage());
		assertEquals(com.dorvalin.heiszh.LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void twelveMenuEntriesOpenTheMiddleHomeWithAllTwelveShown() {
		// kezhang01 receives twelve entries, which routes it to mainActivityMore.
		mainActivityMore a = open(mainActivityMore.class, login("kezhang01", "Kezhang_1", "市第一人民医院"));
		String[] s = labels(a, 12);
		assertEquals("设备查询", s[0]);
		assertEquals("维修考评", s[11]);
		for (int i = 0; i < 12; i++)
			assertEquals(View.VISIBLE, a.findViewById(a.getResources().getIdentifier("button_" + i, "id", a.getPackageName()))
					.getVisibility());
	}

	@Test
	public void aFullMenuOpensTheGridHome() {
		MainChActivity a = open(MainChActivity.class, login("dali01", "Dali_1234", "县人民医院"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_weixiuchuli).getVisibility());
		// 维修管理 after 维修考评 opens the general repair list, not the evaluation left behind
		a.findViewById(R.id.weixiukaoping).performClick();
		// The evaluation button stores its setup in WxglActivity's static fields before starting
		// that screen.
		assertEquals("2", WxglActivity.type);
		// Consumes the evaluation's intent, so the next nextStarted returns the one started by
		// 维修管理.
		nextStarted(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_weixiuguanli).getVisibility());
		a.findViewById(R.id.btn_weixiuguanli).performClick();
		assertEquals(WxglActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		// Because type and kaoping are static, they would keep "2" and true from the evaluation
		// tap unless the 维修管理 path resets them.
		assertEquals("", WxglActivity.type);
		assertTrue(!WxglActivity.kaoping);
	}

	@Test
	public void aPurchasingEngineerSeesThePurchasingBlockAndItsShopListOpens() {
		MainChActivity a = open(MainChActivity.class, login("gcs01", "Gcs_1234", "市第一人民医院"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_weixiuerp).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_baoyangerp).getVisibility());
		a.findViewById(R.id.btn_baoyangesc).performClick();
		Intent esc = nextStarted(a);
		assertEquals(EscListActivity.class.getName(), esc.getComponent().getClassName());
		// The equipment-check list is opened in its purchasing mode through the CG_PM extra.
		assertTrue(esc.getBooleanExtra("CG_PM", false));
		// 维修采购: the shop login at the address the login screen took from the settings, then its list page
		a.findViewById(R.id.caigouguanli).performClick();
		Intent page = nextStarted(a);
		assertEquals(WebCaiGouActivity.class.getName(), page.getComponent().getClassName());
		// Builds the shop page from the started intent to see which address its WebView actually
		// loads, expected to be under the stub server's base URL.
		WebCaiGouActivity web = Robolectric.buildActivity(WebCaiGouActivity.class, page).setup().get();
		assertEquals(StubServerRule.baseUrl() + "/engineer/purchase_requisition/list",
				shadowOf((WebView) web.findViewById(R.id.webview1)).getLastLoadedUrl());
	}

	@Test
	public void theContractListAndPausingOrdersOpenFromTheHomesOfTheirUsers() {
		mainActivityLittle buyer = open(mainActivityLittle.class, login("cg01", "Cg_123456", "市第一人民医院"));
		// The label is used because the position of an entry depends on each user's menu.
		button(buyer, "合同列表").performClick();
		assertEquals(ActivityHeTongList.class.getName(), nextStarted(buyer).getComponent().getClassName());

		mainActivityLittle expert = open(mainActivityLittle.class, login("zhuanjia01", "Zhuanjia_1", "市第一人民医院"));
		button(expert, "暂停接单").performClick();
		assertEquals(ActivityOffdanzi.class.getName(), nextStarted(expert).getComponent().getClassName());
	}

	@Test
	public void aMenuButtonOpensItsScreenWithTheSetupOfItsIntentCode() {
		mainActivityMore more = open(mainActivityMore.class, login("kezhang01", "Kezhang_1", "市第一人民医院"));
		button(more, "维修考评").performClick();
		assertEquals(WxglActivity.class.getName(), nextStarted(more).getComponent().getClassName());
		assertEquals("2", WxglActivity.type);
		assertTrue(WxglActivity.kaoping);

		button(more, "计量管理").performClick();
		assertEquals(JiliangGuanliActivity.class.getName(), nextStarted(more).getComponent().getClassName());
		// The metering screen keeps its setting in a static field as well, and a menu tap leaves
		// it empty.
		assertEquals("", JiliangGuanliActivity.IfYichang);

		mainActivityLittle little = open(mainActivityLittle.class, login("hushi01", "Hushi_123", "市第一人民医院"));
		// Presets the statics as an evaluation tap would leave them, so the assertions below prove
		// that the small home's 维修查询 resets them.
		WxglActivity.SetType("2");
		WxglActivity.Setkaoping(true);
		button(little, "维修查询").performClick();
		assertEquals(WxglActivity.class.getName(), nextStarted(little).getComponent().getClassName());
		assertEquals("", WxglActivity.type);
		assertTrue(!WxglActivity.kaoping);
	}

	@Test
	public void aMenuButtonTappedBeforeItsLabelArrivedOpensItsScreenAfterTheRebuild() {
		Intent home = login("kezhang01", "Kezhang_1", "市第一人民医院");
		final mainActivityMore a;
		final Button first;
		// the server holds back the CountRemind reply, so the labels are not applied yet
		synchronized (StubServerRule.server().store) {
			a = Robolectric.buildActivity(mainActivityMore.class, home).setup().get();
			first = (Button) a.findViewById(R.id.button_0);
			// Empty text here confirms that the labels really had not arrived yet.
			assertEquals("", first.getText().toString());
			first.performClick();
		}
		// Leaving the block releases the stub; waiting until a label appears means the reply has
		// been applied.
		waitFor(() -> first.getText().length() > 0);
		// the next tap rebuilds the menu, the one after opens 设备查询
		first.performClick();
		first.performClick();
		// Only the second tap after the labels arrive starts a screen; nextStarted finds 设备查询's
		// list.
		assertEquals(EquipmentListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void anEntryWhoseScreenIsMissingOpensNothing() {
		mainActivityLittle a = open(mainActivityLittle.class, login("hushi01", "Hushi_123", "市第一人民医院"));
		// Edits the cached menu JSON so that the 设备查询 entry names a class that does not exist.
		Constants.mainJson = Constants.mainJson.replace("h01sbcx.EquipmentListActivity", "h01sbcx.NoSuchActivity");
		button(a, "设备查询").performClick();
		// Runs any start the tap posted before checking that nothing was started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** What the stand-in server counts for the hospital (its CountRemind reply). */
	private static org.json.JSONObject serverCounts(String hos) throws Exception {
		// Sends the same form-encoded CountRemind command the app sends straight to the stub's
		// handler, with an arbitrary UserName, and returns the first object of the "result" array.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServerRule.baseUrl() + "/Handler/App.ashx")
				.openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("Command=CountRemind&UserName=x&HospitalNumber=" + hos).getBytes("UTF-8"));
		// The "\\A" delimiter makes a single next() return the whole reply body.
		java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
		return new org.json.JSONObject(in.next()).getJSONArray("result").getJSONObject(0);
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void theBadgesShowTheCountsOfTheServer() throws Exception {
		mainActivityMore a = open(mainActivityMore.class, login("kezhang01", "Kezhang_1", "市第一人民医院"));
		org.json.JSONObject counts = serverCounts("1657");
		// Both counts must be nonzero, so the comparisons below check real numbers.
		assertTrue(counts.getInt("RepirReplayCount") > 0 && counts.getInt("RepirManagerCount") > 0);
		// 维修响应 and 维修处理 are the 3rd and 4th entries of this user's menu
		TextView pointReply = (TextView) a.findViewById(R.id.point_button_2);
		TextView pointManage = (TextView) a.findViewById(R.id.point_button_3);
		assertEquals(View.VISIBLE, pointReply.getVisibility());
		assertEquals("" + counts.getInt("RepirReplayCount"), pointReply.getText().toString());
		assertEquals("" + counts.getInt("RepirManagerCount"), pointManage.getText().toString());
		// 设备查询 has no count
		assertEquals(View.INVISIBLE, a.findViewById(R.id.point_button_0).getVisibility());
		// the screen as drawn shows the red badge over its button
		assertDrawnOnTop(a, pointReply);
		// and the grid home its 护士巡查 count
		final MainChActivity ch = open(MainChActivity.class, login("gcs01", "Gcs_1234", "市第一人民医院"));
		final TextView patrol = (TextView) ch.findViewById(R.id.hushixunchapoint);
		// The grid's patrol count arrives after open returns, since open does not wait for
		// MainChActivity.
		waitFor(() -> patrol.getVisibility() == View.VISIBLE);
		assertEquals("" + serverCounts("1657").getInt("PatrolCount"), patrol.getText().toString());
		assertDrawnOnTop(ch, patrol);
	}

	/**
	 * Renders the whole decor view into a bitmap, which needs the NATIVE graphics mode set on the
	 * badge test, and samples one pixel inside the badge. The sample is taken a fifth of its width
	 * across and half its height down from its window position; a 30×20 badge at (100, 40) is
	 * sampled at (106, 50). The color matches screens_point only where nothing is drawn over the
	 * badge.
	 */
	private static void assertDrawnOnTop(android.app.Activity a, TextView point) {
		View root = a.getWindow().getDecorView();
		android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(shot));
		int[] at = new int[2];
		point.getLocationInWindow(at);
		assertEquals(a.getResources().getColor(R.color.screens_point),
				shot.getPixel(at[0] + point.getWidth() / 5, at[1] + point.getHeight() / 2));
	}
}
