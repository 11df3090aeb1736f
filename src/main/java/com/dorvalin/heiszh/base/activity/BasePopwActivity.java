/*
 * Adds a people-picking popup to the dialog base: showPeoplePopupWindow inflates the popup layout,
 * sizes it to the screen, wires its buttons and pull-to-refresh list, and resets the page counter.
 * Pager tracks the list page, set to 1 on query or refresh and incremented on load-more, while
 * duoxuan decides whether the OK button appears. Dismissing the popup restores full window alpha
 * through SetAlpha.
 */
package com.dorvalin.heiszh.base.activity;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;

public class BasePopwActivity extends BaseDialogActivity {
	int Pager = 1;// 当前列表页
	private PopupWindow popupWindow_people;
	View view_popup = null;
	PullToRefreshListView lv_People;
	MyPgAdapter.XuanzeAdapter peopleAdapter;
	/**
	 * Read while the popup is built, so set it before calling showPeoplePopupWindow.
	 */
	boolean duoxuan = false;// 标记是多选还是单选

	public void showPeoplePopupWindow(int i)
	{
		findViewById(i);
		Window window = getWindow();
		Rect rectangle = new Rect();
		// Nulling the field first makes the check below always pass, so every call builds a new
		// popup, list and adapter.
		popupWindow_people = null;
		Pager = 1;
		if (popupWindow_people == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view_popup = layoutInflater.inflate(R.layout.activity_sbxz_popup,
					null);

			// 实例化popupWindow
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

			// The top of the visible display frame is taken as the status-bar height.
			int statusBarHeight = rectangle.top;
			// Width is 4/5 of the screen and height is the screen minus the status bar; e.g. 1080
			// x 1920 with a 72 px bar gives 864 x 1848.
			popupWindow_people = new PopupWindow(view_popup, wm
					.getDefaultDisplay().getWidth()
					* 4 / 5, wm.getDefaultDisplay().getHeight()
					- statusBarHeight);
			Button btnChaxun = (Button) view_popup.findViewById(R.id.btnChaxun);
			btnChaxun.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Pager = 1;
				}
			});
			Button btnClear = (Button) view_popup.findViewById(R.id.btnClear);
			btnClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			Button btnClose = (Button) view_popup.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow_people.dismiss();
				}
			});

			Button btnOK = (Button) view_popup.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow_people.dismiss();
				}
			});
			if (duoxuan) {
				btnOK.setVisibility(View.VISIBLE);
			} else {
				btnOK.setVisibility(View.GONE);
			}
			lv_People = (PullToRefreshListView) view_popup
					.findViewById(R.id.list_equipment);

			lv_People.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							popupWindow_people.dismiss();
						}
					});

			lv_People
					.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							Pager = 1;
						}
					});
			lv_People
					.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							Pager++;

						}
					});
			peopleAdapter = new MyPgAdapter.XuanzeAdapter(
					popupWindow_people.getContentView().getContext());
			lv_People.setAdapter(peopleAdapter);

			popupWindow_people
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Restores full opacity whenever the popup closes, whether by a
							// button, an item tap or another dismissal.
							SetAlpha(1f);
						}
					});
		}
	}

	// 设置activity的透明度
	@Override
	public void SetAlpha(float f) {
		// Alpha applies to the whole activity window, from 0 transparent to 1 opaque.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = f;
		getWindow().setAttributes(params);
	}

}
