/*
 * Builds list rows for records held as JSON objects in the inherited infoList, one row per
 * position. Each row's print button opens ActivityCheckDayin with the record's QrCode and Id. The
 * record's EquStatus decides whether the edit and delete buttons appear. Their taps are forwarded
 * to the inherited bianjiListenr and removeListenr with the row position, and delete also passes
 * the record Id.
 */
package com.dorvalin.heiszh.check.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.check.dayin.ActivityCheckDayin;

import org.json.JSONException;

public class AdapterCheckShebei extends MyPgAdapter.XuanzeAdapter {

	public AdapterCheckShebei(Context ctext) {
		super(ctext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call inflates a fresh row and attaches new
		// listeners to it.
		View view = LayoutInflater.from(context).inflate(R.layout.item_list_check_shebei, null);
		SetCurrentPosition(position, view);
		SetViewTextWithTag(view, infoList.get(position));

		Button btn_bianji = (Button) view.findViewById(R.id.btn_bianji);
		Button btn_shanchu = (Button) view.findViewById(R.id.btn_shanchu);
		
		
		Button btn_dayin=(Button) view.findViewById(R.id.btn_dayin);
		btn_dayin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If QrCode or Id is missing, getString throws and the catch logs it, so
					// the tap opens nothing.
					Intent i=new Intent(context,ActivityCheckDayin.class);
					i.putExtra("QrCode", infoList.get(position).getString("QrCode"));
					i.putExtra("Id", infoList.get(position).getString("Id"));
					context.startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 根据设备状态显示编辑、删除按钮
		try {
			// Edit is shown for six status strings: UnCommitted, Pending, Refused and three
			// Chinese literals. Any other value hides it. A missing EquStatus makes getString
			// throw and jumps to the catch, which leaves both buttons as the layout declares them,
			// with no listeners.
			if (infoList.get(position).getString("EquStatus").equals("UnCommitted") ||infoList.get(position).getString("EquStatus").equals("Pending")||
					infoList.get(position).getString("EquStatus").equals("Refused") 
					||infoList.get(position).getString("EquStatus").equals("无需提交" ) 	
					||infoList.get(position).getString("EquStatus").equals("未提交" ) 	
					||infoList.get(position).getString("EquStatus").equals("拒绝" ) 		
					) {
				btn_bianji.setVisibility(View.VISIBLE);// 编辑按钮

				btn_bianji.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is final and captured here, so the tap reports the row this
						// view was built for.
						bianjiListenr.bianji(position);
					}
				});
			} else {
				btn_bianji.setVisibility(View.GONE);
			}

			// Delete allows fewer statuses than edit: only UnCommitted and two of the Chinese
			// literals. Pending, Refused and one Chinese literal therefore allow edit but not
			// delete.
			if (infoList.get(position).getString("EquStatus").equals("UnCommitted")||
					infoList.get(position).getString("EquStatus").equals("无需提交")||	
					infoList.get(position).getString("EquStatus").equals("未提交")
					) {
				btn_shanchu.setVisibility(View.VISIBLE);
				btn_shanchu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// The Id is read when the button is tapped. If it is missing, the
							// JSONException is printed and removeListenr is not called.
							removeListenr.shanchu(position, infoList.get(position).getString("Id"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				btn_shanchu.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
