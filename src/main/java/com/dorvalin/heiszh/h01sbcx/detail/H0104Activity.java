/*
 * Lists the repair orders of one device. NoFinsh is sent with the IBNumber extra, paged ten at a
 * time, and each row shows the order code, status, reporter, fault and engineer.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「维修信息」：本设备的维修单（NoFinsh 的设备维修记录方式 type=3，按 IBNumber，同维修管理）
 */
public class H0104Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "维修信息";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new JiluAdapter(this, new String[]{"维修单号", "维修状态", "报修人", "故障描述", "工程师"},
				new String[]{"RepairCode", "RepairStatus", "RepairPerson", "ServiceReason", "ReplyPerson"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "NoFinsh");
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		// The fixed type value "3" is sent next to IBNumber; apart from the command, it is the
		// only parameter that differs from the other detail lists.
		xutilsParams.putData("type", "3");
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
