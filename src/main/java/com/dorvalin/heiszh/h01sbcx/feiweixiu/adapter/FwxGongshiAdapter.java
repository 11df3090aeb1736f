/*
 * Builds each work-time row from the inherited infoList by filling the views whose tags match JSON
 * keys. When shanchu is true, each row also shows a delete button that passes the row's position
 * and Id to the inherited removeListenr.
 */
package com.dorvalin.heiszh.h01sbcx.feiweixiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 非维修工时列表的行（NoRepairWorkTime 的 rows）；shanchu 为 true 时每行带删除按钮
 */
public class FwxGongshiAdapter extends MyPgAdapter.XuanzeAdapter {
	private boolean shanchu;

	public FwxGongshiAdapter(Context ctext, boolean shanchu) {
		super(ctext);
		this.shanchu = shanchu;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.item_fwx_gongshi, null);
		SetCurrentPosition(position, convertView);
		SetViewTextWithTag(convertView, infoList.get(position));
		Button btnShanchu = (Button) convertView.findViewById(R.id.btnShanchu);
		if (shanchu) {
			btnShanchu.setVisibility(View.VISIBLE);
			btnShanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both the list index and the row's Id attribute go to the listener in one
					// call.
					removeListenr.shanchu(position, GetAttr(position, "Id"));
				}
			});
		} else {
			// Visibility is set in both branches, so the button state depends only on shanchu and
			// not on the layout's default.
			btnShanchu.setVisibility(View.GONE);
		}
		return convertView;
	}
}
