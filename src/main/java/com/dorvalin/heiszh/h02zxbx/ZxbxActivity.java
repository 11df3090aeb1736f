/*
 * Lists equipment from the EquSearch command page by page, filtered by device name and system
 * number entered in a search popup, and opens the repair-request form for a tapped device. The two
 * filter fields are written by the popup and read by GetUrlandParam; a search resets to page 1.
 */
package com.dorvalin.heiszh.h02zxbx;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.adapter.RowAdapter;

/**
 * 在线报修：查找设备（EquSearch），点一台进入 ZxbxCommitActivity 填写报修单。
 */
public class ZxbxActivity extends XutilsListHesActivity {

	MyPopupWindow popupWindowSearch = null;
	String EquName = "";
	String IBNumber = "";

	@Override
	protected void SetTitle() {
		Title = "在线报修";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new RowAdapter(this, R.layout.item_zxbx_shebei);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "EquSearch");
		xutilsParams.putData("EquName", EquName);
		xutilsParams.putData("IBNumber", IBNumber);
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void finishForresult(int postion) {
		Intent intent = new Intent(this, ZxbxCommitActivity.class);
		// The tapped position is one above the adapter row index, so position 1 reads row 0. Only
		// the system number is passed on, and ZxbxCommitActivity reads it from the "IBNumber"
		// extra.
		intent.putExtra("IBNumber", listAdapter.GetAttr(postion - 1, "IBNumber"));
		baseStartActivity(intent);
	}

	@Override
	public void Chaxun() {
		// Built once and reused, so typed values remain when the popup is opened again.
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_zxbx);
			final EditText et_shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.et_shebeimingcheng);
			final EditText et_xitongbianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.et_xitongbianhao);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					et_shebeimingcheng.setText("");
					et_xitongbianhao.setText("");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowSearch.dismiss();
					EquName = TextSetUtils.getText(et_shebeimingcheng);
					IBNumber = TextSetUtils.getText(et_xitongbianhao);
					// Resetting to page 1 makes the filtered search start from its first page.
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
}
