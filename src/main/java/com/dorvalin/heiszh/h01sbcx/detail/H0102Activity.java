/*
 * Lists the parts used on one device. The request sends GetRepairUsePart with the IBNumber extra,
 * the current page and a page size of 10, and each row shows seven fields.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「配件信息」：本设备维修时用过的配件（GetRepairUsePart，按 IBNumber，同维修详情的在保配件）
 */
public class H0102Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "配件信息";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		// The label and key arrays are parallel: label i is shown for JSON key i. Both must keep
		// the same length and order; for example, 数量 reads Qty.
		listAdapter = new JiluAdapter(this, new String[]{"配件名称", "配件货号", "序列号", "数量", "维修单号", "领用日期", "保修期"},
				new String[]{"PartName", "PartNo", "SerialNumber", "Qty", "RepairCode", "ReceivedDate", "warrantyTime"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetRepairUsePart");
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		xutilsParams.putData("pageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
