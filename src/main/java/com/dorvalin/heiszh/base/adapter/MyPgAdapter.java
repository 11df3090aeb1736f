/*
 * Shared helpers for paged lists. SetTextWithTag binds a JSONObject to a row layout by matching
 * view tags to keys across the whole view tree. XuanzeAdapter holds the rows as JSONObjects,
 * offers attribute lookup and alternating row backgrounds, and stores action listeners for
 * subclass rows. The list activity adds rows page by page and then calls notifyDataSetChanged.
 */
package com.dorvalin.heiszh.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.h04wxgl.gongdan.BianjiListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.HuanhuoListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.JiedanListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.JuejueListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.PdqianziListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.ZhuandanListenr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 分页列表的适配器
 */
public class MyPgAdapter {

	/**
	 * 把 JSON 的值填进 view 下所有以 JSON 键为 tag 的 TextView（值为 null 时填空串）
	 */
	public static void SetTextWithTag(View view, JSONObject json) {
		// A null view or null JSON quietly ends that branch of the recursion.
		if (view == null || json == null) {
			return;
		}
		Object tag = view.getTag();
		// Only a TextView whose String tag is present as a key is changed; keys with no matching
		// view, and views with no matching key, are left as they are.
		if (view instanceof TextView && tag instanceof String && json.has((String) tag)) {
			Object value = json.opt((String) tag);
			((TextView) view).setText(value == null || value == JSONObject.NULL ? "" : value.toString());
		}
		// This is checked separately from the TextView case, so nested layouts of any depth are
		// searched depth-first.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				SetTextWithTag(group.getChildAt(i), json);
			}
		}
	}

	/**
	 * 列表适配器：每行一个 JSONObject；子类写各自的 getView，按钮回调通过各 Listenr 交给界面
	 */
	public static class XuanzeAdapter extends BaseAdapter {
		public Context context;
		public List<JSONObject> infoList = new ArrayList<JSONObject>();
		public LayoutInflater mInflater;

		/**
		 * The listeners are only stored here; subclass rows call them from their buttons.
		 */
		public BianjiListenr bianjiListenr;
		public RemoveListenr removeListenr;
		public HuanhuoListenr huanhuoListenr;
		public JiedanListenr jiedanListenr;
		public JuejueListenr juejueListenr;
		public PdqianziListenr pdqianziListenr;
		public ZhuandanListenr zhuandanListenr;

		public XuanzeAdapter(Context context) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
		}

		public void Add(JSONObject json) {
			infoList.add(json);
		}

		public void Clear() {
			infoList.clear();
		}

		/**
		 * Returns the live list itself, so changes to it reach the adapter after
		 * notifyDataSetChanged.
		 */
		public List<JSONObject> getlist() {
			return infoList;
		}

		/** 第 postion 行的 key 值，没有时为空串 */
		public String GetAttr(int postion, String key) {
			// Out-of-range positions, missing keys and JSON null all give "", so callers need no
			// null checks. For example, GetAttr(-1, "x") returns "".
			if (postion < 0 || postion >= infoList.size()) {
				return "";
			}
			Object value = infoList.get(postion).opt(key);
			return value == null || value == JSONObject.NULL ? "" : value.toString();
		}

		/** 行背景隔行区分 */
		public void SetCurrentPosition(int position, View view) {
			if (view != null) {
				// Even positions get white and odd ones the other fixed colour. The colour is set
				// on every bind because a reused row may still carry the opposite colour.
				view.setBackgroundColor(position % 2 == 0 ? Color.WHITE : 0xFFF5F5F5);
			}
		}

		public void SetViewTextWithTag(View view, JSONObject json) {
			SetTextWithTag(view, json);
		}

		public void setBianji(BianjiListenr bianjiListenr) {
			this.bianjiListenr = bianjiListenr;
		}

		public void setShanchu(RemoveListenr removeListenr) {
			this.removeListenr = removeListenr;
		}

		public void setHuanhuo(HuanhuoListenr huanhuoListenr) {
			this.huanhuoListenr = huanhuoListenr;
		}

		public void setJiedan(JiedanListenr jiedanListenr) {
			this.jiedanListenr = jiedanListenr;
		}

		public void setJujue(JuejueListenr juejueListenr) {
			this.juejueListenr = juejueListenr;
		}

		public void setPdqianzi(PdqianziListenr pdqianziListenr) {
			this.pdqianziListenr = pdqianziListenr;
		}

		public void setZhuandan(ZhuandanListenr zhuandanListenr) {
			this.zhuandanListenr = zhuandanListenr;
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
			return position;
		}

		/** 默认行：依次列出本行的各个值 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view passed back by the list is reused; a new one is inflated only when none
			// is given.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_xuanze, parent, false);
			}
			SetCurrentPosition(position, convertView);
			StringBuilder sb = new StringBuilder();
			JSONObject json = infoList.get(position);
			// Uses the same text rule as the picker rows: non-empty values in key order, joined by
			// two spaces.
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				Object value = json.opt(keys.next());
				if (value == null || value == JSONObject.NULL || value.toString().length() == 0) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append("  ");
				}
				sb.append(value.toString());
			}
			((TextView) convertView.findViewById(R.id.tv_item)).setText(sb.toString());
			return convertView;
		}
	}
}
