/*
 * Lists repair orders in the 报修中 status and lets the user approve or reject each one. The row
 * buttons call shenhe with "1" or "0", which posts RepairAudit through ZyyHttp and reloads from
 * page 1 on an ok reply. Tapping a row instead opens WxglDetailActivity for that order.
 */
package com.dorvalin.heiszh.h03bxsh;

import android.content.Intent;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.WxglDetailActivity;
import com.dorvalin.heiszh.h04wxgl.adapter.RowAdapter;
import com.dorvalin.heiszh.h04wxgl.gongdan.JiedanListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.JuejueListenr;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修审核：列出“报修中”的维修单（NoFinsh），逐条审核通过或不通过（RepairAudit）。
 */
public class BxshActivity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "报修审核";
	}

	@Override
	public void setBackCha() {
		back = true;
		// No search popup here, so Chaxun is not overridden.
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new RowAdapter(this, R.layout.item_bxsh);
		// The accept button approves with "1" and the reject button refuses with "0".
		listAdapter.setJiedan(new JiedanListenr() {
			@Override
			public void jiedan(int postion) {
				shenhe(postion, "1");
			}
		});
		listAdapter.setJujue(new JuejueListenr() {
			@Override
			public void juejue(int postion) {
				shenhe(postion, "0");
			}
		});
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "NoFinsh");
		// Only orders in the 报修中 status are requested, ten per page.
		xutilsParams.putData("RepairSataus", "报修中");
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void finishForresult(int postion) {
		Intent intent = new Intent(this, WxglDetailActivity.class);
		// The tapped position is one above the adapter index; the detail screen gets both the row
		// id and its repair code.
		intent.putExtra("id", listAdapter.GetAttr(postion - 1, "Id"));
		intent.putExtra("RepairCode", listAdapter.GetAttr(postion - 1, "RepairCode"));
		baseStartActivity(intent);
	}

	/** 审核：AuditResult "1" 通过，"0" 不通过 */
	private void shenhe(int postion, String AuditResult) {
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Command", "RepairAudit");
		// Here the position from the row button is used as the index directly, without the minus
		// one applied in finishForresult.
		params.put("Id", listAdapter.GetAttr(postion, "Id"));
		params.put("RepairCode", listAdapter.GetAttr(postion, "RepairCode"));
		params.put("AuditResult", AuditResult);
		// AuditPerson takes Constants.Name, which is a different field from the UserName value
		// sent next.
		params.put("AuditPerson", Constants.Name);
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);
		ZyyHttp.post(this, new ZyRequest(Constants.getAppUrl(), params), new ZyResponse() {
			@Override
			public void onSuccess(String s) {
				dismissProgress();
				try {
					JSONObject json = new JSONObject(s);
					// The server message is shown whether the audit worked or not; only an ok
					// reply reloads the list from page 1.
					showMg(json.getString("message"));
					if ("ok".equals(json.getString("error"))) {
						currentPage = 1;
						infoSearch();
					}
				} catch (JSONException e) {
					// Reached when the reply is not JSON or lacks "message" or "error".
					showMg("json异常");
				}
			}

			@Override
			public void onError(String s) {
				// A network failure only shows the generic error and leaves the list as it is.
				dismissProgress();
				ShowMessage(R.string.onError);
			}
		});
	}
}
