/*
 * Renders one complete-machine row for each item in the adapter's list. Each call inflates
 * item_list_new_cg_zj, looks up the row's JSON object by position, and passes it to the inherited
 * helpers that record the position and fill the tagged views.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 整机行（/open/equ）：equName, equModel, equFactory, categoryName。
 */
public class NewCgZjAdapter extends MyPgAdapter.XuanzeAdapter {

	public NewCgZjAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(context);
		view = mInflater.inflate(R.layout.item_list_new_cg_zj, null);
		SetCurrentPosition(position, view);
		SetViewTextWithTag(view, infoList.get(position));
		return view;
	}

}
