/*
 * Shows one non-repair work-time record. onCreate passes the Id extra to getinfo, which requests
 * NoRepairWorkTime with page 1 and size 1. When error is "ok" and result.rows is non-empty, it
 * copies each JIAN key from the first row into the view tagged with that key.
 */
package com.dorvalin.heiszh.h01sbcx.feiweixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 非维修工时详情：按列表行的 Id 取 NoRepairWorkTime 的那一条，填到以 JSON 键为 tag 的各字段
 */
public class FwxXqActivity extends BaseDialogActivity {
	/**
	 * Each entry is both a JSON key of the row and the tag of a TextView in activity_fwx_xq. If a
	 * tag is missing, findViewWithTag returns null and the setText call throws.
	 */
	private static final String[] JIAN = {"Number", "HospitalName", "TypeName", "WorkDate", "WorkTime", "Content", "StateName", "CreateName"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwx_xq);
		setHeader("非维修工时详情", true);
		getinfo(getIntent().getStringExtra("Id"));
	}

	private void getinfo(String Id) {
		showProgress();
		BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(), this);
		params.putData("Command", "NoRepairWorkTime");
		params.putData("Id", Id);
		params.putData("PageNo", "1");
		params.putData("PageSize", "1");
		x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				dismissProgress();
				LogUtils.LogV("非维修工时详情", s);
				try {
					JSONObject json = new JSONObject(s);
					JSONObject result = json.optJSONObject("result");
					// A missing result or rows gives null rather than an exception. That case
					// falls to the message branch, which shows the server message or the default
					// text.
					JSONArray rows = result != null ? result.optJSONArray("rows") : null;
					if ("ok".equals(json.getString("error")) && rows != null && rows.length() > 0) {
						JSONObject row = rows.getJSONObject(0);
						View root = findViewById(android.R.id.content);
						for (String jian : JIAN) {
							((TextView) root.findViewWithTag(jian)).setText(row.optString(jian));
						}
					} else {
						showMessage(json.optString("message", "没有这条记录"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}
		});
	}
}
