/*
 * Paged list of purchase orders from getCaigouUrl2, filtered through a search popup. The CG_PM
 * extra is read in SetTitle and picks both the title and the IsPM flag sent with GetSOList.
 * GetUrlandParam rebuilds the request from currentPage and searchOpt on each call, so new filters
 * take effect when the query button resets to page 1 and calls infoSearch. Picker results arrive
 * through the two XuanzeResult overloads, with the business unit on code 1, and the contact
 * arrives through onActivityResult with result code 11.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.caigou;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.ParamsUtils;
import com.dorvalin.heiszh.h04wxgl.gongdan.xuanze.XuanZeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.xuanze.XuanZePeopleActivity;

/**
 * 维修采购 / 保养采购（extra CG_PM=true）：寻源平台（getCaigouUrl2）的采购单列表。
 * 查询条件用 ListXuanzeActivity 的寻源选择：状态 GetSOStatus、寻源类型 GetSourcingType、
 * 所属公司 GetCompany、业务类型 GetBusinessType、事业部 GetBUmen，联系人由 XuanZePeopleActivity 选（结果 11）。
 */
public class CaiGouListActivity extends XuanZeActivity {

	/**
	 * Request codes passed to the inherited pickers and matched in XuanzeResult; they must stay
	 * distinct from each other and from 1, the business-unit code.
	 */
	private static final int ZHUANGTAI = 21;
	private static final int LEIXING = 22;
	private static final int GONGSI = 23;
	private static final int YEWU = 24;

	/**
	 * Set from the Intent in SetTitle; GetUrlandParam reads it to send IsPM as "1" or "0".
	 */
	boolean CG_PM = false;
	/**
	 * Current filter values, each starting as an empty string. Picker selections write into it at
	 * once, while the order number is only read when a query runs.
	 */
	SearchOpt searchOpt = new SearchOpt();
	MyPopupWindow popupWindowSearch = null;
	/**
	 * Kept as fields so later picker results can write into them; they stay null until Chaxun
	 * first builds the popup.
	 */
	TextView pp_zhuangtai, pp_leixing, pp_gongsi, pp_yewu, pp_shiyebu, pp_lianxiren;

	class SearchOpt {
		String SONo = "";
		String SOStatus = "";
		String SourcingType = "";
		String CompanyCode = "";
		String BusinessType = "";
		String BUName = "";
		String LoginID = "";
	}

	@Override
	protected void SetTitle() {
		CG_PM = getIntent().getBooleanExtra("CG_PM", false);
		Title = CG_PM ? "保养采购" : "维修采购";
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new CaigouAdapter(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		paramsUtils = new ParamsUtils();
		paramsUtils.putData("Command", "GetSOList");
		paramsUtils.putData("IsPM", CG_PM ? "1" : "0");
		// Page number comes from currentPage, so setting it to 1 before infoSearch restarts the
		// list at the first page.
		paramsUtils.putData("PageNo", currentPage + "");
		paramsUtils.putData("PageSize", "10");
		paramsUtils.putDatas("SONo", searchOpt.SONo);
		paramsUtils.putDatas("SOStatus", searchOpt.SOStatus);
		paramsUtils.putDatas("SourcingType", searchOpt.SourcingType);
		paramsUtils.putDatas("CompanyCode", searchOpt.CompanyCode);
		paramsUtils.putDatas("BusinessType", searchOpt.BusinessType);
		paramsUtils.putDatas("BUName", searchOpt.BUName);
		paramsUtils.putDatas("LoginID", searchOpt.LoginID);
		listUrl = Constants.getCaigouUrl2();
	}

	@Override
	public void Chaxun() {
		// The popup is built once and reused, so later calls only show it again with the previous
		// entries intact.
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_caigou);
			View v = popupWindowSearch.mView;
			final EditText pp_danhao = (EditText) v.findViewById(R.id.pp_danhao);
			pp_zhuangtai = (TextView) v.findViewById(R.id.pp_zhuangtai);
			pp_leixing = (TextView) v.findViewById(R.id.pp_leixing);
			pp_gongsi = (TextView) v.findViewById(R.id.pp_gongsi);
			pp_yewu = (TextView) v.findViewById(R.id.pp_yewu);
			pp_shiyebu = (TextView) v.findViewById(R.id.pp_shiyebu);
			pp_lianxiren = (TextView) v.findViewById(R.id.pp_lianxiren);
			pp_zhuangtai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getCgShenqingZhuangtai(ZHUANGTAI);
				}
			});
			pp_leixing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getCaigouLeixing(LEIXING);
				}
			});
			pp_gongsi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getSuoshuGongsi(GONGSI);
				}
			});
			pp_yewu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Requests business types for the company chosen so far; CompanyCode is an
					// empty string if none has been picked.
					getYewu(YEWU, searchOpt.CompanyCode);
				}
			});
			pp_shiyebu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getShiyebu2();
				}
			});
			pp_lianxiren.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Starts the picker with request code 11, but onActivityResult matches on
					// result code 11, not on the request code.
					startActivityForResult(new Intent(CaiGouListActivity.this, XuanZePeopleActivity.class), 11);
				}
			});
			v.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Replaces the filter object and blanks every field, but does not reload; the
					// cleared filters apply on the next query.
					searchOpt = new SearchOpt();
					TextSetUtils.setText(pp_danhao, "");
					TextSetUtils.setText(pp_zhuangtai, "");
					TextSetUtils.setText(pp_leixing, "");
					TextSetUtils.setText(pp_gongsi, "");
					TextSetUtils.setText(pp_yewu, "");
					TextSetUtils.setText(pp_shiyebu, "");
					TextSetUtils.setText(pp_lianxiren, "");
				}
			});
			v.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The order number is read from its box only here, because the other filters
					// were already stored when they were picked.
					searchOpt.SONo = TextSetUtils.getText(pp_danhao);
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
		// Business unit is stored by name, since getShiyebu2 returns no code.
		case 1:// 事业部（getShiyebu2）
			searchOpt.BUName = name;
			TextSetUtils.setText(pp_shiyebu, name);
			break;
		case ZHUANGTAI:
			searchOpt.SOStatus = name;
			TextSetUtils.setText(pp_zhuangtai, name);
			break;
		case LEIXING:
			searchOpt.SourcingType = name;
			TextSetUtils.setText(pp_leixing, name);
			break;
		}
	}

	@Override
	public void XuanzeResult(int fenlei, String name, String code) {
		switch (fenlei) {
		case GONGSI:
			// The filter keeps the company code while the view shows the name.
			searchOpt.CompanyCode = code;
			TextSetUtils.setText(pp_gongsi, name);
			// 业务类型随公司变化
			searchOpt.BusinessType = "";
			TextSetUtils.setText(pp_yewu, "");
			break;
		case YEWU:
			// Business type is also filtered by code and displayed by name.
			searchOpt.BusinessType = code;
			TextSetUtils.setText(pp_yewu, name);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requires both result code 11 and non-null data. The cg_id extra becomes the LoginID
		// filter, and cg_postion is the text shown.
		if (resultCode == 11 && data != null) {
			searchOpt.LoginID = data.getStringExtra("cg_id");
			TextSetUtils.setText(pp_lianxiren, data.getStringExtra("cg_postion"));
		}
	}

	/** 采购单行：SONo, SOStatus, SourcingType, CompanyName, BusinessType, BUName, EmpName, ApplyDate */
	static class CaigouAdapter extends MyPgAdapter.XuanzeAdapter {
		CaigouAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; convertView is not reused.
			View view = LayoutInflater.from(context).inflate(R.layout.item_list_caigou, null);
			SetCurrentPosition(position, view);
			SetViewTextWithTag(view, infoList.get(position));
			return view;
		}
	}
}
