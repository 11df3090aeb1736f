/*
 * Lists the photos of one device. GetUrlandParam sends GetEquImg with the IBNumber intent extra,
 * currentPage as the page and a page size of 10, and CreateAdapter shows each row's ImgName under
 * the label 名称.
 */
package com.dorvalin.heiszh.h01sbcx.detail;

import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 设备详情底栏「设备照片」：本设备的照片（GetEquImg，按 IBNumber）
 */
public class H0101Activity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "设备照片";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		// The Url key goes in as JiluAdapter's last argument; the other detail lists in this
		// package pass null there.
		listAdapter = new JiluAdapter(this, new String[]{"名称"},
				new String[]{"ImgName"}, "Url");
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetEquImg");
		xutilsParams.putData("IBNumber", getIntent().getStringExtra("IBNumber"));
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}
}
