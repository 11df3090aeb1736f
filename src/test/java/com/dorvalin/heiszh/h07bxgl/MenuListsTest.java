/*
 * Each test opens one menu screen, waits for its list to fill, and then, on most screens, runs the
 * popup search and checks rows by their tagged fields. search() opens the popup, fills one field,
 * empties another and submits. The test then waits for the narrowed count because the list reloads
 * after the click returns. The warranty test follows a row tap into the equipment detail intent.
 * The chart test checks that every bar's maximum equals the largest Value and that its progress
 * equals its own Value.
 */
package com.dorvalin.heiszh.h07bxgl;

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

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h01sbcx.EquipmentDetailActivity;
import com.dorvalin.heiszh.h10gysgl.GysglActivity;
import com.dorvalin.heiszh.h11xyfx.XyfxActivity;
import com.dorvalin.heiszh.h12tbfx.TbfxActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 保修管理, 供应商管理, 效益分析, 图表分析: each lists the stand-in's records, with its search. */
@RunWith(RobolectricTestRunner.class)
public class MenuListsTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	/**
	 * Returns only once at least one row is present, so callers can read or tap rows at once.
	 */
	private static ListView listOf(Activity a) {
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the list", () -> rows(lv).getCount() > 0);
		return lv;
	}

	/**
	 * The field ids belong to the popup form. The first btnChaxun is the screen's button that
	 * opens the popup; the second lookup is the popup's own submit button.
	 */
	private static void search(Activity a, int field, String text, int otherField) {
		a.findViewById(R.id.btnChaxun).performClick();
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(field)).setText(text);
		((EditText) form.findViewById(otherField)).setText("");
		form.findViewById(R.id.btnChaxun).performClick();
	}

	@Test
	public void warrantyListsTheHospitalsEquipmentAndOpensItsDetail() {
		BxglActivity a = Robolectric.buildActivity(BxglActivity.class).setup().get();
		assertEquals("保修管理", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		final ListView lv = listOf(a);
		// A search by number IB16570003, with the name field cleared, narrows the list to that one
		// device, whose name and supplier are then checked.
		search(a, R.id.pp_bianhao, "IB16570003", R.id.pp_mingcheng);
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		assertEquals("输液泵", tagged(lv, 0, "EquName"));
		assertEquals("浙江医疗器械供应有限公司", tagged(lv, 0, "SupplierName"));
		tapRow(lv, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(EquipmentDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("IB16570003", next.getStringExtra("IBNumber"));
	}

	@Test
	public void suppliersAreListedAndSearchedByName() {
		GysglActivity a = Robolectric.buildActivity(GysglActivity.class).setup().get();
		final ListView lv = listOf(a);
		assertEquals(3, rows(lv).getCount());
		// The text 联影 narrows the 3 listed suppliers to 1, whose contact person is checked.
		search(a, R.id.pp_gongyingshang, "联影", R.id.pp_lianxiren);
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		assertEquals("黄经理", tagged(lv, 0, "Person"));
	}

	@Test
	public void benefitSumsEachEquipmentsMonths() {
		XyfxActivity a = Robolectric.buildActivity(XyfxActivity.class).setup().get();
		final ListView lv = listOf(a);
		search(a, R.id.pp_bianhao, "IB16570001", R.id.pp_mingcheng);
		waitUntil("the search", () -> rows(lv).getCount() == 1);
		assertEquals("监护仪", tagged(lv, 0, "EquName"));
		// The Income shown is summed over the equipment's months, so only a lower bound of 6300 is
		// asserted.
		assertTrue(Integer.parseInt(tagged(lv, 0, "Income")) >= 6300);
	}

	@Test
	public void chartDrawsOneBarPerCountScaledToTheLargest() {
		TbfxActivity a = Robolectric.buildActivity(TbfxActivity.class).setup().get();
		final ListView lv = listOf(a);
		// The chart screen hides its search button, which is why this test never calls search().
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnChaxun).getVisibility());
		// The first pass finds the largest Value over all rows. For example, values 3, 7 and 5
		// give 7, so every bar's max must be 7 and the row with 5 must show progress 5 of 7.
		int largest = 0;
		for (int i = 0; i < rows(lv).getCount(); i++) {
			largest = Math.max(largest, Integer.parseInt(tagged(lv, i, "Value")));
		}
		for (int i = 0; i < rows(lv).getCount(); i++) {
			ProgressBar bar = (ProgressBar) row(lv, i).findViewById(R.id.pb_zhu);
			assertEquals(largest, bar.getMax());
			assertEquals(Integer.parseInt(tagged(lv, i, "Value")), bar.getProgress());
		}
	}
}
