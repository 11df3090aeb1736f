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
 * 设备选择列表（EquLibrary / EquSearch 的行：设备名称、型号、厂家），多选时每行显示 "Seled" 标记
 */
public class ChShebeiAdapter extends ChAdapter {
	private Context mContext;

	public ChShebeiAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ch_shebei, null);
		JSONObject json = infoList.get(position);
		((TextView) convertView.findViewWithTag("EquName")).setText(json.optString("EquName"));
		((TextView) convertView.findViewWithTag("Specification")).setText(json.optString("Specification"));
		((TextView) convertView.findViewWithTag("FactoryName")).setText(json.optString("FactoryName"));
		convertView.findViewWithTag("Seled").setVisibility(shebeijilu.contains(json) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
