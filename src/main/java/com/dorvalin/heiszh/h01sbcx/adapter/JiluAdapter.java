/*
 * Builds each record row from scratch. When an image key is given, Glide shows the image at
 * URL_SERVER plus the row's value under that key; otherwise the image is hidden. Then one inflated
 * TextView is added per key, labelled from the title at the same index. GetAttr and
 * SetCurrentPosition are inherited calls that are not defined here.
 */
package com.dorvalin.heiszh.h01sbcx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

/**
 * 记录列表的行：按给定的（标题, JSON 键）逐行显示“标题：值”；给了图片键时在上方显示该图片（URL_SERVER + 值）。
 * 设备详情底栏的各信息页和设备模块的各菜单列表共用。
 */
public class JiluAdapter extends MyPgAdapter.XuanzeAdapter {
	private String[] biaoti;
	private String[] jian;
	private String tupianJian;

	public JiluAdapter(Context ctext, String[] biaoti, String[] jian, String tupianJian) {
		super(ctext);
		this.biaoti = biaoti;
		this.jian = jian;
		this.tupianJian = tupianJian;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The incoming convertView is always replaced. Reusing it would append a second set of
		// lines to the ll_jilu container it already holds.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_h01_jilu, null);
		SetCurrentPosition(position, convertView);
		ImageView iv_tupian = (ImageView) convertView.findViewById(R.id.iv_tupian);
		if (tupianJian != null) {
			iv_tupian.setVisibility(View.VISIBLE);
			Glide.with(context).load(Constants.URL_SERVER + GetAttr(position, tupianJian)).into(iv_tupian);
		} else {
			iv_tupian.setVisibility(View.GONE);
		}
		LinearLayout ll_jilu = (LinearLayout) convertView.findViewById(R.id.ll_jilu);
		// The loop runs over jian and reads biaoti at the same index, so biaoti needs at least as
		// many entries. For example, three keys with two titles throw on the third line.
		for (int i = 0; i < jian.length; i++) {
			TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_h01_jilu_hang, ll_jilu, false);
			// Tagging each line with its JSON key lets callers find it by key through
			// findViewWithTag.
			tv.setTag(jian[i]);
			tv.setText(biaoti[i] + "：" + GetAttr(position, jian[i]));
			ll_jilu.addView(tv);
		}
		return convertView;
	}
}
