/*
 * Creates one scrap request in two steps. First the user types a system number, and getEquInfo
 * looks the equipment up with GetEquInfo and fills the name, specification and department. Then
 * baocun posts SaveRetire with the entered reason. The IBNumber field links the two steps: it is
 * cleared at the start of each lookup and set only from a successful result, so saving is refused
 * until the latest lookup has found a device. The save and submit buttons differ only in the
 * Status they send, "0" or "1".
 */
package com.dorvalin.heiszh.h08bfgl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 报废申请：按系统编号取设备（GetEquInfo），填写报废原因，保存为草稿（Status 0）或提交（Status 1）。
 * 申请在报废管理（BaoFeiListActivity）里列出。
 */
public class BfglActivity extends BaseDialogActivity implements View.OnClickListener {

	EditText et_ibnumber;
	TextView tv_equname, tv_specification, tv_deptname;
	EditText et_baofeiyuanyin;
	/**
	 * Holds the number returned by the last successful lookup, not the text in et_ibnumber.
	 * Editing the box after a lookup does not change what is saved.
	 */
	String IBNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bfgl);
		setHeader("报废申请", true);
		et_ibnumber = (EditText) findViewById(R.id.et_ibnumber);
		tv_equname = (TextView) findViewById(R.id.tv_equname);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		tv_deptname = (TextView) findViewById(R.id.tv_deptname);
		et_baofeiyuanyin = (EditText) findViewById(R.id.et_baofeiyuanyin);
		((Button) findViewById(R.id.btn_chazhao)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_baocun)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_tijiao)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chazhao:
			getEquInfo(TextSetUtils.getText(et_ibnumber));
			break;
		case R.id.btn_baocun:
			baocun("0");
			break;
		case R.id.btn_tijiao:
			baocun("1");
			break;
		}
	}

	/** 取设备信息，只有查到的设备才能申请报废 */
	private void getEquInfo(String number) {
		// Clearing first means a failed or empty lookup leaves nothing from an earlier device that
		// could be saved by mistake.
		IBNumber = "";
		TextSetUtils.setText(tv_equname, "");
		TextSetUtils.setText(tv_specification, "");
		TextSetUtils.setText(tv_deptname, "");
		if (TextUtils.isEmpty(number)) {
			ToastUtil.showToast(this, "请输入系统编号");
			return;
		}
		showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		baseXutilsParams.putData("Command", "GetEquInfo");
		baseXutilsParams.putData("IBNumber", number);
		// Sent as a GET through xUtils, unlike the save, which posts through ZyyHttp.
		x.http().get(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("报废设备", response);
				try {
					JSONObject json = new JSONObject(response);
					// Only the first row of result is used. An error value other than "ok", an
					// empty array or a missing key all end in 未找到该设备.
					if ("ok".equals(json.getString("error")) && json.getJSONArray("result").length() > 0) {
						JSONObject result = json.getJSONArray("result").getJSONObject(0);
						// The number is taken from the server's row, so the saved record names the
						// device the server matched.
						IBNumber = result.getString("IBNumber");
						TextSetUtils.setText(tv_equname, result.getString("EquName"));
						TextSetUtils.setText(tv_specification, result.getString("Specification"));
						TextSetUtils.setText(tv_deptname, result.getString("DeptName"));
					} else {
						showMg("未找到该设备");
					}
				} catch (Exception e) {
					showMg("未找到该设备");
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
				// xUtils calls onFinished after success, error or cancel, so the progress dialog
				// is closed on each of those paths.
				dismissProgress();
			}
		});
	}

	/** SaveRetire：Status "0" 草稿，"1" 已提交 */
	private void baocun(String Status) {
		// Both checks run before any request is built, so a click without a found device or a
		// reason sends nothing.
		if (TextUtils.isEmpty(IBNumber)) {
			ToastUtil.showToast(this, "请先查找设备");
			return;
		}
		if (TextUtils.isEmpty(TextSetUtils.getText(et_baofeiyuanyin))) {
			ToastUtil.showToast(this, "请填写报废原因");
			return;
		}
		showProgress();
		Map<String, String> params = new HashMap<>();
		// The lower-case command key and the user fields match those that DeleteRetire sends from
		// the list screen.
		params.put("command", "SaveRetire");
		params.put("IBNumber", IBNumber);
		params.put("RetireReason", TextSetUtils.getText(et_baofeiyuanyin));
		params.put("Status", Status);
		params.put("USerName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		ZyyHttp.post(this, new ZyRequest(Constants.getAppUrl(), params), new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("报废申请", response);
				try {
					JSONObject json = new JSONObject(response);
					// The server's message is shown in both cases, through different dialogs for
					// success and failure. The screen stays open after either one.
					if ("ok".equals(json.getString("error"))) {
						showMessage(json.getString("message"));
					} else {
						showMg(json.getString("message"));
					}
				} catch (Exception e) {
					// Reached when the reply is not JSON or lacks the error or message key.
					showMg("提交失败");
				}
			}

			@Override
			public void onError(String message) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}
		});
	}
}
