/*
 * Drives ActivityZhichiVadio under Robolectric in its two launch modes: an IBNumber extra, and a
 * RepairCode extra with foot set to false. An engineer is signed in before each test. Each test
 * builds the activity with setup() and then polls until the list holds one row, because the rows
 * are filled after setup returns; only then are visibilities and row texts checked. The second
 * test also follows the row's play tap to an ACTION_VIEW intent, fetches that URL over HTTP and
 * compares the bytes with the server's seed_support.mp4 file.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.rows;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.row;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/** 支持视频: the support videos of a device (from its detail page, with the device footer) or of a repair order. */
@RunWith(RobolectricTestRunner.class)
public class ZhichiVadioTest {
	/**
	 * JUnit makes a new test-class instance for each test method, so each test gets its own rule
	 * instance.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	@Test
	public void aDevicesVideosAreListedWithTheDeviceFooter() {
		Intent i = new Intent();
		i.putExtra("IBNumber", "IB16570005");
		final ActivityZhichiVadio a = Robolectric.buildActivity(ActivityZhichiVadio.class, i).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		// Counting rows before this wait would see the adapter before the videos have loaded.
		waitUntil("the videos", () -> rows(lv).getCount() == 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.foot_hsv).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_cnter).getVisibility());
		assertEquals(View.VISIBLE, lv.getVisibility());
		// a video nobody deleted shows no "视频已删除" caption
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_titie).getVisibility());
	}

	@Test
	public void aRepairOrdersVideosHideTheFooter() throws Exception {
		Intent i = new Intent();
		i.putExtra("RepairCode", "WX20240005");
		// The device case omits this extra and expects foot_hsv VISIBLE; with foot false the same
		// footer is expected to be GONE.
		i.putExtra("foot", false);
		final ActivityZhichiVadio a = Robolectric.buildActivity(ActivityZhichiVadio.class, i).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.list_equipment);
		waitUntil("the videos", () -> rows(lv).getCount() == 1);
		assertEquals(View.GONE, a.findViewById(R.id.foot_hsv).getVisibility());
		// the row names who made the video and when, and a tap plays it from the server
		assertEquals("王工程师", ((TextView) row(lv, 0).findViewWithTag("CreateName")).getText().toString());
		assertEquals("2024-12-05 10:25:00", ((TextView) row(lv, 0).findViewWithTag("CreateTime")).getText().toString());
		row(lv, 0).findViewById(R.id.rl_bofang).performClick();
		// Robolectric records the intent the click started without launching its target, so the
		// intent can be inspected here.
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// A real OkHttp call to the intent's data URL, so the play link must resolve on the server
		// and return exactly the seeded file's bytes.
		okhttp3.Response video = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(play.getDataString()).build()).execute();
		assertArrayEquals(StubServerRule.server().files.get("seed_support.mp4"), video.body().bytes());
	}
}
