package com.dorvalin.heiszh.h01sbcx;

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
 * 转科管理：设备转科记录（getZhuankeUrl 的 TransferList），可按设备名称、系统编号查询
 */
public class ZhuankeGuanliActivity extends XutilsListHesActivity {
	private String EquName = "";
	private String IBNumber = "";
	MyPopupWindow popupWindowSearch = null;

	@Override
	protected void SetTitle() {
		Title = "转科管理";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new JiluAdapter(this, new String[]{"转科单号", "设备名称", "系统编号", "转出科室", "转入科室", "转科日期", "状态"},
				new String[]{"TransferCode", "EquName", "IBNumber", "OutDeptName", "InDeptName", "TransferDate", "StatusName"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getZhuankeUrl(), this);
		xutilsParams.putData("Command", "TransferList");
		xutilsParams.putData("EquName", EquName);
		xutilsParams.putData("IBNumber", IBNumber);
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_jilu);
			final EditText pp_shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shebeimingcheng);
			final EditText pp_xitongbianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_xitongbianhao);
			popupWindowSearch.mView.findViewById(R.id.ll_zhuangtai).setVisibility(View.GONE);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
}
