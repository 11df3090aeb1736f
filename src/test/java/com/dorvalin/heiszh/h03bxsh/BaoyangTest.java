/*
 * Robolectric tests of the plan list screens, plan creation, plan execution with a signature, and
 * repair review. They run against StubServerRule's server, with loginEngineer run before each
 * test. list() builds a screen and waits until its item counter has text, which marks that the
 * first reply has landed. count() then reads the data rows without header and footer. Actions are
 * driven by setting fields and clicking, and the tests poll the server's tables through stored()
 * until the written record shows up.
 */
package com.dorvalin.heiszh.h03bxsh;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.base.activity.QianmingActivity;
import com.dorvalin.heiszh.h04wxgl.RepairTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.rows;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.stored;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** PM制定, 保养管理 / 实施 / 提醒 / 异常, 报修审核. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaoyangTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		RepairTestSupport.loginEngineer();
	}

	/**
	 * An empty tvItemCnter means no reply has arrived yet, so counts taken before this wait would
	 * read zero rows.
	 */
	private static <T extends android.app.Activity> T list(Class<T> screen) {
		final T a = Robolectric.buildActivity(screen).setup().get();
		waitFor(() -> ((TextView) a.findViewById(R.id.tvItemCnter)).getText().length() > 0);
		return a;
	}

	private static int count(android.app.Activity a) {
		return rows((ListView) a.findViewById(R.id.list_equipment));
	}

	private static String title(android.app.Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	/**
	 * The expected counts rest on the data StubServerRule seeds for hospital 1657.
	 */
	@Test
	public void eachMenuListsItsPlans() {
		// hospital 1657: 8 plans, 5 not yet carried out, all due, 1 abnormal
		JihuaGuanliActivity all = list(JihuaGuanliActivity.class);
		assertEquals("保养管理", title(all));
		assertEquals(8, count(all));
		JihuashishiActivity exe = list(JihuashishiActivity.class);
		assertEquals("保养实施", title(exe));
		assertEquals(5, count(exe));
		assertEquals(8, count(list(JihuatixingActivity.class)));
		BaoyangyichangActivity bad = list(BaoyangyichangActivity.class);
		assertEquals("保养异常", title(bad));
		assertEquals(1, count(bad));
	}

	@Test
	public void aPlanMadeInPmZhidingShowsInManagement() throws Exception {
		// Static fields outlive a single activity, so they are set before building to start the
		// form without another test's plan.
		PMZhidingActivity.SetJson(null, -1, "");
		PMZhidingActivity pm = Robolectric.buildActivity(PMZhidingActivity.class).setup().get();
		// the device picker hands the chosen device over
		pm.onShebeixuanzheResult(new JSONObject("{\"EquName\":\"麻醉机\",\"IBNumber\":\"IB16570009\",\"Specification\":\"A7\",\"DeptName\":\"手术室\"}"));
		((TextView) pm.findViewById(R.id.tv_jihualeixing)).setText("保养计划");
		((TextView) pm.findViewById(R.id.tv_baoyangjibie)).setText("一级保养");
		((TextView) pm.findViewById(R.id.tv_zhixingfangshi)).setText("循环多次");
		((TextView) pm.findViewById(R.id.tv_jihuazhuangtai)).setText("启用");
		((TextView) pm.findViewById(R.id.tv_kaishishijian)).setText("2024-12-01");
		((EditText) pm.findViewById(R.id.et_zhouqi)).setText("3");
		// Saving writes the plan to the server's pmPlans table. The test polls until a row with
		// this IBNumber exists, then checks that the level is stored as a code rather than as the
		// label text set on the screen.
		pm.findViewById(R.id.btnSave).performClick();
		waitFor(() -> !stored("pmPlans", "IBNumber", "IB16570009").isEmpty());
		assertEquals("10029", stored("pmPlans", "IBNumber", "IB16570009").get(0).get("Level").getAsString());
		// 周期(月): three months on
		assertEquals("2025-03-01", stored("pmPlans", "IBNumber", "IB16570009").get(0).get("NextTime").getAsString());

		final JihuaGuanliActivity a = list(JihuaGuanliActivity.class);
		// The search button opens a popup window; its content view is fetched to fill the device
		// name and run the query.
		a.findViewById(R.id.btnChaxun).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.et_shebeimingcheng)).setText("麻醉机");
		pop.findViewById(R.id.btnChaxun).performClick();
		waitFor(() -> count(a) == 1);
		// Position 1 is the first data row, with the list's header view at 0.
		shadowOf((ListView) a.findViewById(R.id.list_equipment)).performItemClick(1);
		// The plan reaches PMZhidingActivity through its static jsonObj and PMCode fields rather
		// than through the intent, so the test checks those fields.
		assertEquals(PMZhidingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("IB16570009", PMZhidingActivity.jsonObj.getString("IBNumber"));
		assertFalse(PMZhidingActivity.PMCode.isEmpty());
	}

	@Test
	public void aPlanIsCarriedOutWithReportAndSignature() {
		final JihuashishiActivity a = list(JihuashishiActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		// A fresh row view is built from the adapter at the first data position, so its buttons
		// can be clicked without the list being laid out.
		View row = lv.getAdapter().getView(1, null, lv);
		String code = ((TextView) row.findViewWithTag("PMCode")).getText().toString();
		row.findViewById(R.id.btnBianji).performClick();
		// btnBianji opens JihuaBaogaoActivity and hands over the row's plan code through the
		// static PMCode field.
		assertEquals(JihuaBaogaoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(code, JihuaBaogaoActivity.PMCode);

		// btnJiedan starts the signature screen with panduan "3". The test runs a real
		// QianmingActivity with that intent and confirms, and it is done once the plan row gains a
		// SignNamePath.
		row.findViewById(R.id.btnJiedan).performClick();
		Intent sign = shadowOf(a).getNextStartedActivity();
		assertEquals("3", sign.getStringExtra("panduan"));
		QianmingActivity q = Robolectric.buildActivity(QianmingActivity.class, sign).setup().get();
		q.findViewById(R.id.queding).performClick();
		waitFor(() -> stored("pmPlans", "PMCode", code).get(0).has("SignNamePath"));
	}

	@Test
	public void reviewingARepairRequestChangesItsState() {
		final BxshActivity a = list(BxshActivity.class);
		assertEquals("报修审核", title(a));
		// hospital 1657: one request waits for review (WX20240001)
		assertEquals(1, count(a));
		ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		// Approving the only waiting request sets its AuditStatus. The list then has to reload
		// until no rows remain.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btnJiedan).performClick();
		waitFor(() -> "审核通过".equals(stored("repairOrders", "RepairCode", "WX20240001").get(0).get("AuditStatus").getAsString()));
		waitFor(() -> count(a) == 0);
	}
}
