/*
 * Checks the pickers that the purchase form launches: the address list, the shop list, the
 * level-by-level area choice in the new-address form, and the whole-equipment list. Each picker is
 * built on its own, so the tests read its result code and result intent straight from the
 * activity's shadow rather than through a calling form. Each list picker returns its chosen row in
 * a cg_json_new extra, a JSON string whose fields sit under a nameValuePairs key. The tests unwrap
 * that key before reading any field.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.indexOf;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tagged;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tapRow;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The purchase form's pickers: the delivery addresses and the whole-equipment list. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	@Test
	public void theAddressListReturnsTheChosenAddress() throws Exception {
		final ActivityNewCgDizhiList list = Robolectric.buildActivity(ActivityNewCgDizhiList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.list_equipment);
		// The addresses load after the activity is built, so the test waits for the signed-in
		// user's own address row.
		waitUntil("the addresses", () -> indexOf(lv, "consignee", "王工程师") >= 0);
		assertEquals("解放路1号设备科", tagged(lv, indexOf(lv, "consignee", "王工程师"), "address"));
		tapRow(lv, indexOf(lv, "consignee", "王工程师"));
		ShadowActivity s = shadowOf(list);
		// The address picker returns result code 120, the same code the new-address form sets in
		// the test below.
		assertEquals(120, s.getResultCode());
		// The picked fields sit one level down under nameValuePairs, so that object is unwrapped
		// before id and phone are read.
		JSONObject picked = new JSONObject(s.getResultIntent().getStringExtra("cg_json_new")).getJSONObject("nameValuePairs");
		assertEquals("r1", picked.getString("id"));
		assertEquals("13800000002", picked.getString("phone"));
	}

	@Test
	public void theShopPickerSearchesAndReturnsTheChosenShop() throws Exception {
		final DianPuList a = Robolectric.buildActivity(DianPuList.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		// Two shops load; the search then narrows the list to one, so index 0 is the searched
		// shop.
		waitUntil("the shops", () -> rows(lv).getCount() == 2);
		assertEquals("周站长", tagged(lv, indexOf(lv, "name", "杭州迈瑞维修站"), "contact"));
		((EditText) a.findViewById(R.id.tv_value)).setText("宁波");
		a.findViewById(R.id.tv_sousuo).performClick();
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		tapRow(lv, 0);
		assertEquals(122, shadowOf(a).getResultCode());
		JSONObject picked = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("cg_json_new")).getJSONObject("nameValuePairs");
		assertEquals("s2", picked.getString("id"));
		assertEquals("0574-88800000", picked.getString("mobile"));
		assertEquals("鄞州区中山路5号", picked.getString("address"));
	}

	@Test
	public void aNewAddressIsSavedUnderTheAreasPickedLevelByLevel() {
		final DizhiAddActivity a = Robolectric.buildActivity(DizhiAddActivity.class).setup().get();
		a.findViewById(R.id.diqu).performClick();
		// Each pick chooses from the dialog that the previous level opened: first the province,
		// then the city, then the district.
		PurchTests.pick("浙江省");
		PurchTests.pick("杭州市");
		PurchTests.pick("上城区");
		assertEquals("上城区", ((TextView) a.findViewById(R.id.diqu3)).getText().toString());
		((EditText) a.findViewById(R.id.shouhuoren)).setText("李护士");
		((EditText) a.findViewById(R.id.xiangxidizhi)).setText("解放路1号护理部");
		((EditText) a.findViewById(R.id.dianhua)).setText("13800000009");
		a.findViewById(R.id.btn_tijiao).performClick();
		// The form finishes once the server has answered the save, so isFinishing marks the save
		// as done.
		waitUntil("the save", () -> a.isFinishing());
		assertEquals(120, shadowOf(a).getResultCode());
		com.google.gson.JsonObject saved = StubServerRule.server().store.find("receivers", "consignee", "李护士");
		// The stored area is the picked district, both its id and its name, not the province or
		// the city.
		assertEquals("330102", saved.get("areaId").getAsString());
		assertEquals("上城区", saved.get("areaName").getAsString());
	}

	@Test
	public void pickingAnotherCityClearsTheDistrictPickedBefore() {
		final DizhiAddActivity a = Robolectric.buildActivity(DizhiAddActivity.class).setup().get();
		a.findViewById(R.id.diqu).performClick();
		PurchTests.pick("浙江省");
		PurchTests.pick("杭州市");
		PurchTests.pick("上城区");
		// Reopens the choice at the city level and picks a different city after a district has
		// already been chosen.
		a.findViewById(R.id.diqu2).performClick();
		PurchTests.pick("宁波市");
		// The district dialog opening with the new city's districts shows that the city change has
		// been applied. The dialog is then cancelled, so no district is picked.
		waitUntil("the districts of 宁波市", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && "鄞州区".equals(((ListView) ShadowAlertDialog
				.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.common_dialog_list)).getAdapter().getItem(0)));
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		assertEquals("宁波市", ((TextView) a.findViewById(R.id.diqu2)).getText().toString());
		// The district chosen earlier is cleared to empty text rather than kept under the new
		// city.
		assertEquals("", ((TextView) a.findViewById(R.id.diqu3)).getText().toString());
	}

	@Test
	public void theWholeEquipmentPickerReturnsTheChosenRow() throws Exception {
		final ActivityNewCgZjList a = Robolectric.buildActivity(ActivityNewCgZjList.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the equipment", () -> rows(lv).getCount() > 0);
		((EditText) a.findViewById(R.id.tv_value)).setText("BeneView");
		a.findViewById(R.id.tv_sousuo).performClick();
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		assertEquals("监护设备配件", tagged(lv, 0, "categoryName"));
		tapRow(lv, 0);
		assertEquals(118, shadowOf(a).getResultCode());
		JSONObject picked = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("cg_json_new")).getJSONObject("nameValuePairs");
		assertEquals("E1001", picked.getString("equId"));
		// Picking a row also finishes the picker.
		assertTrue(a.isFinishing());
	}
}
