/*
 * Tests DayinShebeiActivity, the single-equipment label screen, launched with the "QrCode" and
 * "Id" extras a list row passes, against the first record of the stub server's equipment table.
 * When a code is given, the screen must show "编号:" plus that code and a QR image that decodes to
 * it. Printing after connecting the first printer in the dialog must add one file under the
 * "labels" folder of the app's files directory. When the code is empty, the screen must get it
 * from the server, so its text appears only after a reply.
 */
package com.dorvalin.heiszh.dayin;

import static com.dorvalin.heiszh.mainactivity.MainTestSupport.decode;
import static com.dorvalin.heiszh.mainactivity.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One equipment label (打印 on a row of the equipment list). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DayinShebeiActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static JsonObject equipment() {
		return StubServerRule.server().store.table("equipment").get(0);
	}

	private static Intent fromTheList(String qrCode, String id) {
		return new Intent(RuntimeEnvironment.getApplication(), DayinShebeiActivity.class).putExtra("QrCode", qrCode)
				.putExtra("Id", id);
	}

	private static int labels() {
		File[] f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "labels").listFiles();
		// listFiles returns null while the folder does not exist, which counts as 0 labels.
		return f == null ? 0 : f.length;
	}

	@Test
	public void theLabelIsPrintedWithTheEquipmentQr() throws Exception {
		JsonObject e = equipment();
		final DayinShebeiActivity a = Robolectric
				.buildActivity(DayinShebeiActivity.class, fromTheList(e.get("QrCode").getAsString(), e.get("Id").getAsString()))
				.setup().get();
		assertEquals("编号:" + e.get("QrCode").getAsString(), ((TextView) a.findViewById(R.id.tverweima)).getText().toString());
		// No wait comes before these checks, so the text and the QR must already be set up from
		// the extras during setup().
		assertTrue(decode((ImageView) a.findViewById(R.id.erweima)).contains(e.get("QrCode").getAsString()));

		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		a.findViewById(R.id.btn_printer).performClick();
		AlertDialog printers = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(printers).clickOnItem(0);
		waitFor(() -> a.getString(R.string.connectprintersuccess).equals(ShadowToast.getTextOfLatestToast()));
		int before = labels();
		a.findViewById(R.id.btn_dayin).performClick();
		waitFor(() -> a.getString(R.string.printsuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, labels());
	}

	@Test
	public void withoutACodeTheServerGivesIt() {
		JsonObject e = equipment();
		final DayinShebeiActivity a = Robolectric.buildActivity(DayinShebeiActivity.class, fromTheList("", e.get("Id").getAsString()))
				.setup().get();
		// The code arrives asynchronously, so the test waits for non-empty text and then compares
		// it with the stored QrCode.
		waitFor(() -> ((TextView) a.findViewById(R.id.tverweima)).getText().length() > 0);
		assertEquals("编号:" + e.get("QrCode").getAsString(), ((TextView) a.findViewById(R.id.tverweima)).getText().toString());
	}
}
