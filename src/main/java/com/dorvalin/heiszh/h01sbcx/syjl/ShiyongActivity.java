/*
 * Pages through device use records with UseRecordList, filtered by device name and system number.
 * EquName and IBNumber start empty and are sent on every request. Chaxun opens a popup whose query
 * button stores the typed values, resets to page 1 and calls infoSearch. The next request built by
 * GetUrlandParam then carries those values.
 */
package com.dorvalin.heiszh.h01sbcx.syjl;

import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

import android.view.View;

/**
 * 使用记录：设备的使用记录（UseRecordList），可按设备名称、系统编号查询
 */
public class ShiyongActivity extends XutilsListHesActivity {
	private String EquName = "";
	private String IBNumber = "";
	MyPopupWindow popupWindowSearch = null;

	@Override
	protected void SetTitle() {
		Title = "使用记录";
	}

	@Override
	public void setBackCha() {
		back = true;
		// chaxun is true here, unlike the device detail lists, and Chaxun is overridden to supply
		// the search popup.
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new JiluAdapter(this, new String[]{"设备名称", "系统编号", "使用科室", "使用日期", "使用时长", "使用人"},
				new String[]{"EquName", "IBNumber", "DeptName", "UseDate", "UseHours", "UseUserName"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "UseRecordList");
		xutilsParams.putData("EquName", EquName);
		xutilsParams.putData("IBNumber", IBNumber);
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			// The popup is built once and kept, so its listeners and typed text survive between
			// openings.
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_jilu);
			final EditText pp_shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shebeimingcheng);
			final EditText pp_xitongbianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_xitongbianhao);
			// The shared popup_cx_jilu layout has a status row that this search does not send, so
			// that row is hidden.
			popupWindowSearch.mView.findViewById(R.id.ll_zhuangtai).setVisibility(View.GONE);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing only empties the fields. The stored filters change when the query
					// button is pressed, not here.
					TextSetUtils.setText(pp_shebeimingcheng, "");
					TextSetUtils.setText(pp_xitongbianhao, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EquName = TextSetUtils.getText(pp_shebeimingcheng);
					IBNumber = TextSetUtils.getText(pp_xitongbianhao);
					popupWindowSearch.dismiss();
					// Resetting to page 1 before infoSearch makes a new filter start from the
					// first page rather than the page last loaded.
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
}
