/*
 * Lists equipment warranty rows page by page, ten per request, filtered by equipment name and
 * system number from a search popup. Tapping a row opens equipment details for its IBNumber.
 * command() and itemLayout() are hooks a subclass overrides to list another command in its own row
 * layout. BxglAdapter takes that layout at construction, so the same row code serves both lists.
 */
package com.dorvalin.heiszh.h07bxgl;

import android.content.Context;
import android.content.Intent;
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
import com.dorvalin.heiszh.h01sbcx.EquipmentDetailActivity;

/**
 * 保修管理：设备的保修情况列表（GetWarrantyList），按设备名称、系统编号查询；点一行打开设备详情（IBNumber）。
 */
public class BxglActivity extends XutilsListHesActivity {

	/**
	 * Current filter values, both starting empty. They change only when the popup's buttons are
	 * pressed.
	 */
	SearchOpt searchOpt = new SearchOpt();
	MyPopupWindow popupWindowSearch = null;

	class SearchOpt {
		String EquName = "";
		String IBNumber = "";
	}

	@Override
	protected void SetTitle() {
		Title = "保修管理";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		// itemLayout() is called here, so an override chooses the row layout before the adapter is
		// attached to the list.
		listAdapter = new BxglAdapter(this, itemLayout());
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		// command() picks the server command; the rest of the request is the same for every
		// subclass.
		xutilsParams.putData("Command", command());
		xutilsParams.putData("EquName", searchOpt.EquName);
		xutilsParams.putData("IBNumber", searchOpt.IBNumber);
		xutilsParams.putData("PageNo", currentPage + "");
		xutilsParams.putData("PageSize", "10");
	}

	/** The list command; 效益分析 lists GetBenefitList the same way. */
	protected String command() {
		return "GetWarrantyList";
	}

	/** The row layout, its TextViews tagged with the row's keys. */
	protected int itemLayout() {
		return R.layout.item_list_bxgl;
	}

	@Override
	public void finishForresult(int postion) {
		Intent intent = new Intent(this, EquipmentDetailActivity.class);
		// postion starts at 1, so subtracting 1 gives the adapter row.
		intent.putExtra("IBNumber", listAdapter.GetAttr(postion - 1, "IBNumber"));
		startActivity(intent);
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_sousuo);
			final EditText pp_mingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_mingcheng);
			final EditText pp_bianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_bianhao);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing resets the stored filters as well as the fields, but does not
					// reload. The list changes only at the next search.
					searchOpt.EquName = "";
					searchOpt.IBNumber = "";
					TextSetUtils.setText(pp_mingcheng, "");
					TextSetUtils.setText(pp_bianhao, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Filters are read before the popup is dismissed, and the search restarts at
					// page 1.
					searchOpt.EquName = TextSetUtils.getText(pp_mingcheng);
					searchOpt.IBNumber = TextSetUtils.getText(pp_bianhao);
					popupWindowSearch.dismiss();
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}

	/** 保修行：EquName, IBNumber, Specification, DeptName, SupplierName, WarrantyStatus, Factorywarranty, ServiceBegin, ServiceEnd */
	static class BxglAdapter extends MyPgAdapter.XuanzeAdapter {
		/**
		 * Set once in the constructor, so every row of one adapter uses the same layout.
		 */
		private final int layout;

		BxglAdapter(Context context, int layout) {
			super(context);
			this.layout = layout;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and filled from the row's JSON through the
			// inherited tagging helpers.
			View view = LayoutInflater.from(context).inflate(layout, null);
			SetCurrentPosition(position, view);
			SetViewTextWithTag(view, infoList.get(position));
			return view;
		}
	}
}
