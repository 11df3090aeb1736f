/*
 * Checks the ESC dispatch list in its repair and maintenance modes, then follows a repair dispatch
 * into its detail screen. Tapping a row starts EscXiangqingActivity with the dispatch's "Esc_id",
 * and the test builds that activity from the recorded intent itself. The detail loads the device
 * and its parts, and each of its three other tabs is checked in turn. Tab contents load from the
 * stub server, so each check waits on the main looper first.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.esc;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tagged;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tapRow;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 维修ESC / 保养ESC: the dispatch list, and one ESC's detail with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class EscListActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	/**
	 * Puts the "CG_PM" extra only when pm is true; an intent without it opens the repair list.
	 */
	private EscListActivity open(boolean pm) {
		Intent i = new Intent();
		if (pm) {
			i.putExtra("CG_PM", true);
		}
		return Robolectric.buildActivity(EscListActivity.class, i).setup().get();
	}

	/**
	 * Reads a TextView's text from the activity; a missing id throws instead of failing an
	 * assertion.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void maintenanceEscListsPmDispatchesOnly() {
		EscListActivity a = open(true);
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		// In maintenance mode the stub data gives one dispatch, and its DispCode must be the
		// maintenance one.
		waitUntil("the list", () -> rows(lv).getCount() == 1);
		assertEquals("保养ESC", text(a, R.id.tv_title));
		assertEquals("PG20240002", tagged(lv, 0, "DispCode"));
	}

	@Test
	public void aRepairEscOpensItsDetailTabs() {
		EscListActivity a = open(false);
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the list", () -> rows(lv).getCount() == 1);
		assertEquals("PG20240001", tagged(lv, 0, "DispCode"));
		assertEquals("除颤仪 D3", tagged(lv, 0, "ProductName"));
		// PurchTests.tapRow adds the header count to the item position, so index 0 is the first
		// data row.
		tapRow(lv, 0);
		// Peeking leaves the intent in place, and the next line takes it.
		waitUntil("the detail", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(EscXiangqingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("Esc_id"));

		final EscXiangqingActivity d = Robolectric.buildActivity(EscXiangqingActivity.class, next).setup().get();
		// Checked right after setup() and before any wait.
		assertEquals("PG20240001", ((TextView) d.findViewById(R.id.esc_content).findViewWithTag("DispCode")).getText().toString());
		assertEquals("送修", text(d, R.id.shenqingleixing));
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_beijianxinxi).getVisibility());
		// the dispatched device (GetProductList) and its parts (GetEscProductList)
		waitUntil("the device", () -> text(d, R.id.shebeimingcheng).equals("除颤仪"));
		assertEquals("D3", text(d, R.id.shebeixinghao));
		assertEquals("SN123404", text(d, R.id.shebeixuliehao));
		assertEquals("IB16570004", text(d, R.id.xitongbianhao));
		final ListView parts = (ListView) d.findViewById(R.id.beijian_listview);
		// The parts list is read from its adapter directly, without rows(), since it is not
		// unwrapped from a header adapter.
		waitUntil("the parts", () -> parts.getAdapter().getCount() == 1);
		View part = parts.getAdapter().getView(0, null, parts);
		assertEquals("电源板", ((TextView) part.findViewById(R.id.tv_esc_pjmc)).getText().toString());
		assertEquals("P-PWR-01", ((TextView) part.findViewById(R.id.tv_esc_pjhh)).getText().toString());

		d.findViewById(R.id.tab_jingguo).performClick();
		// Switching tabs swaps the content: the list view appears and the application-type field
		// is gone, which shows that the tab has changed.
		waitUntil("the process tab", () -> d.findViewById(R.id.mList_view) != null && d.findViewById(R.id.shenqingleixing) == null);
		// The active tab's button is disabled once it is selected.
		assertEquals(false, d.findViewById(R.id.tab_jingguo).isEnabled());
		final ListView steps = (ListView) d.findViewById(R.id.mList_view);
		waitUntil("the steps", () -> rows(steps).getCount() == 2);
		assertEquals("已接单", tagged(steps, 0, "DealContent"));
		assertEquals("电源板损坏，送修", tagged(steps, 1, "DealContent"));

		d.findViewById(R.id.tab_tupian).performClick();
		// Looked up again after the tab switch rather than reusing the steps view.
		final ListView files = (ListView) d.findViewById(R.id.mList_view);
		waitUntil("the files", () -> rows(files).getCount() == 1);
		assertEquals("检测报告.jpg", tagged(files, 0, "FileName"));

		d.findViewById(R.id.tab_jieguo).performClick();
		// A single idle, not a wait, is enough here before reading the send-repair status.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, d.findViewById(R.id.songxiuzhuangtai).getVisibility());
		assertEquals("送修中", ((TextView) d.findViewById(R.id.songxiuzhuangtai).findViewWithTag("SendRepairStatus")).getText().toString());
	}
}
