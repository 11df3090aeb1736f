/*
 * Shows one repair order and lets the technician accept it. onCreate reads the "id" and
 * "RepairCode" extras and requests GetRepairInfoById, which fills the read-only text views from
 * the first returned row. The arrival-time field, the template button and the accept button are
 * routed through onClick to a date picker, the reply-template request or the accept request. Every
 * request starts from commonParams. The accept request adds the stored id and RepairCode, the
 * three input fields and the logged-in user.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修响应：查看报修单，填写到场时间和响应意见（可套用接单模板）后接单。
 */
public class WxglXiangyingActivity extends BaseDialogActivity implements View.OnClickListener {

	/**
	 * Three fields below carry click = "onClick"; the switch in onClick handles exactly those
	 * three ids.
	 */
	@ZyInjector(id = R.id.shebeimingcheng)
	private TextView shebeimingcheng;
	@ZyInjector(id = R.id.shebeixinghao)
	private TextView shebeixinghao;
	@ZyInjector(id = R.id.weixiudanhao)
	private TextView weixiudanhao;
	@ZyInjector(id = R.id.sushukeshi)
	private TextView sushukeshi;
	@ZyInjector(id = R.id.baoxiuren)
	private TextView baoxiuren;
	@ZyInjector(id = R.id.baoxiurendianhua)
	private TextView baoxiurendianhua;
	@ZyInjector(id = R.id.guzhangmiaoshu)
	private TextView guzhangmiaoshu;
	@ZyInjector(click = "onClick", id = R.id.tv_daochangshijian)
	private TextView tv_daochangshijian;
	@ZyInjector(id = R.id.et_yugufeiyong)
	private EditText et_yugufeiyong;
	@ZyInjector(id = R.id.et_xiangyingyijian)
	private EditText et_xiangyingyijian;
	@ZyInjector(click = "onClick", id = R.id.btn_moban)
	private Button btn_moban;
	@ZyInjector(click = "onClick", id = R.id.btn_jiedan)
	private Button btn_jiedan;

	/**
	 * id is sent as Id with both GetRepairInfoById and RepairReply. RepairCode is sent only with
	 * RepairReply; the displayed order number comes from the server row instead.
	 */
	private String id;
	private String RepairCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h04wxgl_xiangying);
		setHeader("维修响应", true);
		// Either extra is null if the caller left it out, and is then passed on as is in the
		// request maps.
		id = getIntent().getStringExtra("id");
		RepairCode = getIntent().getStringExtra("RepairCode");
		// Runs after both extras are read, because the request uses id.
		getRepairInfo();
	}

	/**
	 * Builds a new map on each call, so keys one command adds never reach the next request; the
	 * values are read from Constants at call time.
	 */
	private Map<String, String> commonParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);
		return params;
	}

	public void getRepairInfo() {
		// The progress shown here is dismissed at the top of both onSuccess and onError, so it
		// closes on every outcome.
		showProgress();
		Map<String, String> params = commonParams();
		params.put("Command", "GetRepairInfoById");
		params.put("Id", id);
		ZyyHttp.post(this, new ZyRequest(Constants.getAppUrl(), params), new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				try {
					JSONObject json = new JSONObject(response);
					// The server marks success with the string "ok" in its error field; any other
					// value shows the server's message.
					if ("ok".equals(json.getString("error"))) {
						// Only the first row is used. An empty rows array makes getJSONObject(0)
						// throw JSONException, which the catch below turns into the generic error.
						JSONObject row = json.getJSONObject("result").getJSONArray("rows").getJSONObject(0);
						// optString returns an empty string for a missing key, so an absent field
						// blanks its view instead of failing.
						TextSetUtils.setText(shebeimingcheng, row.optString("EquName"));
						TextSetUtils.setText(shebeixinghao, row.optString("Specification"));
						TextSetUtils.setText(weixiudanhao, row.optString("RepairCode"));
						TextSetUtils.setText(sushukeshi, row.optString("DeptName"));
						TextSetUtils.setText(baoxiuren, row.optString("RepairPerson"));
						TextSetUtils.setText(baoxiurendianhua, row.optString("RepairTel"));
						TextSetUtils.setText(guzhangmiaoshu, row.optString("FaultDescription"));
					} else {
						showMg(json.getString("message"));
					}
				} catch (JSONException e) {
					// Reached on malformed JSON or a missing error, message or result key.
					e.printStackTrace();
					ShowMessage(R.string.onError);
				}
			}

			@Override
			public void onError(String s) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}
		});
	}

	/** 接单模板（AppHst.ashx GetReplyTemplate），选中的内容填入响应意见 */
	public void getMoban() {
		showProgress();
		Map<String, String> params = commonParams();
		params.put("Command", "GetReplyTemplate");
		ZyyHttp.post(this, new ZyRequest(Constants.getmoban(), params), new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				try {
					JSONObject json = new JSONObject(response);
					if ("ok".equals(json.getString("error"))) {
						// Each template's Content becomes one list entry, in the order returned;
						// an empty result gives a zero-length array.
						JSONArray result = json.getJSONArray("result");
						// Declared final so the dialog listener can index it after this method
						// returns.
						final String[] data = new String[result.length()];
						for (int i = 0; i < result.length(); i++) {
							data[i] = result.getJSONObject(i).getString("Content");
						}
						popListDialog(data, new OnDialogClickListener() {
							@Override
							public void onClick(int position) {
								// The chosen template replaces any text already typed in the
								// opinion field; it is not appended.
								et_xiangyingyijian.setText(data[position]);
							}
						});
					} else {
						showMg(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ShowMessage(R.string.onError);
				}
			}

			@Override
			public void onError(String s) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}
		});
	}

	/** 接单（RepairReply） */
	public void jiedan() {
		// Arrival time is the only required input, and it is checked before showProgress so no
		// spinner is left open; the fee and opinion may be sent empty.
		if (TextSetUtils.getText(tv_daochangshijian).equals("")) {
			showMg("请选择到场时间");
			return;
		}
		showProgress();
		Map<String, String> params = commonParams();
		params.put("Command", "RepairReply");
		params.put("Id", id);
		params.put("RepairCode", RepairCode);
		params.put("ArrivalTime", TextSetUtils.getText(tv_daochangshijian));
		params.put("ExpectMoney", TextSetUtils.getText(et_yugufeiyong));
		params.put("RepairOpinion", TextSetUtils.getText(et_xiangyingyijian));
		// Replier and user id come from the logged-in user in Constants, not from the screen.
		params.put("ReplyPerson", Constants.Name);
		params.put("UserUID", Constants.USER_ID);
		// Unlike the two loads above, the reply is posted through postSave together with its
		// success text.
		postSave(Constants.getAppUrl(), params, "接单成功");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_daochangshijian:
				// The view itself is passed, and jiedan later reads the arrival time back from its
				// text.
				ShowDatePicker(tv_daochangshijian);
				break;
			case R.id.btn_moban:
				getMoban();
				break;
			case R.id.btn_jiedan:
				jiedan();
				break;
			default:
				break;
		}
	}
}
