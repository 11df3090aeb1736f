/*
 * Lists spare parts by name, part number and quantity, and can stretch its ListView to show every
 * row without scrolling. setListview must be called before notifyChange. notifyChange measures
 * each row of the ListView's adapter, sets the list height to their sum plus dividers, and then
 * refreshes.
 */
package com.dorvalin.heiszh.h04wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.h04wxgl.Info.EscPeiJianInfo;

import java.util.List;

/**
 * ESC 送修配件列表。notifyChange 先按行高撑开 ListView 再刷新（需先 setListview）。
 */
public class EscPeijianAdapter extends BaseAdapter {

	private Context context;
	private List<EscPeiJianInfo.PjInfo> infoList;
	private ListView listView;

	public EscPeijianAdapter(Context context, List<EscPeiJianInfo.PjInfo> infoList, boolean xiangqing) {
		this.context = context;
		// The list is kept by reference, so changes the caller makes later appear on the next
		// refresh.
		this.infoList = infoList;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_esc_peijian, null);
		((TextView) view.findViewById(R.id.tv_esc_pjmc)).setText(infoList.get(position).getProductName());
		((TextView) view.findViewById(R.id.tv_esc_pjhh)).setText(infoList.get(position).getPartNo());
		((TextView) view.findViewById(R.id.tv_esc_pjsl)).setText(infoList.get(position).getQuantity());
		return view;
	}

	public void setListview(ListView l) {
		this.listView = l;
	}

	public void notifyChange() {
		// Uses whatever adapter the ListView currently holds; if none is set, the resize is
		// skipped but the refresh below still runs.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// For example, 3 rows of 60px with a 2px divider give 180 + 2*2 = 184. Math.max keeps
			// an empty list from counting -1 dividers.
			params.height = totalHeight + (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
			listView.setLayoutParams(params);
		}
		notifyDataSetChanged();
	}
}
