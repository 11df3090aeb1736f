/*
 * Pending-inspection list that sets Type to "Exe" and turns a tap into the signable report for
 * that row.
 */
package com.dorvalin.heiszh.h05pmgl;

/**
 * 巡检实施：待实施的巡检；点一条打开巡检报告，确认后签字关闭（QianmingActivity panduan 1，PollingClose）。
 */
public class XunjianGuanliSMActivity extends XunjianGuanliActivity {

	@Override
	protected void SetTitle() {
		Title = "巡检实施";
		Type = "Exe";
	}

	@Override
	public void finishForresult(int postion) {
		baogao(postion - 1, true);
	}
}
