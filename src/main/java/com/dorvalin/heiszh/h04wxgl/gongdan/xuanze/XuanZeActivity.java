/*
 * Runs a paged, pull-to-refresh pick list. onCreate wires the click, refresh and load-more
 * listeners, builds the adapter and loads page one. Each load calls the GetUrlandParam hook to set
 * listUrl and paramsUtils, posts them through ZyyHttp, and adds the returned rows to the adapter.
 * currentPage is the shared state: refresh resets it to 1, load-more raises it, and a failed load
 * lowers it again.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.xuanze;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.ParamsUtils;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 选择列表模板（采购的选择页）：与 BaseXutilsListActivity 相同的流程，请求用 ParamsUtils + ZyyHttp。
 * 子类在 GetUrlandParam 里设 listUrl 和 paramsUtils，在 finishForresult 里处理点中的行（position 从 1 起）。
 */
public class XuanZeActivity extends ListXuanzeActivity {

	protected String Title = "";
	protected TextView tv_title;
	Button btnChaxun;
	Button btn_back;
	protected int currentPage = 1;
	protected PullToRefreshListView listView;
	protected MyPgAdapter.XuanzeAdapter listAdapter;
	/**
	 * Starts null. infoSearch reads it right after GetUrlandParam, so a subclass must assign it
	 * there or building the request throws a NullPointerException.
	 */
	protected ParamsUtils paramsUtils = null;
	protected String listUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanze);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (PullToRefreshListView) findViewById(R.id.list_equipment);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the list's raw position; subclasses subtract one from it before indexing
				// the adapter.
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
		// The adapter must exist before infoSearch below, because the response handler clears it
		// and adds rows to it.
		CreateAdapter();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btnChaxun = (Button) findViewById(R.id.btnChaxun);
		btnChaxun.setOnClickListener(this);
		SetTitle();
		tv_title.setText(Title);
		currentPage = 1;
		infoSearch();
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

	public void Chaxun() {
	}

	public void GetUrlandParam() {
	}

	public void infoSearch() {
		showProgress();
		GetUrlandParam();
		ZyRequest request = new ZyRequest(listUrl, paramsUtils.getParams());
		ZyyHttp.post(this, request, new ZyResponse() {
			@Override
			public void onError(String message) {
				dismissProgress();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				// Undoes the load-more step so the next attempt asks for the same page. For
				// example, if page 3 fails, currentPage goes back to 2 and the next load-more
				// requests 3 again. Page 1 is never lowered.
				if (currentPage > 1) {
					currentPage--;
				}
				ShowMessage(R.string.onError);
			}

			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("选择列表", response);
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				try {
					JSONObject json = new JSONObject(response);
					// Only an "error" value of "ok" counts as success. Any other value shows the
					// server's message and leaves the rows as they were.
					if ("ok".equals(json.getString("error"))) {
						JSONArray list = new JSONArray();
						// result arrives as a string containing JSON. JSONTokener parses it into
						// either an object carrying "rows" or "list", or a bare array. Any other
						// shape leaves list empty.
						Object object = new JSONTokener(json.getString("result")).nextValue();
						if (object instanceof JSONObject) {
							JSONObject resultjson = (JSONObject) object;
							if (resultjson.has("rows")) {
								list = resultjson.getJSONArray("rows");
							} else if (resultjson.has("list")) {
								list = resultjson.getJSONArray("list");
							}
						} else if (object instanceof JSONArray) {
							list = (JSONArray) object;
						}
						// A first-page load replaces the existing rows; later pages append to
						// them.
						if (currentPage == 1) {
							listAdapter.Clear();
						}
						for (int i = 0; i < list.length(); i++) {
							listAdapter.Add(list.getJSONObject(i));
						}
						// A page with fewer than 10 rows is taken as the last one, so the
						// load-more footer is hidden. A page of exactly 10 rows keeps the footer
						// shown.
						if (list.length() < 10) {
							listView.hideFooterView();
						} else {
							listView.showFooterView();
						}
						listAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToast(XuanZeActivity.this, "返回:" + json.getString("message"));
					}
				} catch (JSONException e) {
					ToastUtil.showToast(XuanZeActivity.this, "JSON异常\n" + response);
				}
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
		}
	}
}
