/*
 * Builds each row of the contact picker list by inflating item_xz_people and filling it by view
 * tags from that row's data.
 */
package com.dorvalin.heiszh.h04wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 联系人选择（GetEmployeeJson 的行：EmpName、LoginID、Name、Mobilephone）。
 */
public class XzPeopleAdapter extends MyPgAdapter.XuanzeAdapter {

	public XzPeopleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new view.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_xz_people, null);
		SetCurrentPosition(position, convertView);
		SetViewTextWithTag(convertView, infoList.get(position));
		return convertView;
	}
}
