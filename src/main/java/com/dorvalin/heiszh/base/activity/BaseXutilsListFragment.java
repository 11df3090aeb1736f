/*
 * A template for list screens built as fragments, following the same paging pattern as the
 * activity template. onViewCreated runs SetViewLayout, CreateView and CreateAdapter, then loads
 * the first page at once; later loads come from pull-to-refresh and load-more. Here "result" must
 * be a bare JSON array, and there is no progress dialog and no total counter. GoXiangqingJson
 * fetches a detail record and starts the next activity with the raw response in its intent.
 */
package com.dorvalin.heiszh.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseFragment;
import com.dorvalin.heiszh.base.XutilsParams;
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
 * 列表 Fragment 模板
 */
public class BaseXutilsListFragment extends BaseFragment {

	/** 标题 */
	protected String Title = "";
	protected TextView tv_title ;

	
	/** 当前页 */
	protected int currentPage = 1;
	/** 上拉刷新 */
	protected PullToRefreshListView listView ;
	/** 列表适配器 */
	protected MyPgAdapter.XuanzeAdapter listAdapter;
	
	/** 网络请求参数 */
	public XutilsParams xutilsParams = null;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The view already exists here, so CreateView can look up the list inside it before
		// infoSearch sends the first request.
		super.onViewCreated(view, savedInstanceState);
		
		// 视图
		SetViewLayout();
		
		// 创建视图UI
		CreateView(view);
		// 创建适配器
		CreateAdapter();
		// 获取数据
		infoSearch();
	}
	
	/** 设置layout */
	protected void SetViewLayout() {
	}
	/** 创建视图UI 上拉刷新 */
	public void CreateView(View view) {
		// The list is looked up in the fragment's own view under mList_view, not in the activity's
		// layout.
		listView = (PullToRefreshListView) view.findViewById(R.id.mList_view);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
				finishForresult(position);
			}
		});
		
		// 下拉刷新
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				currentPage = 1;
				infoSearch();
			}
		});
		
		// 上拉加载
		listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				currentPage ++;
				infoSearch();
			}
		});
	}
		
	/** 创建适配器 */
	public void CreateAdapter() {
		// The adapter is built with the host activity as its context.
		listAdapter = new MyPgAdapter.XuanzeAdapter(getActivity());
		listView.setAdapter(listAdapter);
	}
	
	/** 设置标题 */
	protected void SetTitle() {
		Title = "";
	}
	
	/** 返回 */
	public void finishForresult(int postion) {}
	
	
	/** 查询 */
	public void Chaxun() {}

	public void infoSearch() {
		GetUrlandParam();
		
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.LogV("列表数据",result);
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				try {
					JSONObject json = new JSONObject(result);
					if (json.getString("error") != null
							&& json.getString("error").equals("ok")) {
						
						// "result" must be an array here. An object causes a JSONException, which
						// shows the raw response in a toast.
						JSONArray list = json.getJSONArray("result");
						if (currentPage == 1) {
							listAdapter.Clear();
						}
						// An empty page only hides the footer; the adapter is not notified on this
						// path.
						if (list.length() > 0) {
							for (int i = 0; i < list.length(); i++) {
								listAdapter.Add(list.getJSONObject(i));
							}
							// A page of fewer than 10 rows is treated as the last one, so the
							// load-more footer is hidden.
							if (list.length() < 10) {
								listView.hideFooterView();
							}else
							{
								listView.showFooterView();
							}
							listAdapter.notifyDataSetChanged();
						}else {
							listView.hideFooterView();
						}
					}else {
						ToastUtil.showToast(getActivity(), "返回:"+json.getString("message"));
					}
				} catch (JSONException e) {
					ToastUtil.showToast(getActivity(), "JSON异常\n" + result);
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				// A failed load-more undoes its page increment so that a retry asks for the same
				// page; page 1 is never lowered.
				if (currentPage > 1) {
					currentPage --;
				}
				ToastUtil.showToast(getActivity(), getString(R.string.onError));
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			@Override
			public void onFinished() {
			}
		});
	}
	public void GetUrlandParam() {}
	
	
	public void GoXiangqingJson(final Intent intent) { 
		
		GetXiangqingParam();
		
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.LogV("详情",result);
				// Uses the same extras as the activity template: a flag of 1 under "cg_xiangqing"
				// and the raw response text under "cg_json".
				intent.putExtra("cg_xiangqing", 1);
				intent.putExtra("cg_json", result);
				BaseXutilsListFragment.this.startActivity(intent);
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtil.showToast(getActivity(), getString(R.string.onError));
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			@Override
			public void onFinished() {
			}
		});
	}
	public void GetXiangqingParam() {}
}
