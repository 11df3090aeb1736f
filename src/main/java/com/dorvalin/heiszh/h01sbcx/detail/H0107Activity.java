/*
 * Lists the monthly depreciation of one device. GetEquDepreciation is sent with the IBNumber extra
 * and paged ten at a time, and each row shows five values.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「折旧信息」：本设备的折旧（GetEquDepreciation，按 IBNumber）
 */
public class H0107Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "折旧信息";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new JiluAdapter(this, new String[]{"月份", "原值", "本月折旧", "累计折旧", "净值"},
				new String[]{"Month", "OriginalValue", "Depreciation", "TotalDepreciation", "NetValue"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetEquDepreciation");
		// The extra is read at request time. If the launching intent lacks it, getStringExtra
		// returns null and that null is handed to putData as is.
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
