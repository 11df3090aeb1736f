/*
 * Read-only list of repair work records. Each row shows seven fields of a WeiXiuInfo: date, start
 * and end time, work hours, travel time, machine status and content.
 */
package com.dorvalin.heiszh.h04wxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.h04wxgl.Info.WeiXiuInfo;

import java.util.List;

/**
 * 维修过程列表（只读）。
 */
public class WeiXiuAdapter extends BaseAdapter {

	/**
	 * Held by reference, so later changes to the caller's list show after notifyDataSetChanged.
	 */
	private List<WeiXiuInfo> infoList;
	private Context context;

	public WeiXiuAdapter(Context context, List<WeiXiuInfo> infoList) {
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
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call and ignores convertView, so nothing is kept between
		// calls.
		View view = LayoutInflater.from(context).inflate(R.layout.item_weixiugc, null);
		WeiXiuInfo info = infoList.get(position);
		((TextView) view.findViewById(R.id.tv_wx_riqi)).setText(info.getServiceDate());//处理日期
		((TextView) view.findViewById(R.id.tv_wx_kaishi)).setText(info.getStartTime());//开始时间
		((TextView) view.findViewById(R.id.tv_wx_jieshu)).setText(info.getEndTime());//结束时间
		((TextView) view.findViewById(R.id.tv_wx_gongshi)).setText(info.getWorkTime());//工时
		((TextView) view.findViewById(R.id.tv_wx_lvxing)).setText(info.getTravelDate());//旅行时间
		((TextView) view.findViewById(R.id.tv_wx_zhuangtai)).setText(info.getMachStatus());//机器状态
		((TextView) view.findViewById(R.id.tv_wx_neirong)).setText(info.getServiceContent());//处理内容
		return view;
	}
}
