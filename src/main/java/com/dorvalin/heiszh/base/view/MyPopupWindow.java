package com.dorvalin.heiszh.base.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 查询弹窗：Show() 从右侧弹出（屏宽 4/5，状态栏以下全高），ShowBottom() 从底部弹出；显示时背景变暗。
 */
public class MyPopupWindow extends PopupWindow {

	public View mView;
	private Activity activity;

	public MyPopupWindow(Activity activity, int layoutId) {
		super(activity);
		this.activity = activity;
		mView = LayoutInflater.from(activity).inflate(layoutId, null);
		setContentView(mView);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	private int statusBarHeight() {
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/** 右侧弹出 */
	public void Show() {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		int top = statusBarHeight();
		setWidth(width * 4 / 5);
		setHeight(height - top);
		backgroundAlpha(0.5f);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, 0, top);
	}

	/** 底部弹出 */
	public void ShowBottom() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		backgroundAlpha(0.5f);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		backgroundAlpha(1f);
	}

	/** 设置界面背景透明度 */
	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
