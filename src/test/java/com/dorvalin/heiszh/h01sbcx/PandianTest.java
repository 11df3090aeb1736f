/*
 * Walks the stock-taking screens: the check history, a check's devices, checking one device,
 * finishing the check, recording a surplus device and starting a new check. Every test signs in
 * first. tag reads a tagged TextView's whole text, and rowOf returns the first row whose tag
 * equals a value, or -1. devicesOf builds the devices screen for a CheckNo and waits for rows.
 * confirmLatestDialog clicks the newest AlertDialog's positive button and then idles the main
 * looper so the click's handlers run.
 */
package com.dorvalin.heiszh.h01sbcx;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.row;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tapRow;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h01sbcx.pd.ActivityPdLsList;
import com.dorvalin.heiszh.h01sbcx.pd.ActivityPdShebeiLsList;
import com.dorvalin.heiszh.h01sbcx.pd.PdpanyingActivity;
import com.dorvalin.heiszh.h09zcpd.ZcpdActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Stock-taking: the history, the devices of a check, checking one, finishing, surplus, and starting a check. */
@RunWith(RobolectricTestRunner.class)
public class PandianTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() {
		EquipTests.signIn("gcs01", "1657", "3001");
	}

	private static String tag(View row, String key) {
		return ((TextView) row.findViewWithTag(key)).getText().toString();
	}

	/**
	 * Stops at the first match, so with duplicates the top row wins.
	 */
	private static int rowOf(ListView lv, String key, String value) {
		for (int i = 0; i < rows(lv).getCount(); i++) {
			if (tag(row(lv, i), key).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	private ActivityPdShebeiLsList devicesOf(String checkNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPdShebeiLsList.class);
		intent.putExtra("CheckNo", checkNo);
		final ActivityPdShebeiLsList a = Robolectric.buildActivity(ActivityPdShebeiLsList.class, intent).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the devices", () -> rows(lv).getCount() > 0);
		return a;
	}

	private static void confirmLatestDialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void historyDevicesCheckOneAndFinish() {
		final ActivityPdLsList history = Robolectric.buildActivity(ActivityPdLsList.class).setup().get();
		final ListView lv = (ListView) history.findViewById(R.id.list_equipment);
		waitUntil("the checks", () -> rowOf(lv, "CheckNo", "PD2024001") >= 0);
		// Tapping the check row starts the devices screen with the check's number as the CheckNo
		// extra.
		tapRow(lv, rowOf(lv, "CheckNo", "PD2024001"));
		Intent devices = shadowOf(history).getNextStartedActivity();
		assertEquals("PD2024001", devices.getStringExtra("CheckNo"));

		// Built from the started intent, so the screen gets the same CheckNo.
		ActivityPdShebeiLsList d = Robolectric.buildActivity(ActivityPdShebeiLsList.class, devices).setup().get();
		final ListView dl = (ListView) d.findViewById(R.id.list_equipment);
		waitUntil("the devices", () -> rowOf(dl, "EquipmentStatus", "未盘点") >= 0);
		final int i = rowOf(dl, "EquipmentStatus", "未盘点");
		// The device number is kept so the wait below finds the device again by IBNumber instead
		// of relying on it staying at index i.
		final String ib = tag(row(dl, i), "IBNumber");
		row(dl, i).findViewById(R.id.btn_pandian).performClick();
		// Checking a device asks for confirmation first, and the dialog has to be accepted before
		// anything is sent.
		confirmLatestDialog();
		waitUntil("the device checked", () -> {
			int k = rowOf(dl, "IBNumber", ib);
			return k >= 0 && tag(row(dl, k), "EquipmentStatus").equals("已盘点");
		});

		// The history activity is still alive, and its row is looked up again before its finish
		// button is clicked.
		int h = rowOf(lv, "CheckNo", "PD2024001");
		row(lv, h).findViewById(R.id.btnjieshupandian).performClick();
		waitUntil("the check finished", () -> {
			int k = rowOf(lv, "CheckNo", "PD2024001");
			// Succeeds only when the history row's status text itself has changed to 已盘点.
			return k >= 0 && tag(row(lv, k), "CheckStatusName").equals("已盘点");
		});
	}

	@Test
	public void recordsASurplusDevice() {
		ActivityPdShebeiLsList d = devicesOf("PD2024001");
		View add = d.findViewById(R.id.btnChaxun);
		// The surplus button must be visible on this check's devices screen before it is clicked.
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		Intent form = shadowOf(d).getNextStartedActivity();
		assertEquals(PdpanyingActivity.class.getName(), form.getComponent().getClassName());

		PdpanyingActivity p = Robolectric.buildActivity(PdpanyingActivity.class, form).setup().get();
		((EditText) p.findViewById(R.id.xitongbianhao)).setText("PY0001");
		((EditText) p.findViewById(R.id.shebeimingcheng)).setText("血压计");
		((EditText) p.findViewById(R.id.shebeixinghao)).setText("HEM-7136");
		((EditText) p.findViewById(R.id.shebeichangjia)).setText("欧姆龙");
		((TextView) p.findViewById(R.id.goumairiqi)).setText("2023-05-01");
		((EditText) p.findViewById(R.id.goumaijine)).setText("300");
		((TextView) p.findViewById(R.id.zhuangjishijian)).setText("2023-05-02");
		((EditText) p.findViewById(R.id.muqianshiyongkeshi)).setText("内科");
		((EditText) p.findViewById(R.id.baofeinianxian)).setText("5");
		// tv_pandian is the form's save action, and the reply is shown in a dialog.
		p.findViewById(R.id.tv_pandian).performClick();
		waitUntil("the save reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("盘盈保存成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirmLatestDialog();
		// Accepting the success dialog finishes the form.
		assertTrue(p.isFinishing());

		ActivityPdShebeiLsList again = devicesOf("PD2024001");
		final ListView dl = (ListView) again.findViewById(R.id.list_equipment);
		View footer = dl.getAdapter().getView(dl.getAdapter().getCount() - 1, null, dl);
		// Pages with the footer's first child until PY0001 appears or the button is hidden. Each
		// pass records the count n and waits for it to grow, so a page that adds no rows leaves
		// the wait unmet.
		while (rowOf(dl, "IBNumber", "PY0001") < 0 && ((android.view.ViewGroup) footer).getChildAt(0).getVisibility() == View.VISIBLE) {
			final int n = rows(dl).getCount();
			((android.view.ViewGroup) footer).getChildAt(0).performClick();
			waitUntil("the next page", () -> rows(dl).getCount() > n);
		}
		int k = rowOf(dl, "IBNumber", "PY0001");
		assertTrue(k >= 0);
		// The new row shows 盘盈 as its status, not 未盘点.
		assertEquals("盘盈", tag(row(dl, k), "EquipmentStatus"));
	}

	@Test
	public void aCheckStartedInStockTakingShowsInTheHistory() {
		final ZcpdActivity z = Robolectric.buildActivity(ZcpdActivity.class).setup().get();
		z.findViewById(R.id.tv_keshi).performClick();
		PurchTests.pick("检验科");
		z.findViewById(R.id.btn_kaishi).performClick();
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
		// next line still returns it.
		waitUntil("the new check", () -> shadowOf(z).peekNextStartedActivity() != null);
		Intent devices = shadowOf(z).getNextStartedActivity();
		assertEquals(ActivityPdShebeiLsList.class.getName(), devices.getComponent().getClassName());
		final String checkNo = devices.getStringExtra("CheckNo");
		// The new check number comes only from the started intent, and that number is what the
		// history must list.
		assertTrue(checkNo != null && checkNo.length() > 0);

		final ActivityPdLsList history = Robolectric.buildActivity(ActivityPdLsList.class).setup().get();
		final ListView lv = (ListView) history.findViewById(R.id.list_equipment);
		waitUntil("the new check in the history", () -> rowOf(lv, "CheckNo", checkNo) >= 0);
	}
}
