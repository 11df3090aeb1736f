/*
 * Supplies each KeshiHzInfo's getName() as the row label that PopNameAdapter requests through its
 * getName hook.
 */
package com.dorvalin.heiszh.h01sbcx.adapter;

import android.content.Context;

import com.dorvalin.heiszh.h01sbcx.tab.KeshiHzInfo;

import java.util.List;

/**
 * 科室弹出框（按首字母排好序）
 */
public class KeshiHzAdapter extends PopNameAdapter<KeshiHzInfo> {

	public KeshiHzAdapter(Context context, List<KeshiHzInfo> list) {
		super(context, list);
	}

	@Override
	protected String getName(KeshiHzInfo item) {
		return item.getName();
	}
}
