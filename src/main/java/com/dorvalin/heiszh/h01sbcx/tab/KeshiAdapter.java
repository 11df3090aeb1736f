/*
 * Lets the shared PopNameAdapter list departments by giving it each KeshiInfo's name as the row
 * text. The list itself goes straight to the base constructor.
 */
package com.dorvalin.heiszh.h01sbcx.tab;

import android.content.Context;

import com.dorvalin.heiszh.h01sbcx.adapter.PopNameAdapter;

import java.util.List;

/**
 * 科室弹出框的第二列
 */
public class KeshiAdapter extends PopNameAdapter<KeshiInfo> {

	public KeshiAdapter(Context context, List<KeshiInfo> list) {
		super(context, list);
	}

	@Override
	protected String getName(KeshiInfo item) {
		return item.getName();
	}
}
