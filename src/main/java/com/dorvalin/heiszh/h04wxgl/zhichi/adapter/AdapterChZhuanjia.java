/*
 * Lists support experts to pick from. Each call inflates item_ch_zhuanjia and copies the row's
 * Name, UserCode and MobilePhone values into three text views through JsonToStringUtils and
 * TextSetUtils.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.ChAdapter;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;

import org.json.JSONObject;

/**
 * 转单时选择支持专家（GetSupport）：每行显示 Name、UserCode、MobilePhone。
 */
public class AdapterChZhuanjia extends ChAdapter {

	public AdapterChZhuanjia(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_ch_zhuanjia, null);
		JSONObject json = infoList.get(position);
		// Values are read by exact, case-sensitive key, so any response shown with this adapter
		// must use these three key names.
		TextSetUtils.setText((TextView) view.findViewById(R.id.tv_zj_name), JsonToStringUtils.getJsonObjectString(json, "Name"));
		TextSetUtils.setText((TextView) view.findViewById(R.id.tv_zj_usercode), JsonToStringUtils.getJsonObjectString(json, "UserCode"));
		TextSetUtils.setText((TextView) view.findViewById(R.id.tv_zj_mobile), JsonToStringUtils.getJsonObjectString(json, "MobilePhone"));
		return view;
	}
}
