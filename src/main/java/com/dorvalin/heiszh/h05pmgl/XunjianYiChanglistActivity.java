/*
 * Abnormal-result list with Type "Unusual"; a tap opens that row's report without signing.
 */
package com.dorvalin.heiszh.h05pmgl;

/**
 * 巡检异常：结果异常的巡检；点一条打开巡检报告。
 */
public class XunjianYiChanglistActivity extends XunjianGuanliActivity {

	@Override
	protected void SetTitle() {
		Title = "巡检异常";
		Type = "Unusual";
	}

	@Override
	public void finishForresult(int postion) {
		baogao(postion - 1, false);
	}
}
