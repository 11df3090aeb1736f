package com.dorvalin.heiszh.mainactivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.MotionEvent;
import android.app.AlertDialog;

import com.dorvalin.heiszh.LoginActivity;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the screens tests: logging in through the login screen against the stand-in server, waiting for
 * its replies on the main looper, and reading a QR image back.
 */
public final class MainTestSupport {

	private MainTestSupport() {
	}

	/**
	 * Logs in on the login screen (name, password, the hospital picked from the user's list unless empty, agreement
	 * ticked) and returns the intent of the screen the login opens.
	 */
	public static Intent login(String user, String password, String hosName) {
		return login(user, password, hosName, false);
	}

	/** Logs in as {@link #login(String, String, String)} does, with 自动登录 ticked or not. */
	public static Intent login(String user, String password, String hosName, boolean autoload) {
		final LoginActivity login = typeLogin(user, password, hosName, autoload);
		String refused = answer(login);
		if (refused != null)
			fail("login refused: " + refused);
		return nextStarted(login);
	}

	/**
	 * Logs in as {@link #login} does, for a login that the server refuses: returns the message the login screen
	 * shows, and asserts it opens nothing.
	 */
	public static String refusedLogin(String user, String password, String hosName) {
		LoginActivity login = typeLogin(user, password, hosName, false);
		String message = answer(login);
		org.junit.Assert.assertNull(nextScreen(login));
		return message;
	}

	/**
	 * Waits for the login screen to open the next screen (null) or show a message (returned). A user without an
	 * Android video account is told so first (a notice with 确认), and the login goes on.
	 */
	private static String answer(final LoginActivity login) {
		while (true) {
			final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			final android.widget.Toast toast = ShadowToast.getLatestToast();
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && shadowOf(login).peekNextStartedActivity()
					.getComponent() != null || ShadowAlertDialog.getLatestAlertDialog() != before
					|| ShadowToast.getLatestToast() != toast);
			// the permission request the login screen makes is passed over
			while (shadowOf(login).peekNextStartedActivity() != null
					&& shadowOf(login).peekNextStartedActivity().getComponent() == null)
				shadowOf(login).getNextStartedActivity();
			if (shadowOf(login).peekNextStartedActivity() != null)
				return null;
			if (ShadowToast.getLatestToast() != toast)
				return ShadowToast.getTextOfLatestToast();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			Button ok = d.getButton(AlertDialog.BUTTON_POSITIVE);
			// the video-account notice goes on to the login with 确认; the server's answers close with 确定
			if (ok == null || !"确认".equals(ok.getText().toString()))
				return String.valueOf(shadowOf(d).getMessage());
			ok.performClick();
		}
	}

	private static LoginActivity typeLogin(String user, String password, String hosName, boolean autoload) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("newtishigengxin", false).commit();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_name)).setText(user);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
		if (!hosName.isEmpty()) {
			// touching the hospital box lists the user's hospitals
			login.findViewById(R.id.edt_hos).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			pick(hosName);
		}
		((CheckBox) login.findViewById(R.id.cb_yinsi)).setChecked(true);
		((CheckBox) login.findViewById(R.id.chk_autoload)).setChecked(autoload);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Picks the entry with this text in the list dialog the screen shows (BaseActivity.popListDialog). */
	public static void pick(final String text) {
		final ListView[] list = new ListView[1];
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			list[0] = d == null || !d.isShowing() ? null : (ListView) d.findViewById(R.id.common_dialog_list);
			return list[0] != null && list[0].getAdapter() != null && position(list[0], text) >= 0;
		});
		shadowOf(list[0]).performItemClick(position(list[0], text));
	}

	private static int position(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (text.equals(String.valueOf(list.getAdapter().getItem(i))))
				return i;
		return -1;
	}

	/** Idles the main looper until the condition holds (the stand-in answers on another thread). */
	public static void waitFor(Callable<Boolean> condition) {
		StubServerRule.waitFor(10000, condition);
	}

	/** The next screen of this app the activity started, waiting for it (system screens such as the permission request are passed over). */
	public static Intent nextStarted(final Activity activity) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextScreen(activity)) != null);
		return next[0];
	}

	/** The next screen of this app the activity started, or null (system screens are passed over). */
	public static Intent nextScreen(Activity activity) {
		Intent i;
		while ((i = shadowOf(activity).getNextStartedActivity()) != null)
			if (i.getComponent() != null)
				return i;
		return null;
	}

	/** The text of the QR code an ImageView shows. */
	public static String decode(ImageView image) throws Exception {
		assertNotNull(image.getDrawable());
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
				.getText();
	}
}
