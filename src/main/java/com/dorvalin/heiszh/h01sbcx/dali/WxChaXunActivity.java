/*
 * Shows a paged, pull-to-refresh list of repair records fetched from the app server, filtered by
 * criteria the user sets in a search popup. Filter values start from the launching Intent's extras
 * and live in the shared searchOpt object, so the first load is already filtered. Refresh, search
 * and load-more all change pageNo and then call noFinsh. noFinsh sends only the non-empty filters,
 * and its success callback either replaces the list (page 1) or appends to it. Tapping a row opens
 * WxglDetailActivity with that record's id and repair code.
 */
package com.dorvalin.heiszh.h01sbcx.dali;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.XzListUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.Info.WxglInfo;
import com.dorvalin.heiszh.h04wxgl.WxglDetailActivity;
import com.dorvalin.heiszh.h04wxgl.adapter.WxglInfoAdapter;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WxChaXunActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView listview;
	WxglInfo info;
	private WxglInfoAdapter adapter;
	private List<WxglInfo> infoList;
	private int position;
	EditText tvSuoshukeshi;
	private String ys;
	// 弹出窗口
	private MyPopupWindow popupWindowSearch = null;
	/**
	 * 1-based page index sent as PageNo. Refresh, search and the initial load reset it to 1,
	 * load-more increments it, and a failed request rolls it back so the same page can be retried.
	 */
	private int pageNo = 1;
	/**
	 * Current filter values read by noFinsh. An empty string means the filter is left out of the
	 * request.
	 */
	SearchOpt searchOpt = new SearchOpt();
	/**
	 * Department name shown in the popup's department field. The matching id is kept separately in
	 * searchOpt.keshiid.
	 */
	String Suoshukeshi="";
	/**
	 * One field per popup input plus keshiid. Every field defaults to "", and the clear button
	 * swaps in a fresh instance instead of resetting fields one by one.
	 */
	class SearchOpt {
		String tvShebeimingcheng = "";
		String tvShebeixinghao = "";
		String tvShebeibianma = "";
		String tvShebeichangjia = "";
		String tvTime1 = "";
		String tvTime2 = "";
		String keshiid = "";
		String tvBaifangdidian = "";
		String tvGongchengshi = "";
		String tvWeixiudanhao = "";
		String tvXuliehao = "";
		String tvYiyuan = "";
		String tvWeixiuzhuangtai = "";
		String tvErweimabianhao="";
	}

	/**
	 * Receives the department picked through getKeshi. The name goes into the popup field for
	 * display and the id into searchOpt, because the search button never reads keshiid back from
	 * the text. tvSuoshukeshi is already set here, since only that field's touch listener calls
	 * getKeshi.
	 */
	@Override
	public void onSelectKeshi(String id, String name) {
		tvSuoshukeshi.setText(name);
		searchOpt.keshiid = id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h04wxgl_dali);
		Intent it = this.getIntent();
		// Prefill the filters from the launcher's extras so the load at the end of onCreate
		// already applies them.
		searchOpt.tvShebeimingcheng=it.getStringExtra("EquName");
		searchOpt.keshiid=it.getStringExtra("DepartID");
		searchOpt.tvShebeixinghao=it.getStringExtra("Specification");
		searchOpt.tvShebeibianma=it.getStringExtra("IBNumber");
		searchOpt.tvXuliehao=it.getStringExtra("SerialNumber");
		searchOpt.tvShebeichangjia=it.getStringExtra("FactoryId");
		searchOpt.tvBaifangdidian=it.getStringExtra("Equput");
		searchOpt.tvErweimabianhao=it.getStringExtra("QrCode");

		Suoshukeshi=it.getStringExtra("Suoshukeshi");
		setHeader("维修查询", true);

		// 查询处理
		Button btn = (Button) findViewById(R.id.btn_home);
		btn.setBackgroundResource(R.drawable.search);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup and all its listeners are built only on the first tap. Later taps
				// reuse the same view, so text typed earlier is still there when it reopens.
				if (popupWindowSearch == null) {
					popupWindowSearch = new MyPopupWindow(
							WxChaXunActivity.this,
							R.layout.popup_cx_weixiu_dali);

					// Only the fields that have Intent extras are prefilled; the time, engineer,
					// order number, hospital and status fields start empty.
					TextSetUtils.setText(
							(EditText) popupWindowSearch.mView
									.findViewById(R.id.tvShebeimingcheng),
							searchOpt.tvShebeimingcheng);

					TextSetUtils.setText(
							(EditText) popupWindowSearch.mView
									.findViewById(R.id.tvSuoshukeshi),
							Suoshukeshi);

					TextSetUtils.setText(
							(EditText) popupWindowSearch.mView
									.findViewById(R.id.tvShebeibianma),
							searchOpt.tvShebeibianma);

					TextSetUtils.setText(
							(EditText) popupWindowSearch.mView
									.findViewById(R.id.tvShebeixinghao),
							searchOpt.tvShebeixinghao);

					TextSetUtils.setText(
							(EditText) popupWindowSearch.mView
									.findViewById(R.id.tvXuliehao),
							searchOpt.tvXuliehao);

					TextSetUtils.setText(
							(EditText) popupWindowSearch.mView
									.findViewById(R.id.tvShebeichangjia),
							searchOpt.tvShebeichangjia);

					TextSetUtils.setText(
							(EditText) popupWindowSearch.mView
									.findViewById(R.id.tvBaifangdidian),
							searchOpt.tvBaifangdidian);

					TextSetUtils.setText(
							(EditText) popupWindowSearch.mView
									.findViewById(R.id.tverweimabianhao),
							searchOpt.tvErweimabianhao);

					// Clear empties every input and resets searchOpt but does not query. The list
					// changes only when the search button is pressed.
					popupWindowSearch.mView.findViewById(R.id.btnQingkong)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvShebeimingcheng))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvShebeixinghao))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvShebeibianma))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvShebeichangjia))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvTime1))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvTime2))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvSuoshukeshi))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvBaifangdidian))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvGongchengshi))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvWeixiudanhao))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvXuliehao))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvYiyuan))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvWeixiuzhuangtai))
											.setText("");
									((EditText) popupWindowSearch.mView
											.findViewById(R.id.tverweimabianhao))
											.setText("");

									// Replacing the whole object also resets keshiid, which has no
									// input of its own to clear.
									searchOpt = new SearchOpt();
								}

							});

					popupWindowSearch.mView.findViewById(R.id.btnChaxun)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Copies each input into searchOpt before querying. keshiid
									// keeps whatever onSelectKeshi last stored. Resetting pageNo
									// to 1 makes the response replace the list instead of
									// appending to it.
									popupWindowSearch.dismiss();
									searchOpt.tvShebeimingcheng = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvShebeimingcheng))
											.getText().toString();
									searchOpt.tvShebeixinghao = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvShebeixinghao))
											.getText().toString();
									searchOpt.tvShebeibianma = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvShebeibianma))
											.getText().toString();
									searchOpt.tvShebeichangjia = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvShebeichangjia))
											.getText().toString();
									searchOpt.tvTime1 = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvTime1))
											.getText().toString();

									searchOpt.tvTime2 = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvTime2))
											.getText().toString();

									searchOpt.tvBaifangdidian = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvBaifangdidian))
											.getText().toString();

									searchOpt.tvGongchengshi = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvGongchengshi))
											.getText().toString();

									searchOpt.tvXuliehao = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvXuliehao))
											.getText().toString();

									searchOpt.tvWeixiudanhao = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvWeixiudanhao))
											.getText().toString();

									searchOpt.tvYiyuan = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvYiyuan))
											.getText().toString();

									searchOpt.tvWeixiuzhuangtai = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tvWeixiuzhuangtai))
											.getText().toString();
									searchOpt.tvErweimabianhao = ((EditText) popupWindowSearch.mView
											.findViewById(R.id.tverweimabianhao))
											.getText().toString();

									pageNo = 1;
									noFinsh();
								}
							});

					tvSuoshukeshi = (EditText) popupWindowSearch.mView
							.findViewById(R.id.tvSuoshukeshi);
					// Returning true consumes every touch, so the field never takes focus or opens
					// the keyboard. Its text can only change through the picker started on
					// ACTION_UP.
					tvSuoshukeshi.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								getKeshi();
							}

							return true;
						}
					});

					final EditText tvWeixiuzhuangtai = (EditText) popupWindowSearch.mView
							.findViewById(R.id.tvWeixiuzhuangtai);
					tvWeixiuzhuangtai.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								// The array is final so the dialog callback can map the chosen
								// index back to its text. For example, index 2 sets listString[2].
								final String[] listString = new XzListUtils()
										.getWxzhuangtai();
								popListDialog(
										listString,
										new OnDialogClickListener() {

											@Override
											public void onClick(int position) {
												tvWeixiuzhuangtai
														.setText(listString[position]);
											}
										});
							}

							return true;
						}
					});

					final EditText tvKaishishijian = (EditText) popupWindowSearch.mView
							.findViewById(R.id.tvTime1);
					tvKaishishijian.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								// Start and end dates are entered only through the date picker,
								// which writes into the EditText that is passed in. The search
								// button later reads those texts as RepairDateS and RepairDateE.
								ShowDatePicker(tvKaishishijian);

							}

							return true;
						}
					});

					final EditText tvJieshushijian = (EditText) popupWindowSearch.mView
							.findViewById(R.id.tvTime2);
					tvJieshushijian.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								ShowDatePicker(tvJieshushijian);

							}

							return true;
						}
					});
				}

				popupWindowSearch.Show();

			}
		});

		// 列表
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		// This list object is shared with the adapter. noFinsh's callback clears or appends to it
		// in place and then notifies the adapter, so it must not be replaced by a new list.
		infoList = new ArrayList<WxglInfo>();
		adapter = new WxglInfoAdapter(this, infoList);
		listview.setAdapter(adapter);

		listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;
				noFinsh();
			}
		});

		listview.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Asks for the next page. If the request fails, onError subtracts the increment
				// again.
				pageNo = pageNo + 1;
				noFinsh();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// list positions are shifted by the pull-to-refresh header
				int i = position - 1;
				// i is the index into infoList after removing the header offset. For example,
				// tapping position 1 opens infoList.get(0).
				Intent intent = new Intent();
				intent.setClass(WxChaXunActivity.this, WxglDetailActivity.class);
				intent.putExtra("id", infoList.get(i).getId());
				intent.putExtra("RepairCode", infoList.get(i).getRepairCode());
				baseStartActivity(intent);
			}
		});

		pageNo = 1;
		noFinsh();
	}

	/**
	 * Builds the request from fixed session values, the page number and the non-empty filters,
	 * then posts it. The callbacks update pageNo, the list, the footer and the total-count label.
	 */
	public void noFinsh() {
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Command", "NoFinsh");
		// Page size is fixed at 10, and the footer check in onSuccess relies on that same number.
		// For example, pageNo 3 sends PageNo "3", which means rows 21 to 30.
		params.put("PageNo", pageNo + "");
		params.put("PageSize", "10");
		params.put("UserName", Constants.USER_NAME);
		params.put("DepartmentID", Constants.DepartmentID);
		params.put("HospitalNumber", Constants.HospitalNumber);
		params.put("RoleID", Constants.RoleID);
		params.put("SMHosCode", Constants.HosCode);
		params.put("Type", "4");

		// Each filter is added only when non-empty, so the server receives no key at all for an
		// unset criterion.
		if (!searchOpt.keshiid.equals("")) {
			params.put("DepartID", searchOpt.keshiid);
		}

		if (!searchOpt.tvBaifangdidian.equals("")) {
			params.put("Equput", searchOpt.tvBaifangdidian);
		}

		if (!searchOpt.tvGongchengshi.equals("")) {
			params.put("ReplyPerson", searchOpt.tvGongchengshi);
		}

		if (!searchOpt.tvShebeibianma.equals("")) {
			params.put("IBNumber", searchOpt.tvShebeibianma);
		}

		if (!searchOpt.tvShebeichangjia.equals("")) {
			params.put("FactoryName", searchOpt.tvShebeichangjia);
		}

		if (!searchOpt.tvShebeimingcheng.equals("")) {
			params.put("EquName", searchOpt.tvShebeimingcheng);
		}

		if (!searchOpt.tvShebeixinghao.equals("")) {
			params.put("Specification", searchOpt.tvShebeixinghao);
		}

		if (!searchOpt.tvTime1.equals("")) {
			params.put("RepairDateS", searchOpt.tvTime1);
		}

		if (!searchOpt.tvTime2.equals("")) {
			params.put("RepairDateE", searchOpt.tvTime2);
		}

		if (!searchOpt.tvXuliehao.equals("")) {
			params.put("SerialNumber", searchOpt.tvXuliehao);
		}

		if (!searchOpt.tvWeixiudanhao.equals("")) {
			params.put("RepairCode", searchOpt.tvWeixiudanhao);
		}

		if (!searchOpt.tvYiyuan.equals("")) {
			params.put("HospitalName", searchOpt.tvYiyuan);
		}
		if (!searchOpt.tvWeixiuzhuangtai.equals("")) {
			params.put("RepairSataus", searchOpt.tvWeixiuzhuangtai);
		}
		if (!searchOpt.tvErweimabianhao.equals("")) {
			params.put("QrCode", searchOpt.tvErweimabianhao);
		}

		params.put("UserName", Constants.USER_NAME);

		SaveParam2File(Constants.getAppUrl(), params);

		// 发起网络请求
		ZyRequest request = new ZyRequest(Constants.getAppUrl(), params);
		ZyyHttp.post(this, request, new ZyResponse() {

			@Override
			public void onError(String s) {
				// 请求失败时执行该方法
				dismissProgress();
				// Undo the load-more increment so the next attempt asks for the same page. For
				// example, a failed page 3 sets pageNo back to 2, and the next load-more retries
				// 3. Page 1 is never lowered.
				if (pageNo > 1) {
					pageNo = pageNo - 1;
				}
				// Stop the pull-to-refresh indicator whether or not the request succeeded.
				listview.onRefreshComplete();
				ShowMessage(R.string.onError);
			}

			@Override
			public void onSuccess(String s) {
				// 提交请求成功时执行该方法
				dismissProgress();
				listview.onRefreshComplete();
				try {
					JSONObject json = new JSONObject(s);
					// Rows are read only when error equals "ok". Any other value shows the
					// server's message field instead.
					if (json.getString("error") != null
							&& json.getString("error").equals("ok")) {
						JSONArray result = json.getJSONObject("result")
								.getJSONArray("rows");
						// Page 1 replaces the list and later pages append to it. The total shown
						// in tvItemCnter comes from result's "pager.totalRows" value, not from the
						// list size.
						if (pageNo == 1) {
							infoList.clear();
						}

						((TextView) findViewById(R.id.tvItemCnter))
								.setText("共 "
										+ json.getJSONObject("result").getInt(
												"pager.totalRows") + " 条");
						// Each row is appended in server order. A row missing any of the read keys
						// throws out of the loop, so earlier rows of that page stay added and the
						// adapter is notified in the catch below.
						for (int i = 0; i < result.length(); i++) {
							// A new WxglInfo is created for each row, so the field only ever holds
							// the last row added.
							info = new WxglInfo();
							info.setId(result.getJSONObject(i).getString("Id"));
							info.setEquName(result.getJSONObject(i).getString(
									"EquName"));
							info.setSerialNumber(result.getJSONObject(i)
									.getString("SerialNumber"));
							// The row's RepairPerson value is stored through setDeptName.
							info.setDeptName(result.getJSONObject(i).getString(
									"RepairPerson"));
							info.setRepairCode(result.getJSONObject(i)
									.getString("RepairCode"));
							info.setSignaNamePath(result.getJSONObject(i)
									.getString("SignaNamePath"));
							info.setRepairDate(result.getJSONObject(i)
									.getString("RepairDate"));
							info.setRepairStatus(result.getJSONObject(i)
									.getString("RepairStatus"));

							info.Didian = result.getJSONObject(i).getString(
									"Equput");
							info.Xinghao = result.getJSONObject(i).getString(
									"Specification");
							// The row's RepairTel value is stored in Changjia.
							info.Changjia = result.getJSONObject(i).getString(
									"RepairTel");
							info.Color = result.getJSONObject(i).getString(
									"Color");
							info.IBNumber = result.getJSONObject(i).getString(
									"IBNumber");
							info.IsSMS = result.getJSONObject(i).getString(
									"IsSMS");

							info.setReplyPerson(result.getJSONObject(i)
									.getString("ReplyPerson"));
							info.setServiceReason(result.getJSONObject(i)
									.getString("ServiceReason"));
							info.setFaultAnalysis(result.getJSONObject(i)
									.getString("FaultAnalysis"));
							info.setRepairSolution(result.getJSONObject(i)
									.getString("RepairSolution"));
							info.setEquinitialState(result.getJSONObject(i)
									.getString("EquinitialState"));
							info.setDamageReason(result.getJSONObject(i)
									.getString("DamageReason"));

							infoList.add(info);
						}

						// Fewer than 10 rows means the server had no more, so load-more is hidden.
						// A full page keeps the footer even if it was the last one. For example,
						// with 20 rows in total, page 2 returns 10 and keeps the footer, and page
						// 3 returns 0 and hides it.
						if (result.length() < 10) {
							listview.hideFooterView();
						} else {
							listview.showFooterView();
						}

						// Notified only after every row of the page is added, so the list redraws
						// once per page.
						adapter.notifyDataSetChanged();
					} else {
						// When error is not "ok", the list, the footer and the total-count label
						// are left as they were.
						Toast.makeText(WxChaXunActivity.this,
								json.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					// A malformed reply is logged, the adapter is told of any rows already added,
					// and the user is shown an error message.
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					ShowMessage(R.string.onError);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

}
