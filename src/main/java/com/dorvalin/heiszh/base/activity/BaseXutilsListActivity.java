/*
 * A template for list screens built as activities. onCreate builds the layout, views and adapter
 * through overridable steps, and routes the back and query buttons to onClick. Every onStart
 * reloads page 1. infoSearch asks GetUrlandParam to set xutilsParams, sends a GET, and expects a
 * "result" object holding "rows" and a total count; rows are appended to the adapter, after a
 * clear when the page is 1. GoXiangqingJson fetches a detail record through GetXiangqingParam and
 * passes the raw response to the next activity in its intent.
 */
package com.dorvalin.heiszh.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.XutilsParams;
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

/**
 * 列表 Activity 模板
 *
 */
public class BaseXutilsListActivity extends ListXuanzeActivity{

	/** 标题 */
	protected String Title = "";
	protected TextView tv_title ;
	
	Button btnChaxun;// 查询按钮
	
	/** 后退按钮 */
	Button btn_back;
	
	/** 当前页 */
	protected int currentPage = 1;
	/** 上拉刷新 */
	protected PullToRefreshListView listView ;
	/** 列表适配器 */
	protected MyPgAdapter.XuanzeAdapter listAdapter;
	
	/** 是否显示 返回 按钮 */
	protected boolean back = true;
	
	/** 是否显示 查询 按钮 */
	protected boolean chaxun = true;
	
	/** 网络请求参数 */
	public XutilsParams xutilsParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: SetViewLayout sets the content view before CreateView looks up views,
		// and CreateAdapter needs the listView that CreateView found.
		super.onCreate(savedInstanceState);
		// 视图
		SetViewLayout();
		// 创建视图UI
		CreateView();
		// 创建适配器
		CreateAdapter();
		
		// UI
		btn_back = (Button) findViewById(R.id.btn_back);
		// The activity itself is the click listener; clicks go to onClick below, which switches on
		// the view id.
		btn_back.setOnClickListener(this);
		btnChaxun  = (Button) findViewById(R.id.btnChaxun);
		btnChaxun.setOnClickListener(this);

		SetTitle();
		tv_title.setText(Title);
		// Runs after the defaults are set, so an override can change back or chaxun before their
		// visibility is applied below.
		setBackCha();
		if (back) {
			btn_back .setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE hides the button but keeps its space in the layout.
			btn_back .setVisibility(View.INVISIBLE);
		}
		if (chaxun) {
			btnChaxun .setVisibility(View.VISIBLE);
		}else {
			btnChaxun .setVisibility(View.INVISIBLE);
		}
	}
	
	public void setBackCha() {}
	
	/** 设置layout */
	protected void SetViewLayout(){
		setContentView(R.layout.activity_xuanze);
	}
	/** 创建视图UI 上拉刷新 */
	public void CreateView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (PullToRefreshListView) findViewById(R.id.list_equipment);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The raw position is passed on; finishForresult applies no header offset.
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
		listAdapter = new MyPgAdapter.XuanzeAdapter(this);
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
		
		showProgress();
		
		GetUrlandParam();
		
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				LogUtils.LogV("选择列表",response);
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("error") != null
							&& json.getString("error").equals("ok")) {
						
						JSONObject result = json.getJSONObject("result");
						TextView tvItemCnter =(TextView) findViewById(R.id.tvItemCnter);
						// "pager.totalRows" is read as one key whose name contains a dot, not as a
						// nested path.
						tvItemCnter.setText("共 " + result.getInt("pager.totalRows") + " 条");
						
						JSONArray list = result.getJSONArray("rows");
						if (currentPage == 1) {
							listAdapter.Clear();
						}
						for (int i = 0; i < list.length(); i++) {
							listAdapter.Add(list.getJSONObject(i));
						}
						// A page of fewer than 10 rows is treated as the last one and hides the
						// load-more footer.
						if (list.length() < 10) {
							listView.hideFooterView();
						}else
						{
							listView.showFooterView();
						}
						listAdapter.notifyDataSetChanged();
					}else {
						ToastUtil.showToast(BaseXutilsListActivity.this, "返回:"+json.getString("message"));
					}
				} catch (JSONException e) {
					ToastUtil.showToast(BaseXutilsListActivity.this, "JSON异常\n" + response);
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				// A failed load-more undoes its page increment, so the next attempt asks for the
				// same page. For example, if page 3 fails, currentPage goes back to 2, and the
				// next load-more requests 3 again. Page 1 is never lowered.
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
				dismissProgress();
			}
		});
	}
	public void GetUrlandParam() {}
	
	
	public void GoXiangqingJson(final Intent intent) {
		
		showProgress();
		
		// GetXiangqingParam must put the detail request in xutilsParams, replacing whatever the
		// list request left there.
		GetXiangqingParam();
		
		if (xutilsParams == null) {
			
		}
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				dismissProgress();
				LogUtils.LogV("详情",result);
				// The next activity gets a flag of 1 under "cg_xiangqing" and the raw response
				// text under "cg_json". The response is not checked for an error first.
				intent.putExtra("cg_xiangqing", 1);
				intent.putExtra("cg_json", result);
				BaseXutilsListActivity.this.startActivity(intent);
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
	public void GetXiangqingParam() {}
	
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
		// onStart runs each time the screen returns to the foreground, so the list always reloads
		// from page 1.
		currentPage = 1;
		infoSearch();
	}
}
