/*
 * Renders each category row from the inherited infoList as an item_ch_mingzi row showing its
 * "ClassName" string. The "Seled" marker is visible only when the inherited shebeijilu holds that
 * row.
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
 * 一、二、三级分类选择列表（GetEquType 的行：ClassName, id）
 */
public class YiersanAdapter extends ChAdapter {
	private Context mContext;

	public YiersanAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ch_mingzi, null);
		JSONObject json = infoList.get(position);
		((TextView) convertView.findViewById(R.id.tv_mingzi)).setText(json.optString("ClassName"));
		// The marker is set to VISIBLE or GONE on every call, so its state depends only on
		// shebeijilu. A copy of a row with the same content does not count as selected.
		convertView.findViewWithTag("Seled").setVisibility(shebeijilu.contains(json) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
