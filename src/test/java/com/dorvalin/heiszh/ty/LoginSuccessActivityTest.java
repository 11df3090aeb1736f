/*
 * Tests LoginSuccessActivity, the video support page, in Robolectric against the stub server, with
 * native graphics so its QR bitmap can be drawn and decoded. open builds the page with a fixed set
 * of order and expert extras and polls until the expert list has rows. The controller kept in
 * screen lets close tear the page down after each test. The tests check the QR text and list rows,
 * the header shown when SqZhichiActivity opens the page, and the dial intent.
 */
package com.dorvalin.heiszh.ty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests;
import com.dorvalin.heiszh.h04wxgl.zhichi.SqZhichiActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The support's video page, opened as SqZhichiActivity opens it for an order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginSuccessActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Set by open or by the second test; null when a test built no page, which close checks for.
	 */
	private ActivityController<LoginSuccessActivity> screen;

	/** Closing the page stops its 10 s refresh. */
	@After
	public void close() {
		if (screen != null) {
			// Steps the page through the whole end of its lifecycle so that its periodic refresh
			// does not carry over into the next test.
			screen.pause().stop().destroy();
		}
	}

	private LoginSuccessActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginSuccessActivity.class);
		intent.putExtra("userName", "80010001");
		intent.putExtra("gongchengshiOrzhuanjia", true);
		intent.putExtra("ApplyPersonCode", "zhuanjia01");
		intent.putExtra("PersonName", "李专家");
		intent.putExtra("PersonTel", "13800000002");
		intent.putExtra("RepairCode", "WX20240001");
		screen = Robolectric.buildActivity(LoginSuccessActivity.class, intent).setup();
		LoginSuccessActivity activity = screen.get();
		ListView list = activity.findViewById(R.id.lv_baofei_list);
		// Polls at most 500 times with a 10 ms sleep, about 5 s, and stops at the first row; an
		// empty list after that makes the assertions of the calling test fail.
		for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/**
	 * Reads the bitmap into an ARGB pixel array and decodes it as a QR code only.
	 */
	private static String decode(Bitmap b) throws Exception {
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))))
				.getText();
	}

	@Test
	public void showsTheOrderQrAndTheExpertsVideoAccounts() throws Exception {
		LoginSuccessActivity activity = open();

		assertEquals("李专家", ((TextView) activity.findViewById(R.id.zhuanjia)).getText().toString());
		ImageView qr = activity.findViewById(R.id.img_erweima);
		// The QR encodes the RepairCode extra given by open.
		assertEquals("WX20240001", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

		ListView list = activity.findViewById(R.id.lv_baofei_list);
		assertEquals(2, list.getAdapter().getCount());
		// Builds the second row through the adapter, as the list would, to read its fields.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("80020002", ((TextView) row.findViewById(R.id.shipinzhanghao)).getText().toString());
		assertEquals("通话中", ((TextView) row.findViewById(R.id.shifouzaixian)).getText().toString());
		assertEquals("电脑端", ((TextView) row.findViewById(R.id.duankou)).getText().toString());
	}

	@Test
	public void theOrdersVideoButtonOpensItAsTheLoggedInVideoNumber() throws Exception {
		PurchTests.signIn("gcs01", "王工程师", "1657");
		// the video number the app keeps after its video login
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("CALL_NAME", "80010001").commit();
		Intent order = new Intent();
		order.putExtra("RepairCode", "WX20240005");
		order.putExtra("RepairForKD", "是");
		SqZhichiActivity support = Robolectric.buildActivity(SqZhichiActivity.class, order).setup().get();
		// The button is tapped only after the order's support number has loaded from the server.
		PurchTests.waitUntil("the order", () -> ((TextView) support.findViewById(R.id.tv_jishuzhichidanhao)).getText().toString().equals("JS20240002"));

		support.findViewById(R.id.btn_boda_zhuangjia).performClick();
		// Opens the page from the intent that SqZhichiActivity actually started.
		screen = Robolectric.buildActivity(LoginSuccessActivity.class, shadowOf(support).getNextStartedActivity()).setup();
		assertEquals("多人会议\n当前账号：80010001\n观看端", ((TextView) screen.get().findViewById(R.id.tv_device_type)).getText().toString());
	}

	@Test
	public void thePhoneIconDialsTheExpertsPhone() throws Exception {
		LoginSuccessActivity activity = open();

		activity.findViewById(R.id.call_bodadianhua).performClick();

		// The phone icon starts an ACTION_CALL to the PersonTel extra.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertNotNull(call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
	}
}
