package com.dorvalin.heiszh.h04wxgl.gongdan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Test support for the purchasing, ESC, expert-support and h07–h12 screens (replies arrive on the main looper). */
public final class PurchTests {
	private PurchTests() {
	}

	/** Signs in as the app keeps a login: BaseActivity.LoadParam reads these preferences into Constants. */
	public static void signIn(String user, String name, String hospital) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("USER_NAME", user)
				.putString("Name", name).putString("HospitalNumber", hospital).putString("HEIS_HosCode", hospital).commit();
	}

	/** Idles the main looper until the condition holds, failing after 15 s. */
	public static void waitUntil(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(getMainLooper()).idle();
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (Exception notYet) {
			}
			if (System.currentTimeMillis() > end) {
				java.util.List<String> log = com.dorvalin.heiszh.StubServerRule.server().log;
				String last;
				synchronized (com.dorvalin.heiszh.StubServerRule.server().store) {
					last = log.subList(Math.max(0, log.size() - 3), log.size()).toString();
				}
				fail("timed out waiting for " + what + " (toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ", server: " + last + ")");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The data rows behind a pull-to-refresh list. */
	public static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	public static View row(ListView list, int i) {
		return rows(list).getView(i, null, list);
	}

	/** The text a row shows under a JSON key tag. */
	public static String tagged(ListView list, int i, String tag) {
		return ((TextView) row(list, i).findViewWithTag(tag)).getText().toString();
	}

	/** The row index whose tag shows this text, or -1. */
	public static int indexOf(ListView list, String tag, String text) {
		for (int i = 0; i < rows(list).getCount(); i++) {
			if (text.equals(tagged(list, i, tag))) {
				return i;
			}
		}
		return -1;
	}

	/** Taps data row i (item positions are one ahead because of the list header). */
	public static void tapRow(ListView list, int i) {
		list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), i);
	}

	/** Waits for the app's pick-list dialog (BaseActivity.popListDialog) and taps the entry with this text. */
	public static void pick(final String text) {
		waitUntil("the pick list", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.common_dialog_list) != null);
		ListView lv = (ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.common_dialog_list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (text.equals(lv.getAdapter().getItem(i))) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				return;
			}
		}
		fail("no entry " + text);
	}

	/** Confirms the latest AlertDialog (DialogUtil's confirm, showMg). */
	public static void confirm() {
		waitUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	public static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
