/*
 * Adapts a caller-supplied list for a popup column, inflating an item_h01_pop row for each element
 * and putting the text a subclass derives from it via getName into tv_name.
 */
package com.dorvalin.heiszh.h01sbcx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

import java.util.List;

/**
 * 弹出框的一列（每行一个名字）；子类给出一行显示的名字
 */
public abstract class PopNameAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list;

	public PopNameAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Turns one element into its row text; getView calls it with the element at the row's
	 * position.
	 */
	protected abstract String getName(T item);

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
		// The position doubles as the id, so ids only hold while the list order stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no text from an
		// earlier row can carry over.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_h01_pop, null);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(getName(list.get(position)));
		return convertView;
	}
}
