/*
 * Exercises the purchase-request form in three modes: editing a stored request, "zailaiyidan"
 * (saving a copy of a request), and creating a request from a repair order. Each test checks what
 * a save or submit writes to the server store. open(...) builds the edit-mode intent and waits
 * until the part list and the requester name are both shown. answer(...) links the form to each
 * picker it starts for a result: it runs the picker, lets the test act on it, and delivers the
 * picker's result back to the form. The upload tests write real files to external storage, so the
 * part form's gallery path has a file to send.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.confirm;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.indexOf;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.pick;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h04wxgl.RepairTestSupport;
import com.dorvalin.heiszh.h04wxgl.WxglChuliActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** 采购申请 form: a new request from a repair order, editing a stored request and "再来一单" (a copy saved as a new request). */
@RunWith(RobolectricTestRunner.class)
public class NewCaigouAddActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	/**
	 * Always sets bianji and the ID; again additionally sets zailaiyidan. The wait checks both the
	 * parts ListView and the name field, so the test acts only once the stored request and the
	 * user data are both on screen.
	 */
	private static NewCaigouAddActivity open(String id, boolean again) {
		Intent i = new Intent();
		i.putExtra("bianji", true);
		i.putExtra("ID", id);
		if (again) {
			i.putExtra("zailaiyidan", true);
		}
		final NewCaigouAddActivity a = Robolectric.buildActivity(NewCaigouAddActivity.class, i).setup().get();
		waitUntil("the stored request", () -> ((ListView) a.findViewById(R.id.Sb_listview)).getAdapter().getCount() > 0
				&& ((TextView) a.findViewById(R.id.xingming)).getText().length() > 0);
		return a;
	}

	/**
	 * Finds a stored request whose field equals value. Tests look up by Remark or RepairCode when
	 * the saved record's new ID is not known in advance.
	 */
	private static JsonObject stored(String field, String value) {
		return StubServerRule.server().store.find("applies", field, value);
	}

	@Test
	public void anEditedRequestIsSavedUnderItsId() {
		final String id = "3001";
		final NewCaigouAddActivity a = open(id, false);
		assertEquals("CG20240001", ((TextView) a.findViewById(R.id.caigoushenqinghao)).getText().toString());
		// the platform data (with its default receiver) has answered
		waitUntil("the platform data", () -> a.findViewById(R.id.tianjiashouhuodizhi).getVisibility() == View.GONE);
		((EditText) a.findViewById(R.id.beizhu)).setText("加急处理");
		a.findViewById(R.id.btn_baocun).performClick();
		waitUntil("the save", () -> "加急处理".equals(stored("ID", id).get("Remark").getAsString()));
		// Saving, unlike submitting, leaves the request in the 未提交 state with its one stored part.
		assertEquals("未提交", stored("ID", id).get("ApplyStatus").getAsString());
		assertEquals(1, stored("ID", id).getAsJsonArray("partList").size());
		// the request keeps its own delivery address, not the platform's default receiver
		assertEquals("330102", stored("ID", id).get("SHCode").getAsString());
		assertEquals("上城区解放路1号", stored("ID", id).get("Address").getAsString());
	}

	@Test
	public void againSavesACopyAsANewRequest() {
		final String id = "3006";
		NewCaigouAddActivity a = open(id, true);
		((EditText) a.findViewById(R.id.beizhu)).setText("再来一单的备注");
		// Submitting goes through a confirmation dialog before it sends anything.
		a.findViewById(R.id.btn_tijiao).performClick();
		confirm();
		// The copy is given a new ID, so it is found by the unique remark typed above.
		waitUntil("the copy", () -> stored("Remark", "再来一单的备注") != null);
		JsonObject copy = stored("Remark", "再来一单的备注");
		assertNotEquals(id, copy.get("ID").getAsString());
		assertEquals("WX20240006", copy.get("RepairCode").getAsString());
		// The copy keeps the source's repair code and is flagged IsZL "1", while the source
		// request ends up closed.
		assertEquals("1", copy.get("IsZL").getAsString());
		assertEquals("已关单", stored("ID", id).get("ApplyStatus").getAsString());
	}

	/** Starts the picker the form started for a result, lets the user act on it, and hands its result back to the form. */
	private static <T extends Activity> void answer(Activity form, Class<T> picker, java.util.function.Consumer<T> act) {
		// Takes the next intent started for a result, so each call must directly follow the click
		// that started its picker. The class check catches a click that opened some other screen.
		Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(picker.getName(), started.getComponent().getClassName());
		T p = Robolectric.buildActivity(picker, started).setup().get();
		act.accept(p);
		// Delivers the picker's result code and data to the form through receiveResult, which
		// calls the form's onActivityResult.
		shadowOf(form).receiveResult(started, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	@Test
	public void anEmptyPartPhotoIsRefused() throws Exception {
		final BeijianAddActivity part = Robolectric.buildActivity(BeijianAddActivity.class).setup().get();
		final File empty = new File(Environment.getExternalStorageDirectory(), "empty.jpg");
		// The picked image is a zero-byte file, so the upload must be refused.
		new FileOutputStream(empty).close();
		part.findViewById(R.id.add_tupian).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.xiangce).performClick();
		Intent gallery = shadowOf(part).getNextStartedActivityForResult().intent;
		shadowOf(part).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
		// The progress dialog closing shows that the server has answered. After that, neither a
		// thumbnail in ll_ho nor an applyImages row may exist.
		waitUntil("the answer to the upload", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((android.view.ViewGroup) part.findViewById(R.id.ll_ho)).getChildCount());
		assertEquals(0, StubServerRule.server().store.table("applyImages").size());
	}

	@Test
	public void aNewRequestFromARepairOrderIsSavedWithItsPartShopAndAddressAndListed() throws Exception {
		RepairTestSupport.loginEngineer();
		Intent o = new Intent().putExtra("id", "5001").putExtra("RepairCode", "WX20240001");
		final WxglChuliActivity chuli = Robolectric.buildActivity(WxglChuliActivity.class, o).setup().get();
		waitUntil("the repair order", () -> "监护仪".equals(((TextView) chuli.findViewById(R.id.shebeimingcheng)).getText().toString()));
		chuli.findViewById(R.id.btn_caigou).performClick();
		// The form is built from the intent that the repair order's purchase button started, so
		// the new request carries that order.
		final NewCaigouAddActivity a = Robolectric.buildActivity(NewCaigouAddActivity.class, shadowOf(chuli).getNextStartedActivity()).setup().get();
		waitUntil("the platform data", () -> "王工程师".equals(((TextView) a.findViewById(R.id.xingming)).getText().toString()));

		final File photo = new File(Environment.getExternalStorageDirectory(), "part.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Writes a real 40x30 JPEG, so the photo has content, unlike the empty file in the
			// previous test.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		a.findViewById(R.id.caigoubeijian).performClick();
		answer(a, BeijianAddActivity.class, part -> {
			part.findViewById(R.id.add_tupian).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.xiangce).performClick();
			Intent gallery = shadowOf(part).getNextStartedActivityForResult().intent;
			shadowOf(part).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
			// The thumbnail appears only after the upload answers, so waiting for it also makes
			// sure the image is stored before the part is confirmed.
			waitUntil("the uploaded photo", () -> ((android.view.ViewGroup) part.findViewById(R.id.ll_ho)).getChildCount() == 1);
			((EditText) part.findViewById(R.id.beijianpinpai)).setText("迈瑞");
			((EditText) part.findViewById(R.id.beijianxinghao)).setText("PWR-T5");
			((EditText) part.findViewById(R.id.beijianmingcheng)).setText("电源板");
			((EditText) part.findViewById(R.id.shuliang)).setText("2");
			// btn_home confirms the part form; answer() then hands the part form's result to the
			// purchase form.
			part.findViewById(R.id.btn_home).performClick();
		});
		a.findViewById(R.id.shebeimingcheng).performClick();
		// Picks the whole equipment by tapping the row whose equName matches.
		answer(a, ActivityNewCgZjList.class, zj -> {
			ListView lv = (ListView) zj.findViewById(R.id.list_equipment);
			waitUntil("the equipment", () -> indexOf(lv, "equName", "监护仪") >= 0);
			PurchTests.tapRow(lv, indexOf(lv, "equName", "监护仪"));
		});
		a.findViewById(R.id.yiyuanchangdi).performClick();
		// Each pick chooses the named option from the list dialog the preceding click opened.
		pick("市第一人民医院");
		a.findViewById(R.id.xuqiuleixing).performClick();
		pick("维修配件");
		a.findViewById(R.id.caigouleixing).performClick();
		pick("寄修");
		a.findViewById(R.id.jixiuleixing).performClick();
		pick("内部寄修");
		// Waits for the buyer group, which the form fills in after the purchase-type and
		// repair-type picks.
		waitUntil("the repair buyer", () -> "钱采购".equals(((TextView) a.findViewById(R.id.caigoumaishouzu)).getText().toString()));
		a.findViewById(R.id.dianpumingcheng).performClick();
		answer(a, DianPuList.class, shops -> {
			ListView lv = (ListView) shops.findViewById(R.id.list_equipment);
			waitUntil("the shops", () -> rows(lv).getCount() == 2);
			// The shop is chosen by its name among the two shops that load.
			PurchTests.tapRow(lv, indexOf(lv, "name", "杭州迈瑞维修站"));
		});
		a.findViewById(R.id.btn_baocun).performClick();

		// The new request has a server-assigned ID, so it is found by the repair code it took from
		// the repair order.
		waitUntil("the new request", () -> stored("RepairCode", "WX20240001") != null);
		JsonObject saved = stored("RepairCode", "WX20240001");
		assertEquals("电源板", saved.getAsJsonArray("partList").get(0).getAsJsonObject().get("partName").getAsString());
		// The part's ImgUrl must equal the name the server gave the uploaded image in applyImages.
		String img = StubServerRule.server().store.table("applyImages").get(0).get("ImgName").getAsString();
		assertEquals(img, saved.getAsJsonArray("partList").get(0).getAsJsonObject().get("ImgUrl").getAsString());
		// the photo is kept as sent, at the address the form shows it from
		okhttp3.Request get = new okhttp3.Request.Builder().url(StubServerRule.baseUrl() + "/AppPhoto/PartImg/" + img).build();
		// Fetches the image over HTTP from the server rule and compares it byte for byte with the
		// file that was picked.
		org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), new okhttp3.OkHttpClient().newCall(get).execute().body().bytes());
		assertEquals("杭州迈瑞维修站", saved.get("JXShopName").getAsString());
		// Here SHCode takes the default receiver's id r1, unlike the edit test, where the request
		// keeps its own code.
		assertEquals("r1", saved.get("SHCode").getAsString());
		// the default receiver's area goes in SHArea, its street alone in Address
		assertEquals("浙江省杭州市上城区", saved.get("SHArea").getAsString());
		assertEquals("解放路1号设备科", saved.get("Address").getAsString());

		final ActivityNewCaigouList list = Robolectric.buildActivity(ActivityNewCaigouList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.list_equipment);
		// A list opened afterwards must show the new request under its server-assigned apply
		// number.
		waitUntil("the listed request", () -> indexOf(lv, "ApplyNo", saved.get("ApplyNo").getAsString()) >= 0);
	}
}
