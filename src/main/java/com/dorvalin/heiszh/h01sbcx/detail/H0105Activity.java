/*
 * Lists the maintenance records of one device. GetEquPM is sent with the IBNumber extra and paged
 * ten at a time, and each row shows five fields.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「保养信息」：本设备的保养记录（GetEquPM，按 IBNumber）
 */
public class H0105Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "保养信息";
	}

	@Override
	public void setBackCha() {
		// chaxun is false here. ShiyongActivity, by contrast, sets it true and overrides Chaxun;
		// the intent's IBNumber is this list's only filter.
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new JiluAdapter(this, new String[]{"保养单号", "计划日期", "实施日期", "实施人", "状态"},
				new String[]{"PMCode", "PlanDate", "ExecuteDate", "ExecutePerson", "StatusName"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetEquPM");
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
