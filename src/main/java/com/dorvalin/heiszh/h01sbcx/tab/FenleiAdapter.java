/*
 * Adapter for one column of the device-category popup. Each row shows a FenleiInfo's ClassName,
 * and the row at selectItem is tinted.
 */
package com.dorvalin.heiszh.h01sbcx.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

import java.util.List;

/**
 * 设备分类弹出框的一级（一列）；setSelectItem 标出已选的那一行
 */
public class FenleiAdapter extends BaseAdapter {
	private Context context;
	private List<FenleiInfo> list;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	public FenleiAdapter(Context context, List<FenleiInfo> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only stores the index. Under standard adapter behaviour, the list redraws only after
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.item_h01_pop, null);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(list.get(position).getClassName());
		// Only the selected row gets a background. The others need no reset, because every call
		// inflates a fresh view.
		if (position == selectItem) {
			convertView.setBackgroundColor(Color.rgb(0xCF, 0xE8, 0xFC));
		}
		return convertView;
	}
}
