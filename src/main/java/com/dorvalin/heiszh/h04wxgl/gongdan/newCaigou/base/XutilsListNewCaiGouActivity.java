/*
 * A base selection screen that loads JSON records a page at a time over HTTP GET and shows them in
 * a pull-to-refresh list. onCreate runs the layout, view and adapter hooks in that order, then
 * lets the setBackCha and SetTitle hooks set button visibility and the title. infoSearch calls the
 * GetUrlandParam hook, which a subclass uses to assign xutilsParams before the request is sent.
 * The refresh and load-more listeners and the response callbacks share currentPage. onStart
 * reloads page 1 every time the screen becomes visible.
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

public class XutilsListNewCaiGouActivity extends ListXuanzeActivity {

	protected TextView tv_title;
	protected PullToRefreshListView listView;
	protected MyPgAdapter.XuanzeAdapter listAdapter;
	Button btn_back;
	Button btnChaxun;
	protected String Title = ""; // 标题
	/**
	 * Page number of the next request. Pull-to-refresh resets it to 1 and load-more adds one. A
	 * failed or rejected load subtracts one again, so retrying load-more asks for the same page.
	 */
	protected int currentPage = 1;
	/**
	 * Read only once in onCreate, right after setBackCha, so a subclass must set this and chaxun
	 * inside setBackCha for them to take effect.
	 */
	protected boolean back = true;
	protected boolean chaxun = true;
	/**
	 * Must be assigned by GetUrlandParam, or by GetXiangqingParam for details, before the request
	 * reads getParams().
	 */
	public BaseXutilsParams xutilsParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before CreateView looks up views, and CreateAdapter needs the
		// listView found there.
		SetViewLayout();
		CreateView();
		CreateAdapter();

		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		btnChaxun = (Button) this.findViewById(R.id.btnChaxun);
		btnChaxun.setOnClickListener(this);

		// Runs before back and chaxun are read below, so subclass overrides can change the
		// visibility.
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

	/**
	 * 设置返回、查询按钮是否显示
	 */
	public void setBackCha() {

	}

	/**
	 * 设置布局XML
	 */
	protected void SetViewLayout() {
		setContentView(R.layout.activity_xuanze);
	}

	/**
	 * 创建View
	 */
	public void CreateView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (PullToRefreshListView) findViewById(R.id.list_equipment);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				finishForresult(position);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Page 1 makes the success callback clear the adapter instead of appending.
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

	/**
	 * 设置Adapter
	 */
	public void CreateAdapter() {
		listAdapter = new MyPgAdapter.XuanzeAdapter(this);
		listView.setAdapter(listAdapter);
	}

	/**
	 * 设置标题
	 */
	protected void SetTitle() {
		Title = "";
	}

	/**
	 * 选中项传向下界面
	 */
	public void finishForresult(int postion) {
	}

	/**
	 * 跳转到下一层详情
	 */
	public void finishForresultXQ(int postion) {
	}

	/**
	 * 点击查询
	 */
	public void Chaxun() {
		
	}

	public void infoSearch() {
		showProgress();
		// The subclass hook fills xutilsParams for the current page.
		GetUrlandParam();
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("选择列表", response);
				// Both completions run whichever gesture started the load, so neither the refresh
				// nor the load-more indicator stays spinning.
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				try {
					JSONObject json = new JSONObject(response); // 生成JSONObject
					if (json.getString("status") != null && json.getString("status").equals("success")) {

						JSONArray list = json.getJSONArray("data");
						// Only the first page replaces the list; later pages append. For example,
						// after page 1 and page 2, 20 rows are shown.
						if (currentPage == 1) {
							listAdapter.Clear();
						}
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsonObject = list.getJSONObject(i);
							// Each record must have a productCategory object. Its categoryId and
							// categoryName are copied to the top level of the record the adapter
							// gets. A missing key throws JSONException, which stops the loop and
							// skips notifyDataSetChanged.
							JSONObject productCategory = jsonObject.getJSONObject("productCategory");
							jsonObject.put("categoryId", productCategory.getString("categoryId"));
							jsonObject.put("categoryName", productCategory.getString("categoryName"));
							listAdapter.Add(jsonObject);
						}
						// A page with fewer than 10 rows is treated as the last one and hides the
						// load-more footer. For example, 7 rows hide it and 10 rows show it.
						if (list.length() < 10) {
							listView.hideFooterView();
						} else {
							listView.showFooterView();
						}
						listAdapter.notifyDataSetChanged();
					} else {
						// Undo the increment from load-more, so currentPage again points at the
						// last page that loaded.
						if (currentPage > 1) {
							currentPage--;
						}
						ToastUtil.showToast(XutilsListNewCaiGouActivity.this, "返回:" + json.getString("message"));
					}
				} catch (JSONException e) {
					ToastUtil.showToast(XutilsListNewCaiGouActivity.this, "JSON异常\n" + response);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				// Same rollback as a rejected response: page 3 failing returns currentPage to 2.
				if (currentPage > 1) {
					currentPage--;
				}
				ShowMessage(R.string.onError);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success, error or cancel, so the progress dialog
				// closes in every case.
				dismissProgress();
			}

		});
	}

	public void GetUrlandParam() {


	}

	/**
	 * 传要跳转到XQ界面的参数
	 */
	public void GetXiangqingParam(int postion) {

	}

	/**
	 * 获取详情的Json
	 */
	public void GoXiangqingJson(int postion) {
		showProgress();
		// The hook assigns xutilsParams for the chosen row before the detail request is sent.
		GetXiangqingParam(postion);
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("详情", response);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				ShowMessage(R.string.onError);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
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
			this.finish();
			break;
		case R.id.btnChaxun:
			Chaxun();
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Every return to the foreground, such as coming back from another screen, reloads page 1
		// and replaces the list.
		currentPage = 1;
		infoSearch();
	}

}
