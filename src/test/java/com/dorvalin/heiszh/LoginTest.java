/*
 * Drives LoginActivity through Robolectric against the server that StubServerRule starts and
 * seeds, and checks five things: local form checks, refusals from the server, which password ends
 * up saved, the password eye toggle, and which screen the app opens after login. fillForm builds
 * the login screen through StartTest.startApp and fills it the way a user would. sent counts the
 * requests in the server's log. startedScreen keeps every intent an activity started, so repeated
 * calls see the same history. Replies arrive off the main thread, so tests use StartTest.waitFor
 * instead of asserting right after a click.
 */
package com.dorvalin.heiszh;

import static android.os.Looper.getMainLooper;
import static com.dorvalin.heiszh.StartTest.startApp;
import static com.dorvalin.heiszh.StartTest.touchUp;
import static com.dorvalin.heiszh.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.mainactivity.MainTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login: the checks before anything is sent, the server's answer, routing by Menu.IsCheck. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Before each test the rule resets the server's store and log to the seed data and writes the
	 * server address into every preference and Constants field the app reads.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Only fillForm sets this; tests that do not call it never use it.
	 */
	private LoginActivity login;
	/**
	 * Robolectric's getNextStartedActivity removes each intent it returns, so the drained intents
	 * are kept here per activity. Without this, a second startedScreen call for the same activity
	 * would return null. The weak keys let finished activities be collected.
	 */
	private static final java.util.Map<android.app.Activity, java.util.List<Intent>> started = new java.util.WeakHashMap<>();

	/** Starts the app, accepts the agreement, and fills the login form as a user would. */
	private void fillForm(String name, String password, int hospital, boolean agree) throws Exception {
		// On a first start the agreement dialog is the latest dialog, and clicking queding
		// dismisses it so the form underneath can be used.
		login = startApp();
		ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
		((EditText) login.findViewById(R.id.edt_name)).setText(name);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
		// A negative index skips the hospital list and leaves edt_hos empty, which the form-check
		// and eye tests rely on.
		if (hospital >= 0) {
			// The hospital field reacts to a touch, not a click. Its list dialog appears only
			// after the server replies, so the wait polls until a showing dialog holds
			// common_dialog_list.
			touchUp(login.findViewById(R.id.edt_hos));
			waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list) != null
					&& ShadowDialog.getLatestDialog().isShowing());
			// Picks a row by position; 0 is the first hospital in the list the server returned for
			// the typed user.
			shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list))
					.performItemClick(hospital);
		}
		// The form checks refuse a login while cb_yinsi is unticked.
		if (agree) {
			login.findViewById(R.id.cb_yinsi).performClick();
		}
	}

	/**
	 * Counts log entries that contain the text anywhere. For example, one request whose entry
	 * holds both "Login" and "infoByNumber" is counted once by each call. The loop holds the
	 * store's monitor, the same one StubServerRule.before holds while it clears the log.
	 */
	private int sent(String what) {
		int n = 0;
		synchronized (StubServerRule.server().store) {
			for (String r : StubServerRule.server().log) {
				if (r.contains(what)) {
					n++;
				}
			}
		}
		return n;
	}

	/** The app screen the activity started last (the permission request of API 23+ is not one), or null. */
	static Intent startedScreen(android.app.Activity a) {
		// Drains every pending intent into the activity's kept list, then returns the first one in
		// start order whose component class is in the app's package. Intents without a component,
		// such as a permission request, are skipped. If there is no match, the result is null.
		java.util.List<Intent> seen = started.computeIfAbsent(a, k -> new java.util.ArrayList<Intent>());
		Intent next;
		while ((next = shadowOf(a).getNextStartedActivity()) != null) {
			seen.add(next);
		}
		for (Intent i : seen) {
			if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.dorvalin.heiszh.")) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void noMenuEntriesShowsNoPermission() throws Exception {
		fillForm("linshi01", "Linshi_123", 0, true);
		// Keeps the current dialog so the wait can tell a newly shown one apart from any earlier
		// dialog.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The first new alert is confirmed with its positive button so the login continues. The
		// expected message then appears in a later alert, and no app screen may have started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "您没有权限进入应用~".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals(null, startedScreen(login));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
		// The server refuses this password. The test expects its message in an alert, and the
		// activity must neither finish nor start a screen.
		fillForm("hushi01", "Wrong_123", 0, true);
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "用户名或密码错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertFalse(login.isFinishing());
		assertEquals(null, startedScreen(login));
	}

	/**
	 * A successful login first stores the password because the save box opens ticked; the refused
	 * login that follows must leave that stored value untouched.
	 */
	@Test
	public void aRefusedLoginKeepsTheGoodSavedPassword() throws Exception {
		// 记住密码 is ticked on the login screen as it opens
		MainTestSupport.login("hushi01", "Hushi_123", "市第一人民医院");
		assertEquals("用户名或密码错误", MainTestSupport.refusedLogin("hushi01", "Wrong_123", "市第一人民医院"));
		assertEquals("Hushi_123", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("password", null));
	}

	@Test
	public void anUntickedSavePasswordSavesNoPassword() throws Exception {
		fillForm("hushi01", "Hushi_123", 0, true);
		// One click unticks the box, since it opens ticked; the assertion confirms that state
		// before logging in.
		login.findViewById(R.id.chk_savepwd).performClick();
		assertFalse(((CheckBox) login.findViewById(R.id.chk_savepwd)).isChecked());
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		login.findViewById(R.id.btn_login).performClick();
		// the notice that hushi01 has no video account goes on to the login with 确认
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// An app screen starting means the login has finished, so the preferences have been
		// written by now.
		waitFor(() -> startedScreen(login) != null);
		android.content.SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Reading with a null default tells an empty saved string apart from an absent key; both
		// keys must hold "".
		assertEquals("", saved.getString("password", null));
		assertEquals("", saved.getString("passwordnotifition", null));
	}

	@Test
	public void formChecksStopBeforeAnythingIsSent() throws Exception {
		// Name only: no password, no hospital and the agreement unticked. Each following step
		// fixes one field, and the next toast names the next check that fails.
		fillForm("hushi01", "", -1, false);
		// Takes a baseline so any requests already logged do not count against the final
		// comparison.
		int before = sent("Login") + sent("infoByNumber");

		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.edt_password)).setText("Hushi_123");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.edt_hos)).setText("市第一人民医院");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请阅读隐私政策和用户协议后勾选", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.cb_yinsi).performClick();
		assertTrue(((CheckBox) login.findViewById(R.id.cb_yinsi)).isChecked());
		((EditText) login.findViewById(R.id.edt_password)).setText("hushi123");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.edt_name)).setText("");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

		// The sleep and idle give any request a click might have sent time to reach the server
		// before the log is counted again.
		Thread.sleep(200);
		shadowOf(getMainLooper()).idle();
		assertEquals(before, sent("Login") + sent("infoByNumber"));
	}

	@Test
	public void passwordEyeTogglesVisibility() throws Exception {
		// A negative hospital index and an unticked agreement are enough here, since only the
		// password field and the eye button are touched.
		fillForm("hushi01", "Hushi_123", -1, false);
		TextView pwd = (TextView) login.findViewById(R.id.edt_password);
		int hidden = pwd.getInputType();
		login.findViewById(R.id.kejianbukejian).performClick();
		// Each click swaps the input type, so a second click must restore the value read before.
		assertTrue(pwd.getInputType() != hidden);
		login.findViewById(R.id.kejianbukejian).performClick();
		assertEquals(hidden, pwd.getInputType());
	}
}
