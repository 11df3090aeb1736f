/*
 * Builds each row of the processing-history list: a new item_esc_jingguo view is inflated, marked
 * with its position and filled from that row's data by view tags.
 */
package com.dorvalin.heiszh.h04wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * ESC 处理经过（GetDealJingGuo 的行）。
 */
public class EscGcAdapter extends MyPgAdapter.XuanzeAdapter {

	public EscGcAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call inflates a new view.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_esc_jingguo, null);
		SetCurrentPosition(position, convertView);
		SetViewTextWithTag(convertView, infoList.get(position));
		return convertView;
	}
}
