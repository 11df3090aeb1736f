/*
 * Shows one device's details and a repair form, then submits the report. onCreate reads the system
 * number from the launching intent, prefills the reporter name and phone from Constants, and calls
 * getEquInfo to fill the name, model and department from GetEquInfo. The submit button runs
 * tijiao, which requires a fault description and posts AddRepair with the signed-in user's fields
 * through postSave.
 */
package com.dorvalin.heiszh.h02zxbx;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 报修单：显示设备（GetEquInfo），填写故障描述、报修人、电话后提交（AddRepair）。
 */
public class ZxbxCommitActivity extends BaseDialogActivity implements View.OnClickListener {

	/**
	 * Each annotated field is tied to the view with the given id; btn_tijiao also names onClick as
	 * its click handler.
	 */
	@ZyInjector(id = R.id.shebeimingcheng)
	private TextView shebeimingcheng;
	@ZyInjector(id = R.id.shebeixinghao)
	private TextView shebeixinghao;
	@ZyInjector(id = R.id.sushukeshi)
	private TextView sushukeshi;
	@ZyInjector(id = R.id.tvXitongbianhao)
	private TextView tvXitongbianhao;
	@ZyInjector(id = R.id.et_guzhangmiaoshu)
	private EditText et_guzhangmiaoshu;
	@ZyInjector(id = R.id.et_baoxiuren)
	private EditText et_baoxiuren;
	@ZyInjector(id = R.id.et_lianxidianhua)
	private EditText et_lianxidianhua;
	@ZyInjector(click = "onClick", id = R.id.btn_tijiao)
	private Button btn_tijiao;

	private String IBNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxbx_commit);
		setHeader("报修", true);
		// Set by ZxbxActivity and used both for the GetEquInfo lookup and as the IBNumber of the
		// submitted report.
		IBNumber = getIntent().getStringExtra("IBNumber");
		TextSetUtils.setText(tvXitongbianhao, IBNumber);
		// Reporter name and phone start as the signed-in user's values but stay editable.
		TextSetUtils.setText(et_baoxiuren, Constants.Name);
		TextSetUtils.setText(et_lianxidianhua, Constants.Tel);
		getEquInfo();
	}

	public void getEquInfo() {
		showProgress();
		BaseXutilsParams params = new BaseXutilsParams(Constants.getAppUrl(), this);
		params.putData("Command", "GetEquInfo");
		params.putData("IBNumber", IBNumber);
		x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String response) {
				// dismissProgress runs here and again in onFinished, so it is called twice on a
				// reply.
				dismissProgress();
				try {
					JSONObject json = new JSONObject(response);
					// The server signals success with the string "ok" in "error". Only the first
					// row of "result" is shown; an empty array throws JSONException, which ends in
					// the generic error message.
					if ("ok".equals(json.getString("error"))) {
						JSONObject result = json.getJSONArray("result").getJSONObject(0);
						// optString fills a missing key with an empty string instead of throwing.
						TextSetUtils.setText(shebeimingcheng, result.optString("EquName"));
						TextSetUtils.setText(shebeixinghao, result.optString("Specification"));
						TextSetUtils.setText(sushukeshi, result.optString("DeptName"));
					} else {
						// A reply that is not ok shows the server's message; a missing "message"
						// key throws and is caught below.
						showMg(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ShowMessage(R.string.onError);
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

	public void tijiao() {
		// Only the fault description is required; reporter and phone may be sent empty.
		if (TextSetUtils.getText(et_guzhangmiaoshu).equals("")) {
			showMg("请输入故障描述");
			return;
		}
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Command", "AddRepair");
		params.put("IBNumber", IBNumber);
		params.put("FaultDescription", TextSetUtils.getText(et_guzhangmiaoshu));
		params.put("RepairPerson", TextSetUtils.getText(et_baoxiuren));
		params.put("RepairTel", TextSetUtils.getText(et_lianxidianhua));
		// The signed-in user's identity fields are read from Constants at submit time.
		params.put("UserUID", Constants.USER_ID);
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);
		// postSave is given the app endpoint, the map and the text to show on success.
		postSave(Constants.getAppUrl(), params, "报修成功");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_tijiao:
				tijiao();
				break;
			default:
				break;
		}
	}
}
