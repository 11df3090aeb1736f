/*
 * Drives each footer information screen of the equipment detail under Robolectric, and every test
 * signs in through EquipTests.signIn first. firstRow builds a screen with the IBNumber extra and
 * checks its tv_title. It then waits until list_equipment has rows, reads the tagged TextView of
 * row 0 and cuts the label off up to the full-width colon. The first test runs that helper over
 * ten screens and their devices. The second opens H0102Activity for a device with no parts and
 * checks the counter and the empty list.
 */
package com.dorvalin.heiszh.h01sbcx;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.row;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h01sbcx.detail.H0101Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0102Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0103Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0104Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0105Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0106Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0107Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0108Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0109Activity;
import com.dorvalin.heiszh.h01sbcx.detail.HZhucezhengzhaopianctivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The equipment detail's footer screens: each lists its information for the device it was given. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
	/**
	 * JUnit makes a new test object for each test method, so each test gets its own StubServerRule
	 * instance.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() {
		// The screens read these preferences, so the sign-in has to come before any activity is
		// built.
		EquipTests.signIn("gcs01", "1657", "3001");
	}

	/** Opens the screen for the device as the detail's footer does and returns the first row's text under the key. */
	private String firstRow(Class<? extends Activity> screen, String ib, String title, final String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("IBNumber", ib);
		// setup() takes the activity through create, start and resume, so the screen has already
		// sent its request when the lookups below run.
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		final ListView list = (ListView) a.findViewById(R.id.list_equipment);
		// The rows arrive after setup returns, so they are polled with waitUntil, using the title
		// as its label.
		waitUntil(title, () -> rows(list).getCount() > 0);
		String text = ((TextView) row(list, 0).findViewWithTag(key)).getText().toString();
		// For a text such as "X：电源板" this gives "电源板". indexOf returns -1 when there is no
		// full-width colon, so adding one keeps the whole text.
		return text.substring(text.indexOf('：') + 1);
	}

	@Test
	public void eachScreenShowsItsInformationForTheDevice() {
		assertEquals("监护仪正面照", firstRow(H0101Activity.class, "IB16570001", "设备照片", "ImgName"));
		// Same device and same ImgName key as H0101Activity, but a different screen, so the first
		// rows must differ.
		assertEquals("注册证 国械注准20190000001", firstRow(HZhucezhengzhaopianctivity.class, "IB16570001", "注册证照片", "ImgName"));
		// Parts are read for IB16570007. The empty-list test below relies on IB16570001 having
		// none.
		assertEquals("电源板", firstRow(H0102Activity.class, "IB16570007", "配件信息", "PartName"));
		assertEquals("电极片", firstRow(H0103Activity.class, "IB16570001", "耗材信息", "ConsumableName"));
		assertEquals("维修中", firstRow(H0104Activity.class, "IB16570004", "维修信息", "RepairStatus"));
		assertEquals("PM20240001", firstRow(H0105Activity.class, "IB16570001", "保养信息", "PMCode"));
		assertEquals("2024-01-10", firstRow(H0106Activity.class, "IB16570001", "计量信息", "CheckDate"));
		assertEquals("535.10", firstRow(H0107Activity.class, "IB16570001", "折旧信息", "Depreciation"));
		assertEquals("3100", firstRow(H0108Activity.class, "IB16570001", "盈利信息", "Income"));
		assertEquals("XJ20240001", firstRow(H0109Activity.class, "IB16570001", "巡检记录", "PollingNo"));
	}

	@Test
	public void aDeviceWithoutRecordsShowsAnEmptyList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), H0102Activity.class);
		intent.putExtra("IBNumber", "IB16570001");
		Activity a = Robolectric.buildActivity(H0102Activity.class, intent).setup().get();
		final TextView count = (TextView) a.findViewById(R.id.tvItemCnter);
		// With no rows to wait on, the test waits for the counter text, which appears once the
		// reply has been handled.
		waitUntil("the reply", () -> count.getText().length() > 0);
		// The counter uses the "共 N 条" form, here with N = 0.
		assertEquals("共 0 条", count.getText().toString());
		assertEquals(0, rows((ListView) a.findViewById(R.id.list_equipment)).getCount());
	}
}
