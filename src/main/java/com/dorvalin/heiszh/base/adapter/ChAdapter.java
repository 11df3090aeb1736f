/*
 * Adapter for a picker dialog that keeps two lists: infoList holds the rows shown, and shebeijilu
 * holds the rows picked in multi-select mode. Rows are matched by their JSON text. A picked row
 * therefore stays marked even after infoList is cleared and refilled with new objects of the same
 * content.
 */
package com.dorvalin.heiszh.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择弹窗（BaseSbChActivity）的适配器：infoList 为列表行，shebeijilu 为多选时已选的行。
 * 多选时每行有一个 tag 为 "Seled" 的选中标记。
 */
public class ChAdapter extends BaseAdapter {
	public Context context;
	public List<JSONObject> infoList = new ArrayList<JSONObject>();
	public List<JSONObject> shebeijilu = new ArrayList<JSONObject>();
	protected boolean duoxuan = false;

	public ChAdapter(Context context) {
		this.context = context;
	}

	public void SetMultiSelFlag(boolean flag) {
		duoxuan = flag;
	}

	public void Add(JSONObject json) {
		infoList.add(json);
	}

	public void Clear() {
		infoList.clear();
	}

	/** 选中一行 */
	public void AddXuanZe(JSONObject json) {
		// A row is recorded at most once; duplicates are detected by their JSON text.
		if (!isXuanZe(json)) {
			shebeijilu.add(json);
		}
	}

	/** 取消选中一行 */
	public void removeJiLu(JSONObject json) {
		// Removes every entry whose JSON text equals this row's, not just the first; removing
		// through the iterator avoids a concurrent modification error.
		String s = json.toString();
		Iterator<JSONObject> it = shebeijilu.iterator();
		while (it.hasNext()) {
			if (it.next().toString().equals(s)) {
				it.remove();
			}
		}
	}

	/**
	 * Equality is by toString, so key order and value types must match: {"a":1} and {"a":"1"}
	 * count as different rows.
	 */
	protected boolean isXuanZe(JSONObject json) {
		String s = json.toString();
		for (JSONObject j : shebeijilu) {
			if (j.toString().equals(s)) {
				return true;
			}
		}
		return false;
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

	/** 默认行：依次列出本行的各个值，多选时带选中标记 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_ch, parent, false);
		JSONObject json = infoList.get(position);
		StringBuilder sb = new StringBuilder();
		// Values are joined in key order with two spaces, skipping null, JSON null and empty text.
		// For example, {"n":"A","s":"","k":3} gives "A  3".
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
		((TextView) view.findViewById(R.id.tv_item)).setText(sb.toString());
		// item_ch must contain a view tagged "Seled"; it is shown only when multi-select is on and
		// this row is picked.
		view.findViewWithTag("Seled").setVisibility(duoxuan && isXuanZe(json) ? View.VISIBLE : View.GONE);
		return view;
	}
}
