/*
 * Lists the monthly income, cost and profit of one device. GetEquProfit is sent with the IBNumber
 * extra and paged ten at a time.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「盈利信息」：本设备的收益（GetEquProfit，按 IBNumber）
 */
public class H0108Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "盈利信息";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		// The four labels pair in order with Month, Income, Cost and Profit.
		listAdapter = new JiluAdapter(this, new String[]{"月份", "收入", "成本", "利润"},
				new String[]{"Month", "Income", "Cost", "Profit"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetEquProfit");
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
