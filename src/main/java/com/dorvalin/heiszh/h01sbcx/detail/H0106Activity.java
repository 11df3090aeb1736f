/*
 * Lists the metrology records of one device. GetEquCheck is sent with the IBNumber extra and paged
 * ten at a time, and each row shows four fields.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「计量信息」：本设备的计量记录（GetEquCheck，按 IBNumber）
 */
public class H0106Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "计量信息";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		// Keys pair with labels by index, so NextCheckDate is shown under 下次计量 and StatusName
		// under 处理状态.
		listAdapter = new JiluAdapter(this, new String[]{"计量日期", "下次计量", "检测结论", "处理状态"},
				new String[]{"CheckDate", "NextCheckDate", "CheckResult", "StatusName"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetEquCheck");
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
