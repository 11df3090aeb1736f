/*
 * One row adapter shared by several list screens. The caller picks the row layout, each row is
 * filled by tag matching, and up to three optional buttons forward the row position to their
 * listeners.
 */
package com.dorvalin.heiszh.h04wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 计量、保养、巡检、报修列表的行：按 tag 填 JSON 字段；行内有 btnBianji / btnJiedan / btnJujue 时交给对应监听。
 */
public class RowAdapter extends MyPgAdapter.XuanzeAdapter {

	/**
	 * Supplied per screen, so one adapter serves different row designs; the buttons looked up
	 * below may be missing from a given layout.
	 */
	private int layoutId;

	public RowAdapter(Context context, int layoutId) {
		super(context);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(layoutId, null);
		SetCurrentPosition(position, convertView);
		SetViewTextWithTag(convertView, infoList.get(position));
		View btnBianji = convertView.findViewById(R.id.btnBianji);
		// A button is wired only when it exists in the layout and its listener has been set;
		// otherwise it gets no listener from here.
		if (btnBianji != null && bianjiListenr != null) {
			btnBianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bianjiListenr.bianji(position);
				}
			});
		}
		View btnJiedan = convertView.findViewById(R.id.btnJiedan);
		if (btnJiedan != null && jiedanListenr != null) {
			btnJiedan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jiedanListenr.jiedan(position);
				}
			});
		}
		View btnJujue = convertView.findViewById(R.id.btnJujue);
		if (btnJujue != null && juejueListenr != null) {
			btnJujue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					juejueListenr.juejue(position);
				}
			});
		}
		return convertView;
	}
}
