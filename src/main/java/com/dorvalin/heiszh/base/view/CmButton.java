package com.dorvalin.heiszh.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 主界面菜单按钮
 */
public class CmButton extends Button {

	public CmButton(Context context) {
		super(context);
	}

	public CmButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CmButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
