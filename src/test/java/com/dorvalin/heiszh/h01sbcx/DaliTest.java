/*
 * Tests EquListDaliActivity, an equipment list whose header shows how many devices are under
 * repair, and WxChaXunActivity, which that header opens. Each test signs in through
 * EquipTests.signIn, waits for the list, then drives the search form in the popup opened by
 * btn_home. The first test checks that tapping the repair count opens the query with the searched
 * device name. The second checks that 清空 also clears the picked department, so the full count
 * returns.
 */
package com.dorvalin.heiszh.h01sbcx;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h01sbcx.dali.EquListDaliActivity;
import com.dorvalin.heiszh.h01sbcx.dali.WxChaXunActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The equipment list of the 大理 variant and its repair query. */
@RunWith(RobolectricTestRunner.class)
public class DaliTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void listsDevicesWithTheirCountsAndOpensTheRepairQueryForTheSearch() {
		EquipTests.signIn("gcs01", "1657", "3001");
		final EquListDaliActivity a = Robolectric.buildActivity(EquListDaliActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the devices", () -> rows(list).getCount() > 0);
		final TextView repairing = (TextView) a.findViewById(R.id.tv_zhengzaiweixiu);
		// Only the form "正在维修N台" is fixed, so any number of devices passes.
		assertTrue(repairing.getText().toString(), repairing.getText().toString().matches("正在维修\\d+台"));

		a.findViewById(R.id.btn_home).performClick();
		View form = PurchTests.latestPopup().getContentView();
		((EditText) form.findViewById(R.id.tvShebeimingcheng)).setText("除颤仪");
		form.findViewById(R.id.btnChaxun).performClick();
		// Also checks the first row's bracketed name, since the unfiltered rows already on screen
		// would satisfy a row count alone.
		waitUntil("the search", () -> rows(list).getCount() > 0
				&& ((TextView) PurchTests.row(list, 0).findViewById(R.id.tv_equ_name)).getText().toString().equals("【除颤仪】"));

		repairing.performClick();
		Intent query = shadowOf(a).getNextStartedActivity();
		assertEquals(WxChaXunActivity.class.getName(), query.getComponent().getClassName());
		// The query screen must receive the searched name as the "EquName" extra.
		assertEquals("除颤仪", query.getStringExtra("EquName"));
		final WxChaXunActivity w = Robolectric.buildActivity(WxChaXunActivity.class, query).setup().get();
		final TextView count = (TextView) w.findViewById(R.id.tvItemCnter);
		waitUntil("the repair orders", () -> count.getText().length() > 0);
		assertEquals("共 1 条", count.getText().toString());
	}

	@Test
	public void clearingTheSearchFormAlsoDropsThePickedDepartment() {
		EquipTests.signIn("gcs01", "1657", "3001");
		final EquListDaliActivity a = Robolectric.buildActivity(EquListDaliActivity.class).setup().get();
		final TextView count = (TextView) a.findViewById(R.id.tvItemCnter);
		waitUntil("the devices", () -> count.getText().length() > 0);
		final String all = count.getText().toString();
		a.findViewById(R.id.btn_home).performClick();
		View form = PurchTests.latestPopup().getContentView();
		// The department field is opened by dispatching an ACTION_UP touch event at (0, 0) instead
		// of performClick.
		form.findViewById(R.id.tvSuoshukeshi).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		PurchTests.pick("外科");
		form.findViewById(R.id.btnChaxun).performClick();
		// The seed must hold exactly three devices under 外科.
		waitUntil("the department's devices", () -> count.getText().toString().equals("共 3 条"));

		a.findViewById(R.id.btn_home).performClick();
		// After 清空 the department text must be empty, and a new search must bring back the count
		// first seen.
		form.findViewById(R.id.btnQingkong).performClick();
		assertEquals("", ((EditText) form.findViewById(R.id.tvSuoshukeshi)).getText().toString());
		form.findViewById(R.id.btnChaxun).performClick();
		waitUntil("all " + all + " again", () -> count.getText().toString().equals(all));
	}
}
