/*
 * Checks the inspection screens against the plans stored for hospital 1657: each list screen is
 * built, waited on until its counter text fills, and its rows are counted. The last test walks one
 * plan from the edit form through the report page to the signature screen. It reads the server
 * store to see each step land: saving raises the full list from 6 to 7 and the not-done list from
 * 4 to 5, and signing sets PollingStatus to YesPolling, which brings the not-done list back to 4.
 */
package com.dorvalin.heiszh.h05pmgl;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.WebActivity;
import com.dorvalin.heiszh.base.activity.QianmingActivity;
import com.dorvalin.heiszh.h04wxgl.RepairTestSupport;
import com.dorvalin.heiszh.h05pmgl.dali.XunjianGuanliDaliActivity;
import com.dorvalin.heiszh.mainactivity.MainTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.rows;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.stored;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 巡检制定, 巡检管理 (and its isdali form) / 实施 / 提醒 / 异常. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XunjianTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		RepairTestSupport.loginEngineer();
	}

	/**
	 * Builds the screen and blocks until tvItemCnter has text, which the tests take as the sign
	 * that the list has loaded; count() is only meaningful on an activity returned from here.
	 */
	private static <T extends android.app.Activity> T list(Class<T> screen) {
		final T a = Robolectric.buildActivity(screen).setup().get();
		waitFor(() -> ((TextView) a.findViewById(R.id.tvItemCnter)).getText().length() > 0);
		return a;
	}

	/**
	 * Reads the row count of list_equipment through the shared rows helper; the row count for each
	 * screen is what the tests compare.
	 */
	private static int count(android.app.Activity a) {
		return rows((ListView) a.findViewById(R.id.list_equipment));
	}

	@Test
	public void eachMenuListsItsInspections() {
		// hospital 1657: 6 plans, 4 not done, 1 abnormal
		assertEquals(6, count(list(XunjianGuanliActivity.class)));
		assertEquals(4, count(list(XunjianGuanliSMActivity.class)));
		assertEquals(6, count(list(XunjianTiXingActivity.class)));
		assertEquals(1, count(list(XunjianYiChanglistActivity.class)));
	}

	@Test
	public void theDaliUserListsTheInspectionsOfHisDepartment() {
		// Signs in dali01 after the @Before engineer login, so this screen is built for the dali
		// user; only one plan is expected.
		MainTestSupport.login("dali01", "Dali_1234", "县人民医院");
		assertEquals(1, count(list(XunjianGuanliDaliActivity.class)));
	}

	@Test
	public void aPlanIsMadeCarriedOutAndClosed() {
		// Resets the static state of the edit screen before buildActivity, so the form does not
		// open on data left by an earlier test.
		XunjianEditActivity.SetJSONObject(null);
		XunjianEditActivity edit = Robolectric.buildActivity(XunjianEditActivity.class).setup().get();
		((TextView) edit.findViewById(R.id.tv_xunjianleixing)).setText("按科室巡检");
		// Calls the department selection callback directly with id "11"; the stored-plan check
		// below filters on that same DepartID.
		edit.onSelectKeshi("11", "内科");
		((TextView) edit.findViewById(R.id.tv_kaishishijian)).setText("2024-12-10");
		((EditText) edit.findViewById(R.id.et_zhouqi)).setText("1");
		((TextView) edit.findViewById(R.id.tv_jihuazhuangtai)).setText("启用");
		edit.findViewById(R.id.btnSave).performClick();
		// A size of 2 means one plan beyond the one already stored for department 11 reached the
		// server, so the save has finished.
		waitFor(() -> stored("pollings", "DepartID", "11").size() == 2);
		assertEquals(7, count(list(XunjianGuanliActivity.class)));

		// carried out: the report page with its sign bar, then the signature closes it
		final XunjianGuanliSMActivity sm = list(XunjianGuanliSMActivity.class);
		assertEquals(5, count(sm));
		ListView lv = (ListView) sm.findViewById(R.id.list_equipment);
		int newRow = -1;
		// Scans indexes 1 to 5 and keeps the last 内科 row whose PollingNo is not XJ20240002, which
		// is the plan just saved; getView builds each row fresh so its tagged text can be read.
		for (int i = 1; i <= 5; i++)
			if ("内科".equals(((TextView) lv.getAdapter().getView(i, null, lv).findViewWithTag("DeptName")).getText().toString())
					&& !"XJ20240002".equals(((TextView) lv.getAdapter().getView(i, null, lv).findViewWithTag("PollingNo")).getText().toString()))
				newRow = i;
		shadowOf(lv).performItemClick(newRow);
		Intent report = shadowOf(sm).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("baogao", report.getStringExtra("xunjianbaogao"));
		// The PollingNo carried by the report intent is the key used later to look the plan up in
		// the store.
		final String no = report.getStringExtra("PollingNo");

		WebActivity page = Robolectric.buildActivity(WebActivity.class, report).setup().get();
		page.findViewById(R.id.qianmingqueren).performClick();
		Intent sign = shadowOf(page).getNextStartedActivity();
		// The report page opens the signature screen with panduan "1", and the signature screen is
		// then built from that intent.
		assertEquals("1", sign.getStringExtra("panduan"));
		QianmingActivity q = Robolectric.buildActivity(QianmingActivity.class, sign).setup().get();
		q.findViewById(R.id.queding).performClick();
		// The click returns before the request completes, so the test waits for the stored status
		// to flip before recounting the not-done list.
		waitFor(() -> "YesPolling".equals(stored("pollings", "PollingNo", no).get(0).get("PollingStatus").getAsString()));
		assertEquals(4, count(list(XunjianGuanliSMActivity.class)));
	}
}
