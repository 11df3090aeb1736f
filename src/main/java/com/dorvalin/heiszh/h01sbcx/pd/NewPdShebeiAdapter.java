/*
 * Renders each equipment row of a check and shows btn_pandian only where EquipmentStatus is not
 * "已盘点".
 */
package com.dorvalin.heiszh.h01sbcx.pd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

public class NewPdShebeiAdapter extends MyPgAdapter.XuanzeAdapter {
	public NewPdShebeiAdapter(Context ctext) {
		super(ctext);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.item_list_pd_shebei, null);
		SetCurrentPosition(position, convertView);
		SetViewTextWithTag(convertView, infoList.get(position));
		Button btn_pandian = (Button) convertView.findViewById(R.id.btn_pandian);
		if(GetAttr(position, "EquipmentStatus").equals("已盘点")){
			btn_pandian.setVisibility(View.GONE);
		}else{
			btn_pandian.setVisibility(View.VISIBLE);
			// The tap sends the row position and its CheckNo to removeListenr, which
			// ActivityPdShebeiLsList answers with a confirm dialog and then a save.
			btn_pandian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeListenr.shanchu(position,GetAttr(position, "CheckNo"));
				}
			});
		}
		
		
		return convertView;
		
	}
}
