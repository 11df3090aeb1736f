/*
 * Drives a paged list: onViewCreated builds the list view, attaches the adapter and fires the
 * first request. Subclasses supply GetUrlandParam, which sets xutilsParams, and GoXiangqingJson
 * for row clicks. currentPage is the shared state: pull-to-refresh resets it to 1, load-more
 * increments it, and a failed request rolls it back. On success, page 1 replaces the rows and
 * later pages append to them.
 */
package com.dorvalin.heiszh.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseFragment;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 列表 Fragment 模板（BaseXutilsParams，应答 result.rows）；点一行调 GoXiangqingJson(position)
 */
public class BaseXutilsrowsFragment extends BaseFragment {

	/** 当前页 */
	protected int currentPage = 1;
	/** 上拉刷新 */
	protected PullToRefreshListView listView;
	/** 列表适配器 */
	protected MyPgAdapter.XuanzeAdapter listAdapter;

	/** 网络请求参数 */
	public BaseXutilsParams xutilsParams = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: CreateView assigns listView, which CreateAdapter uses, and infoSearch
		// needs both.
		CreateView(view);
		CreateAdapter();
		infoSearch();
	}

	/** 创建视图UI 上拉刷新 */
	public void CreateView(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.mList_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				GoXiangqingJson(position);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts at page 1, so the success handler clears the old rows.
				currentPage = 1;
				infoSearch();
			}
		});
		listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request. onError undoes this if the request
				// fails.
				currentPage++;
				infoSearch();
			}
		});
	}

	/** 创建适配器 */
	public void CreateAdapter() {
		listAdapter = new MyPgAdapter.XuanzeAdapter(getActivity());
		listView.setAdapter(listAdapter);
	}

	/** 点击一行（position 从 1 开始） */
	public void GoXiangqingJson(int postion) {
	}

	/**
	 * Hook for subclasses. It must assign xutilsParams, because infoSearch calls getParams on it
	 * right afterwards and a null value would throw.
	 */
	public void GetUrlandParam() {
	}

	public void infoSearch() {
		// Runs before every request, so a subclass can rebuild parameters from the current
		// currentPage.
		GetUrlandParam();
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.LogV("列表数据", result);
				// Both indicators are stopped first, whether the JSON below parses or not.
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				try {
					JSONObject json = new JSONObject(result);
					// Only the exact string "ok" counts as success. A missing "error" key makes
					// getString throw, which lands in the catch.
					if (json.getString("error") != null && json.getString("error").equals("ok")) {
						JSONArray list = json.getJSONObject("result").getJSONArray("rows");
						// Page 1 replaces the adapter contents, and any later page appends to
						// them.
						if (currentPage == 1) {
							listAdapter.Clear();
						}
						for (int i = 0; i < list.length(); i++) {
							listAdapter.Add(list.getJSONObject(i));
						}
						// Fewer than 10 rows is treated as the last page. For example, 7 rows
						// hides the footer, while exactly 10 shows it even if no more data exists.
						if (list.length() < 10) {
							listView.hideFooterView();
						} else {
							listView.showFooterView();
						}
						listAdapter.notifyDataSetChanged();
					} else {
						// On a non-ok reply the list and currentPage stay as they are, and the
						// server's message is shown.
						ToastUtil.showToast(getActivity(), "返回:" + json.getString("message"));
					}
				} catch (JSONException e) {
					// A parse failure shows the raw response text in the toast.
					ToastUtil.showToast(getActivity(), "JSON异常\n" + result);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				// Undoes the load-more increment so the next attempt requests the same page. For
				// example, a failed page 3 sets currentPage back to 2, and page 1 stays 1.
				if (currentPage > 1) {
					currentPage--;
				}
				// The callback can arrive after the fragment is detached, when getActivity returns
				// null. The toast is skipped in that case.
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(), getString(R.string.onError));
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
