/*
 * Signs in kezhang01 and exercises the scrap form BfglActivity and the list BaoFeiListActivity
 * against the server store. A submission must first look the equipment up, which fills tv_equname,
 * then take a reason; the reply dialog is confirmed and the form finishes. A search of the list
 * then shows the request as submitted, with no delete button. Validation toasts block sends that
 * lack equipment or a reason. A draft's delete button removes its record from the store and, after
 * a reload, from the list.
 */
package com.dorvalin.heiszh.h08bfgl;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.confirm;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.indexOf;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.latestPopup;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.row;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tagged;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 报废申请 and 报废管理: a request made in the form shows in the list; drafts can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class BaofeiTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("kezhang01", "赵科长", "1657");
	}

	/**
	 * Waits for the first rows so that callers can search the list or find rows by IBNumber right
	 * away.
	 */
	private ListView list(BaoFeiListActivity a) {
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the scrap requests", () -> rows(lv).getCount() > 0);
		return lv;
	}

	@Test
	public void aSubmittedRequestShowsInTheScrapList() {
		final BfglActivity form = Robolectric.buildActivity(BfglActivity.class).setup().get();
		((EditText) form.findViewById(R.id.et_ibnumber)).setText("IB16570005");
		form.findViewById(R.id.btn_chazhao).performClick();
		// The lookup completes asynchronously; the reason is typed only once CT机, the equipment
		// for IB16570005, is shown.
		waitUntil("the equipment", () -> ((TextView) form.findViewById(R.id.tv_equname)).getText().toString().equals("CT机"));
		((EditText) form.findViewById(R.id.et_baofeiyuanyin)).setText("球管老化");
		form.findViewById(R.id.btn_tijiao).performClick();
		// Submitting is followed by a reply dialog; confirm() accepts it, and the isFinishing
		// check that follows depends on that step.
		waitUntil("the reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		confirm();
		assertTrue(form.isFinishing());

		BaoFeiListActivity a = Robolectric.buildActivity(BaoFeiListActivity.class).setup().get();
		final ListView lv = list(a);
		// This button opens the search popup; the popup's own btnChaxun then runs the search.
		a.findViewById(R.id.btnChaxun).performClick();
		View search = latestPopup().getContentView();
		((EditText) search.findViewById(R.id.pp_bianhao)).setText("IB16570005");
		search.findViewById(R.id.btnChaxun).performClick();
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		assertEquals("球管老化", tagged(lv, 0, "RetireReason"));
		assertEquals("已提交", ((TextView) row(lv, 0).findViewById(R.id.tv_zhuangtai)).getText().toString());
		// A submitted request carries no delete button; the last test shows that a draft has one.
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.btnShanchu).getVisibility());
	}

	@Test
	public void theFormSendsNothingWithoutEquipmentOrReason() {
		final BfglActivity form = Robolectric.buildActivity(BfglActivity.class).setup().get();
		// Pressed before any lookup, so the refusal asks for the equipment first.
		form.findViewById(R.id.btn_tijiao).performClick();
		assertEquals("请先查找设备", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_ibnumber)).setText("IB16570006");
		form.findViewById(R.id.btn_chazhao).performClick();
		waitUntil("the equipment", () -> ((TextView) form.findViewById(R.id.tv_equname)).getText().toString().equals("DR"));
		// Saving with the equipment found but no reason is refused; the null lookup below confirms
		// nothing for IB16570006 reached the retires store.
		form.findViewById(R.id.btn_baocun).performClick();
		assertEquals("请填写报废原因", ShadowToast.getTextOfLatestToast());
		assertNull(StubServerRule.server().store.find("retires", "IBNumber", "IB16570006"));
	}

	@Test
	public void aDraftCanBeDeletedFromTheList() {
		BaoFeiListActivity a = Robolectric.buildActivity(BaoFeiListActivity.class).setup().get();
		final ListView lv = list(a);
		// indexOf finds a row by IBNumber, so the test does not depend on list order; IB16570011
		// is a draft, and IB16570012 is not a draft and has its delete button hidden.
		final int i = indexOf(lv, "IBNumber", "IB16570011");
		assertEquals("草稿", ((TextView) row(lv, i).findViewById(R.id.tv_zhuangtai)).getText().toString());
		assertEquals(View.GONE, row(lv, indexOf(lv, "IBNumber", "IB16570012")).findViewById(R.id.btnShanchu).getVisibility());
		row(lv, i).findViewById(R.id.btnShanchu).performClick();
		confirm();
		// Two waits are needed: the record with id 9501 must first leave the store, and then the
		// reloaded list must no longer contain IB16570011, where indexOf returns a negative.
		waitUntil("the delete", () -> StubServerRule.server().store.find("retires", "id", "9501") == null);
		waitUntil("the reload", () -> indexOf(lv, "IBNumber", "IB16570011") < 0);
	}
}
