/*
 * Hosts two fragments, the work-time list and the review list, in one container and switches them
 * with two tabs. A search popup shared by both writes its filters into the static
 * StringSearchUtils fields and broadcasts fwx.gs and fwx.sh. The hospital filter is picked through
 * the inherited getYiyuan with code 1, and XuanzeResult writes the chosen name into the popup.
 */
package com.dorvalin.heiszh.h01sbcx.feiweixiu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.fragment.FwxShFragment;
import com.dorvalin.heiszh.h01sbcx.feiweixiu.fragment.FwxgongshiFragment;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.zydroid.util.ZyInjector;

/**
 * 非维修工时：两页（工时 / 审核），查询条件写进 StringSearchUtils 后发广播让两页重新加载
 */
public class FeiWeiXiuGuanliActivity extends ListXuanzeActivity {
	@ZyInjector(id = R.id.tv_gongshi, click = "onClick")
	private TextView tv_gongshi;
	@ZyInjector(id = R.id.tv_shenhe, click = "onClick")
	private TextView tv_shenhe;

	private Fragment gongshiFragment;
	private Fragment shenheFragment;
	/**
	 * Built on the first Chaxun call and reused after that, so field contents persist between
	 * openings.
	 */
	MyPopupWindow popupWindowSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwx_guanli);
		setHeaderCk("非维修工时", true);
		// The static filters outlive this screen, so each create clears them first.
		StringSearchUtils.Number = "";
		StringSearchUtils.State = "";
		StringSearchUtils.yiyuan = "";
		// After a recreation, the fragment manager may already hold both fragments under these
		// tags; reusing them avoids stacking a second pair in fl_fwx.
		gongshiFragment = getSupportFragmentManager().findFragmentByTag("fwx_gongshi");
		shenheFragment = getSupportFragmentManager().findFragmentByTag("fwx_shenhe");
		// If either one is missing, both are rebuilt and added, with the review page hidden so
		// that the work-time page shows first.
		if (gongshiFragment == null || shenheFragment == null) {
			gongshiFragment = new FwxgongshiFragment();
			shenheFragment = new FwxShFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_fwx, gongshiFragment, "fwx_gongshi")
					.add(R.id.fl_fwx, shenheFragment, "fwx_shenhe")
					.hide(shenheFragment)
					.commit();
		}
		// The tab highlight is taken from the actual fragment visibility, so a restored state
		// keeps the correct tab selected.
		tv_gongshi.setSelected(!gongshiFragment.isHidden());
		tv_shenhe.setSelected(gongshiFragment.isHidden());
		findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Chaxun();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_gongshi:
				tv_gongshi.setSelected(true);
				tv_shenhe.setSelected(false);
				getSupportFragmentManager().beginTransaction().show(gongshiFragment).hide(shenheFragment).commit();
				break;
			case R.id.tv_shenhe:
				tv_gongshi.setSelected(false);
				tv_shenhe.setSelected(true);
				getSupportFragmentManager().beginTransaction().show(shenheFragment).hide(gongshiFragment).commit();
				break;
			default:
				break;
		}
	}

	/**
	 * Held as a field because XuanzeResult fills it from outside Chaxun; it stays null until the
	 * popup is first built.
	 */
	private TextView pp_yiyuan;

	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_fwx);
			final EditText pp_danhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_danhao);
			final TextView pp_zhuangtai = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_zhuangtai);
			pp_yiyuan = (TextView) popupWindowSearch.mView.findViewById(R.id.pp_yiyuan);
			// The status list comes from XzListUtils. The tapped entry's text is written into the
			// field, and the existing comment below covers entry 0.
			pp_zhuangtai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String[] listString = new XzListUtils().getFwxZhuangtai();
					popListDialog(listString, new BaseActivity.OnDialogClickListener() {
						@Override
						public void onClick(int position) {
							// 第 0 项“全部”即不按状态查
							TextSetUtils.setText(pp_zhuangtai, position == 0 ? "" : listString[position]);
						}
					});
				}
			});
			pp_yiyuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getYiyuan(1);
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextSetUtils.setText(pp_danhao, "");
					TextSetUtils.setText(pp_zhuangtai, "");
					TextSetUtils.setText(pp_yiyuan, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The filters store the visible texts as they stand; the hospital filter is
					// the hospital name, not a code.
					StringSearchUtils.Number = TextSetUtils.getText(pp_danhao);
					StringSearchUtils.State = TextSetUtils.getText(pp_zhuangtai);
					StringSearchUtils.yiyuan = TextSetUtils.getText(pp_yiyuan);
					popupWindowSearch.dismiss();
					sendBroadcast(new Intent("fwx.gs"));
					sendBroadcast(new Intent("fwx.sh"));
				}
			});
		}
		popupWindowSearch.Show();
	}

	@Override
	public void XuanzeResult(int fenlei, String name, String code) {
		super.XuanzeResult(fenlei, name, code);
		if (fenlei == 1) {
			TextSetUtils.setText(pp_yiyuan, name);
		}
	}
}
