/*
 * Drives the purchase-request list screen against the server rule's "applies" table. Each test
 * starts from the list that open() has built and waited on until rows arrive. It then acts through
 * a row button, the search popup or a row tap. It checks either the stored record or the intent
 * the list starts. JUnit runs the rule around the @Before method, so the server is up before
 * open() signs in and builds the activity. The stored(...) helper reads the table directly, so
 * assertions see the server-side effect and not only the screen.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 采购列表 (menu 采购管理): list, search, delete, close, edit / "again" / detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewCaigouListTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Built fresh for each test by open(); lv is the list's request ListView, which every row
	 * helper in the tests reads.
	 */
	private ActivityNewCaigouList list;
	private ListView lv;

	@Before
	public void open() {
		signIn("gcs01", "王工程师", "1657");
		list = Robolectric.buildActivity(ActivityNewCaigouList.class).setup().get();
		lv = (ListView) list.findViewById(R.id.list_equipment);
		// Building the activity starts a load that answers later, so the tests wait for at least
		// one row; without this wait, indexOf would find nothing.
		waitUntil("the purchase requests", () -> rows(lv).getCount() > 0);
	}

	/**
	 * Looks up a request in the server store by its ID; the delete test waits until this returns
	 * null.
	 */
	private JsonObject stored(String id) {
		return StubServerRule.server().store.find("applies", "ID", id);
	}

	@Test
	public void listsRequestsAndSearchesByApplyNo() {
		assertTrue(indexOf(lv, "ApplyNo", "CG20240002") >= 0);
		// The list's search button only opens a popup form; the popup's own search button is what
		// sends the query.
		list.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(R.id.pp_shenqingdanhao)).setText("CG20240002");
		form.findViewById(R.id.btnChaxun).performClick();
		// The filter is the exact apply number, so a single row is expected.
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		assertEquals("CG20240002", tagged(lv, 0, "ApplyNo"));
		assertEquals("已提交", tagged(lv, 0, "ApplyStatus"));
	}

	@Test
	public void deletesAnUnsubmittedRequest() {
		int i = indexOf(lv, "ApplyNo", "CG20240004");
		// The delete button is visible on this unsubmitted request; the last line checks that it
		// stays hidden on a submitted one.
		assertEquals(View.VISIBLE, row(lv, i).findViewById(R.id.btnShanchu).getVisibility());
		row(lv, i).findViewById(R.id.btnShanchu).performClick();
		confirm();
		// Waits first for the server record to disappear and then for the list to reload, because
		// the row only leaves the list after the server answers.
		waitUntil("the delete", () -> stored("3004") == null);
		waitUntil("the reload", () -> indexOf(lv, "ApplyNo", "CG20240004") < 0);
		assertEquals(View.GONE, row(lv, indexOf(lv, "ApplyNo", "CG20240002")).findViewById(R.id.btnShanchu).getVisibility());
	}

	@Test
	public void closesARefusedRequest() {
		int i = indexOf(lv, "ApplyNo", "CG20240005");
		View guandan = row(lv, i).findViewById(R.id.guandan);
		assertEquals(View.VISIBLE, guandan.getVisibility());
		guandan.performClick();
		confirm();
		// Closing changes ApplyStatus in place rather than removing the record, and it stores the
		// signed-in user as opUser.
		waitUntil("the close", () -> "已关单".equals(stored("3005").get("ApplyStatus").getAsString()));
		assertEquals("王工程师", stored("3005").get("opUser").getAsString());
	}

	@Test
	public void editAgainAndDetailOpenTheFormWithTheRequest() {
		int i = indexOf(lv, "ApplyNo", "CG20240001");
		row(lv, i).findViewById(R.id.btnBianji).performClick();
		// getNextStartedActivity consumes the intent, so each later call sees only the intent of
		// the next action.
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(NewCaigouAddActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getBooleanExtra("bianji", false));
		assertEquals("3001", edit.getStringExtra("ID"));

		int again = indexOf(lv, "ApplyNo", "CG20240006");
		row(lv, again).findViewById(R.id.zailaiyidan).performClick();
		// Unlike editing, "again" asks for confirmation before it starts the form.
		confirm();
		Intent copy = shadowOf(list).getNextStartedActivity();
		assertTrue(copy.getBooleanExtra("zailaiyidan", false));
		assertEquals("3006", copy.getStringExtra("ID"));

		// Tapping the row itself, not a button, opens the form as a detail view flagged by the
		// Xiangqing extra.
		tapRow(lv, indexOf(lv, "ApplyNo", "CG20240002"));
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertTrue(detail.getBooleanExtra("Xiangqing", false));
		// The detail intent is replayed into a real form to check that it hides the save bar and
		// fills in the stored request's repair order number.
		final NewCaigouAddActivity form = Robolectric.buildActivity(NewCaigouAddActivity.class, detail).setup().get();
		waitUntil("the request", () -> "CG20240002".equals(((TextView) form.findViewById(R.id.caigoushenqinghao)).getText().toString()));
		assertEquals(View.GONE, form.findViewById(R.id.ll_baocun).getVisibility());
		assertEquals("WX20240005", ((TextView) form.findViewById(R.id.paigongdanhao)).getText().toString());
		// Opening the detail view must not start any further screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
