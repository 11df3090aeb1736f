/*
 * Builds one row of the delivery-address list: it fills the text fields from the item's data, then
 * sets the default-address icon from the row's "default" attribute.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

public class NewCgDizhiAdapter extends MyPgAdapter.XuanzeAdapter {

	public NewCgDizhiAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(context);
		view = mInflater.inflate(R.layout.item_list_new_cg_dizhi, null);
		SetCurrentPosition(position, view);
		SetViewTextWithTag(view, infoList.get(position));
		ImageView iv_moren = (ImageView) view.findViewById(R.id.iv_moren);
		// The value is compared as a string, so anything other than exactly "true" shows the off
		// icon.
		if (GetAttr(position, "default").equals("true")) {// 设置默认地址
			iv_moren.setBackgroundResource(R.drawable.img_moren_on);
		} else {
			iv_moren.setBackgroundResource(R.drawable.img_moren_off);
		}
		return view;
	}
}
