/*
 * Shows the "Remaind" plan list read-only; the empty row-click handler means tapping a row opens
 * nothing.
 */
package com.dorvalin.heiszh.h03bxsh;

/**
 * 保养提醒：到期待保养的计划（只读）。
 */
public class JihuatixingActivity extends JihuaGuanliActivity {

	@Override
	protected void SetTitle() {
		Title = "保养提醒";
		Type = "Remaind";
	}

	@Override
	public void finishForresult(int postion) {
	}
}
