package com.dorvalin.heiszh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.mainactivity.MainChActivity;
import com.dorvalin.heiszh.mainactivity.mainActivityLittle;
import com.dorvalin.heiszh.mainactivity.mainActivityMore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Start (splash, login screen, hospitals, dictionary) and login with its routing to the main screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** Idles the main looper until the condition holds (replies from the stand-in arrive there). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
	}

	private void fill(Activity a, String name, String password, String hospital) throws Exception {
		((EditText) a.findViewById(R.id.edt_name)).setText(name);
		((EditText) a.findViewById(R.id.edt_password)).setText(password);
		if (hospital != null)
			pickHospital(a, hospital);
		((CheckBox) a.findViewById(R.id.cb_yinsi)).setChecked(true);
	}

	private void pickHospital(Activity a, String hospital) throws Exception {
		EditText hos = a.findViewById(R.id.edt_hos);
		long t = SystemClock.uptimeMillis();
		hos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list) != null);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (hospital.equals(list.getAdapter().getItem(i))) {
				shadowOf(list).performItemClick(i);
				return;
			}
		throw new AssertionError(hospital + " not offered");
	}

	/** Taps 登录; the user has no Android video account, so the app first shows a notice of it: confirm it. */
	private void submit(Activity a) throws Exception {
		a.findViewById(R.id.btn_login).performClick();
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains("账号");
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private Intent login(String name, String password, String hospital) throws Exception {
		LoginActivity a = loginScreen();
		fill(a, name, password, hospital);
		submit(a);
		waitFor(() -> {
			Intent next = nextStarted();
			if (next != null && next.getComponent() != null)
				throw new Found(next);
			return false;
		});
		return null;
	}

	static class Found extends RuntimeException {
		final Intent intent;

		Found(Intent intent) {
			this.intent = intent;
		}
	}

	private Intent loginAndGetNext(String name, String password, String hospital) throws Exception {
		try {
			login(name, password, hospital);
		} catch (Found f) {
			return f.intent;
		}
		return null;
	}

	@Test
	public void startShowsTheLoginScreenAfterTheSplashAndTheAgreementClosesOnAgree() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		Activity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
		assertNotNull(login.findViewById(R.id.edt_name));
		assertNotNull(login.findViewById(R.id.edt_password));
		assertNotNull(login.findViewById(R.id.edt_hos));
		Dialog agreement = ShadowDialog.getLatestDialog();
		assertTrue(agreement.isShowing());
		agreement.findViewById(R.id.queding).performClick();
		assertFalse(agreement.isShowing());
		// the dictionary came from the stand-in (its 计量时间 has 三月内, the built-in fallback has not)
		assertTrue(Constants.dict_Jiliangshijian.containsKey("三月内"));
	}

	@Test
	public void hospitalFieldListsTheUsersHospitalsAndTakesThePick() throws Exception {
		LoginActivity a = loginScreen();
		((EditText) a.findViewById(R.id.edt_name)).setText("gcs01");
		pickHospital(a, "市中医院");
		assertEquals("市中医院", ((TextView) a.findViewById(R.id.edt_hos)).getText().toString());
		assertEquals("1658", Constants.HosCode);
	}

	@Test
	public void loginRoutesByTheNumberOfMenuEntries() throws Exception {
		Intent little = loginAndGetNext("hushi01", "Hushi_123", "市第一人民医院");
		assertEquals(mainActivityLittle.class.getName(), little.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(mainActivityLittle.class, little).setup().get();
		waitFor(() -> "设备查询".equals(((Button) main.findViewById(R.id.button_0)).getText().toString()));
		assertEquals("在线报修", ((Button) main.findViewById(R.id.button_1)).getText().toString());

		assertEquals(mainActivityMore.class.getName(),
				loginAndGetNext("kezhang01", "Kezhang_1", "市第一人民医院").getComponent().getClassName());
		assertEquals(MainChActivity.class.getName(),
				loginAndGetNext("sysadmin", "Admin_123", null).getComponent().getClassName());
	}

	@Test
	public void userWithoutMenuGetsTheNoPermissionMessage() throws Exception {
		LoginActivity a = loginScreen();
		fill(a, "linshi01", "Linshi_123", "市第一人民医院");
		submit(a);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "您没有权限进入应用~".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
	}

	@Test
	public void wrongPasswordShowsTheServersRefusalAndEmptyPasswordSendsNothing() throws Exception {
		LoginActivity a = loginScreen();
		fill(a, "hushi01", "Wrong_123", "市第一人民医院");
		submit(a);
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains("密码");
		});
		assertFalse(a.isFinishing());

		LoginActivity b = loginScreen();
		int sent = StubServerRule.server().log.size();
		fill(b, "hushi01", "", null);
		b.findViewById(R.id.btn_login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, StubServerRule.server().log.size());
	}
}
