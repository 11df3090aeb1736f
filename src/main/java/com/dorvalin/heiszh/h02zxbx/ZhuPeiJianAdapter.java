/*
 * Shows a read-only list of warranty spare parts, one row per ZhuPeiJianInfo, filling seven text
 * fields in each row from the item's getters.
 */
package com.dorvalin.heiszh.h02zxbx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.h04wxgl.Info.ZhuPeiJianInfo;

import java.util.List;

/**
 * 设备的在保备件（GetRepairUsePart），只读。
 */
public class ZhuPeiJianAdapter extends BaseAdapter {

	/**
	 * Kept by reference; the caller's list decides getCount and the content of each row.
	 */
	private List<ZhuPeiJianInfo> infoList;
	private Context context;

	public ZhuPeiJianAdapter(Context context, List<ZhuPeiJianInfo> infoList) {
		this.context = context;
		this.infoList = infoList;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id belongs to a place in the list, not to a
		// part.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so no text from an
		// earlier row can carry over.
		View view = LayoutInflater.from(context).inflate(R.layout.item_zaibao_peijian, null);
		ZhuPeiJianInfo info = infoList.get(position);
		((TextView) view.findViewById(R.id.tv_pjmc)).setText(info.getPartName());//配件名称
		((TextView) view.findViewById(R.id.tv_pjhh)).setText(info.getPartNo());//配件号
		((TextView) view.findViewById(R.id.tv_pjxl)).setText(info.getSerialNumber());//序列号
		((TextView) view.findViewById(R.id.tv_pjsl)).setText(info.getQty());//数量
		((TextView) view.findViewById(R.id.tv_weixiudanhao)).setText(info.getRepairCode());//维修单号
		((TextView) view.findViewById(R.id.tv_jieshouriqi)).setText(info.getReceivedDate());//接收日期
		((TextView) view.findViewById(R.id.tv_baoxiuqi)).setText(info.getWarrantyTime());//保修期
		return view;
	}
}
