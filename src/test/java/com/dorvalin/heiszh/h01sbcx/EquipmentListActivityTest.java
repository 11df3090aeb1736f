/*
 * Covers the equipment list: paging, the category, department and factory filters, the name search
 * popup and opening a row's detail. setUp signs in with two role ids, builds the activity and
 * waits for the first page, then keeps the activity and its list_equipment for the tests. count
 * reads the tvItemCnter text, total keeps only the digits of that text, and name reads a row's
 * tv_equ_name. Filters are picked in the popup returned by latestPopup. The tests then poll total
 * or count until the reply has replaced the list.
 */
package com.dorvalin.heiszh.h01sbcx;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.latestPopup;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.row;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tapRow;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class EquipmentListActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private EquipmentListActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		// The role id is a comma-joined list, here two ids.
		EquipTests.signIn("gcs01", "1657", "3001,3102");
		ActivityController<EquipmentListActivity> c = Robolectric.buildActivity(EquipmentListActivity.class).setup();
		activity = c.get();
		list = (ListView) activity.findViewById(R.id.list_equipment);
		// Every test starts only after the first page is shown, so the row and total checks begin
		// from a loaded list.
		waitUntil("the first page", () -> rows(list).getCount() > 0);
	}

	private String count() {
		return ((TextView) activity.findViewById(R.id.tvItemCnter)).getText().toString();
	}

	private String name(int i) {
		return ((TextView) row(list, i).findViewById(R.id.tv_equ_name)).getText().toString();
	}

	private int total() {
		// Drops every non-digit, so "共 3 条" gives 3. A text with no digits leaves an empty string,
		// and parseInt throws on it.
		return Integer.parseInt(count().replaceAll("[^0-9]", ""));
	}

	@Test
	public void listsTheFirstPageAndLoadsTheNext() {
		// A page holds 10 rows, and the total has to be larger for a second page to exist.
		assertEquals(10, rows(list).getCount());
		assertTrue(count(), total() > 10);
		// 加载更多: the footer row under the list
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		((ViewGroup) footer).getChildAt(0).performClick();
		// The wait expects the second page to be appended. With a total of 25 the count must reach
		// 20, and with a total of 14 it stops at 14.
		waitUntil("the second page", () -> rows(list).getCount() == Math.min(total(), 20));
		// Row 0 is unchanged after the append, so the first device is still at the top.
		assertEquals("【监护仪】", name(0));
	}

	@Test
	public void filtersByCategory() {
		activity.findViewById(R.id.layout_fenlei).performClick();
		ListView level1 = (ListView) latestPopup().getContentView().findViewById(R.id.listView1);
		waitUntil("the categories", () -> rows(level1).getCount() > 1);
		// Stays -1 when no row matches, and the loop keeps the last match.
		int ray = -1;
		for (int i = 0; i < rows(level1).getCount(); i++) {
			if (((TextView) row(level1, i).findViewById(R.id.tv_name)).getText().toString().equals("医用射线设备")) {
				ray = i;
			}
		}
		// The row, position and id are all given as the matched index.
		level1.performItemClick(row(level1, ray), ray, ray);
		ListView level2 = (ListView) latestPopup().getContentView().findViewById(R.id.listView2);
		waitUntil("the second level", () -> rows(level2).getCount() > 1);
		// row 0 of the second level is 全部: every device under 医用射线设备
		final int all = total();
		level2.performItemClick(row(level2, 0), 0, 0);
		waitUntil("the filtered list", () -> total() < all);
		assertTrue(rows(list).getCount() > 0);
		assertEquals("医用射线设备", ((TextView) activity.findViewById(R.id.tv_fenlei)).getText().toString());
		for (int i = 0; i < rows(list).getCount(); i++) {
			// Each listed name must be one of three device names inside 【】, so a single row from
			// outside the category fails the test.
			assertTrue(name(i), name(i).matches("【(CT机|DR|超声诊断仪)】"));
		}
	}

	@Test
	public void filtersByDepartment() {
		activity.findViewById(R.id.layout_keshi).performClick();
		ListView depts = (ListView) latestPopup().getContentView().findViewById(R.id.listView1);
		waitUntil("the departments", () -> rows(depts).getCount() > 1);
		int fangshe = -1;
		for (int i = 0; i < rows(depts).getCount(); i++) {
			if (((TextView) row(depts, i).findViewById(R.id.tv_name)).getText().toString().equals("放射科")) {
				fangshe = i;
			}
		}
		// Greater than 0 checks both that the department was found and that it is not the first
		// row.
		assertTrue(fangshe > 0);
		depts.performItemClick(row(depts, fangshe), fangshe, fangshe);
		// The exact counter text is the signal, here three devices in that department.
		waitUntil("the filtered list", () -> count().equals("共 3 条"));
		for (int i = 0; i < rows(list).getCount(); i++) {
			assertEquals("放射科", ((TextView) row(list, i).findViewById(R.id.tv_dept_name)).getText().toString());
		}
	}

	@Test
	public void factoriesAreSortedByPinyinWithAllFirstAndFilterTheList() {
		activity.findViewById(R.id.layout_pinpai).performClick();
		ListView factories = (ListView) latestPopup().getContentView().findViewById(R.id.listView1);
		waitUntil("the factories", () -> rows(factories).getCount() > 1);
		String[] shown = new String[rows(factories).getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = ((TextView) row(factories, i).findViewById(R.id.tv_name)).getText().toString();
		}
		// "AAA全部" comes first. The rest follow by pinyin: 奥 (ao), 飞 (fei), GE, and 深 (shen) last.
		assertEquals("AAA全部", shown[0]);
		assertEquals("奥林巴斯", shown[1]);
		assertEquals("飞利浦", shown[2]);
		assertEquals("GE医疗", shown[3]);
		assertEquals("深圳科曼", shown[shown.length - 1]);
		// Index 2 is 飞利浦, as the assertions above show, and its name should then appear in
		// tv_pinpai.
		factories.performItemClick(row(factories, 2), 2, 2);
		waitUntil("the filtered list", () -> count().equals("共 2 条"));
		assertEquals("飞利浦", ((TextView) activity.findViewById(R.id.tv_pinpai)).getText().toString());
	}

	@Test
	public void searchesByName() {
		activity.findViewById(R.id.btn_home).performClick();
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(R.id.tvShebeimingcheng)).setText("呼吸机");
		// Taken before the search button is clicked, so the wait below compares against the
		// unsearched total.
		final int all = total();
		form.findViewById(R.id.btnChaxun).performClick();
		waitUntil("the search result", () -> total() < all);
		assertTrue(rows(list).getCount() > 0);
		for (int i = 0; i < rows(list).getCount(); i++) {
			assertEquals("【呼吸机】", name(i));
		}
	}

	@Test
	public void opensTheDetailOfATappedRow() {
		// Row 0 is device IB16570001, and its number is passed to the detail screen as the
		// IBNumber extra.
		tapRow(list, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(EquipmentDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("IB16570001", started.getStringExtra("IBNumber"));
	}
}
