/*
 * Inspection list limited to the user's own department by setting DepartID in SetTitle. A tap
 * opens that row's report without signing.
 */
package com.dorvalin.heiszh.h05pmgl.dali;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.h05pmgl.XunjianGuanliActivity;

/**
 * 巡检管理（isdali 用户）：只列本科室的巡检，点一条查看巡检报告。
 */
public class XunjianGuanliDaliActivity extends XunjianGuanliActivity {

	@Override
	protected void SetTitle() {
		Title = "巡检管理";
		DepartID = Constants.DepartmentID;
	}

	@Override
	public void finishForresult(int postion) {
		baogao(postion - 1, false);
	}
}
