/*
 * Drives five screens under Robolectric against a fresh stub server, checking that a choice made
 * in the shared pick-list dialog lands where that screen uses it. Each test taps a field, lets
 * PurchTests.pick wait for the dialog and tap the entry whose text matches, then checks the field
 * text, a search result, or the record the stub server stored after a save. PurchTests.waitUntil
 * idles the main looper between checks, so server replies and list refreshes arrive before each
 * assertion. The contact picker is the one pick made through another activity, which the test
 * starts itself and whose result it hands back by hand.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.indexOf;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.latestPopup;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.pick;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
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
import com.dorvalin.heiszh.h01sbcx.BianjiSbActivity;
import com.dorvalin.heiszh.h04wxgl.JiliangEditActivity;
import com.dorvalin.heiszh.h04wxgl.RepairTestSupport;
import com.dorvalin.heiszh.h04wxgl.WxglChuliActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.caigou.CaiGouListActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.esc.EscListActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.xuanze.XuanZePeopleActivity;
import com.dorvalin.heiszh.h04wxgl.zhichi.SqZhichiActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** ListXuanzeActivity's pick lists, each picked through the screen that asks for it; the chosen row reaches that screen. */
@RunWith(RobolectricTestRunner.class)
public class ListXuanzeActivityTest {
	/**
	 * JUnit builds a new test instance per test, so each test gets its own rule; later checks read
	 * the stored records through StubServerRule.server().
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Runs before each test, so every activity is built with the engineer login already in place.
	 */
	@Before
	public void login() {
		RepairTestSupport.loginEngineer();
	}

	/**
	 * Casts the found view to TextView, so an id that is absent or is not a TextView fails with an
	 * exception rather than an assertion.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for the pick-list dialog to show, then counts its entries without tapping any, so a
	 * test can check the offered choices before PurchTests.pick closes the dialog.
	 */
	private static int pickListSize() {
		waitUntil("the pick list", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ((ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.common_dialog_list)).getAdapter().getCount();
	}

	@Test
	public void purchaseSearchTakesTheCompanysBusinessTypeTheDepartmentAndThePickedContact() {
		CaiGouListActivity a = Robolectric.buildActivity(CaiGouListActivity.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		// Waiting for both initial orders first makes the later drop to one row a result of the
		// search, not of the first load still arriving.
		waitUntil("the purchase orders", () -> rows(lv).getCount() == 2);
		a.findViewById(R.id.btnChaxun).performClick();
		// The search button opens a popup, and its content view is the form whose fields the test
		// fills and whose own btnChaxun runs the search.
		View form = latestPopup().getContentView();
		form.findViewById(R.id.pp_gongsi).performClick();
		pick("杭州医工服务有限公司");
		// the business types offered are the picked company's (C01 has two, C02 one)
		form.findViewById(R.id.pp_yewu).performClick();
		assertEquals(2, pickListSize());
		pick("维修配件");
		form.findViewById(R.id.pp_shiyebu).performClick();
		pick("设备部");
		assertEquals("设备部", text(form, R.id.pp_shiyebu));

		// The contact field starts another activity for a result instead of showing a pick list,
		// so Robolectric only records the intent.
		form.findViewById(R.id.pp_lianxiren).performClick();
		Intent people = shadowOf(a).getNextStartedActivityForResult().intent;
		// The test builds the people picker from the recorded intent itself, because Robolectric
		// does not launch it.
		XuanZePeopleActivity p = Robolectric.buildActivity(XuanZePeopleActivity.class, people).setup().get();
		final ListView plv = (ListView) p.findViewById(R.id.list_equipment);
		waitUntil("the employees", () -> indexOf(plv, "EmpName", "钱采购") >= 0);
		tapRow(plv, indexOf(plv, "EmpName", "钱采购"));
		// Tapping an employee ends the picker with result code 11 and puts the employee's id in
		// the "cg_id" extra.
		assertEquals(11, shadowOf(p).getResultCode());
		assertEquals("cg01", shadowOf(p).getResultIntent().getStringExtra("cg_id"));
		// Passing back the same recorded intent lets the list screen match the result to its
		// request, which fills the contact field.
		shadowOf(a).receiveResult(people, 11, shadowOf(p).getResultIntent());
		assertEquals("钱采购", text(form, R.id.pp_lianxiren));

		form.findViewById(R.id.btnChaxun).performClick();
		// With company, business type, department and contact all set, one order of the two is
		// left.
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		assertEquals("SO20240001", tagged(lv, 0, "SONo"));
	}

	@Test
	public void escSearchTakesThePickedDispatchAndServiceTypes() {
		EscListActivity a = Robolectric.buildActivity(EscListActivity.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		// Waits for the single initial dispatch so that the later counts of 0 and 1 come from the
		// searches.
		waitUntil("the ESC list", () -> rows(lv).getCount() == 1);
		a.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		form.findViewById(R.id.pp_paigongleixing).performClick();
		pick("上门");
		form.findViewById(R.id.pp_fuwuleixing).performClick();
		pick("维修");
		assertEquals("维修", text(form, R.id.pp_fuwuleixing));
		form.findViewById(R.id.btnChaxun).performClick();
		// The form stays open between searches, so the service type picked above is still set when
		// only the dispatch type is changed.
		waitUntil("no 上门 repair dispatch", () -> rows(lv).getCount() == 0);
		form.findViewById(R.id.pp_paigongleixing).performClick();
		pick("送修");
		form.findViewById(R.id.btnChaxun).performClick();
		waitUntil("the 送修 repair dispatch", () -> rows(lv).getCount() == 1);
		assertEquals("PG20240001", tagged(lv, 0, "DispCode"));
	}

	@Test
	public void repairHandlingSavesThePickedStateTrackStatusAndDamageReason() {
		Intent o = new Intent().putExtra("id", "5004").putExtra("RepairCode", "WX20240004");
		final WxglChuliActivity chuli = Robolectric.buildActivity(WxglChuliActivity.class, o).setup().get();
		// Waits for the repair order's device name, which shows that the order has loaded before
		// any field is picked.
		waitUntil("the repair order", () -> "除颤仪".equals(text(chuli.getWindow().getDecorView(), R.id.shebeimingcheng)));
		chuli.findViewById(R.id.tv_chushizhuangtai).performClick();
		pick("带病运行");
		chuli.findViewById(R.id.tv_zhuangtai).performClick();
		pick("待配件");
		chuli.findViewById(R.id.tv_sunhuaiyuanyin).performClick();
		pick("操作不当");
		chuli.findViewById(R.id.btn_baocun).performClick();
		// The wait reads the stored order, not the screen, so it ends only once the save has
		// reached the stub server.
		waitUntil("the save", () -> "操作不当".equals(RepairTestSupport.stored("repairOrders", "RepairCode", "WX20240004").get(0).get("DamageReason").getAsString()));
		com.google.gson.JsonObject saved = StubServerRule.server().store.find("repairOrders", "RepairCode", "WX20240004");
		assertEquals("带病运行", saved.get("EquinitialState").getAsString());
		assertEquals("待配件", saved.get("TrackStatus").getAsString());

		// the metering form's testing tools (value/name)
		JiliangEditActivity.SetJSONObject(null);
		JiliangEditActivity jl = Robolectric.buildActivity(JiliangEditActivity.class).setup().get();
		jl.findViewById(R.id.tvjiancegongju).performClick();
		pick("电气安全分析仪");
		assertEquals("电气安全分析仪", text(jl.getWindow().getDecorView(), R.id.tvjiancegongju));
	}

	@Test
	public void industryClassesArePickedForTheEquipmentAndTheSupportRequest() {
		// the equipment form: a big class, then a small class of the big class picked
		Intent edit = new Intent().putExtra("IBNumber", "IB16570006").putExtra("Id", "6");
		final BianjiSbActivity e = Robolectric.buildActivity(BianjiSbActivity.class, edit).setup().get();
		waitUntil("the record", () -> "DR".equals(text(e.getWindow().getDecorView(), R.id.tv_shebeimingcheng)));
		e.findViewById(R.id.tv_hangyedalei).performClick();
		pick("医用电子仪器设备");
		// After a big class is picked, the small-class field is empty until a small class of that
		// big class is picked.
		assertEquals("", text(e.getWindow().getDecorView(), R.id.tv_hangyexiaolei));
		e.findViewById(R.id.tv_hangyexiaolei).performClick();
		// Three small classes are offered for the big class picked above.
		assertEquals(3, pickListSize());
		pick("输注设备");
		e.findViewById(R.id.btn_baocun).performClick();
		// The store holds the small class's code, "PS1003", while the field shows its name.
		waitUntil("the save", () -> "PS1003".equals(StubServerRule.server().store.find("equipment", "IBNumber", "IB16570006").get("ProductCategorySmall").getAsString()));

		// the support request's industry class (the fixed top level)
		Intent q = new Intent().putExtra("RepairCode", "WX20240004").putExtra("RepairForKD", "是");
		final SqZhichiActivity zc = Robolectric.buildActivity(SqZhichiActivity.class, q).setup().get();
		waitUntil("the support request", () -> "JS20240001".equals(text(zc.getWindow().getDecorView(), R.id.tv_jishuzhichidanhao)));
		// This image opens a popup form whose btnChaxun sends the update, rather than running a
		// search.
		zc.findViewById(R.id.img_beijianxiugai).performClick();
		View form = latestPopup().getContentView();
		form.findViewById(R.id.tv_zhichidalei).performClick();
		pick("医用射线设备");
		form.findViewById(R.id.btnChaxun).performClick();
		// The dispatch record's IndustryCategoryID becomes "PB2" once the picked top-level class
		// is sent.
		waitUntil("the update", () -> "PB2".equals(StubServerRule.server().store.find("technicalDispatches", "ID", "1101").get("IndustryCategoryID").getAsString()));
	}
}
