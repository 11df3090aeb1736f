/*
 * Lists inspection plans page by page using the GetPollingList command. The list is filtered by
 * Type, DepartID, and the plan number and department name typed into the search popup. Subclasses
 * set Type or DepartID in SetTitle and decide what a tap does. Here a tap opens the plan in
 * XunjianEditActivity, while baogao opens the plan's report page.
 */
package com.dorvalin.heiszh.h05pmgl;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.WebActivity;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.adapter.RowAdapter;

import org.json.JSONObject;

/**
 * 巡检管理：巡检计划列表（AppHst GetPollingList），点一条进入 XunjianEditActivity 修改。
 * 巡检实施 / 提醒 / 异常是同一列表的不同 Type。
 */
public class XunjianGuanliActivity extends XutilsListHesActivity {

	/** "" 全部，"Exe" 待实施，"Remaind" 到期提醒，"Unusual" 异常 */
	protected String Type = "";
	/** 只看本科室时为科室编号 */
	protected String DepartID = "";
	/**
	 * Built on first use by Chaxun and reused afterwards, so typed text stays in its fields
	 * between openings.
	 */
	MyPopupWindow popupWindowSearch = null;
	String PollingNo = "";
	String DeptName = "";

	@Override
	protected void SetTitle() {
		Title = "巡检管理";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new RowAdapter(this, R.layout.item_xunjian);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		// A new parameter object is made on each call, so every page request carries the current
		// filters and page number.
		xutilsParams = new BaseXutilsParams(Constants.getXunjianUrl(), this);
		xutilsParams.putData("Command", "GetPollingList");
		xutilsParams.putData("Type", Type);
		xutilsParams.putData("DepartID", DepartID);
		xutilsParams.putData("PollingNo", PollingNo);
		xutilsParams.putData("DeptName", DeptName);
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void finishForresult(int postion) {
		// List positions start at 1, so position 1 is adapter row 0. The row's JSON is handed over
		// through the static SetJSONObject before the edit screen starts.
		XunjianEditActivity.SetJSONObject((JSONObject) listAdapter.getItem(postion - 1));
		baseStartActivity(new Intent(this, XunjianEditActivity.class));
	}

	/** 巡检报告页；sign 为 true 时带签字栏（巡检完成确认） */
	protected void baogao(int postion, boolean sign) {
		// postion here is already the adapter index; callers subtract 1 before calling.
		String pollingNo = listAdapter.GetAttr(postion, "PollingNo");
		WebActivity.SetTitleUrl(Constants.URL_SERVER + "/Polling/PollingReport.aspx?PollingNo=" + pollingNo
				+ "&HosCode=" + Constants.HosCode, "巡检报告");
		Intent intent = new Intent(this, WebActivity.class);
		// Only a signed report carries the plan number and IfSigna flag as extras. Otherwise the
		// intent passes only what SetTitleUrl set.
		if (sign) {
			intent.putExtra("xunjianbaogao", "baogao");
			intent.putExtra("PollingNo", pollingNo);
			intent.putExtra("ifsigna", listAdapter.GetAttr(postion, "IfSigna"));
		}
		baseStartActivity(intent);
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_xunjian);
			final EditText et_xunjiandanhao = (EditText) popupWindowSearch.mView.findViewById(R.id.et_xunjiandanhao);
			final EditText et_keshi = (EditText) popupWindowSearch.mView.findViewById(R.id.et_keshi);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing only empties the fields. The filters used for requests change only
					// when the search button is pressed.
					et_xunjiandanhao.setText("");
					et_keshi.setText("");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowSearch.dismiss();
					PollingNo = TextSetUtils.getText(et_xunjiandanhao);
					DeptName = TextSetUtils.getText(et_keshi);
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
}
