/*
 * Paged list of purchase returns from getCaigouUrl2, filtered by return number and order number.
 * GetUrlandParam builds GetReturnList from currentPage and both filters. The search popup, built
 * on first use, copies its two boxes into searchOpt on query, resets to page 1 and calls
 * infoSearch.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.caigou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.ParamsUtils;
import com.dorvalin.heiszh.h04wxgl.gongdan.xuanze.XuanZeActivity;

/**
 * 采购退货：寻源平台（getCaigouUrl2）的退货单列表，按退货单号、采购单号查询。
 */
public class TuihuoListActivity extends XuanZeActivity {

	SearchOpt searchOpt = new SearchOpt();
	MyPopupWindow popupWindowSearch = null;

	class SearchOpt {
		String ReturnNo = "";
		String SONo = "";
	}

	@Override
	protected void SetTitle() {
		Title = "采购退货";
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new TuihuoAdapter(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		paramsUtils = new ParamsUtils();
		paramsUtils.putData("Command", "GetReturnList");
		paramsUtils.putData("PageNo", currentPage + "");
		// Fixed page size of 10; PageNo follows currentPage.
		paramsUtils.putData("PageSize", "10");
		paramsUtils.putDatas("ReturnNo", searchOpt.ReturnNo);
		paramsUtils.putDatas("SONo", searchOpt.SONo);
		listUrl = Constants.getCaigouUrl2();
	}

	@Override
	public void Chaxun() {
		// Built once, so both boxes keep their text between openings.
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_tuihuo);
			final EditText pp_tuihuodanhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_tuihuodanhao);
			final EditText pp_caigoudanhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_caigoudanhao);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the stored filters and boxes without reloading the list.
					searchOpt.ReturnNo = "";
					searchOpt.SONo = "";
					TextSetUtils.setText(pp_tuihuodanhao, "");
					TextSetUtils.setText(pp_caigoudanhao, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both numbers are read only when the query button is pressed.
					searchOpt.ReturnNo = TextSetUtils.getText(pp_tuihuodanhao);
					searchOpt.SONo = TextSetUtils.getText(pp_caigoudanhao);
					popupWindowSearch.dismiss();
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}

	/** 退货行：ReturnNo, SONo, PartName, Quantity, ReturnReason, ReturnStatus, ReturnDate */
	static class TuihuoAdapter extends MyPgAdapter.XuanzeAdapter {
		TuihuoAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; convertView is not reused.
			View view = LayoutInflater.from(context).inflate(R.layout.item_list_tuihuo, null);
			SetCurrentPosition(position, view);
			SetViewTextWithTag(view, infoList.get(position));
			return view;
		}
	}
}
