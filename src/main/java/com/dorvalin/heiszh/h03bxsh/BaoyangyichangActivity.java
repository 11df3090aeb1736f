/*
 * Reuses the maintenance-plan list with Type "Unusual" and an empty row-click handler, so tapping
 * a row opens nothing.
 */
package com.dorvalin.heiszh.h03bxsh;

/**
 * 保养异常：超期或保养结果异常的计划（只读）。
 */
public class BaoyangyichangActivity extends JihuaGuanliActivity {

	@Override
	protected void SetTitle() {
		Title = "保养异常";
		Type = "Unusual";
	}

	@Override
	public void finishForresult(int postion) {
	}
}
