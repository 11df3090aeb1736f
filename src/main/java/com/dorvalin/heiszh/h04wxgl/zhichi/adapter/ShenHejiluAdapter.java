/*
 * Renders one audit-record row for each item in the adapter's list. Each call inflates
 * item_list_shenhejilu, looks up the row's JSON object by position, and passes it to the inherited
 * helpers that record the position and fill the tagged views.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 审核记录行（GetApplyAuditList）：ApplyNo, AuditResult, AuditPerson, AuditTime, AuditOpinion。
 */
public class ShenHejiluAdapter extends MyPgAdapter.XuanzeAdapter {

	public ShenHejiluAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(context);
		view = mInflater.inflate(R.layout.item_list_shenhejilu, null);
		SetCurrentPosition(position, view);
		SetViewTextWithTag(view, infoList.get(position));
		return view;
	}

}
