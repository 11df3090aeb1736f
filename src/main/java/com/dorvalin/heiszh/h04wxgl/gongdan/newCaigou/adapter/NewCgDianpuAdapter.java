/*
 * Renders one store row for each item in the adapter's list. Each call inflates
 * item_list_new_cg_dianpu, looks up the row's JSON object by position, and passes it to the
 * inherited helpers that record the position and fill the tagged views.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 店铺行（/open/innerSendrepair/store）：name, contact, mobile, address。
 */
public class NewCgDianpuAdapter extends MyPgAdapter.XuanzeAdapter {

	public NewCgDianpuAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(context);
		view = mInflater.inflate(R.layout.item_list_new_cg_dianpu, null);
		SetCurrentPosition(position, view);
		SetViewTextWithTag(view, infoList.get(position));
		return view;
	}

}
