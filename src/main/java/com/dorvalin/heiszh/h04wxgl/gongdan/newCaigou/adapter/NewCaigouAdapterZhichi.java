/*
 * Shows purchase rows for the support role using the same item_list_newcg layout as the editable
 * list. Each row is filled from its JSON object, and then the row's four action buttons are hidden
 * so the row offers no operations.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 技术支持的采购列表行：与 NewCaigouAdapter 同一行布局，只读，不显示操作按钮。
 */
public class NewCaigouAdapterZhichi extends MyPgAdapter.XuanzeAdapter {

	public NewCaigouAdapterZhichi(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(context);
		view = mInflater.inflate(R.layout.item_list_newcg, null);
		SetCurrentPosition(position, view);
		SetViewTextWithTag(view, infoList.get(position));
		((Button) view.findViewById(R.id.btnShanchu)).setVisibility(View.GONE);
		((Button) view.findViewById(R.id.btnBianji)).setVisibility(View.GONE);
		((Button) view.findViewById(R.id.zailaiyidan)).setVisibility(View.GONE);
		((Button) view.findViewById(R.id.guandan)).setVisibility(View.GONE);
		return view;
	}

}
