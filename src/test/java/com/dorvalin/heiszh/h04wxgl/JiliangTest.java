/*
 * Robolectric tests of JiliangGuanliActivity's list modes and of JiliangEditActivity's form. Tests
 * that create records work against StubServerRule's server after loginEngineer. The static
 * IfYichang field picks the list mode before the screen is built, and list() waits for the item
 * counter so that counts reflect a loaded reply. newPlan() fills a form for one device, and saving
 * is confirmed by polling the meterings table. The factory picker test adds rows to the server's
 * factories table first, to force a second page.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.rows;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.stored;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 计量制定 / 计量管理 / 计量异常 / 计量提醒. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JiliangTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		RepairTestSupport.loginEngineer();
	}

	private static JiliangGuanliActivity list(String ifYichang) {
		// Set before building, because the screen is created with whatever value the static field
		// holds. The tests pair "" with the title 计量管理, "1" with 计量异常 and "X" with 计量提醒.
		JiliangGuanliActivity.IfYichang = ifYichang;
		final JiliangGuanliActivity a = Robolectric.buildActivity(JiliangGuanliActivity.class).setup().get();
		waitFor(() -> ((TextView) a.findViewById(R.id.tvItemCnter)).getText().length() > 0);
		return a;
	}

	private static int count(JiliangGuanliActivity a) {
		return rows((ListView) a.findViewById(R.id.list_equipment));
	}

	@Test
	public void eachModeListsOnlyItsRecords() {
		// hospital 1657 has 6 metering records, 2 of them failed and not dealt with
		JiliangGuanliActivity all = list("");
		assertEquals("计量管理", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(6, count(all));
		JiliangGuanliActivity failed = list("1");
		assertEquals("计量异常", ((TextView) failed.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(2, count(failed));
		// shows() walks the whole window's view tree, so the failure label is found inside list
		// rows too.
		assertTrue(RepairTestSupport.shows(failed, "检测不合格"));
		assertEquals("计量提醒", ((TextView) list("X").findViewById(R.id.tv_title)).getText().toString());
	}

	/** The plan form for a new metering of IB16570002, from the device picker on, with book number book. */
	private static JiliangEditActivity newPlan(String book) throws Exception {
		// Clears the static JSON before building so that the form opens empty rather than with a
		// plan from an earlier test.
		JiliangEditActivity.SetJSONObject(null);
		JiliangEditActivity edit = Robolectric.buildActivity(JiliangEditActivity.class).setup().get();
		// the device picker hands the chosen device over
		edit.onShebeixuanzheResult(new JSONObject("{\"EquName\":\"呼吸机\",\"DeptID\":\"10\",\"IBNumber\":\"IB16570002\","
				+ "\"Specification\":\"SV300\",\"FactoryName\":\"迈瑞医疗\",\"DeptName\":\"设备科\",\"HosptitalCode\":\"1657\"}"));
		((EditText) edit.findViewById(R.id.tvZhengshubianhao)).setText(book);
		((EditText) edit.findViewById(R.id.tvJianceshijian)).setText("2024-12-01 09:00");
		((EditText) edit.findViewById(R.id.tv_zhouqi)).setText("6");
		((EditText) edit.findViewById(R.id.jiancekaishishijian)).setText("2024-12-01 09:00");
		((EditText) edit.findViewById(R.id.jiancejieshushijian)).setText("2024-12-01 10:00");
		return edit;
	}

	@Test
	public void aFailedMeteringShowsAmongTheFailed() throws Exception {
		JiliangEditActivity edit = newPlan("JL20249998");
		Spinner result = (Spinner) edit.findViewById(R.id.spinJiancejielun);
		// Picks the item by its label, so a change in spinner order does not break the test; if
		// nothing matches, the default selection stays.
		for (int i = 0; i < result.getCount(); i++)
			if ("检测不合格".equals(String.valueOf(result.getItemAtPosition(i))))
				result.setSelection(i);
		edit.findViewById(R.id.btnSave).performClick();
		waitFor(() -> !stored("meterings", "BookSn", "JL20249998").isEmpty());

		JiliangGuanliActivity failed = list("1");
		// Three rows: the two failed records seeded for hospital 1657 plus the one just saved.
		assertEquals(3, count(failed));
		ListView lv = (ListView) failed.findViewById(R.id.list_equipment);
		String books = "";
		// Loops over data positions only, from the header count up to header count plus row count,
		// reading each row's BookSn by tag.
		for (int i = lv.getHeaderViewsCount(); i < lv.getHeaderViewsCount() + count(failed); i++)
			books += ((TextView) lv.getAdapter().getView(i, null, lv).findViewWithTag("BookSn")).getText() + " ";
		assertTrue(books, books.contains("JL20249998"));
	}

	@Test
	public void theFactoryPickerPagesAndFillsTheForm() {
		// Adds eight factories so that the picker has more than one page. The first page shows 10
		// rows, and loading more brings the total to 14.
		for (int i = 0; i < 8; i++) {
			com.google.gson.JsonObject f = new com.google.gson.JsonObject();
			f.addProperty("FactoryName", "计量厂家" + i);
			StubServerRule.server().store.insert("factories", f, "Id");
		}
		JiliangEditActivity.SetJSONObject(null);
		final JiliangEditActivity edit = Robolectric.buildActivity(JiliangEditActivity.class).setup().get();
		edit.findViewById(R.id.tvjiliangchangjia).performClick();
		// The picker is a popup whose view the activity keeps in view_popupXuanze; its list is the
		// one that pages.
		final ListView list = (ListView) edit.view_popupXuanze.findViewById(R.id.list_equipment);
		waitFor(() -> rows(list) == 10);
		// The footer is the adapter's last position, and its first child is the clickable view
		// that loads the next page.
		View footer = ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		footer.performClick();
		waitFor(() -> rows(list) == 14);
		// Position 14 is the last of the fourteen rows, the last factory inserted, whose name must
		// fill the form field.
		shadowOf(list).performItemClick(14);
		assertEquals("计量厂家7", ((TextView) edit.findViewById(R.id.tvjiliangchangjia)).getText().toString());
	}

	@Test
	public void aNewMeteringPlanIsSavedAndFound() throws Exception {
		JiliangEditActivity edit = newPlan("JL20249999");
		// The next date follows from the form: test time 2024-12-01 09:00 plus period 6 gives
		// 2025-06-01 09:00, so the period counts in months.
		assertEquals("2025-06-01 09:00", ((EditText) edit.findViewById(R.id.tvXiacishijian)).getText().toString());
		edit.findViewById(R.id.btnSave).performClick();
		waitFor(() -> !stored("meterings", "BookSn", "JL20249999").isEmpty());
		assertEquals("IB16570002", stored("meterings", "BookSn", "JL20249999").get(0).get("IBNumber").getAsString());

		final JiliangGuanliActivity a = list("");
		a.findViewById(R.id.btnChaxun).performClick();
		View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.et_zhengshubianhao)).setText("JL20249999");
		pop.findViewById(R.id.btnChaxun).performClick();
		waitFor(() -> count(a) == 1);
		// the row opens the plan for editing
		shadowOf((ListView) a.findViewById(R.id.list_equipment)).performItemClick(1);
		assertEquals(JiliangEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("JL20249999", JiliangEditActivity.jsonObj.getString("BookSn"));
		// Opening a stored row sets the static id to something other than "0", so the form edits
		// that record.
		assertTrue(!"0".equals(JiliangEditActivity.id));
	}
}
