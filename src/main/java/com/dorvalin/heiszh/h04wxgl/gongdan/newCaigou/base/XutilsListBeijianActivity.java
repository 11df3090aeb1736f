/*
 * Base screen for a paged, pull-to-refresh selection list loaded over HTTP with xUtils. onCreate
 * calls overridable hooks in a fixed order (layout, views, adapter, setBackCha, title), and
 * subclasses supply the request through GetUrlandParam, which must set xutilsParams before
 * infoSearch reads it. infoSearch fetches page currentPage, replaces the rows on page 1 and
 * appends them on later pages, and steps the page back after a failure. onStart starts again from
 * page 1.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class XutilsListBeijianActivity extends ListXuanzeActivity {
	protected MyPgAdapter.XuanzeAdapter listAdapter;
	protected PullToRefreshListView listView;

	protected String Title = "";
	protected TextView tv_title;
	/**
	 * Counts from 1: pull-to-refresh resets it to 1, load-more increments it before the request,
	 * and a failed request decrements it again.
	 */
	protected int currentPage = 1;
	Button btn_back;
	Button btnChaxun;
	/**
	 * Both flags are read only after setBackCha, so a subclass can change them there to hide the
	 * buttons.
	 */
	protected boolean back = true;
	protected boolean chaxun = true;
	public BaseXutilsParams xutilsParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// CreateView must run before CreateAdapter, because CreateAdapter attaches the adapter to
		// the listView that CreateView looks up; tv_title, used below, is also set in CreateView.
		SetViewLayout();
		CreateView();
		CreateAdapter();

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		btnChaxun = (Button) findViewById(R.id.btnChaxun);
		btnChaxun.setOnClickListener(this);

		setBackCha();

		SetTitle();

		tv_title.setText(Title);

		if (back) {
			btn_back.setVisibility(View.VISIBLE);
		} else {
			btn_back.setVisibility(View.INVISIBLE);
		}

		if (chaxun) {
			btnChaxun.setVisibility(View.VISIBLE);
		} else {
			btnChaxun.setVisibility(View.INVISIBLE);
		}

	}
	
	public void setBackCha() {
		
	}

	protected void SetViewLayout() {
		setContentView(R.layout.activity_xuanze);
	}

	public void CreateView() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		listView = (PullToRefreshListView) findViewById(R.id.list_equipment);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				finishForresult(position);
			}
		});

		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				currentPage = 1;
				infoSearch();
			}
		});

		listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				currentPage++;
				infoSearch();
			}
		});
	}

	public void CreateAdapter() {
		listAdapter = new MyPgAdapter.XuanzeAdapter(this);
		listView.setAdapter(listAdapter);
	}

	protected void SetTitle() {
		Title = "";
	}

	public void finishForresult(int postion) {
	}

	public void finishForresultXQ(int postion) {
	}

	public void Chaxun() {
	}

	public void infoSearch() {
		showProgress();
		GetUrlandParam();
		// xutilsParams starts as null, so the GetUrlandParam override must assign it before this
		// line runs.
		x.http().get(xutilsParams.getParams(),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						dismissProgress();
						LogUtils.LogV("选择列表", result);
						listView.onRefreshComplete();
						listView.onLoadMoreComplete();
						JSONObject json;
						try {
							json = new JSONObject(result);

							// getString throws JSONException when "status" is missing, so that
							// case ends in the catch block.
							if (json.getString("status") != null && json.getString("status").equals("success")
									) {

								JSONArray list = json.getJSONArray("data");

								// Page 1 replaces the current rows, and any later page is appended
								// after them.
								if (currentPage == 1) {
									listAdapter.Clear();
								}
								
								for (int i = 0; i < list.length(); i++) {
									
									JSONObject jsonObject = list
											.getJSONObject(i);

									listAdapter.Add(jsonObject);
								}

								// 不足一页时隐藏加载更多
								if (list.length()<10) {
									
									listView.hideFooterView();
								}else{
									listView.showFooterView();
								}
								
								
								listAdapter.notifyDataSetChanged();
							} else {
								ToastUtil.showToast(XutilsListBeijianActivity.this, "返回:" + json.getString("message"));
							}
						} catch (JSONException e) {
							// Undoes the load-more increment so that the next load-more asks for
							// the same page again; page 1 is never decremented.
							if (currentPage > 1) {
								currentPage--;
							}
							ToastUtil.showToast(XutilsListBeijianActivity.this, "JSON异常\n" + result);
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

						dismissProgress();

						listView.onRefreshComplete();
						listView.onLoadMoreComplete();
						// Same rollback as for a JSON failure, so a failed load-more can be
						// retried for the same page.
						if (currentPage > 1) {
							currentPage--;
						}

						ShowMessage(R.string.onError);
					}

					@Override
					public void onCancelled(
							Callback.CancelledException cex) {
						dismissProgress();
					}

					@Override
					public void onFinished() {
						dismissProgress();
					}
				});
	}

	public void GetUrlandParam() {

	}

	public void GetXiangqingParam(int postion) {
	}

	/**
	 * Fetches detail data with the params set by GetXiangqingParam; here the response is only
	 * logged.
	 */
	public void GoXiangqingJson(int postion) {
		showProgress();

		GetXiangqingParam(postion);
		x.http().get(xutilsParams.getParams(),
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						dismissProgress();
						LogUtils.LogV("详情", result);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

						dismissProgress();

						ShowMessage(R.string.onError);
					}

					@Override
					public void onCancelled(
							Callback.CancelledException cex) {
						dismissProgress();
					}

					@Override
					public void onFinished() {
						dismissProgress();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btnChaxun:
			Chaxun();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs every time the activity becomes visible, so the first load and any return from another
	 * screen both reload from page 1 without a pull.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		currentPage = 1;
		infoSearch();
	}
}
