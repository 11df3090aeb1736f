package com.dorvalin.heiszh.h01sbcx;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.activity.QianmingJieYongActivity;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h01sbcx.adapter.JiluAdapter;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 借用管理：借用单列表（getBorrowUrl 的 EquBorrowList），可按设备名称、系统编号查询。
 * “待发放”的单可做发放签名，“借用中”的单可做归还签名（QianmingJieYongActivity）；点一行看详情（Look）。
 */
public class JieyongListActivity extends XutilsListHesActivity {
	private static final String[] BIAOTI = {"借用单号", "设备名称", "系统编号", "借用科室", "借用人", "借用日期", "归还日期", "状态"};
	private static final String[] JIAN = {"EquBorrowCode", "EquName", "IBNumber", "BorrowDeptName", "BorrowPerson", "BorrowDate", "ReturnDate", "StatusName"};
	private String EquName = "";
	private String IBNumber = "";
	MyPopupWindow popupWindowSearch = null;

	@Override
	protected void SetTitle() {
		Title = "借用管理";
	}

	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
	}

	@Override
	public void CreateAdapter() {
		listAdapter = new JiluAdapter(this, BIAOTI, JIAN, null) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				convertView = super.getView(position, convertView, parent);
				String zhuangtai = GetAttr(position, "StatusName");
				final String signaType;
				if (zhuangtai.equals("待发放")) {
					signaType = "GiveOut";
				} else if (zhuangtai.equals("借用中")) {
					signaType = "Return";
				} else {
					return convertView;
				}
				Button btnQianming = (Button) LayoutInflater.from(context).inflate(R.layout.item_h01_anniu, null);
				btnQianming.setText(signaType.equals("GiveOut") ? "发放签名" : "归还签名");
				btnQianming.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(JieyongListActivity.this, QianmingJieYongActivity.class);
						intent.putExtra("EquBorrowCode", GetAttr(position, "EquBorrowCode"));
						intent.putExtra("signaType", signaType);
						intent.putExtra("index", position);
						startActivityForResult(intent, 1000);
					}
				});
				((LinearLayout) convertView.findViewById(R.id.ll_anniu)).addView(btnQianming);
				return convertView;
			}
		};
		listView.setAdapter(listAdapter);
	}

	@Override
	public void GetUrlandParam() {
		xutilsParams = new BaseXutilsParams(Constants.getBorrowUrl(), this);
		xutilsParams.putData("Command", "EquBorrowList");
		xutilsParams.putData("EquName", EquName);
		xutilsParams.putData("IBNumber", IBNumber);
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
	}

	/** 点一行：取该借用单的详情（Look）并显示 */
	@Override
	public void finishForresult(int postion) {
		showProgress();
		BaseXutilsParams params = new BaseXutilsParams(Constants.getBorrowUrl(), this);
		params.putData("Command", "Look");
		params.putData("EquBorrowCode", listAdapter.GetAttr(postion - 1, "EquBorrowCode"));
		x.http().get(params.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				dismissProgress();
				LogUtils.LogV("借用详情", s);
				try {
					JSONObject json = new JSONObject(s);
					if ("ok".equals(json.getString("error"))) {
						JSONObject xiangqing = json.getJSONArray("result").getJSONObject(0);
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < JIAN.length; i++) {
							sb.append(BIAOTI[i]).append("：").append(xiangqing.optString(JIAN[i])).append("\n");
						}
						sb.append("借用事由：").append(xiangqing.optString("BorrowReason"));
						showMg(sb.toString());
					} else {
						showMg(json.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowMessage(R.string.onError);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}
		});
	}

	@Override
	public void Chaxun() {
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_cx_jilu);
			final EditText pp_shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_shebeimingcheng);
			final EditText pp_xitongbianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.pp_xitongbianhao);
			popupWindowSearch.mView.findViewById(R.id.ll_zhuangtai).setVisibility(View.GONE);
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextSetUtils.setText(pp_shebeimingcheng, "");
					TextSetUtils.setText(pp_xitongbianhao, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EquName = TextSetUtils.getText(pp_shebeimingcheng);
					IBNumber = TextSetUtils.getText(pp_xitongbianhao);
					popupWindowSearch.dismiss();
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
}
