/*
 * Builds one row of the purchase-request list: it fills the text fields from the item's data, then
 * shows action buttons chosen by the row's ApplyStatus and ifzl values. Clicks go to the bianji,
 * shanchu, juejue and jiedan listener fields that this class inherits from its base adapter.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

public class NewCaigouAdapter extends MyPgAdapter.XuanzeAdapter {

	public NewCaigouAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(context);
		view = mInflater.inflate(R.layout.item_list_newcg, null);
		SetCurrentPosition(position, view);
		SetViewTextWithTag(view, infoList.get(position));
		Button btnShanchu = (Button) view.findViewById(R.id.btnShanchu);
		Button btnBianji = (Button) view.findViewById(R.id.btnBianji);
		Button zailaiyidan = (Button) view.findViewById(R.id.zailaiyidan);
		Button guandan = (Button) view.findViewById(R.id.guandan);

		// Requests that are "未提交" (not submitted) or "专家审核拒绝" (rejected in expert review) can be
		// both edited and deleted; the delete click also sends the ApplyNo.
		if (GetAttr(position, "ApplyStatus").equals("未提交")
				|| (GetAttr(position, "ApplyStatus").equals("专家审核拒绝"))) {// 未提交的可以删除和编辑
			btnBianji.setVisibility(View.VISIBLE);
			btnShanchu.setVisibility(View.VISIBLE);

			btnBianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bianjiListenr.bianji(position);//编辑
				}
			});

			btnShanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeListenr.shanchu(position, GetAttr(position, "ApplyNo"));//删除
				}
			});
		} else if (GetAttr(position, "ApplyStatus").equals("已拒单")) {// 已拒单的可以编辑和关单
			btnBianji.setVisibility(View.VISIBLE);
			btnShanchu.setVisibility(View.GONE);

			btnBianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bianjiListenr.bianji(position);//编辑
				}
			});
			
			guandan.setVisibility(View.VISIBLE);
			guandan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					juejueListenr.juejue(position);//关单
				}
			});
		} else {
			btnBianji.setVisibility(View.GONE);
			btnShanchu.setVisibility(View.GONE);
		}

		// The repeat-order button appears only when ifzl is exactly the string "1".
		if (GetAttr(position, "ifzl").equals("1")) {// 重来一单
			zailaiyidan.setVisibility(View.VISIBLE);
			zailaiyidan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					jiedanListenr.jiedan(position);//再来一单
				}
			});
		} else {
			zailaiyidan.setVisibility(View.GONE);
		}
		return view;
	}

}
