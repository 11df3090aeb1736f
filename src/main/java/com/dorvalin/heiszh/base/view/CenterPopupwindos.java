/*
 * Centred popup that inflates a layout into mView and dims the host activity while shown, by
 * changing the window's alpha attribute.
 */
package com.dorvalin.heiszh.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 居中弹窗（屏宽 9/10），显示时背景变暗；关闭后由调用方的 OnDismissListener 调 backgroundAlpha(1f) 恢复。
 */
public class CenterPopupwindos extends PopupWindow {

	public View mView;
	private Activity activity;

	public CenterPopupwindos(Activity activity, int layoutId) {
		super(activity);
		this.activity = activity;
		mView = LayoutInflater.from(activity).inflate(layoutId, null);
		setContentView(mView);
		// Uses integer arithmetic, multiplying first: a 1080-pixel-wide screen gives 1080 * 9 / 10
		// = 972 pixels.
		setWidth(activity.getResources().getDisplayMetrics().widthPixels * 9 / 10);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable with outside touch enabled, so a tap outside or the back key dismisses it; the
		// dimming is not undone here.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	public void Show() {
		// A window alpha of 0.5 dims the whole activity behind the popup.
		backgroundAlpha(0.5f);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/** 设置界面背景透明度 */
	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
