/*
 * Tests SettingActivity as reached from the login screen. Saving writes the url, ceshi and
 * sp_key_device preferences, finishes the activity and starts LoginActivity. Back leaves the
 * stored url as it was. An empty address gets a toast and the screen stays. One test then logs in
 * from the login screen started by settings and checks that Constants.URL_SERVER holds the saved
 * address. The last test opens the privacy and agreement WebActivity pages from the first-start
 * dialog and from the login screen, and assertWebPage checks each page's title, loaded url and
 * hidden home button.
 */
package com.dorvalin.heiszh;

import static android.os.Looper.getMainLooper;
import static com.dorvalin.heiszh.StartTest.startApp;
import static com.dorvalin.heiszh.StartTest.touchUp;
import static com.dorvalin.heiszh.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.mainactivity.mainActivityLittle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings and the agreement pages opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/**
	 * Resets the server data and writes its address into the preferences before each test; the
	 * first test then overwrites url.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void serverAddressTypedInSettingsIsUsedByTheNextLogin() throws Exception {
		// The app starts pointed at an address where nothing answers.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit writes synchronously, so startApp and SettingActivity read this url rather than
		// the one the rule wrote.
		prefs.edit().putString("url", "http://127.0.0.1:9").commit();
		LoginActivity login = startApp();
		ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();

		// The settings button finishes the login screen. Robolectric only records the intent, so
		// the test builds SettingActivity from it.
		login.findViewById(R.id.btn_xitongshezhi).performClick();
		assertTrue(login.isFinishing());
		Intent toSetting = shadowOf(login).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
		// The address field is filled from the stored url preference.
		assertEquals("http://127.0.0.1:9", ((EditText) setting.findViewById(R.id.et_url)).getText().toString());

		((EditText) setting.findViewById(R.id.et_url)).setText(StubServerRule.baseUrl());
		((CheckBox) setting.findViewById(R.id.cb_ceshi)).setChecked(true);
		((RadioButton) setting.findViewById(R.id.rb_yingjian)).setChecked(true);
		// Save writes all three settings at once. With rb_yingjian checked the device value is 2,
		// read with default 1 so that a missing key fails.
		setting.findViewById(R.id.btn_baocun).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(StubServerRule.baseUrl(), prefs.getString("url", ""));
		assertTrue(prefs.getBoolean("ceshi", false));
		assertEquals(2, prefs.getInt("sp_key_device", 1));
		Intent back = shadowOf(setting).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

		// The next login goes to the address typed in settings.
		final LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		((EditText) again.findViewById(R.id.edt_name)).setText("hushi01");
		((EditText) again.findViewById(R.id.edt_password)).setText("Hushi_123");
		// The same hospital pick as LoginTest.fillForm, done by hand because this login screen is
		// built from the intent settings started.
		touchUp(again.findViewById(R.id.edt_hos));
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list)).performItemClick(0);
		again.findViewById(R.id.cb_yinsi).performClick();
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		again.findViewById(R.id.btn_login).performClick();
		// The first new alert is confirmed to go on with the login, and the login screen finishing
		// marks success.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> again.isFinishing());
		// startedScreen skips intents with no component, so the result is the app screen the login
		// opened.
		Intent next = LoginTest.startedScreen(again);
		assertEquals(mainActivityLittle.class.getName(), next.getComponent().getClassName());
		// Shows the login copied the saved url into Constants.URL_SERVER, replacing the value
		// pointAppAt set at the same address.
		assertEquals(StubServerRule.baseUrl(), Constants.URL_SERVER);
	}

	@Test
	public void settingsBackReturnsToLoginWithoutSaving() throws Exception {
		// Built with no intent, straight from the class.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((EditText) setting.findViewById(R.id.et_url)).setText("http://127.0.0.1:9");
		setting.findViewById(R.id.btn_back).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// The url still equals what StubServerRule wrote, so the typed address was not saved.
		assertEquals(StubServerRule.baseUrl(), PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("url", ""));
	}

	@Test
	public void emptyServerAddressIsNotSaved() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((EditText) setting.findViewById(R.id.et_url)).setText("");
		setting.findViewById(R.id.btn_baocun).performClick();
		assertEquals("请输入服务器地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The refused save keeps the screen open.
		assertTrue(!setting.isFinishing());
	}

	/**
	 * Builds WebActivity from the intent, checks the title text, asks the WebView's shadow for the
	 * last url it loaded, and expects btn_home to be INVISIBLE.
	 */
	private static void assertWebPage(Intent intent, String title, String url) {
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.btn_home).getVisibility());
	}

	@Test
	public void agreementAndPrivacyPagesOpenFromTheLoginScreen() throws Exception {
		LoginActivity login = startApp();
		Dialog agreement = ShadowDialog.getLatestDialog();

		// The first-start dialog has its own privacy link; the page it opens loads a different
		// address from the login screen's link. The dialog is accepted afterwards so the login
		// screen's links can be clicked.
		agreement.findViewById(R.id.yinsizhengce).performClick();
		assertWebPage(shadowOf(login).getNextStartedActivity(), "隐私政策", "http://app.example/yinsiquan.htm");
		agreement.findViewById(R.id.queding).performClick();

		login.findViewById(R.id.yonghuxieyi).performClick();
		assertWebPage(shadowOf(login).getNextStartedActivity(), "用户服务协议", "http://app.vendor.example/role.htm");
		login.findViewById(R.id.yinsizhengce).performClick();
		assertWebPage(shadowOf(login).getNextStartedActivity(), "隐私政策", "http://app.vendor.example/yinsiquan.htm");
		// Runs whatever work the clicks posted to the main looper before the test ends.
		shadowOf(getMainLooper()).idle();
	}
}
