/*
 * Adapts manufacturer entries for the shared PopNameAdapter popup, which shows each item's
 * factoryName. The rows keep whatever order the caller's list already has.
 */
package com.dorvalin.heiszh.h01sbcx.tab;

import android.content.Context;

import com.dorvalin.heiszh.h01sbcx.adapter.PopNameAdapter;

import java.util.List;

/**
 * 厂家弹出框（按首字母排好序）
 */
public class PinpaiAdapter extends PopNameAdapter<PinpaiInfo> {

	public PinpaiAdapter(Context context, List<PinpaiInfo> list) {
		super(context, list);
	}

	@Override
	protected String getName(PinpaiInfo item) {
		return item.getFactoryName();
	}
}
