/*
 * Robolectric tests of single repair-order screens, run against StubServerRule's server after
 * loginEngineer. These screens are detail, response, handling with its processes and parts, SMS,
 * evaluation, signature, photos and the electronic work order. Each screen is built from an intent
 * made by order(), which carries the id and RepairCode extras. The test then waits until loaded
 * text or rows appear, acts through clicks or direct result calls, and checks the server's tables
 * through orderRow() and stored(). Child screens such as WeiXiuGcActivity and
 * PeiJianXiuGaiActivity are built from the intent the parent started. Their result codes are fed
 * back with receiveResult so the parent reloads.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.base.activity.QianmingActivity;
import com.dorvalin.heiszh.h04wxgl.Info.WxglInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.rows;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.stored;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One repair order: detail, response, handling (processes and parts), SMS, evaluation, signature, photos, work order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WxglOrderTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		RepairTestSupport.loginEngineer();
	}

	/**
	 * id may be null for screens that only need the repair code.
	 */
	private static Intent order(Class<?> screen, String id, String code) {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
		i.putExtra("id", id);
		i.putExtra("RepairCode", code);
		return i;
	}

	/**
	 * get(0) throws IndexOutOfBoundsException when no order has this code, so a missing row fails
	 * the test at once.
	 */
	private static JsonObject orderRow(String code) {
		return stored("repairOrders", "RepairCode", code).get(0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null both when no dialog has been shown and when it has no message, so waitFor can
	 * poll until the expected text appears.
	 */
	private static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || shadowOf(d).getMessage() == null ? null : shadowOf(d).getMessage().toString();
	}

	@Test
	public void detailShowsTheOrderAndItsProcesses() {
		final WxglDetailActivity a = Robolectric.buildActivity(WxglDetailActivity.class, order(WxglDetailActivity.class, "5004", "WX20240004")).setup().get();
		// Waits for the device name and the single process row together, so the test does not pass
		// with only one of them loaded.
		waitFor(() -> text(a, R.id.shebeimingcheng).equals("除颤仪") && rows((ListView) a.findViewById(R.id.lv_wxguocheng)) == 1);
		assertEquals("无法充电", text(a, R.id.guzhangmiaoshu));
	}

	@Test
	public void detailListsTheDevicesPartsInWarranty() {
		final WxglDetailActivity a = Robolectric.buildActivity(WxglDetailActivity.class, order(WxglDetailActivity.class, "5007", "WX20240007")).setup().get();
		final ListView parts = (ListView) a.findViewById(R.id.lv_zbbj);
		waitFor(() -> rows(parts) == 1);
		// getHeaderViewsCount() as the position gives the first data row, whatever the number of
		// headers.
		android.view.View row = parts.getAdapter().getView(parts.getHeaderViewsCount(), null, parts);
		assertEquals("电源板", ((TextView) row.findViewById(R.id.tv_pjmc)).getText().toString());
		assertEquals("2025-12-31", ((TextView) row.findViewById(R.id.tv_baoxiuqi)).getText().toString());
	}

	@Test
	public void respondingTakesTheOrder() {
		final WxglXiangyingActivity a = Robolectric.buildActivity(WxglXiangyingActivity.class, order(WxglXiangyingActivity.class, "5002", "WX20240002")).setup().get();
		waitFor(() -> text(a, R.id.shebeimingcheng).equals("呼吸机"));
		((TextView) a.findViewById(R.id.tv_daochangshijian)).setText("2024-12-10");
		((EditText) a.findViewById(R.id.et_xiangyingyijian)).setText("今天下午到场");
		a.findViewById(R.id.btn_jiedan).performClick();
		// Responding sets Stage to "1" and stores the arrival time as typed, and ReplyPerson is
		// the engineer name that loginEngineer put into Constants.
		waitFor(() -> "1".equals(orderRow("WX20240002").get("Stage").getAsString()));
		assertEquals("2024-12-10", orderRow("WX20240002").get("ArrivalTime").getAsString());
		assertEquals("王工程师", orderRow("WX20240002").get("ReplyPerson").getAsString());
	}

	@Test
	public void aReplyTemplateFillsTheResponse() {
		final WxglXiangyingActivity a = Robolectric.buildActivity(WxglXiangyingActivity.class, order(WxglXiangyingActivity.class, "5003", "WX20240003")).setup().get();
		waitFor(() -> text(a, R.id.shebeimingcheng).equals("输液泵"));
		a.findViewById(R.id.btn_moban).performClick();
		// The dialog and its list are checked together, because the dialog can exist before its
		// list view is in place.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.common_dialog_list) != null);
		ListView templates = (ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.common_dialog_list);
		// Three templates are offered, and the one at position 1 must replace the response text
		// with its own wording.
		assertEquals(3, templates.getAdapter().getCount());
		shadowOf(templates).performItemClick(1);
		assertEquals("已电话联系，预计30分钟内到达。", text(a, R.id.et_xiangyingyijian));
	}

	@Test
	public void respondingNeedsAnArrivalTime() {
		final WxglXiangyingActivity a = Robolectric.buildActivity(WxglXiangyingActivity.class, order(WxglXiangyingActivity.class, "5003", "WX20240003")).setup().get();
		waitFor(() -> text(a, R.id.shebeimingcheng).equals("输液泵"));
		a.findViewById(R.id.btn_jiedan).performClick();
		// Without an arrival time the screen shows this message, and Stage stays "0" because
		// nothing was sent.
		waitFor(() -> "请选择到场时间".equals(dialogMessage()));
		assertEquals("0", orderRow("WX20240003").get("Stage").getAsString());
	}

	@Test
	public void handlingAddsEditsAndDeletesAProcess() {
		final WxglChuliActivity chuli = Robolectric.buildActivity(WxglChuliActivity.class, order(WxglChuliActivity.class, "5004", "WX20240004")).setup().get();
		final ListView list = (ListView) chuli.findViewById(R.id.lv_wxguocheng);
		waitFor(() -> rows(list) == 1);

		// add
		chuli.findViewById(R.id.btn_add_gc).performClick();
		Intent add = shadowOf(chuli).getNextStartedActivity();
		final WeiXiuGcActivity gc = Robolectric.buildActivity(WeiXiuGcActivity.class, add).setup().get();
		((TextView) gc.findViewById(R.id.tv_chuliriqi)).setText("2024-12-06");
		((TextView) gc.findViewById(R.id.tv_kaishishijian)).setText("09:00");
		((TextView) gc.findViewById(R.id.tv_jieshushijian)).setText("10:30");
		((TextView) gc.findViewById(R.id.tv_jiqizhuangtai)).setText("正常使用");
		// Clicking the work-hours field computes them from the times set above: 09:00 to 10:30 is
		// 90 minutes, stored as WorkTime "1.5".
		gc.findViewById(R.id.tv_weixiugongshi).performClick();
		((EditText) gc.findViewById(R.id.et_chulineirong)).setText("更换电池");
		gc.findViewById(R.id.btn_gpjbaocun).performClick();
		waitFor(gc::isFinishing);
		// A new process ends with result code 4. Feeding that code back to the handling screen
		// makes it reload to two rows.
		assertEquals(4, shadowOf(gc).getResultCode());
		JsonObject saved = stored("repairProcesses", "ServiceContent", "更换电池").get(0);
		assertEquals("1.5", saved.get("WorkTime").getAsString());
		shadowOf(chuli).receiveResult(add, 4, null);
		waitFor(() -> rows(list) == 2);
		// A fresh detail screen for the same order must also list two processes, which shows the
		// process was saved on the server.
		final WxglDetailActivity detail = Robolectric.buildActivity(WxglDetailActivity.class, order(WxglDetailActivity.class, "5004", "WX20240004")).setup().get();
		waitFor(() -> rows((ListView) detail.findViewById(R.id.lv_wxguocheng)) == 2);

		// edit the new row, then delete it
		shadowOf(list).performItemClick(1);
		Intent edit = shadowOf(chuli).getNextStartedActivity();
		// The edit intent carries "gone" = "gone", unlike the add intent; the same intent is
		// reused below to open the row again for deleting.
		assertEquals("gone", edit.getStringExtra("gone"));
		final WeiXiuGcActivity gc2 = Robolectric.buildActivity(WeiXiuGcActivity.class, edit).setup().get();
		((EditText) gc2.findViewById(R.id.et_chulineirong)).setText("更换电池并校准");
		gc2.findViewById(R.id.btn_gpjbaocun).performClick();
		waitFor(gc2::isFinishing);
		assertEquals("更换电池并校准", stored("repairProcesses", "Id", saved.get("Id").getAsString()).get(0).get("ServiceContent").getAsString());

		final WeiXiuGcActivity gc3 = Robolectric.buildActivity(WeiXiuGcActivity.class, edit).setup().get();
		// btn_gc deletes the process. The screen finishes with result code 1, and the server row
		// with that Id is gone.
		gc3.findViewById(R.id.btn_gc).performClick();
		waitFor(gc3::isFinishing);
		assertEquals(1, shadowOf(gc3).getResultCode());
		assertTrue(stored("repairProcesses", "Id", saved.get("Id").getAsString()).isEmpty());
	}

	@Test
	public void handlingSavesCauseAnalysisAndSolution() {
		final WxglChuliActivity chuli = Robolectric.buildActivity(WxglChuliActivity.class, order(WxglChuliActivity.class, "5005", "WX20240005")).setup().get();
		waitFor(() -> text(chuli, R.id.shebeimingcheng).equals("CT机"));
		((EditText) chuli.findViewById(R.id.et_guzhangyuanyin)).setText("球管老化");
		((EditText) chuli.findViewById(R.id.et_guzhangfenxi)).setText("曝光不足");
		((EditText) chuli.findViewById(R.id.et_jiejuefangan)).setText("更换球管");
		((TextView) chuli.findViewById(R.id.tv_sunhuaiyuanyin)).setText("机器老化");
		// One save sends all the fields; the test waits on the solution, then checks that the
		// cause and the damage reason were stored with it.
		chuli.findViewById(R.id.btn_baocun).performClick();
		waitFor(() -> "更换球管".equals(orderRow("WX20240005").get("RepairSolution").getAsString()));
		assertEquals("球管老化", orderRow("WX20240005").get("ServiceReason").getAsString());
		assertEquals("机器老化", orderRow("WX20240005").get("DamageReason").getAsString());
	}

	@Test
	public void handlingAddsAndDeletesAPart() throws Exception {
		final WxglChuliActivity chuli = Robolectric.buildActivity(WxglChuliActivity.class, order(WxglChuliActivity.class, "5004", "WX20240004")).setup().get();
		waitFor(() -> text(chuli, R.id.shebeimingcheng).equals("除颤仪"));
		// the part picker hands the chosen part of the device over
		chuli.peijianResult(new JSONObject("{\"PartName\":\"电池\",\"PartNo\":\"P-BAT-01\",\"SerialNo\":\"BT001\",\"Price\":\"300\",\"Qty\":\"5\"}"));
		Intent add = shadowOf(chuli).getNextStartedActivity();
		final PeiJianXiuGaiActivity pj = Robolectric.buildActivity(PeiJianXiuGaiActivity.class, add).setup().get();
		((EditText) pj.findViewById(R.id.et_gpjsl)).setText("2");
		pj.findViewById(R.id.btn_home).performClick();
		waitFor(pj::isFinishing);
		JsonObject part = stored("repairParts", "PartNo", "P-BAT-01").get(0);
		assertEquals("WX20240004", part.get("RepairCode").getAsString());
		assertEquals("2", part.get("Qty").getAsString());

		final ListView list = (ListView) chuli.findViewById(R.id.lv_pj);
		// Result code 1 makes the handling screen reload its parts list.
		shadowOf(chuli).receiveResult(add, 1, null);
		waitFor(() -> rows(list) == 1);
		// The parts list is clicked at position 0, unlike the process list, where the first data
		// row is position 1.
		shadowOf(list).performItemClick(0);
		final PeiJianXiuGaiActivity del = Robolectric.buildActivity(PeiJianXiuGaiActivity.class, shadowOf(chuli).getNextStartedActivity()).setup().get();
		del.findViewById(R.id.btn_pjsc).performClick();
		waitFor(del::isFinishing);
		assertTrue(stored("repairParts", "PartNo", "P-BAT-01").isEmpty());
	}

	@Test
	public void smsReachesTheServer() {
		// No id is needed; the SMS is tied to the order through the RepairCode extra.
		Intent i = order(SmsActivity.class, null, "WX20240004");
		i.putExtra("EquName", "除颤仪");
		i.putExtra("Specification", "M4735A");
		SmsActivity a = Robolectric.buildActivity(SmsActivity.class, i).setup().get();
		((EditText) a.findViewById(R.id.ed_sms)).setText("工程师已出发");
		a.findViewById(R.id.btn_fasong).performClick();
		waitFor(() -> !stored("smsMessages", "Message", "工程师已出发").isEmpty());
		assertEquals("WX20240004", stored("smsMessages", "Message", "工程师已出发").get(0).get("RepairCode").getAsString());
	}

	@Test
	public void evaluationClosesASignedOrder() {
		Intent i = order(WxKaopingActivity.class, null, "WX20240007");
		i.putExtra("EquName", "生化分析仪");
		WxKaopingActivity a = Robolectric.buildActivity(WxKaopingActivity.class, i).setup().get();
		assertEquals("WX20240007", text(a, R.id.weixiudanhao));
		((RadioButton) a.findViewById(R.id.rb_manyi)).setChecked(true);
		((EditText) a.findViewById(R.id.et_pingjiayijian)).setText("修得很快");
		a.findViewById(R.id.btn_tijiao).performClick();
		// Checking rb_manyi and submitting moves the order from Stage "2" to "3", with the result
		// kept in a nested Evaluation object.
		waitFor(() -> "3".equals(orderRow("WX20240007").get("Stage").getAsString()));
		assertEquals("满意", orderRow("WX20240007").getAsJsonObject("Evaluation").get("AcceptResult").getAsString());
	}

	@Test
	public void evaluationNeedsAResult() {
		WxKaopingActivity a = Robolectric.buildActivity(WxKaopingActivity.class, order(WxKaopingActivity.class, null, "WX20240008")).setup().get();
		a.findViewById(R.id.btn_tijiao).performClick();
		// With no result chosen, one idle pass runs the click's effects, and Stage stays "2".
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("2", orderRow("WX20240008").get("Stage").getAsString());
	}

	@Test
	public void signingClosesTheOrderWithTheSignature() {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QianmingActivity.class);
		i.putExtra("PollingNo", "WX20240005");
		i.putExtra("panduan", "4");
		QianmingActivity a = Robolectric.buildActivity(QianmingActivity.class, i).setup().get();
		a.findViewById(R.id.queding).performClick();
		// Confirming the signature with panduan "4" closes the order (Stage "2") and stores a
		// non-empty SignaNamePath.
		waitFor(() -> "2".equals(orderRow("WX20240005").get("Stage").getAsString()));
		assertFalse(orderRow("WX20240005").get("SignaNamePath").getAsString().isEmpty());
	}

	/** A photo below 500×600 (kept as it is by PicZoom), drawn with real bitmaps. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aReportPhotoIsUploadedAndListed() throws Exception {
		final WxglDetailActivity a = Robolectric.buildActivity(WxglDetailActivity.class, order(WxglDetailActivity.class, "5006", "WX20240006")).setup().get();
		waitFor(() -> text(a, R.id.shebeimingcheng).equals("DR"));
		// 40×30 is below the 500×600 bound, so the photo is uploaded at its own size.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "workupload.jpg"))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		a.findViewById(R.id.btn_baogaodan).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// The capture is answered with no data Intent, so the activity reads the JPEG written to
		// external storage just before.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> !stored("repairImages", "RepairCode", "WX20240006").isEmpty());

		a.findViewById(R.id.tv_gongdantupian).performClick();
		Intent photos = shadowOf(a).getNextStartedActivity();
		// The photo list is opened with Command "GetRepairPhoto", and its grid must show the one
		// uploaded image.
		assertEquals("GetRepairPhoto", photos.getStringExtra("Command"));
		final ActivityBxImgList imgs = Robolectric.buildActivity(ActivityBxImgList.class, photos).setup().get();
		waitFor(() -> ((GridView) imgs.findViewById(R.id.gv_img)).getAdapter().getCount() == 1);
	}

	@Test
	public void workOrderSignAndCloseGoesToTheSignature() {
		// Every handling field is filled, so the work order passes its check and asks for
		// confirmation before signing.
		WxglInfo info = new WxglInfo();
		info.setId("5004");
		info.setServiceReason("电池老化");
		info.setFaultAnalysis("无法充电");
		info.setRepairSolution("更换电池");
		info.setEquinitialState("完全停机");
		info.setDamageReason("自然原因");
		Intent i = order(WebDianziGongdan.class, null, "WX20240004");
		i.putExtra("panduan", "4");
		i.putExtra("json", new Gson().toJson(info));
		// The title and URL are set statically before the screen is built, because the activity
		// takes them from those static fields.
		WebDianziGongdan.SetTitleUrl(StubServerRule.baseUrl() + "/Repair/RepairUpload.aspx?RepairCode=WX20240004&HosCode=1657", "电子工单");
		WebDianziGongdan a = Robolectric.buildActivity(WebDianziGongdan.class, i).setup().get();
		a.findViewById(R.id.qianziguandan).performClick();
		waitFor(() -> "签字完成将直接关单,不能再继续进行其他操作。".equals(dialogMessage()));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent sign = shadowOf(a).getNextStartedActivity();
		assertEquals(QianmingActivity.class.getName(), sign.getComponent().getClassName());
		assertEquals("WX20240004", sign.getStringExtra("PollingNo"));
		assertEquals("4", sign.getStringExtra("panduan"));
	}

	@Test
	public void workOrderAsksForTheHandlingFirst() {
		// everything handled but the 损坏原因
		WxglInfo info = new WxglInfo();
		info.setId("5004");
		info.setServiceReason("电池老化");
		info.setFaultAnalysis("无法充电");
		info.setRepairSolution("更换电池");
		info.setEquinitialState("完全停机");
		// An empty DamageReason alone is enough to refuse signing. A toast appears and no activity
		// is started.
		info.setDamageReason("");
		Intent i = order(WebDianziGongdan.class, null, "WX20240004");
		i.putExtra("json", new Gson().toJson(info));
		WebDianziGongdan.SetTitleUrl(StubServerRule.baseUrl() + "/Repair/RepairUpload.aspx?RepairCode=WX20240004", "电子工单");
		WebDianziGongdan a = Robolectric.buildActivity(WebDianziGongdan.class, i).setup().get();
		a.findViewById(R.id.qianziguandan).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("请到维修处理页面填写完整信息后再进行签字关单", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}
}
