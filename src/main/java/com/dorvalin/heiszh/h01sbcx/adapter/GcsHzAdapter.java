/*
 * Supplies each GcsHzInfo's getName() as the label that PopNameAdapter asks for through its
 * getName hook.
 */
package com.dorvalin.heiszh.h01sbcx.adapter;

import android.content.Context;

import com.dorvalin.heiszh.h01sbcx.tab.GcsHzInfo;

import java.util.List;

/**
 * 工程师弹出框（按首字母排好序）
 */
public class GcsHzAdapter extends PopNameAdapter<GcsHzInfo> {

	public GcsHzAdapter(Context context, List<GcsHzInfo> list) {
		super(context, list);
	}

	@Override
	protected String getName(GcsHzInfo item) {
		return item.getName();
	}
}
