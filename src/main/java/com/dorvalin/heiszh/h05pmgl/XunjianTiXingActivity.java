/*
 * Due-reminder list with Type "Remaind"; a tap opens that row's report without signing.
 */
package com.dorvalin.heiszh.h05pmgl;

/**
 * 巡检提醒：到期待巡检的计划；点一条打开巡检报告。
 */
public class XunjianTiXingActivity extends XunjianGuanliActivity {

	@Override
	protected void SetTitle() {
		Title = "巡检提醒";
		Type = "Remaind";
	}

	@Override
	public void finishForresult(int postion) {
		baogao(postion - 1, false);
	}
}
