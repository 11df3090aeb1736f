/*
 * Paged list of ESC records from paigongUrl, filtered by dispatch code, dispatch type and service
 * type. The CG_PM extra sets the title and the IsPM flag. Tapping a row stores its ID in Esc_id
 * and puts the ID and DispID into the detail Intent before GoXiangqingJson. GetXiangqingParam
 * builds GetEscInfo from Esc_id, so Esc_id must be set before that request is built.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.esc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.XutilsParams;
import com.dorvalin.heiszh.base.activity.BaseXutilsListActivity;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;

/**
 * 维修ESC / 保养ESC（extra CG_PM=true）：派工平台（paigongUrl）的 ESC 单列表。
 * 查询用派工类型 GetDispType、服务类型 GetServiceType；点一行取详情（GetEscInfo）后打开 EscXiangqingActivity，
 * 它带 cg_json（详情原文）、PG_id（派工单 DispID）、Esc_id（ESC 单 ID）给四个 esc.fragment 页。
 */
public class EscListActivity extends BaseXutilsListActivity {

	/**
	 * Picker request codes, matched in XuanzeResult.
	 */
	private static final int PAIGONG = 31;
	private static final int FUWU = 32;

	boolean CG_PM = false;
	SearchOpt searchOpt = new SearchOpt();
	MyPopupWindow popupWindowSearch = null;
	TextView pp_paigongleixing, pp_fuwuleixing;
	/**
	 * Written in finishForresult and read by GetXiangqingParam to build the detail request.
	 */
	String Esc_id = "";

	class SearchOpt {
		String DispCode = "";
		String DispType = "";
		String ServiceType = "";
	}

	@Override
	protected void SetTitle() {
		CG_PM = getIntent().getBooleanExtra("CG_PM", false);
		Title = CG_PM ? "保养ESC" : "维修ESC";
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new EscAdapter(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		// Each call creates new params, so the list request and the detail request never share
		// keys.
		xutilsParams = new XutilsParams(Constants.paigongUrl());
		xutilsParams.putData("Command", "GetEscList");
		xutilsParams.putData("IsPM", CG_PM ? "1" : "0");
		xutilsParams.putData("PageNo", currentPage + "");
		xutilsParams.putData("PageSize", "10");
		xutilsParams.putData("DispCode", searchOpt.DispCode);
		xutilsParams.putData("DispType", searchOpt.DispType);
		xutilsParams.putData("ServiceType", searchOpt.ServiceType);
	}

	@Override
	public void finishForresult(int postion) {
		Intent intent = new Intent(this, EscXiangqingActivity.class);
		// The click position is one above the row's index in the adapter, so position 1 reads row
		// 0. Esc_id is stored before GoXiangqingJson so the detail request uses this row.
		Esc_id = listAdapter.GetAttr(postion - 1, "ID");
		intent.putExtra("Esc_id", Esc_id);
		intent.putExtra("PG_id", listAdapter.GetAttr(postion - 1, "DispID"));
		GoXiangqingJson(intent);
	}

	@Override
	public void GetXiangqingParam() {
		xutilsParams = new XutilsParams(Constants.paigongUrl());
		xutilsParams.putData("Command", "GetEscInfo");
		// Relies on Esc_id having been set by the last row tap.
		xutilsParams.putData("ID", Esc_id);
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			// Built on first use and reused afterwards, keeping previous entries.
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_esc);
			final EditText pp_danhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_danhao);
			pp_paigongleixing = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_paigongleixing);
			pp_fuwuleixing = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_fuwuleixing);
			pp_paigongleixing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getPaigongLeixing(PAIGONG);
				}
			});
			pp_fuwuleixing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getWeixiuLeixing(FUWU);
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resets the filters and fields without reloading; they apply on the next
					// query.
					searchOpt = new SearchOpt();
					TextSetUtils.setText(pp_danhao, "");
					TextSetUtils.setText(pp_paigongleixing, "");
					TextSetUtils.setText(pp_fuwuleixing, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dispatch code is read only at query time; both types were stored when
					// picked.
					searchOpt.DispCode = TextSetUtils.getText(pp_danhao);
					popupWindowSearch.dismiss();
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}

	@Override
	public void XuanzeResult(int fenlei, String name) {
		switch (fenlei) {
		case PAIGONG:
			// Both types are sent by the name the picker returned.
			searchOpt.DispType = name;
			TextSetUtils.setText(pp_paigongleixing, name);
			break;
		case FUWU:
			searchOpt.ServiceType = name;
			TextSetUtils.setText(pp_fuwuleixing, name);
			break;
		}
	}

	/** ESC 行：DispCode, ApplyType, ProductName, HospitalName, DispTypeName, ServiceTypeName, Status, CreateDate */
	static class EscAdapter extends MyPgAdapter.XuanzeAdapter {
		EscAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; convertView is not reused.
			View view = LayoutInflater.from(context).inflate(R.layout.item_list_esc, null);
			SetCurrentPosition(position, view);
			SetViewTextWithTag(view, infoList.get(position));
			return view;
		}
	}
}
