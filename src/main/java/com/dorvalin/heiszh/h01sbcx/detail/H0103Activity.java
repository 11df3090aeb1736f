/*
 * Lists the consumables used by one device. GetEquConsumable is sent with the IBNumber extra and
 * paged ten at a time, and each row shows five fields.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「耗材信息」：本设备用过的耗材（GetEquConsumable，按 IBNumber）
 */
public class H0103Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "耗材信息";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new JiluAdapter(this, new String[]{"耗材名称", "规格", "数量", "使用日期", "使用人"},
				new String[]{"ConsumableName", "Specification", "Qty", "UseDate", "UserName"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		// A new params object is built on each call, so the page sent is whatever currentPage
		// holds at that moment.
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetEquConsumable");
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
