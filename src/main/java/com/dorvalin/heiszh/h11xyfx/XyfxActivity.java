/*
 * Reuses BxglActivity's search and list, changing only the title, the server command
 * (GetBenefitList) and the row layout.
 */
package com.dorvalin.heiszh.h11xyfx;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.h07bxgl.BxglActivity;

/**
 * 效益分析：设备的收入、成本、盈利列表（GetBenefitList），按设备名称、系统编号查询；点一行打开设备详情（IBNumber）。
 * 查询和列表与保修管理相同。效益行：EquName, IBNumber, DeptName, Income, Cost, Profit
 */
public class XyfxActivity extends BxglActivity {

	@Override
	protected void SetTitle() {
		Title = "效益分析";
	}

	@Override
	protected String command() {
		return "GetBenefitList";
	}

	@Override
	protected int itemLayout() {
		return R.layout.item_list_xyfx;
	}
}
