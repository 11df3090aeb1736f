/*
 * Lists metrology records a page at a time, filtered by mode and an optional search. The overrides
 * supply the title, back and search flags, row adapter and request parameters, which send
 * IfYichang, the two search terms and currentPage with a fixed PageSize of 10. Chaxun's popup
 * stores new terms, returns to page 1 and reloads; tapping a row hands its JSON to
 * JiliangEditActivity.
 */
package com.dorvalin.heiszh.h04wxgl;

import android.view.View;
import android.widget.EditText;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.adapter.RowAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计量管理 / 计量异常 / 计量提醒：IfYichang 为 ""、"1"、"X"，各列出对应的计量记录（App2 GetCheckList）；
 * 点一条进入 JiliangEditActivity 编辑。
 */
public class JiliangGuanliActivity extends XutilsListHesActivity {

	/** "" 计量管理，"1" 计量异常，"X" 计量提醒；由菜单在启动前设置 */
	public static String IfYichang = "";

	/**
	 * Built on the first Chaxun call and reused, so text typed into the popup survives between
	 * openings.
	 */
	MyPopupWindow popupWindowSearch = null;
	/**
	 * Search terms sent with every page request; they start empty and change only when the query
	 * button is pressed.
	 */
	String EquName = "";
	String BookSn = "";

	@Override
	protected void SetTitle() {
		// Any value other than "1" or "X" falls through to "计量管理".
		if (IfYichang.equals("1")) {
			Title = "计量异常";
		} else if (IfYichang.equals("X")) {
			Title = "计量提醒";
		} else {
			Title = "计量管理";
		}
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new RowAdapter(this, R.layout.item_jiliang);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl2(), this);
		xutilsParams.putData("Command", "GetCheckList");
		xutilsParams.putData("IfYichang", IfYichang);
		xutilsParams.putData("EquName", EquName);
		xutilsParams.putData("BookSn", BookSn);
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	@Override
	public void finishForresult(int postion) {
		// The click position is one ahead of the adapter index, so position 1 reads adapter row 0.
		JSONObject json = (JSONObject) listAdapter.getItem(postion - 1);
		try {
			// The record and its ID go through static setters before the screen starts; a row
			// without "ID" throws and shows "JSON异常" instead of opening.
			JiliangEditActivity.SetJSONObject(json);
			JiliangEditActivity.SetJSONId(json.getString("ID"));
			baseStartActivity(this, JiliangEditActivity.class);
		} catch (JSONException e) {
			ShowMessage("JSON异常");
		}
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_jiliang);
			final EditText et_shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.et_shebeimingcheng);
			final EditText et_zhengshubianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.et_zhengshubianhao);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					et_shebeimingcheng.setText("");
					// Clearing only empties the fields; the list reloads only from the query
					// button.
					et_zhengshubianhao.setText("");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowSearch.dismiss();
					EquName = TextSetUtils.getText(et_shebeimingcheng);
					BookSn = TextSetUtils.getText(et_zhengshubianhao);
					// Reset to page 1 before reloading so a new filter never starts on a later
					// page.
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
}
