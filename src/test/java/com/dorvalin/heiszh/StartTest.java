/*
 * Tests start-up: the launch intent leads to the splash, the login screen and the first-start
 * agreement. It also covers the hospital list, which needs a user name and is filled from the
 * server, and the dictionaries loaded into Constants. startApp, touchUp and waitFor are shared
 * helpers that LoginTest, SettingTest and ShopPageTest import. waitFor delegates to
 * StubServerRule.waitFor with an eight-second limit.
 */
package com.dorvalin.heiszh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.base.Constants;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start-up: launcher → splash → login screen, the hospital list, the dictionary. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Resets the server data and writes its address into the preferences and Constants fields
	 * before each test.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/** Idles the main looper until the condition holds (replies come from the loopback server). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		StubServerRule.waitFor(8000, condition);
	}

	/** Starts the manifest's launcher activity and follows the app to the activity it opens next. */
	static LoginActivity startApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The static fields the tests read live on Constants, so the manifest's Application must
		// be that class.
		assertTrue(app instanceof Constants);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// The launcher class comes from the manifest, and the next line checks that it is the
		// splash.
		final Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertTrue(splash instanceof SplashActivity);
		// peek leaves the intent in place, so getNextStartedActivity on the next line takes the
		// same one.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Building the login from the splash's own intent keeps any extras the splash added.
		return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
	}

	/**
	 * Sends DOWN then UP at (1,1) with the same time, for views that act on touch events rather
	 * than clicks.
	 */
	static void touchUp(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void startShowsLoginScreenAndFirstStartAgreement() throws Exception {
		LoginActivity login = startApp();

		assertEquals(View.VISIBLE, login.findViewById(R.id.edt_name).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.edt_password).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.edt_hos).getVisibility());

		Dialog agreement = ShadowDialog.getLatestDialog();
		assertTrue(agreement.isShowing());
		assertNotNull(agreement.findViewById(R.id.butongyi));
		agreement.findViewById(R.id.queding).performClick();
		assertFalse(agreement.isShowing());
		// Accepting stores the flag as false; the default of true makes a missing key fail.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("newtishigengxin", true));
		assertFalse(login.isFinishing());
	}

	@Test
	public void agreementNotShownAgainOnceAccepted() throws Exception {
		// Pre-sets the flag so start-up treats the agreement as already accepted.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("newtishigengxin", false).commit();
		startApp();
		Dialog latest = ShadowDialog.getLatestDialog();
		// The latest dialog may be null, or some other dialog that has no butongyi button.
		assertTrue(latest == null || latest.findViewById(R.id.butongyi) == null);
	}

	@Test
	public void declineAgreementClosesLogin() throws Exception {
		LoginActivity login = startApp();
		// Declining finishes the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.butongyi).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void hospitalFieldListsTheUsersHospitalsAndPickFillsIt() throws Exception {
		final LoginActivity login = startApp();
		ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
		((EditText) login.findViewById(R.id.edt_name)).setText("gcs01");

		// With a user name typed, the touch asks the server for that user's hospitals.
		touchUp(login.findViewById(R.id.edt_hos));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list) != null);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list);
		// gcs01 has exactly two hospitals, in this order.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("市第一人民医院", list.getAdapter().getItem(0));
		assertEquals("市中医院", list.getAdapter().getItem(1));

		shadowOf(list).performItemClick(1);
		assertEquals("市中医院", ((TextView) login.findViewById(R.id.edt_hos)).getText().toString());
		// Picking row 1 fills the field and sets Constants.HosCode to that row's code.
		assertEquals("1658", Constants.HosCode);
	}

	@Test
	public void hospitalFieldAsksForUserNameFirst() throws Exception {
		LoginActivity login = startApp();
		ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
		// No user name is typed, so the touch only shows a toast, and the idle lets it post.
		touchUp(login.findViewById(R.id.edt_hos));
		shadowOf(getMainLooper()).idle();
		assertEquals("请先输入用户名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dictionaryFromServerFillsConstants() throws Exception {
		startApp();
		// The dictionaries load after start without blocking, so the test waits until the
		// maintenance-level list holds 4 entries.
		waitFor(() -> Constants.dictlist_baoyangjibie.GetListArray().size() == 4);
		List<String> levels = Constants.dictlist_baoyangjibie.GetListArray();
		assertEquals("日常保养", levels.get(0));
		assertEquals("三级保养", levels.get(3));
		// Key2Value maps a list label to its code.
		assertEquals("10031", Constants.dictlist_baoyangjibie.Key2Value("三级保养"));
		// A second dictionary is checked separately because it may arrive later.
		waitFor(() -> Constants.dictlist_jiliangjielun.GetListArray().contains("限制使用"));
	}
}
