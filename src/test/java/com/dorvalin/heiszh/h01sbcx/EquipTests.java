package com.dorvalin.heiszh.h01sbcx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvalin.heiszh.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test support for the equipment screens: waiting for the stand-in server's replies on the main looper. */
final class EquipTests {
	private EquipTests() {
	}

	/** Signs in as the app keeps a login: BaseActivity.LoadParam reads these preferences into Constants on every screen. */
	static void signIn(String user, String hospital, String roleId) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("USER_NAME", user).putString("HospitalNumber", hospital).putString("RoleID", roleId).commit();
	}

	/** Idles the main looper until the condition holds (replies arrive there), failing after 15 s. */
	static void waitUntil(String what, Callable<Boolean> condition) {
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
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The data adapter behind a list with header/footer rows. */
	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The view of data row i, as the list would show it. */
	static View row(ListView list, int i) {
		return rows(list).getView(i, null, list);
	}

	/** Taps data row i (item positions are one ahead because of the pull-to-refresh header). */
	static void tapRow(ListView list, int i) {
		list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), i);
	}

	/** Waits for the app's pick-list dialog (BaseActivity.popListDialog) and taps the entry with this text. */
	static void pick(final String text) {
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

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
