/*
 * Covers JihuaBaogaoActivity's report photos for one plan. The plan code and device are set
 * statically, and a small JPEG is written to external storage. The capture intent is then answered
 * with RESULT_OK. The test waits until both the server's pmImages table and the on-screen strip
 * hold one photo. It then checks that the bytes the server kept match HESBAOYANG.jpg, checks the
 * counter text, and deletes the photo through the popup's delete button. After each test,
 * FileProvider's static root cache is emptied through reflection.
 */
package com.dorvalin.heiszh.h03bxsh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h04wxgl.RepairTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.stored;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** PM报告: a report photo taken for a plan is uploaded, shown in its strip and deleted again. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JihuaBaogaoTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		RepairTestSupport.loginEngineer();
	}

	/** FileProvider keeps the roots it resolved in a static cache; this test's temporary folders go with it. */
	@After
	public void forgetFileProviderRoots() throws Exception {
		// getDeclaredField together with setAccessible reaches the static field whatever its
		// access modifier; get(null) reads it because it is static.
		java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void aPmReportPhotoIsAddedAndDeleted() throws Exception {
		JihuaBaogaoActivity.SetPMcodeIBNumber("PM20240002", "IB16570002");
		final JihuaBaogaoActivity a = Robolectric.buildActivity(JihuaBaogaoActivity.class).setup().get();
		final LinearLayout strip = (LinearLayout) a.findViewById(R.id.layPM);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "pmbaogao.jpg"))) {
			// A 60×40 bitmap compressed at quality 90 gives a real JPEG file on disk for the
			// screen to pick up.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		a.findViewById(R.id.btnAddPM).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// The result carries a null data Intent, so the activity has to find the photo without any
		// extras.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// The wait needs the server row and the strip child together, because the strip is filled
		// only after the upload reply arrives.
		waitFor(() -> stored("pmImages", "PMCode", "PM20240002").size() == 1 && strip.getChildCount() == 1);
		assertEquals("1", stored("pmImages", "PMCode", "PM20240002").get(0).get("ImgType").getAsString());
		// the stand-in keeps the photo the app sent, byte for byte
		String path = stored("pmImages", "PMCode", "PM20240002").get(0).get("Path").getAsString();
		assertArrayEquals(java.nio.file.Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "HESBAOYANG.jpg").toPath()),
				StubServerRule.server().files.get(path.substring("files/".length())));
		assertEquals("PM报告 (共1条)", ((TextView) a.findViewById(R.id.tvPM)).getText().toString());

		((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDel).performClick();
		waitFor(() -> stored("pmImages", "PMCode", "PM20240002").isEmpty());
	}
}
