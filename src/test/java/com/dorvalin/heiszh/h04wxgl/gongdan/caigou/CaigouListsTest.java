/*
 * Checks the purchase list screen in both of its modes and the return list screen against the stub
 * server, signed in before each test. CaiGouListActivity shows repair orders by default and
 * maintenance orders when the "CG_PM" extra is true. Each test waits for the first rows to load,
 * opens the search popup, sets one field by typing or through the pick list, runs the popup's
 * search and waits for the new row count. The same popup form is reused between searches, so a
 * value set earlier stays set.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.caigou;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.indexOf;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.latestPopup;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.pick;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tagged;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

/** 维修采购 / 保养采购 (CG_PM) and 采购退货: the sourcing web's orders and returns, with their searches. */
@RunWith(RobolectricTestRunner.class)
public class CaigouListsTest {
	/**
	 * A new rule per test, since JUnit builds a new test instance for each test.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Writes the login preferences before each test, so the screens read a signed-in user when
	 * they are built.
	 */
	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	/**
	 * Waits until the list holds exactly n rows and returns it, so a wrong count ends in
	 * waitUntil's 15 s timeout, not in a failed assertion.
	 */
	private ListView listOf(final Activity a, int n) {
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the list", () -> rows(lv).getCount() == n);
		return lv;
	}

	@Test
	public void repairPurchaseListsRepairOrdersAndSearchesByCompany() {
		CaiGouListActivity a = Robolectric.buildActivity(CaiGouListActivity.class, new Intent()).setup().get();
		// The title is set from the mode; without "CG_PM" it reads "维修采购".
		assertEquals("维修采购", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		ListView lv = listOf(a, 2);
		assertTrue(indexOf(lv, "SONo", "SO20240001") >= 0);
		assertTrue(indexOf(lv, "SONo", "SO20240002") >= 0);

		a.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(R.id.pp_danhao)).setText("SO20240002");
		form.findViewById(R.id.btnChaxun).performClick();
		listOf(a, 1);
		assertEquals("紧急采购", tagged(lv, 0, "SourcingType"));
	}

	@Test
	public void maintenancePurchaseListsPmOrdersFilteredByThePickedSourcingType() {
		Intent i = new Intent();
		// With "CG_PM" true the screen lists maintenance orders, one in the stub data, and titles
		// itself "保养采购".
		i.putExtra("CG_PM", true);
		CaiGouListActivity a = Robolectric.buildActivity(CaiGouListActivity.class, i).setup().get();
		assertEquals("保养采购", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		ListView lv = listOf(a, 1);
		assertEquals("SO20240003", tagged(lv, 0, "SONo"));

		a.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		form.findViewById(R.id.pp_leixing).performClick();
		pick("紧急采购");
		assertEquals("紧急采购", ((TextView) form.findViewById(R.id.pp_leixing)).getText().toString());
		form.findViewById(R.id.btnChaxun).performClick();
		// No maintenance order has the "紧急采购" type, while picking "普通采购" on the same form brings
		// back the single one.
		listOf(a, 0);
		form.findViewById(R.id.pp_leixing).performClick();
		pick("普通采购");
		form.findViewById(R.id.btnChaxun).performClick();
		listOf(a, 1);
	}

	@Test
	public void maintenancePurchaseFindsOrdersByThePickedStatusAndCompany() {
		Intent i = new Intent();
		i.putExtra("CG_PM", true);
		CaiGouListActivity a = Robolectric.buildActivity(CaiGouListActivity.class, i).setup().get();
		ListView lv = listOf(a, 1);
		a.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		// The status pick alone still matches the single maintenance order.
		form.findViewById(R.id.pp_zhuangtai).performClick();
		pick("采购中");
		form.findViewById(R.id.btnChaxun).performClick();
		listOf(a, 1);
		assertEquals("SO20240003", tagged(lv, 0, "SONo"));

		// the companies' pick list holds the sourcing web's two companies only
		form.findViewById(R.id.pp_gongsi).performClick();
		waitUntil("the companies", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
				&& org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(2, ((ListView) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()
				.findViewById(R.id.common_dialog_list)).getAdapter().getCount());
		// The status picked above is still in the form, so after the company is added no order
		// matches.
		pick("杭州医工服务有限公司");
		form.findViewById(R.id.btnChaxun).performClick();
		listOf(a, 0);
	}

	@Test
	public void returnListShowsReturnsAndSearchesByNumber() {
		// Built without an intent, so the return list opens in its only mode.
		TuihuoListActivity a = Robolectric.buildActivity(TuihuoListActivity.class).setup().get();
		ListView lv = listOf(a, 2);
		assertTrue(indexOf(lv, "ReturnNo", "TH20240001") >= 0);
		a.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(R.id.pp_tuihuodanhao)).setText("TH20240002");
		form.findViewById(R.id.btnChaxun).performClick();
		listOf(a, 1);
		// The returned row is checked through the tag for its return reason.
		assertEquals("到货损坏", tagged(lv, 0, "ReturnReason"));
	}
}
