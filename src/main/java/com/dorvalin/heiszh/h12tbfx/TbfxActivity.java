/*
 * Shows per-department repair counts from GetChartData as one horizontal bar per row, with no
 * search. Each bar is scaled to the largest Value among the rows in infoList. The top row fills
 * its bar and the others are drawn in proportion.
 */
package com.dorvalin.heiszh.h12tbfx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 图表分析：按科室统计维修单数（GetChartData），每行一条横向柱（最大值为满格）。
 */
public class TbfxActivity extends XutilsListHesActivity {

	@Override
	protected void SetTitle() {
		Title = "图表分析";
	}

	@Override
	public void setBackCha() {
		back = true;
		// The search entry is turned off, since no filter is sent with GetChartData.
		chaxun = false;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new TbfxAdapter(this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getAppUrl(), this);
		xutilsParams.putData("Command", "GetChartData");
		xutilsParams.putData("PageNo", currentPage + "");
		xutilsParams.putData("PageSize", "10");
	}

	/** 柱行：Name, Value */
	static class TbfxAdapter extends MyPgAdapter.XuanzeAdapter {
		TbfxAdapter(Context context) {
			super(context);
		}

		/**
		 * A Value that is not a whole number counts as 0, so that row draws an empty bar instead
		 * of failing.
		 */
		private int value(int position) {
			try {
				return Integer.parseInt(GetAttr(position, "Value"));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_list_tbfx, null);
			SetCurrentPosition(position, view);
			SetViewTextWithTag(view, infoList.get(position));
			// Starting at 1 keeps setMax above zero. For example, values 3, 8 and 5 give a max of
			// 8, and the row with 5 fills 5/8 of its bar. All-zero rows give a max of 1 and empty
			// bars.
			int max = 1;
			for (int i = 0; i < infoList.size(); i++) {
				max = Math.max(max, value(i));
			}
			ProgressBar pb_zhu = (ProgressBar) view.findViewById(R.id.pb_zhu);
			pb_zhu.setMax(max);
			pb_zhu.setProgress(value(position));
			return view;
		}
	}
}
