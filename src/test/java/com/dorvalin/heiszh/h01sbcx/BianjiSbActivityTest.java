/*
 * Tests BianjiSbActivity, the equipment edit screen reached through the 编辑 button of
 * EquipmentListActivity, after setUp logs in the seeded engineer. listOf opens the list, waits for
 * rows, then searches one system number until the counter reads "共 1 条". editFromList clicks that
 * row's edit button, builds the edit screen from the started Intent and waits until the name field
 * is filled. Saves are judged by the stub server's stored equipment record and by the reply
 * dialog, which is told apart from the dialog left by login through object identity.
 */
package com.dorvalin.heiszh.h01sbcx;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.latestPopup;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.row;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h04wxgl.RepairTestSupport;
import com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests;
import com.dorvalin.heiszh.mainactivity.MainTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BianjiSbActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** The seeded engineer logs in: his role (3102) shows 编辑 on the equipment list. */
	@Before
	public void setUp() {
		MainTestSupport.login("gcs01", "Gcs_1234", "市第一人民医院");
	}

	/** The equipment list, searched by system number. */
	private EquipmentListActivity listOf(String ib) {
		final EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.list_equipment);
		waitUntil("the list", () -> rows(lv).getCount() > 0);
		list.findViewById(R.id.btn_home).performClick();
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(R.id.tvXitongbianhao)).setText(ib);
		form.findViewById(R.id.btnChaxun).performClick();
		// Waiting for exactly "共 1 条" makes row(lv, 0) the searched device for later steps.
		waitUntil("the search", () -> ((TextView) list.findViewById(R.id.tvItemCnter)).getText().toString().equals("共 1 条"));
		return list;
	}

	private BianjiSbActivity editFromList(EquipmentListActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.list_equipment);
		row(lv, 0).findViewById(R.id.btnBianji).performClick();
		// getNextStartedActivity takes the Intent off the shadow's queue, so it is read once and
		// reused.
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(BianjiSbActivity.class.getName(), edit.getComponent().getClassName());
		final BianjiSbActivity a = Robolectric.buildActivity(BianjiSbActivity.class, edit).setup().get();
		// The record loads asynchronously, and a non-empty name field marks it loaded.
		waitUntil("the record", () -> ((TextView) a.findViewById(R.id.tv_shebeimingcheng)).getText().length() > 0);
		return a;
	}

	@Test
	public void editsAndSavesAndTheListShowsTheChange() {
		BianjiSbActivity a = editFromList(listOf("IB16570006"));
		assertEquals("DR", ((EditText) a.findViewById(R.id.tv_shebeimingcheng)).getText().toString());
		((EditText) a.findViewById(R.id.tv_shebeixinghao)).setText("DigitalDiagnost C90");
		a.findViewById(R.id.tv_lbdalei).performClick();
		final ListView cats = (ListView) latestPopup().getContentView().findViewById(R.id.list_equipment);
		waitUntil("the 68 categories", () -> rows(cats).getCount() > 0);
		PurchTests.tapRow(cats, 0);
		// Row 0 of the category picker must fill "6821 医用电子仪器设备", and the save must store its code
		// "6821" as OldCategoryID.
		assertEquals("6821 医用电子仪器设备", ((TextView) a.findViewById(R.id.tv_lbdalei)).getText().toString());
		// Holding the dialog that existed before saving lets the wait end only when a new dialog,
		// the save reply, appears.
		final AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.btn_baocun).performClick();
		waitUntil("the save reply", () -> ShadowAlertDialog.getLatestAlertDialog() != login);
		assertEquals("修改成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("6821", RepairTestSupport.stored("equipment", "IBNumber", "IB16570006").get(0).get("OldCategoryID").getAsString());

		// A new list screen must show the new model in the row view tagged "Specification".
		ListView lv = (ListView) listOf("IB16570006").findViewById(R.id.list_equipment);
		assertEquals("DigitalDiagnost C90", ((TextView) row(lv, 0).findViewWithTag("Specification")).getText().toString());
	}

	@Test
	public void picksTheFactoryFromTheSlideInList() {
		BianjiSbActivity a = editFromList(listOf("IB16570008"));
		a.findViewById(R.id.tv_shebeichangjia).performClick();
		final ListView picker = (ListView) latestPopup().getContentView().findViewById(R.id.list_equipment);
		waitUntil("the factories", () -> rows(picker).getCount() > 0);
		int lianying = -1;
		// Scans every row for 联影医疗. The last match wins, and -1 stays when no row matches.
		for (int i = 0; i < rows(picker).getCount(); i++) {
			if (((TextView) row(picker, i).findViewById(R.id.tv_mingzi)).getText().toString().equals("联影医疗")) {
				lianying = i;
			}
		}
		PurchTests.tapRow(picker, lianying);
		assertEquals("联影医疗", ((TextView) a.findViewById(R.id.tv_shebeichangjia)).getText().toString());
	}

	@Test
	public void anEquipmentPickedFromTheLibrarySavesItsFactory() {
		BianjiSbActivity a = editFromList(listOf("IB16570010"));
		a.findViewById(R.id.img_shebeimingcheng).performClick();
		final ListView library = (ListView) latestPopup().getContentView().findViewById(R.id.list_equipment);
		waitUntil("the library", () -> rows(library).getCount() > 0);
		PurchTests.tapRow(library, 0);
		// Picking from the library also fills the factory field, and the save must store FactoryID
		// "501".
		assertEquals("迈瑞医疗", ((TextView) a.findViewById(R.id.tv_shebeichangjia)).getText().toString());
		// the library gives no serial number: the button beside the field makes one
		a.findViewById(R.id.img_shebeixuliehao).performClick();
		final AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.btn_baocun).performClick();
		waitUntil("the save reply", () -> ShadowAlertDialog.getLatestAlertDialog() != login);
		assertEquals("501", RepairTestSupport.stored("equipment", "IBNumber", "IB16570010").get(0).get("FactoryID").getAsString());
	}

	@Test
	public void aRecordWithoutModelIsNotSent() {
		BianjiSbActivity a = editFromList(listOf("IB16570007"));
		((EditText) a.findViewById(R.id.tv_shebeixinghao)).setText("");
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.btn_baocun).performClick();
		// The empty-model check stops the save before any request: the toast appears and the
		// latest dialog is still the login one.
		assertEquals("设备型号不能为空", ShadowToast.getTextOfLatestToast());
		assertSame(login, ShadowAlertDialog.getLatestAlertDialog());
	}
}
