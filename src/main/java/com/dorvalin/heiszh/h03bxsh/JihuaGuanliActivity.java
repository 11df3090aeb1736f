/*
 * Lists maintenance plans from GetPMList on the second app endpoint, filtered by the Type field
 * and a device-name search, and opens PMZhidingActivity to edit a tapped plan. Subclasses change
 * Type in SetTitle and may replace the adapter or the row-click handling. The row JSON reaches the
 * edit screen through PMZhidingActivity's static fields, set just before it starts.
 */
package com.dorvalin.heiszh.h03bxsh;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.adapter.RowAdapter;

import org.json.JSONObject;

/**
 * 保养管理：保养（PM）计划列表（App2 GetPMList），点一条进入 PMZhidingActivity 修改。
 * 保养实施 / 提醒 / 异常是同一列表的不同 Type。
 */
public class JihuaGuanliActivity extends XutilsListHesActivity {

	/** "" 全部计划，"Exe" 待实施，"Remaind" 到期提醒，"Unusual" 异常 */
	protected String Type = "";
	/**
	 * Created on the first search and reused afterwards, so it keeps the typed name.
	 */
	MyPopupWindow popupWindowSearch = null;
	String EquName = "";

	@Override
	protected void SetTitle() {
		Title = "保养管理";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new RowAdapter(this, R.layout.item_baoyang);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl2(), this);
		xutilsParams.putData("Command", "GetPMList");
		xutilsParams.putData("Type", Type);
		xutilsParams.putData("EquName", EquName);
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void finishForresult(int postion) {
		// The row index is the position minus one, and getItem is cast to JSONObject, so the
		// adapter's items must be JSONObjects. SetJson has to run before the activity starts,
		// because PMZhidingActivity reads the static fields in onCreate.
		JSONObject json = (JSONObject) listAdapter.getItem(postion - 1);
		PMZhidingActivity.SetJson(json, postion - 1, listAdapter.GetAttr(postion - 1, "PMCode"));
		baseStartActivity(new Intent(this, PMZhidingActivity.class));
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_baoyang);
			final EditText et_shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.et_shebeimingcheng);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					et_shebeimingcheng.setText("");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A search copies the name into the filter and restarts from page 1.
					popupWindowSearch.dismiss();
					EquName = TextSetUtils.getText(et_shebeimingcheng);
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
}
