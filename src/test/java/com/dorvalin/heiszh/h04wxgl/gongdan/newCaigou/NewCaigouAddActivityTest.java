package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou;

import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.confirm;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.signIn;
import static com.dorvalin.heiszh.h04wxgl.gongdan.PurchTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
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

/** 采购申请 form: editing a stored request and "再来一单" (a copy saved as a new request). */
@RunWith(RobolectricTestRunner.class)
public class NewCaigouAddActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		signIn("gcs01", "王工程师", "1657");
	}

	private static NewCaigouAddActivity open(String id, boolean again) {
		Intent i = new Intent();
		i.putExtra("bianji", true);
		i.putExtra("ID", id);
		if (again) {
			i.putExtra("zailaiyidan", true);
		}
		final NewCaigouAddActivity a = Robolectric.buildActivity(NewCaigouAddActivity.class, i).setup().get();
		waitUntil("the stored request", () -> ((ListView) a.findViewById(R.id.Sb_listview)).getAdapter().getCount() > 0
				&& ((TextView) a.findViewById(R.id.xingming)).getText().length() > 0);
		return a;
	}

	private static JsonObject stored(String field, String value) {
		return StubServerRule.server().store.find("applies", field, value);
	}

	@Test
	public void anEditedRequestIsSavedUnderItsId() {
		final String id = "3001";
		NewCaigouAddActivity a = open(id, false);
		assertEquals("CG20240001", ((TextView) a.findViewById(R.id.caigoushenqinghao)).getText().toString());
		((EditText) a.findViewById(R.id.beizhu)).setText("加急处理");
		a.findViewById(R.id.btn_baocun).performClick();
		waitUntil("the save", () -> "加急处理".equals(stored("ID", id).get("Remark").getAsString()));
		assertEquals("未提交", stored("ID", id).get("ApplyStatus").getAsString());
		assertEquals(1, stored("ID", id).getAsJsonArray("partList").size());
	}

	@Test
	public void againSavesACopyAsANewRequest() {
		final String id = "3006";
		NewCaigouAddActivity a = open(id, true);
		((EditText) a.findViewById(R.id.beizhu)).setText("再来一单的备注");
		a.findViewById(R.id.btn_tijiao).performClick();
		confirm();
		waitUntil("the copy", () -> stored("Remark", "再来一单的备注") != null);
		JsonObject copy = stored("Remark", "再来一单的备注");
		assertNotEquals(id, copy.get("ID").getAsString());
		assertEquals("WX20240006", copy.get("RepairCode").getAsString());
		assertEquals("1", copy.get("IsZL").getAsString());
		assertEquals("已关单", stored("ID", id).get("ApplyStatus").getAsString());
	}
}
