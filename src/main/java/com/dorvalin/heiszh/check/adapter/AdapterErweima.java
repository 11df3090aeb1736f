package com.dorvalin.heiszh.check.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.ChAdapter;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;

/**
 * 二维码选择
 */
public class AdapterErweima extends ChAdapter {

	public AdapterErweima(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_ch, null);
		((TextView) view.findViewById(R.id.ch_text1)).setText(JsonToStringUtils.getJsonObjectString(infoList.get(position), "Qrcode"));
		view.findViewById(R.id.ch_text2).setVisibility(View.GONE);
		view.findViewById(R.id.ch_text3).setVisibility(View.GONE);
		return view;
	}
}
