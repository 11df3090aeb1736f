/*
 * Opens EquipmentDetailActivity for one device number and checks the fields it fills and the
 * screens its footer buttons start. open waits until tvIBNumber has text, because the detail comes
 * in after setup. text reads a TextView by id. The second test clicks two footer buttons and takes
 * each started Intent from the shadow activity in turn.
 */
package com.dorvalin.heiszh.h01sbcx;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h01sbcx.detail.H0102Activity;
import com.dorvalin.heiszh.h01sbcx.detail.H0109Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EquipmentDetailActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private EquipmentDetailActivity open(String ib) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentDetailActivity.class);
		intent.putExtra("IBNumber", ib);
		final EquipmentDetailActivity a = Robolectric.buildActivity(EquipmentDetailActivity.class, intent).setup().get();
		// The IB number field is used as the signal that the whole reply has been shown, so the
		// other fields are read only after it is filled.
		waitUntil("the detail", () -> text(a, R.id.tvIBNumber).length() > 0);
		return a;
	}

	private static String text(EquipmentDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheStandInRecord() {
		EquipmentDetailActivity a = open("IB16570004");
		assertEquals("IB16570004", text(a, R.id.tvIBNumber));
		assertEquals("除颤仪", text(a, R.id.tvEquName));
		assertEquals("QR165700004", text(a, R.id.tverweimabianhao));
		assertEquals("放射科", text(a, R.id.DeptName));
		// The status view is found by its tag, searched across the whole window rather than by id.
		assertEquals("维修中", ((TextView) a.getWindow().getDecorView().findViewWithTag("StatusName")).getText().toString());
	}

	@Test
	public void footerButtonsOpenTheInformationScreensForThisDevice() {
		EquipmentDetailActivity a = open("IB16570004");
		a.findViewById(R.id.peijianxinxi).performClick();
		// getNextStartedActivity removes the intent it returns, so the call after the next click
		// sees that click's start and not this one.
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(H0102Activity.class.getName(), started.getComponent().getClassName());
		// The footer passes the same IBNumber extra on, which is what DetailScreensTest feeds each
		// screen.
		assertEquals("IB16570004", started.getStringExtra("IBNumber"));
		// inspection opens H0109 (the numbers do not follow the button order)
		a.findViewById(R.id.xunjianjilu).performClick();
		started = shadowOf(a).getNextStartedActivity();
		assertEquals(H0109Activity.class.getName(), started.getComponent().getClassName());
	}
}
