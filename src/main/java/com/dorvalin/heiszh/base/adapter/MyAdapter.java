/*
 * Two picker adapters that fill their rows by view tag through MyPgAdapter.SetTextWithTag.
 * XiangQingAdapter reuses ChAdapter's row and selection lists and adds the picked marker.
 * peijianadapter keeps its own list and draws plain rows.
 */
package com.dorvalin.heiszh.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvalin.heiszh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备选择、配件选择弹窗（BaseActivity）的适配器
 */
public class MyAdapter {

	/**
	 * 设备选择：每行 设备名称/规格型号/设备编号/科室，多选时带 tag 为 "Seled" 的选中标记
	 */
	public static class XiangQingAdapter extends ChAdapter {

		public XiangQingAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_sbxz, parent, false);
			JSONObject json = infoList.get(position);
			// Each TextView in item_sbxz whose tag equals a JSON key gets that key's value; views
			// without such a tag keep their layout text.
			MyPgAdapter.SetTextWithTag(view, json);
			// Selection comes from ChAdapter.isXuanZe, which compares rows by JSON text.
			view.findViewWithTag("Seled").setVisibility(duoxuan && isXuanZe(json) ? View.VISIBLE : View.GONE);
			return view;
		}
	}

	/**
	 * 配件选择：每行 配件名称/货号/序列号（单选，点一行即返回）
	 */
	public static class peijianadapter extends BaseAdapter {
		public Context context;
		/**
		 * This list is separate from ChAdapter's infoList; Add, Clear, getCount and getView all
		 * use this one.
		 */
		public List<JSONObject> infoListpeijian = new ArrayList<JSONObject>();
		private boolean duoxuan = false;

		public peijianadapter(Context context) {
			this.context = context;
		}

		public void SetMultiSelFlag(boolean flag) {
			duoxuan = flag;
		}

		public void Add(JSONObject json) {
			infoListpeijian.add(json);
		}

		public void Clear() {
			infoListpeijian.clear();
		}

		@Override
		public int getCount() {
			return infoListpeijian.size();
		}

		@Override
		public Object getItem(int position) {
			return infoListpeijian.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_peijian, parent, false);
			JSONObject json = infoListpeijian.get(position);
			MyPgAdapter.SetTextWithTag(view, json);
			return view;
		}
	}
}
