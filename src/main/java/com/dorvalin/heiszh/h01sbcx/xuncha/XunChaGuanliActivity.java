/*
 * Lists patrol records fetched page by page from the patrol endpoint, and lets the user filter
 * them by device name, system number and patrol status. The three filter fields are written by the
 * search popup and read by GetUrlandParam, which copies them with currentPage into the request.
 * Pressing search in the popup stores the entered values, resets to page 1 and calls infoSearch.
 */
package com.dorvalin.heiszh.h01sbcx.xuncha;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

/**
 * 护士巡查：设备巡查记录（getXunjianUrl 的 PatrolList），可按设备名称、系统编号和巡查状态（正常 / 异常）查询
 */
public class XunChaGuanliActivity extends XutilsListHesActivity {
	/**
	 * Current filters. They are empty until the user searches and are then sent as empty strings.
	 */
	private String EquName = "";
	private String IBNumber = "";
	private String PatrolStatus = "";
	MyPopupWindow popupWindowSearch = null;

	@Override
	protected void SetTitle() {
		Title = "护士巡查";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		// Column titles and JSON keys pair up by position, so both arrays must keep the same
		// length and order.
		listAdapter = new JiluAdapter(this, new String[]{"设备名称", "系统编号", "所属科室", "巡查日期", "巡查人", "巡查状态", "备注"},
				new String[]{"EquName", "IBNumber", "DeptName", "PatrolDate", "PatrolPerson", "PatrolStatus", "Remark"}, null);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getXunjianUrl(), this);
		xutilsParams.putData("Command", "PatrolList");
		xutilsParams.putData("EquName", EquName);
		xutilsParams.putData("IBNumber", IBNumber);
		xutilsParams.putData("PatrolStatus", PatrolStatus);
		// Pages are ten rows long; currentPage comes from the base list activity and is sent as
		// text.
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void Chaxun() {
		// The popup and its listeners are created only on the first call and then reused, so typed
		// values stay in the fields between openings.
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_jilu);
			final EditText pp_shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shebeimingcheng);
			final EditText pp_xitongbianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_xitongbianhao);
			final TextView pp_zhuangtai = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_zhuangtai);
			pp_zhuangtai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The status is picked from a fixed list rather than typed, and the chosen
					// label text itself is what gets sent as PatrolStatus.
					final String[] listString = new XzListUtils().getXunZhuangtai();
					popListDialog(listString, new BaseActivity.OnDialogClickListener() {
						@Override
						public void onClick(int position) {
							TextSetUtils.setText(pp_zhuangtai, listString[position]);
						}
					});
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clear only empties the inputs; the stored filters change only when search is
					// pressed.
					TextSetUtils.setText(pp_shebeimingcheng, "");
					TextSetUtils.setText(pp_xitongbianhao, "");
					TextSetUtils.setText(pp_zhuangtai, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The filters are copied before infoSearch, and the page is reset to 1, so the
					// filtered list starts from its first page.
					EquName = TextSetUtils.getText(pp_shebeimingcheng);
					IBNumber = TextSetUtils.getText(pp_xitongbianhao);
					PatrolStatus = TextSetUtils.getText(pp_zhuangtai);
					popupWindowSearch.dismiss();
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
}
