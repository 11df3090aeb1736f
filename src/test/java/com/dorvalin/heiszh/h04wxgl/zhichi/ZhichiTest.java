/*
 * Covers the expert-support module against the server rule's technicalDispatches, stopSupports and
 * applyAudits tables, signed in by default as the expert. Most tests call newDispatch to copy
 * seeded dispatch 1101 into a fresh open record with a unique code. They then call openList, which
 * searches the support list by that record's repair code until the single row shows. Each test
 * acts on that row's buttons and waits for the server record to change. newDispatch builds the
 * repair code as "WX" plus the dispatch code, so each test finds its own record. Tests that call
 * signIn partway through change who the following screens act as.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.confirm;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.indexOf;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.latestPopup;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.row;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tagged;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tapRow;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h04wxgl.RepairTestSupport;
import com.dorvalin.heiszh.h04wxgl.WxglChuliActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 支持列表 (expert support): list and search, accept, refuse, transfer, close; pausing orders; audit records. */
@RunWith(RobolectricTestRunner.class)
public class ZhichiTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("zhuanjia01", "李专家", "1657");
	}

	/**
	 * Looks up a dispatch by its server ID.
	 */
	private static JsonObject dispatch(String id) {
		return StubServerRule.server().store.find("technicalDispatches", "ID", id);
	}

	/** A fresh open dispatch for this expert, so each test acts on its own record. */
	private static String newDispatch(String code) {
		return newDispatch(code, "", "");
	}

	/**
	 * Copies dispatch 1101 and removes its ID so that insert assigns a new one. It then sets the
	 * code, the repair code, condition, IfSolve and an open State. For example,
	 * newDispatch("JS90000001") stores DispatchCode JS90000001 with RepairCode WXJS90000001, and
	 * openList later searches by that repair code.
	 */
	private static String newDispatch(String code, String condition, String ifSolve) {
		JsonObject d = dispatch("1101").deepCopy();
		d.remove("ID");
		d.addProperty("DispatchCode", code);
		d.addProperty("RepairCode", "WX" + code);
		d.addProperty("condition", condition);
		d.addProperty("IfSolve", ifSolve);
		d.addProperty("State", "未关单");
		// insert returns the stored object with its assigned ID; the test keeps that ID to read
		// the record later.
		return StubServerRule.server().store.insert("technicalDispatches", d, "ID").get("ID").getAsString();
	}

	/** The support list searched by repair code, showing the dispatch with this code. */
	private ActivityZcList openList(final String code) {
		final ActivityZcList a = Robolectric.buildActivity(ActivityZcList.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		// Waits for the first load before searching, so the single-row wait below sees the search
		// result and not the initial list.
		waitUntil("the support list", () -> rows(lv).getCount() > 0);
		a.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		// The popup's field is filled with the stored repair code of the dispatch that has this
		// code.
		final String repairCode = dispatchBy(code).get("RepairCode").getAsString();
		((EditText) form.findViewById(R.id.pp_shebeimingcheng)).setText(repairCode);
		form.findViewById(R.id.btnChaxun).performClick();
		// The wait checks both the row count and the repair code, so a one-row list of some other
		// dispatch cannot satisfy it.
		waitUntil("the dispatch " + code, () -> rows(lv).getCount() == 1 && tagged(lv, 0, "RepairCode").equals(repairCode));
		return a;
	}

	/**
	 * Looks up a dispatch by its DispatchCode, for cases where only the code shown on screen is
	 * known.
	 */
	private static JsonObject dispatchBy(String code) {
		return StubServerRule.server().store.find("technicalDispatches", "DispatchCode", code);
	}

	private static ListView lv(ActivityZcList a) {
		return (ListView) a.findViewById(R.id.list_equipment);
	}

	@Test
	public void aRequestMadeFromARepairOrderReachesTheExpertWhoTakesIt() {
		RepairTestSupport.loginEngineer();
		Intent o = new Intent().putExtra("id", "5002").putExtra("RepairCode", "WX20240002");
		WxglChuliActivity chuli = Robolectric.buildActivity(WxglChuliActivity.class, o).setup().get();
		// The engineer's side comes first: the repair order's support button starts the request
		// form.
		chuli.findViewById(R.id.btn_zhichi).performClick();
		final SqZhichiActivity q = Robolectric.buildActivity(SqZhichiActivity.class, shadowOf(chuli).getNextStartedActivity()).setup().get();
		// Once the expert's name shows, the request exists on the server; its code is then read
		// from the screen.
		waitUntil("the request", () -> ((TextView) q.findViewById(R.id.tv_zhichizhuanjia)).getText().toString().equals("李专家"));
		assertEquals("呼吸机", ((TextView) q.findViewById(R.id.tv_shebeimingcheng)).getText().toString());
		final String code = ((TextView) q.findViewById(R.id.tv_jishuzhichidanhao)).getText().toString();
		assertEquals("gcs01", dispatchBy(code).get("ApplyPersonCode").getAsString());

		// Switches to the expert, so the list shows the request as it is assigned to them.
		signIn("zhuanjia01", "李专家", "1657");
		ActivityZcList a = openList(code);
		row(lv(a), 0).findViewById(R.id.btn_jiedan).performClick();
		confirm();
		// Accepting sets the record's condition to "1".
		waitUntil("the accept", () -> "1".equals(dispatchBy(code).get("condition").getAsString()));
	}

	@Test
	public void listsRequestsAndSearchesByRepairCode() {
		ActivityZcList a = Robolectric.buildActivity(ActivityZcList.class).setup().get();
		waitUntil("the support list", () -> rows(lv(a)).getCount() > 0);
		a.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(R.id.pp_shebeimingcheng)).setText("WX20240007");
		form.findViewById(R.id.btnChaxun).performClick();
		final ListView lv = lv(a);
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		assertEquals("JS20240003", tagged(lv, 0, "DispatchCode"));
		assertEquals("已关单", tagged(lv, 0, "State"));
		// A closed dispatch shows no action row.
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.ll_caozuo).getVisibility());
	}

	@Test
	public void theAssignedExpertAcceptsARequest() {
		final String id = newDispatch("JS90000001");
		ActivityZcList a = openList("JS90000001");
		View r = row(lv(a), indexOf(lv(a), "DispatchCode", "JS90000001"));
		// A freshly created open dispatch shows the action row with accept, refuse and transfer.
		assertEquals(View.VISIBLE, r.findViewById(R.id.ll_caozuo).getVisibility());
		r.findViewById(R.id.btn_jiedan).performClick();
		confirm();
		waitUntil("the accept", () -> "1".equals(dispatch(id).get("condition").getAsString()));
	}

	@Test
	public void theAssignedExpertRefusesARequest() {
		final String id = newDispatch("JS90000002");
		ActivityZcList a = openList("JS90000002");
		row(lv(a), indexOf(lv(a), "DispatchCode", "JS90000002")).findViewById(R.id.btn_jujue).performClick();
		confirm();
		// Refusing changes State to 已拒单 on the same record.
		waitUntil("the refusal", () -> "已拒单".equals(dispatch(id).get("State").getAsString()));
	}

	@Test
	public void transferHandsTheRequestToAnotherExpert() {
		final String id = newDispatch("JS90000003");
		ActivityZcList a = openList("JS90000003");
		row(lv(a), indexOf(lv(a), "DispatchCode", "JS90000003")).findViewById(R.id.btn_zhuandan).performClick();
		// Transfer starts a separate screen that carries the dispatch code.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ZhuandanActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("JS90000003", next.getStringExtra("DispatchCode"));
		final ZhuandanActivity z = Robolectric.buildActivity(ZhuandanActivity.class, next).setup().get();
		waitUntil("the dispatch", () -> ((TextView) z.findViewById(R.id.tv_jishuzhichidanhao)).getText().toString().equals("JS90000003"));
		z.findViewById(R.id.btn_xianchangzhichi).performClick();
		// Submitting before an expert is chosen is refused with a toast.
		assertEquals("您没有选择其他专家", ShadowToast.getTextOfLatestToast());

		z.findViewById(R.id.tv_zhichizhuanjia).performClick();
		final ListView experts = (ListView) latestPopup().getContentView().findViewById(R.id.list_equipment);
		// The expert popup lists the experts of the order's category; two are expected, and the
		// test does not rely on their order.
		waitUntil("the experts of the order's category", () -> rows(experts).getCount() == 2);
		// Works out which of the two rows holds the expert the test wants.
		int zhou = ((TextView) row(experts, 0).findViewById(R.id.tv_zj_name)).getText().toString().equals("周专家") ? 0 : 1;
		assertEquals("周专家", ((TextView) row(experts, zhou).findViewById(R.id.tv_zj_name)).getText().toString());
		tapRow(experts, zhou);
		z.findViewById(R.id.btn_xianchangzhichi).performClick();
		// The original record is marked 已转单.
		waitUntil("the transfer", () -> "已转单".equals(dispatch(id).get("State").getAsString()));
		// The transfer also stores a record with the same dispatch code for the chosen expert. It
		// is found by that expert's code together with the dispatch code, and its phone must be
		// the chosen expert's.
		JsonObject handed = StubServerRule.server().store.table("technicalDispatches").stream()
				.filter(d -> d.get("SupportPersonCode").getAsString().equals("zhuanjia02") && d.get("DispatchCode").getAsString().equals("JS90000003"))
				.findFirst().get();
		assertEquals("13700000004", handed.get("SupportPersonTel").getAsString());
	}

	@Test
	public void anAnsweredRequestIsClosed() {
		// condition "1" with IfSolve 是 shows the ll_jieshou row, which holds the close button.
		final String id = newDispatch("JS90000004", "1", "是");
		ActivityZcList a = openList("JS90000004");
		View r = row(lv(a), indexOf(lv(a), "DispatchCode", "JS90000004"));
		assertEquals(View.VISIBLE, r.findViewById(R.id.ll_jieshou).getVisibility());
		r.findViewById(R.id.btnGuandan).performClick();
		confirm();
		waitUntil("the close", () -> "已关单".equals(dispatch(id).get("State").getAsString()));
	}

	@Test
	public void auditRecordsOfARepairOrder() {
		// Uses the repair code of the first seeded audit, so the list has rows to show.
		String code = StubServerRule.server().store.table("applyAudits").get(0).get("RepairCode").getAsString();
		Intent i = new Intent();
		i.putExtra("RepairCode", code);
		final ActivityShehejiluList a = Robolectric.buildActivity(ActivityShehejiluList.class, i).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the audits", () -> rows(lv).getCount() > 0);
		assertEquals("审核记录", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		// Only checks that the first audit row has a non-empty result.
		assertTrue(tagged(lv, 0, "AuditResult").length() > 0);
	}

	@Test
	public void pausingOrdersIsAddedListedAndDeleted() {
		final ActivityOffdanzi list = Robolectric.buildActivity(ActivityOffdanzi.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.list_equipment);
		// The seeded pauses load first.
		waitUntil("the pauses", () -> indexOf(lv, "StopReson", "外出培训") >= 0);

		list.findViewById(R.id.btnAdd).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		final ActivityOffBianji form = Robolectric.buildActivity(ActivityOffBianji.class, add).setup().get();
		form.findViewById(R.id.btn_tijiao).performClick();
		// Submitting the empty form is refused with the start-time toast.
		assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.tv_zantingjiedankaishishijian)).setText("2025-01-10 00:00");
		((TextView) form.findViewById(R.id.tv_zantingjiedanjieshushijian)).setText("2025-01-12 23:59");
		((TextView) form.findViewById(R.id.et_zantingjiedanyuanyin)).setText("学术会议");
		// The times and the reason are written straight into the text views, skipping the time
		// pickers, and then submitted.
		form.findViewById(R.id.btn_tijiao).performClick();
		waitUntil("the save", () -> StubServerRule.server().store.find("stopSupports", "StopReson", "学术会议") != null);
		// Dismisses the dialog shown after the save.
		confirm();

		// A freshly opened list must show the added pause.
		final ActivityOffdanzi again = Robolectric.buildActivity(ActivityOffdanzi.class).setup().get();
		final ListView lv2 = (ListView) again.findViewById(R.id.list_equipment);
		waitUntil("the new pause", () -> indexOf(lv2, "StopReson", "学术会议") >= 0);
		final String id = StubServerRule.server().store.find("stopSupports", "StopReson", "学术会议").get("ID").getAsString();
		row(lv2, indexOf(lv2, "StopReson", "学术会议")).findViewById(R.id.btnShanchu).performClick();
		confirm();
		waitUntil("the delete", () -> StubServerRule.server().store.find("stopSupports", "ID", id) == null);
		// The delete button stays hidden on the seeded 休假 pause.
		assertEquals(View.GONE, row(lv2, indexOf(lv2, "StopReson", "休假")).findViewById(R.id.btnShanchu).getVisibility());
	}

	@Test
	public void theExpertAnswersFromTheEditButton() {
		// condition "1" with no IfSolve; the edit button on this row opens the expert's answer
		// form.
		final String id = newDispatch("JS90000005", "1", "");
		ActivityZcList a = openList("JS90000005");
		row(lv(a), indexOf(lv(a), "DispatchCode", "JS90000005")).findViewById(R.id.btnBianji).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityZhuanjiaZhichi.class.getName(), next.getComponent().getClassName());
		final ActivityZhuanjiaZhichi z = Robolectric.buildActivity(ActivityZhuanjiaZhichi.class, next).setup().get();
		waitUntil("the dispatch", () -> ((TextView) z.findViewById(R.id.tv_jishuzhichidanhao)).getText().toString().equals("JS90000005"));
		z.findViewById(R.id.btn_home).performClick();
		// Saving without a reason is refused with a toast.
		assertEquals("请输入支持原因！", ShadowToast.getTextOfLatestToast());
		((EditText) z.findViewById(R.id.tv_xuyaozhichiyuanyin)).setText("无法开机");
		((EditText) z.findViewById(R.id.tv_zhichifangan)).setText("更换电源板");
		((EditText) z.findViewById(R.id.tv_zhichijieguo)).setText("已恢复");
		((EditText) z.findViewById(R.id.tv_gaijinbanfa)).setText("定期检查电源");
		z.findViewById(R.id.btn_home).performClick();
		// The plan and the result are stored in SupportPlan and SupportResult.
		waitUntil("the answer", () -> "更换电源板".equals(dispatch(id).get("SupportPlan").getAsString()));
		assertEquals("已恢复", dispatch(id).get("SupportResult").getAsString());
	}

	@Test
	public void onSiteSupportIsConfirmed() {
		final String id = newDispatch("JS90000006", "1", "");
		Intent i = new Intent();
		// The intent carries the repair code that newDispatch derived and the record's new ID.
		i.putExtra("RepairCode", "WXJS90000006");
		i.putExtra("ID", id);
		// Sets a remark on the looked-up record; the screen showing it in tv_beizhu is what the
		// next wait checks.
		dispatch(id).addProperty("SceneRemark", "待到场");
		final ActivityXiangchangQueren q = Robolectric.buildActivity(ActivityXiangchangQueren.class, i).setup().get();
		waitUntil("the dispatch", () -> ((EditText) q.findViewById(R.id.tv_beizhu)).getText().toString().equals("待到场"));
		assertEquals(View.VISIBLE, q.findViewById(R.id.btn_xianchangzhichi).getVisibility());
		q.findViewById(R.id.tv_shifouxianchangzhichi).performClick();
		com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.pick("是");
		((EditText) q.findViewById(R.id.tv_beizhu)).setText("下午到场");
		q.findViewById(R.id.btn_xianchangzhichi).performClick();
		// ConfirmSceneTime becoming non-empty marks the confirmation as saved; the choice and the
		// new remark are stored with it.
		waitUntil("the confirmation", () -> !dispatch(id).get("ConfirmSceneTime").getAsString().isEmpty());
		assertEquals("是", dispatch(id).get("IfScene").getAsString());
		assertEquals("下午到场", dispatch(id).get("SceneRemark").getAsString());
	}

	@Test
	public void theEngineerAsksForOnSiteSupportAndConfirmsTheService() {
		final String id = newDispatch("JS90000007", "1", "");
		// The dispatch is created first; then the user switches to the engineer, who works from
		// the request screen.
		signIn("gcs01", "王工程师", "1657");
		Intent i = new Intent();
		i.putExtra("RepairCode", "WXJS90000007");
		i.putExtra("RepairForKD", "是");
		final SqZhichiActivity q = Robolectric.buildActivity(SqZhichiActivity.class, i).setup().get();
		waitUntil("the dispatch", () -> ((TextView) q.findViewById(R.id.tv_jishuzhichidanhao)).getText().toString().equals("JS90000007"));
		q.findViewById(R.id.tv_shenqingxianchangzhichi).performClick();
		// Requesting on-site support stamps ApplySceneTime on the record.
		waitUntil("the on-site request", () -> !dispatch(id).get("ApplySceneTime").getAsString().isEmpty());

		q.findViewById(R.id.btn_xianchangzhichi).performClick();
		// Confirming the service without the solved choice is refused.
		assertEquals("是否解决不能为空！", ShadowToast.getTextOfLatestToast());
		q.findViewById(R.id.tv_shifoujiejue).performClick();
		com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.pick("已解决");
		q.findViewById(R.id.tv_zhichipingfen).performClick();
		com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.pick("好评");
		q.findViewById(R.id.tv_zhichileixing).performClick();
		com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.pick("流程需要");
		q.findViewById(R.id.btn_xianchangzhichi).performClick();
		// has() is checked first because SupportType may be absent until this save.
		waitUntil("the confirmation", () -> dispatch(id).has("SupportType") && dispatch(id).get("SupportType").getAsString().equals("流程需要"));
		assertEquals("已解决", dispatch(id).get("IfSolve").getAsString());
		assertEquals("好评", dispatch(id).get("SupportComment").getAsString());
	}
}
