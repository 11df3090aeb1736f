/*
 * Robolectric tests of WxglActivity, the repair-order list, run against StubServerRule's server
 * after loginEngineer. open() sets the static mode fields, builds the screen and waits for the
 * item counter. count() reads the data rows. Row clicks and row icons are checked by the intent
 * they start. The search and paging tests first count the NoFinsh requests in the server log. The
 * screen requests page one twice, so they wait until both replies have landed before acting, or a
 * late reply could undo the search or the page.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.rows;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 维修查询 / 响应 / 处理 / 考评: the repair-order list in each mode, its search and its paging. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WxglActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		RepairTestSupport.loginEngineer();
	}

	private WxglActivity open(String type, boolean kaoping) {
		// Both static fields are read by the screen being built, so they are set first; setup()
		// then takes it through create, start and resume.
		WxglActivity.SetType(type);
		WxglActivity.Setkaoping(kaoping);
		ActivityController<WxglActivity> c = Robolectric.buildActivity(WxglActivity.class).setup();
		final WxglActivity a = c.get();
		waitFor(() -> ((TextView) a.findViewById(R.id.tvItemCnter)).getText().length() > 0);
		return a;
	}

	private static int count(WxglActivity a) {
		return rows((ListView) a.findViewById(R.id.listview));
	}

	@Test
	public void eachModeListsItsOrders() {
		// hospital 1657: 2 audited orders wait for a response, 3 are in repair, 2 wait for evaluation and 2 are evaluated, 10 in all
		assertEquals(2, count(open("0", false)));
		assertEquals(3, count(open("1", false)));
		// Mode "2" with kaoping true lists both groups: the 2 orders waiting for evaluation and
		// the 2 already evaluated.
		assertEquals(4, count(open("2", true)));
		WxglActivity all = open("", false);
		// With an empty type and no filter, the counter shows the hospital's total of 10 orders.
		assertEquals("共 10 条", ((TextView) all.findViewById(R.id.tvItemCnter)).getText().toString());
	}

	@Test
	public void respondModeRowOpensTheResponseScreen() {
		WxglActivity a = open("0", false);
		ListView list = (ListView) a.findViewById(R.id.listview);
		// Position 1 is the first data row; in respond mode it opens the response screen with the
		// order's RepairCode.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WxglXiangyingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("RepairCode").startsWith("WX"));
	}

	@Test
	public void rowIconsOpenEvaluationAndTheWorkOrder() {
		WxglActivity kaoping = open("2", true);
		// row() finds the row by equipment name, so the test does not depend on the list's order.
		row(kaoping, "生化分析仪").findViewById(R.id.iv_kaoping).performClick();
		Intent evaluate = shadowOf(kaoping).getNextStartedActivity();
		assertEquals(WxKaopingActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals("WX20240007", evaluate.getStringExtra("RepairCode"));

		WxglActivity chuli = open("1", false);
		ListView lv1 = (ListView) chuli.findViewById(R.id.listview);
		// The first data row in handling mode; its signature icon opens WebDianziGongdan with
		// panduan "4" and the order as JSON.
		lv1.getAdapter().getView(1, null, lv1).findViewById(R.id.iv_qianming).performClick();
		Intent gongdan = shadowOf(chuli).getNextStartedActivity();
		assertEquals(WebDianziGongdan.class.getName(), gongdan.getComponent().getClassName());
		assertEquals("4", gongdan.getStringExtra("panduan"));
		assertTrue(gongdan.getStringExtra("json").contains("\"RepairSolution\""));
	}

	@Test
	public void anEvaluatedOrderStaysInEvaluationWithItsSignature() throws Exception {
		// 签字关单 on the CT机's order, then 考评 it from 维修考评
		Intent sign = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.dorvalin.heiszh.base.activity.QianmingActivity.class);
		sign.putExtra("PollingNo", "WX20240005");
		sign.putExtra("panduan", "4");
		// Signing first moves the order to Stage "2", which puts it into the evaluation list. The
		// evaluation submitted next then moves it to Stage "3".
		Robolectric.buildActivity(com.dorvalin.heiszh.base.activity.QianmingActivity.class, sign).setup().get()
				.findViewById(R.id.queding).performClick();
		waitFor(() -> "2".equals(RepairTestSupport.stored("repairOrders", "RepairCode", "WX20240005").get(0).get("Stage").getAsString()));
		WxglActivity list = open("2", true);
		row(list, "CT机").findViewById(R.id.iv_kaoping).performClick();
		WxKaopingActivity k = Robolectric.buildActivity(WxKaopingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		((android.widget.RadioButton) k.findViewById(R.id.rb_manyi)).setChecked(true);
		k.findViewById(R.id.btn_tijiao).performClick();
		waitFor(() -> "3".equals(RepairTestSupport.stored("repairOrders", "RepairCode", "WX20240005").get(0).get("Stage").getAsString()));

		// the list again: the order as 已验收, its signature icon showing the kept image
		list = open("2", true);
		View row = row(list, "CT机");
		assertEquals("已验收", ((TextView) row.findViewById(R.id.tvZhuangtai)).getText().toString());
		// After evaluation the signature icon is visible and opens BigImgActivity with the full
		// address: the base URL, a slash and the stored path.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_qianming).getVisibility());
		row.findViewById(R.id.iv_qianming).performClick();
		Intent big = shadowOf(list).getNextStartedActivity();
		assertEquals(com.dorvalin.heiszh.base.view.BigImgActivity.class.getName(), big.getComponent().getClassName());
		String path = RepairTestSupport.stored("repairOrders", "RepairCode", "WX20240005").get(0).get("SignaNamePath").getAsString();
		assertEquals(StubServerRule.baseUrl() + "/" + path, big.getStringExtra("CG_img"));
		// Fetches that address over HTTP and compares the body with the bytes the server keeps
		// under the path without its "files/" prefix.
		org.junit.Assert.assertArrayEquals(StubServerRule.server().files.get(path.substring("files/".length())), new okhttp3.OkHttpClient()
				.newCall(new okhttp3.Request.Builder().url(big.getStringExtra("CG_img")).build()).execute().body().bytes());
	}

	/** The row of the list that shows this equipment. */
	private static View row(WxglActivity a, String equName) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// Checks every adapter position, headers and footers included; views without
		// tvShebeimingcheng give null and are skipped.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			TextView name = (TextView) v.findViewById(R.id.tvShebeimingcheng);
			if (name != null && equName.equals(name.getText().toString()))
				return v;
		}
		// Fails the test with the missing equipment name instead of returning null to the caller.
		throw new AssertionError("no row " + equName);
	}

	@Test
	public void searchByNameNarrowsTheList() {
		// The baseline is taken before opening, so bothPageOnes can wait for exactly the two
		// page-one requests this screen sends.
		final int sent = nofinsh();
		final WxglActivity a = open("", false);
		bothPageOnes(a, sent);
		a.findViewById(R.id.btn_home).performClick();
		View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.tvShebeimingcheng)).setText("麻醉机");
		pop.findViewById(R.id.btnChaxun).performClick();
		waitFor(() -> count(a) == 1);
		assertTrue(RepairTestSupport.shows(a, "麻醉机"));
	}

	@Test
	public void loadMoreFetchesTheNextPage() {
		// every hospital: 12 orders, so page 1 holds 10 and the footer offers the remaining 2
		android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
				.edit().putString("HospitalNumber", "").commit();
		final int sent = nofinsh();
		final WxglActivity a = open("", false);
		bothPageOnes(a, sent);
		footer((ListView) a.findViewById(R.id.listview)).performClick();
		// 12 rows: the 10 of page one plus the 2 fetched by the footer click.
		waitFor(() -> count(a) == 12);
	}

	/** The screen loads page 1 in onCreate and again in onStart: lets both replies land first. */
	private static void bothPageOnes(final WxglActivity a, final int sent) {
		// Waits until both page-one requests are logged and 10 rows are shown. It then keeps
		// idling the main looper for half a second, each waitFor(() -> true) being one idle pass,
		// so that any reply still queued is applied before the test acts.
		waitFor(() -> nofinsh() == sent + 2 && count(a) == 10);
		for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end;)
			waitFor(() -> true);
	}

	private static int nofinsh() {
		int n = 0;
		// The log is read on the test thread while the server's thread may be adding to it; the
		// loop runs while holding the store's monitor.
		synchronized (com.dorvalin.heiszh.StubServerRule.server().store) {
			for (String r : com.dorvalin.heiszh.StubServerRule.server().log)
				if (r.contains("command=NoFinsh"))
					n++;
		}
		return n;
	}

	private static View footer(ListView list) {
		// The footer is the adapter's last position, and its first child is the view that handles
		// the click.
		ViewGroup f = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return f.getChildAt(0);
	}
}
