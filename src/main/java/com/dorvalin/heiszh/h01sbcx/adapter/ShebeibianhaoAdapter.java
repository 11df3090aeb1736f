/*
 * Renders each JSON row of the inherited infoList as an item_ch_mingzi row showing its "key"
 * string. The view tagged "Seled" is shown only for rows held in the inherited shebeijilu
 * selection.
 */
package com.dorvalin.heiszh.h01sbcx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.ChAdapter;

import org.json.JSONObject;

/**
 * 主设备编号选择列表（BindIBNumber 的行：key 显示, value 编号）
 */
public class ShebeibianhaoAdapter extends ChAdapter {
	private Context mContext;

	public ShebeibianhaoAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ch_mingzi, null);
		JSONObject json = infoList.get(position);
		((TextView) convertView.findViewById(R.id.tv_mingzi)).setText(json.optString("key"));
		// JSONObject does not override equals, so a standard collection in shebeijilu matches only
		// the very same row object, not an equal copy.
		convertView.findViewWithTag("Seled").setVisibility(shebeijilu.contains(json) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
