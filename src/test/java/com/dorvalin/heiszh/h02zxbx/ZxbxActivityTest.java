/*
 * Covers the online repair request: finding a device in ZxbxActivity, opening ZxbxCommitActivity
 * for it, submitting a request, and refusing one that has no fault description. Each test logs in
 * through RepairTestSupport.loginEngineer. It polls with RepairTestSupport's waitFor and reads
 * list sizes with its rows. The submit test checks both the stored repairOrders rows and the count
 * that WxglActivity shows afterwards.
 */
package com.dorvalin.heiszh.h02zxbx;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.StubServerRule;
import com.dorvalin.heiszh.h04wxgl.RepairTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dorvalin.heiszh.h04wxgl.WxglActivity;

import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.rows;
import static com.dorvalin.heiszh.h04wxgl.RepairTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 在线报修: find a device, open its repair request form. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ZxbxActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		RepairTestSupport.loginEngineer();
	}

	@Test
	public void findsADeviceAndOpensItsRequestForm() {
		final ZxbxActivity a = Robolectric.buildActivity(ZxbxActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_equipment);
		// The first page holds exactly 10 devices.
		waitFor(() -> rows(list) == 10);
		a.findViewById(R.id.btnChaxun).performClick();
		// The search form is a popup, found through the application's shadow as its latest popup
		// window.
		View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.et_xitongbianhao)).setText("IB16570002");
		pop.findViewById(R.id.btnChaxun).performClick();
		// Searching by that system number narrows the list to the single row that is clicked next.
		waitFor(() -> rows(list) == 1);
		shadowOf(list).performItemClick(1);
		Intent form = shadowOf(a).getNextStartedActivity();
		assertEquals(ZxbxCommitActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("IB16570002", form.getStringExtra("IBNumber"));

		final ZxbxCommitActivity c = Robolectric.buildActivity(ZxbxCommitActivity.class, form).setup().get();
		// The form loads the device after setup, so the test waits for the device name before
		// reading other fields.
		waitFor(() -> ((TextView) c.findViewById(R.id.shebeimingcheng)).getText().length() > 0);
		// The reporter field is filled in for the signed-in engineer.
		assertEquals("王工程师", ((EditText) c.findViewById(R.id.et_baoxiuren)).getText().toString());
	}

	@Test
	public void aSubmittedRequestShowsInTheRepairQuery() {
		Intent form = new Intent(RuntimeEnvironment.getApplication(), ZxbxCommitActivity.class);
		form.putExtra("IBNumber", "IB16570002");
		final ZxbxCommitActivity c = Robolectric.buildActivity(ZxbxCommitActivity.class, form).setup().get();
		// Waits for the device to load, so the submission carries it.
		waitFor(() -> ((TextView) c.findViewById(R.id.shebeimingcheng)).getText().toString().equals("呼吸机"));
		((EditText) c.findViewById(R.id.et_guzhangmiaoshu)).setText("呼吸机不送气");
		c.findViewById(R.id.btn_tijiao).performClick();
		// The submission is confirmed through the server's repairOrders store, by the fault text
		// just entered.
		waitFor(() -> !RepairTestSupport.stored("repairOrders", "FaultDescription", "呼吸机不送气").isEmpty());

		// SetType and Setkaoping are static setters on WxglActivity, so they are set before the
		// activity is built.
		WxglActivity.SetType("");
		WxglActivity.Setkaoping(false);
		final WxglActivity q = Robolectric.buildActivity(WxglActivity.class).setup().get();
		// The repair query has to count the new request in its total.
		waitFor(() -> "共 11 条".equals(((TextView) q.findViewById(R.id.tvItemCnter)).getText().toString()));
	}

	@Test
	public void aRequestNeedsAFaultDescription() {
		Intent form = new Intent(RuntimeEnvironment.getApplication(), ZxbxCommitActivity.class);
		form.putExtra("IBNumber", "IB16570002");
		ZxbxCommitActivity c = Robolectric.buildActivity(ZxbxCommitActivity.class, form).setup().get();
		c.findViewById(R.id.btn_tijiao).performClick();
		// Idling lets the validation dialog show before its message is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("请输入故障描述", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The table still holds 12 orders, so nothing was stored for the empty request.
		assertEquals(12, StubServerRule.server().store.table("repairOrders").size());
	}
}
