package com.dorvalin.heiszh.h01sbcx.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

import java.util.List;

/**
 * 厂家弹出框（按首字母排好序）
 */
public class PinpaiAdapter extends BaseAdapter {
	private Context context;
	private List<PinpaiInfo> list;

	public PinpaiAdapter(Context context, List<PinpaiInfo> list) {
		this.context = context;
		this.list = list;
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
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getFactoryName());
		return convertView;
	}
}
