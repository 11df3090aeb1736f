/*
 * Tests the stock list and the contract list, which share one search flow. A key is picked from a
 * dialog, a value is typed, search is pressed, and the test waits for the rows the server rule's
 * JSON-RPC returns. The title text checks that the right screen was built, because both screens
 * use the same view ids.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.pick;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.tagged;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

/** 库存列表 / 合同列表: the stock JSON-RPC (token, then the on-hand list) searched by name or part number. */
@RunWith(RobolectricTestRunner.class)
public class StockListsTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	/**
	 * Picks the search key first, because the key decides which field the typed value is matched
	 * against. The ListView is returned as soon as search is clicked; the rows arrive later, so
	 * callers must wait on it.
	 */
	private static ListView search(final Activity a, String key, String value) {
		a.findViewById(R.id.tv_key).performClick();
		pick(key);
		((EditText) a.findViewById(R.id.tv_value)).setText(value);
		a.findViewById(R.id.tv_sousuo).performClick();
		return (ListView) a.findViewById(R.id.list_equipment);
	}

	@Test
	public void stockIsSearchedByNameThroughTheJsonRpc() {
		ActivityKuCunList a = Robolectric.buildActivity(ActivityKuCunList.class).setup().get();
		assertEquals("库存列表", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		final ListView lv = search(a, "产品名称", "电源板");
		waitUntil("the stock", () -> rows(lv).getCount() == 1);
		// Checks the part number, quantity and warehouse name of the single row that matches.
		assertEquals("PWR-T5", tagged(lv, 0, "PartNo"));
		assertEquals("5", tagged(lv, 0, "Quantity"));
		assertEquals("杭州仓A1", tagged(lv, 0, "ProductStatusName"));
	}

	@Test
	public void contractListSearchesByPartNumber() {
		ActivityHeTongList a = Robolectric.buildActivity(ActivityHeTongList.class).setup().get();
		assertEquals("合同列表", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		// Searching by part number instead of by name returns the same part, identified here by
		// its product name.
		final ListView lv = search(a, "产品货号", "PWR-T5");
		waitUntil("the contract stock", () -> rows(lv).getCount() == 1);
		assertEquals("电源板", tagged(lv, 0, "ProductName"));
	}
}
