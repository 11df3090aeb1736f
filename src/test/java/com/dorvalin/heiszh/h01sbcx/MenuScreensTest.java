/*
 * Exercises the equipment menu's record screens, and each test signs in with its own user and role
 * before it builds a screen. value reads a tagged TextView in a row and drops the label up to the
 * full-width colon. openList builds a screen, hands the activity back through a one-element array
 * and waits for the first rows. The borrowing test goes from the list to the signature screen and
 * back, driving the list's lifecycle by hand. The work-time test adds an entry through the form,
 * finds it with rowOf and deletes it.
 */
package com.dorvalin.heiszh.h01sbcx;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.latestPopup;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.row;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tapRow;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.base.activity.QianmingJieYongActivity;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.AddFwxActivity;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.FeiWeiXiuGuanliActivity;
import com.dorvalin.heiszh.h01sbcx.syjl.ShiyongActivity;
import com.dorvalin.heiszh.h01sbcx.xuncha.XunChaGuanliActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The equipment menu's record screens: transfers, borrowing, usage, nurse patrol and non-repair work time. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private static String value(View row, String key) {
		String text = ((TextView) row.findViewWithTag(key)).getText().toString();
		// For "X：呼吸机" this returns "呼吸机". Without a full-width colon, indexOf gives -1 and the
		// whole text is kept.
		return text.substring(text.indexOf('：') + 1);
	}

	/**
	 * Only one value can be returned, so the activity goes out through out[0] while the list is
	 * the return value. Callers pass an array of length 1.
	 */
	private static <T extends Activity> ListView openList(Class<T> screen, final T[] out) {
		T a = Robolectric.buildActivity(screen).setup().get();
		out[0] = a;
		final ListView list = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil(screen.getSimpleName(), () -> rows(list).getCount() > 0);
		return list;
	}

	@Test
	public void transfersListTheStandInRecords() {
		EquipTests.signIn("gcs01", "1657", "3001");
		ZhuankeGuanliActivity[] a = new ZhuankeGuanliActivity[1];
		ListView list = openList(ZhuankeGuanliActivity.class, a);
		assertEquals("转科管理", ((TextView) a[0].findViewById(R.id.tv_title)).getText().toString());
		assertTrue(value(row(list, 0), "TransferCode").startsWith("ZK"));
	}

	@Test
	public void usageRecordsListTheStandInRecordsAndSearchByName() {
		EquipTests.signIn("gcs01", "1657", "3001");
		ShiyongActivity[] a = new ShiyongActivity[1];
		final ListView list = openList(ShiyongActivity.class, a);
		a[0].findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(R.id.pp_shebeimingcheng)).setText("呼吸机");
		form.findViewById(R.id.btnChaxun).performClick();
		// The row check is needed as well as the count, because openList already waited for rows
		// and the unsearched rows stay until the search reply replaces them.
		waitUntil("the search", () -> rows(list).getCount() > 0 && value(row(list, 0), "EquName").equals("呼吸机"));
		for (int i = 0; i < rows(list).getCount(); i++) {
			assertEquals("呼吸机", value(row(list, i), "EquName"));
		}
	}

	@Test
	public void patrolsSearchByStatus() {
		// The patrol screen is opened as a different user and role from the other tests.
		EquipTests.signIn("hushi01", "1657", "4001");
		XunChaGuanliActivity[] a = new XunChaGuanliActivity[1];
		final ListView list = openList(XunChaGuanliActivity.class, a);
		a[0].findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		form.findViewById(R.id.pp_zhuangtai).performClick();
		PurchTests.pick("异常");
		form.findViewById(R.id.btnChaxun).performClick();
		// The wait succeeds only once every row reads 异常 and at least one row exists, so an empty
		// list does not pass.
		waitUntil("the abnormal patrols", () -> {
			for (int i = 0; i < rows(list).getCount(); i++) {
				if (!value(row(list, i), "PatrolStatus").equals("异常")) {
					return false;
				}
			}
			return rows(list).getCount() > 0;
		});
	}

	@Test
	public void borrowingShowsADetailAndStartsTheHandOutSignature() {
		EquipTests.signIn("gcs01", "1657", "3001");
		ActivityController<JieyongListActivity> screen = Robolectric.buildActivity(JieyongListActivity.class).setup();
		JieyongListActivity[] a = { screen.get() };
		final ListView list = (ListView) a[0].findViewById(R.id.list_equipment);
		waitUntil("the borrow list", () -> rows(list).getCount() > 0);
		int waiting = -1;
		for (int i = 0; i < rows(list).getCount(); i++) {
			// Keeps the last row still waiting to be handed out, or -1 if there is none.
			if (value(row(list, i), "StatusName").equals("待发放")) {
				waiting = i;
			}
		}
		assertTrue(waiting >= 0);
		// The action button is the first child of the row's ll_anniu layout, and its label follows
		// the row's status.
		Button sign = (Button) ((LinearLayout) row(list, waiting).findViewById(R.id.ll_anniu)).getChildAt(0);
		assertEquals("发放签名", sign.getText().toString());
		sign.performClick();
		Intent started = shadowOf(a[0]).getNextStartedActivity();
		assertEquals(QianmingJieYongActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("GiveOut", started.getStringExtra("signaType"));
		// The signature screen gets the borrow code of the same row as an extra.
		assertEquals(value(row(list, waiting), "EquBorrowCode"), started.getStringExtra("EquBorrowCode"));

		tapRow(list, waiting);
		// Tapping the row, rather than its button, shows the detail as an AlertDialog.
		waitUntil("the detail", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		String detail = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(detail, detail.contains("借用单号：" + value(row(list, waiting), "EquBorrowCode")));
		assertTrue(detail, detail.contains("借用事由："));

		// sign and 确定: the list comes back to the front, loads again and the borrow is handed out, to be returned
		screen.pause().stop();
		// Built from the very intent the list started, so it carries signaType and EquBorrowCode.
		QianmingJieYongActivity q = Robolectric.buildActivity(QianmingJieYongActivity.class, started).setup().get();
		q.findViewById(R.id.queding).performClick();
		waitUntil("the signature", () -> "签名成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted on the main looper by the button click before the list is resumed.
		shadowOf(getMainLooper()).idle();
		screen.restart().resume();
		// waiting is reassigned in the loop, so a final copy is needed for the lambda.
		final int signed = waiting;
		// After the reload, the same row must have moved from 待发放 to 借用中, and its button label
		// must follow.
		waitUntil("the list again", () -> value(row(list, signed), "StatusName").equals("借用中"));
		assertEquals("归还签名", ((Button) ((LinearLayout) row(list, signed).findViewById(R.id.ll_anniu)).getChildAt(0)).getText().toString());
	}

	@Test
	public void nonRepairWorkTimeIsAddedListedAndDeleted() {
		EquipTests.signIn("gcs01", "1657", "3001");
		final FeiWeiXiuGuanliActivity host = Robolectric.buildActivity(FeiWeiXiuGuanliActivity.class).setup().get();
		// Idling lets the fragment transaction commit, so getFragments() is not empty on the next
		// line.
		shadowOf(getMainLooper()).idle();
		final ListView list = (ListView) host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.mList_view);
		waitUntil("the work-time list", () -> rows(list).getCount() > 0);

		host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_add).performClick();
		// The add icon starts the form as an activity, and the form is then built from that
		// intent.
		Intent add = shadowOf(host).getNextStartedActivity();
		assertEquals(AddFwxActivity.class.getName(), add.getComponent().getClassName());
		AddFwxActivity form = Robolectric.buildActivity(AddFwxActivity.class, add).setup().get();
		form.findViewById(R.id.tv_yiyuan).performClick();
		PurchTests.pick("市第一人民医院");
		form.findViewById(R.id.tv_leixing).performClick();
		PurchTests.pick("会议");
		((TextView) form.findViewById(R.id.tv_riqi)).setText("2024-12-20");
		((EditText) form.findViewById(R.id.et_gongshi)).setText("1.5");
		((EditText) form.findViewById(R.id.et_neirong)).setText("设备科周会");
		form.findViewById(R.id.btn_baocun).performClick();
		// Both the dialog and its exact message are waited for, so a different reply does not
		// pass.
		waitUntil("the save reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("添加成功"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// Confirming the success dialog finishes the form.
		assertTrue(form.isFinishing());

		// the list reloads on the broadcast the form sent
		waitUntil("the new entry", () -> rowOf(list) >= 0);
		// The row index is looked up again rather than kept, and the entry's delete button is
		// clicked.
		row(list, rowOf(list)).findViewById(R.id.btnShanchu).performClick();
		waitUntil("the entry deleted", () -> rowOf(list) < 0);
	}

	/**
	 * Matches the added entry by both its date and its type. It returns the first such row, or -1.
	 */
	private static int rowOf(ListView list) {
		for (int i = 0; i < rows(list).getCount(); i++) {
			View r = row(list, i);
			if (((TextView) r.findViewWithTag("WorkDate")).getText().toString().equals("2024-12-20")
					&& ((TextView) r.findViewWithTag("TypeName")).getText().toString().equals("会议")) {
				return i;
			}
		}
		return -1;
	}
}
