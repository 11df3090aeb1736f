/*
 * Lists suppliers ten per page from GetSupplierList, filtered by supplier name and contact person.
 * The search popup writes both filters into searchOpt and restarts paging at page 1.
 * GetUrlandParam reads searchOpt each time a page is requested, so the filters stay in force for
 * later pages until they are changed. Rows are display-only and carry no actions.
 */
package com.dorvalin.heiszh.h10gysgl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;

/**
 * 供应商管理：供应商列表（GetSupplierList），按供应商名称、联系人查询。
 * 行的键与设备详情里的供应商字段一致：SupplierName, Person, SupplierTel。
 */
public class GysglActivity extends XutilsListHesActivity {

	SearchOpt searchOpt = new SearchOpt();
	/**
	 * Created on the first Chaxun and then kept, so the typed filters are still there the next
	 * time it opens.
	 */
	MyPopupWindow popupWindowSearch = null;

	class SearchOpt {
		String SupplierName = "";
		String Person = "";
	}

	@Override
	protected void SetTitle() {
		Title = "供应商管理";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new GysAdapter(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetSupplierList");
		xutilsParams.putData("SupplierName", searchOpt.SupplierName);
		xutilsParams.putData("Person", searchOpt.Person);
		// The page number comes from the base list's currentPage. Only the search sets it back to
		// 1 here.
		xutilsParams.putData("PageNo", currentPage + "");
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_gys);
			final EditText pp_gongyingshang = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_gongyingshang);
			final EditText pp_lianxiren = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_lianxiren);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the filters without reloading. The next page request or the query
					// button then sends the empty values.
					searchOpt.SupplierName = "";
					searchOpt.Person = "";
					TextSetUtils.setText(pp_gongyingshang, "");
					TextSetUtils.setText(pp_lianxiren, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchOpt.SupplierName = TextSetUtils.getText(pp_gongyingshang);
					searchOpt.Person = TextSetUtils.getText(pp_lianxiren);
					popupWindowSearch.dismiss();
					// Goes back to page 1 so the new filter's results are not requested from the
					// middle.
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}

	/** 供应商行：SupplierName, Person, SupplierTel, Address */
	static class GysAdapter extends MyPgAdapter.XuanzeAdapter {
		GysAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated and filled from its map. Unlike the scrap list, there are no
			// buttons and no status mapping.
			View view = LayoutInflater.from(context).inflate(R.layout.item_list_gys, null);
			SetCurrentPosition(position, view);
			SetViewTextWithTag(view, infoList.get(position));
			return view;
		}
	}
}
