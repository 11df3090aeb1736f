/*
 * Renders each check row and shows its buttons according to the row's CheckStatusName, handing
 * taps to listeners held by MyPgAdapter.XuanzeAdapter.
 */
package com.dorvalin.heiszh.h01sbcx.pd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

public class NewPdLsAdapter extends MyPgAdapter.XuanzeAdapter {
	public NewPdLsAdapter(Context ctext) {
		super(ctext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every row and convertView is not reused, so each row starts
		// from the layout's defaults.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_list_pandian, null);
		SetCurrentPosition(position, convertView);
		SetViewTextWithTag(convertView, infoList.get(position));
		Button btnShanchu = (Button) convertView.findViewById(R.id.btnShanchu);
		Button btnBianji = (Button) convertView.findViewById(R.id.btnBianji);
		Button btnjieshupandian = (Button) convertView.findViewById(R.id.btnjieshupandian);
		
		// For example, "盘点中" shows btnBianji, gives btnShanchu code 2 and shows btnjieshupandian.
		// "已盘点" hides btnBianji and btnjieshupandian and gives btnShanchu code 1. "已确认" hides
		// btnBianji and btnShanchu but shows btnjieshupandian.
		if(GetAttr(position, "CheckStatusName").equals("未盘点")||GetAttr(position, "CheckStatusName").equals("盘点中")){
			btnBianji.setVisibility(View.VISIBLE);
			btnBianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bianjiListenr.bianji(position);
				}
			});
		}else{
			btnBianji.setVisibility(View.GONE);
		}
		
		if(GetAttr(position, "CheckStatusName").equals("已确认")){
			btnShanchu.setVisibility(View.GONE);
		}else{
			
			if(GetAttr(position, "CheckStatusName").equals("已盘点")){
				btnShanchu.setVisibility(View.VISIBLE);
				btnShanchu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The first argument tells the pandian listener the row's state: 1 for
						// "已盘点", 2 for any other status except "已确认", which has no button.
						pdqianziListenr.pandian(1,GetAttr(position, "SignName"),GetAttr(position, "CheckNo"));
					}
				});
			}else{
				btnShanchu.setVisibility(View.VISIBLE);
				btnShanchu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pdqianziListenr.pandian(2,GetAttr(position, "SignName"),GetAttr(position, "CheckNo"));
					}
				});
			}
		}
		
		if(GetAttr(position, "CheckStatusName").equals("已盘点")){
			btnjieshupandian.setVisibility(View.GONE);
		}else{
			btnjieshupandian.setVisibility(View.VISIBLE);
			// The listener gets the row's CheckNo. This listener, like bianjiListenr and
			// pdqianziListenr, must be set on the adapter before a tap.
			btnjieshupandian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeListenr.shanchu(position, GetAttr(position, "CheckNo"));
				}
			});
		}
		return convertView;
		
	}
}
