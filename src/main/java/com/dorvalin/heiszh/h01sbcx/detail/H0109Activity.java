/*
 * Lists the inspection records of one device. GetEquPolling is sent with the IBNumber extra and
 * paged ten at a time, and each row shows four fields.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「巡检记录」：本设备的巡检记录（GetEquPolling，按 IBNumber）
 */
public class H0109Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "巡检记录";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new JiluAdapter(this, new String[]{"巡检单号", "巡检日期", "巡检人", "巡检状态"},
				new String[]{"PollingNo", "PollingDate", "PollingPerson", "PollingStatus"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		// Only the command differs from the sibling detail lists; the IBNumber, PageNo and
		// PageSize parameters are built the same way.
		xutilsParams.putData("Command", "GetEquPolling");
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
