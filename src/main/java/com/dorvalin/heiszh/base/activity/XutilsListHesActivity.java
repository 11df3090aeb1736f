/*
 * Base screen for a paged list loaded with xUtils GET requests. onCreate builds the layout, list
 * view and adapter, then lets subclasses adjust the buttons and title. onStart, pull-to-refresh
 * and load-more all call infoSearch. infoSearch asks the subclass for xutilsParams, fetches the
 * page, and either replaces or appends rows in listAdapter. currentPage is the shared page
 * counter: refresh resets it to 1, load-more raises it, and a failed page steps it back so the
 * same page is retried.
 */
package com.dorvalin.heiszh.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import org.json.JSONTokener;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * HES 分页列表模板（BaseXutilsParams，应答 error=ok，行在 result.rows / result.list 或 result 数组）。
 * 子类在 GetUrlandParam 里设 xutilsParams，在 finishForresult 里处理点中的行（position 从 1 开始）。
 * 每次 onStart 从第 1 页重新加载。
 */
public class XutilsListHesActivity extends ListXuanzeActivity {

	/** 标题 */
	protected String Title = "";
	protected TextView tv_title;
	/** 后退按钮（有的布局是 ImageButton） */
	View btn_back;
	/** 查询按钮 */
	View btnChaxun;
	/** 当前页 */
	protected int currentPage = 1;
	/** 上拉刷新 */
	protected PullToRefreshListView listView;
	/** 列表适配器 */
	protected MyPgAdapter.XuanzeAdapter listAdapter;
	/** 是否显示 返回 按钮 */
	protected boolean back = true;
	/** 是否显示 查询 按钮 */
	protected boolean chaxun = true;
	/** 网络请求参数 */
	public BaseXutilsParams xutilsParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before CreateView looks up views, and CreateAdapter needs
		// the listView that CreateView finds, so these three calls keep this order.
		super.onCreate(savedInstanceState);
		SetViewLayout();
		CreateView();
		CreateAdapter();

		// Layouts need not contain these buttons; the null checks let layouts without them still
		// work.
		btn_back = findViewById(R.id.btn_back);
		if (btn_back != null) {
			btn_back.setOnClickListener(this);
		}
		btnChaxun = findViewById(R.id.btnChaxun);
		if (btnChaxun != null) {
			btnChaxun.setOnClickListener(this);
		}

		// 子类可在这两个钩子里改 back、chaxun、Title 及按钮
		setBackCha();
		SetTitle();
		if (tv_title != null) {
			tv_title.setText(Title);
		}
		// INVISIBLE rather than GONE keeps the button's space, so the title bar does not shift.
		if (btn_back != null) {
			btn_back.setVisibility(back ? View.VISIBLE : View.INVISIBLE);
		}
		if (btnChaxun != null) {
			btnChaxun.setVisibility(chaxun ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** 设置返回、查询按钮是否显示 */
	public void setBackCha() {
	}

	/** 设置布局XML */
	protected void SetViewLayout() {
		setContentView(R.layout.activity_xuanze);
	}

	/** 创建View */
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
				// Restarting at page 1 makes onSuccess clear the old rows before adding new ones.
				currentPage = 1;
				infoSearch();
			}
		});
		listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The counter is raised before the request; onSuccess and onError lower it again
				// if this page fails.
				currentPage++;
				infoSearch();
			}
		});
	}

	/** 设置Adapter */
	public void CreateAdapter() {
		listAdapter = new MyPgAdapter.XuanzeAdapter(this);
		listView.setAdapter(listAdapter);
	}

	/** 设置标题 */
	protected void SetTitle() {
		Title = "";
	}

	/** 点中的行（position 从 1 开始） */
	public void finishForresult(int postion) {
	}

	/** 点击查询 */
	public void Chaxun() {
	}

	public void GetUrlandParam() {
	}

	public void infoSearch() {
		showProgress();
		// GetUrlandParam must assign xutilsParams here, because the next line dereferences it.
		GetUrlandParam();
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("列表", response);
				// Both pull states are reset whatever the reply holds, so the list does not stay
				// in its loading state.
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				try {
					// A missing "error" or "message" key makes getString throw; that lands in the
					// catch, which shows the raw reply.
					JSONObject json = new JSONObject(response);
					if (json.getString("error") != null && json.getString("error").equals("ok")) {
						JSONArray list = new JSONArray();
						// result is read as text and parsed again, so it may be an object or a
						// bare array. For an object, "rows" is taken first, else "list". Any other
						// value leaves list empty.
						Object object = new JSONTokener(json.getString("result")).nextValue();
						if (object instanceof JSONObject) {
							JSONObject result = (JSONObject) object;
							if (result.has("rows")) {
								list = result.getJSONArray("rows");
							} else if (result.has("list")) {
								list = result.getJSONArray("list");
							}
							TextView tvItemCnter = (TextView) findViewById(R.id.tvItemCnter);
							// "pager.totalRows" is one literal key that contains a dot, not a
							// nested path.
							if (tvItemCnter != null && result.has("pager.totalRows")) {
								tvItemCnter.setText("共 " + result.getInt("pager.totalRows") + " 条");
							}
						} else if (object instanceof JSONArray) {
							list = (JSONArray) object;
						}
						// Only page 1 replaces the rows; later pages append. A non-ok reply on
						// page 1 leaves the old rows showing.
						if (currentPage == 1) {
							listAdapter.Clear();
						}
						for (int i = 0; i < list.length(); i++) {
							listAdapter.Add(list.getJSONObject(i));
						}
						// A short page is treated as the last one. For example, a page of 7 rows
						// hides the footer, while 10 rows shows it for another load-more.
						if (list.length() < 10) {
							listView.hideFooterView();
						} else {
							listView.showFooterView();
						}
						listAdapter.notifyDataSetChanged();
					} else {
						// Stepping back makes the next load-more ask for the same page. For
						// example, a failed page 4 leaves currentPage at 3.
						if (currentPage > 1) {
							currentPage--;
						}
						ToastUtil.showToast(XutilsListHesActivity.this, "返回:" + json.getString("message"));
					}
				} catch (JSONException e) {
					ToastUtil.showToast(XutilsListHesActivity.this, "JSON异常\n" + response);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				// This is the same rollback as for a non-ok reply; on page 1 the counter stays at
				// 1.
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
				// Progress is dismissed here as well, so it closes on every outcome.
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

	@Override
	protected void onStart() {
		super.onStart();
		// Each return to this screen reloads from page 1, so changes made on other screens show
		// up.
		currentPage = 1;
		infoSearch();
	}
}
