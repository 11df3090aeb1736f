/*
 * A selection screen that lists receivers from the procurement service's "/open/user" endpoint.
 * Its onCreate sequence, hooks and button handling match the paged list base. Starting the screen,
 * pulling to refresh and loading more all call GetUrlandParam. That method builds the signed
 * request, sends it and replaces the whole list with the returned receivers, so no paging takes
 * place. Each load writes the inherited timestamp field, and the signature and request body both
 * read it.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.adapter.MyPgAdapter;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.h04wxgl.gongdan.ListXuanzeActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.utils.Time4Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XutilsNewDizhiActivity extends ListXuanzeActivity {

	/**
	 * These view fields are assigned in CreateView. They are filled only after SetViewLayout has
	 * set the content view.
	 */
	protected TextView tv_title;
	protected PullToRefreshListView listView;
	protected MyPgAdapter.XuanzeAdapter listAdapter;
	public Button btn_back;
	public Button btnChaxun;
	protected String Title = ""; // 标题
	protected String Json = "";
	protected int currentPage = 1;
	protected boolean back = true;
	protected boolean chaxun = true;
	public BaseXutilsParams xutilsParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetViewLayout();
		CreateView();
		CreateAdapter();

		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		btnChaxun = (Button) this.findViewById(R.id.btnChaxun);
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
				// Refresh and load-more both fetch the complete receiver list again. currentPage
				// is not sent, so no paging takes place.
				GetUrlandParam();
			}
		});
		listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				GetUrlandParam();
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

	public void GetUrlandParam() {
		
		// If building the map throws, the request below is still sent, and StrMd5 keeps its
		// initial value as the sign.
		String StrMd5="";
		
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("usercode", Constants.USER_NAME);
			// The same timestamp string goes into the signed map and the request body, so both
			// carry an identical value.
			timestamp=Time4Utils.getNowTimeSSS()+"000";
			params.put("timestamp", timestamp);
			params.put("hospital", "11");
			LogUtils.LogV("hospital", params.get("hospital").toString());
			// setMap turns the map into the value sent as "sign". The map's usercode, timestamp
			// and hospital entries must equal the body parameters below, or the signature
			// describes different data.
			StrMd5 = setMap(params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String url=Constants.Caigou_URL +"/open/user";
		RequestParams paramsUtils = new RequestParams(url);
		// These body values mirror the signed map entry for entry. A change to one side needs the
		// same change on the other.
		paramsUtils.addBodyParameter("usercode", Constants.USER_NAME);
		paramsUtils.addBodyParameter("hospital", "11");
		paramsUtils.addBodyParameter("timestamp",timestamp);
		paramsUtils.addBodyParameter("sign", StrMd5);

		// The request is sent with xUtils' GET even though the parameters are added as body
		// parameters.
		x.http().get(paramsUtils, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				// On network failure the current list is kept, and only the refresh and load-more
				// indicators are stopped.
				showMg("网络错误");
			}

			@Override
			public void onFinished() {
				dismissProgress();
			}

			@Override
			public void onSuccess(String response) {
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				LogUtils.LogV("请求采购平台", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The list is cleared before the status is checked, so a response whose status
					// is not success leaves the list empty.
					listAdapter.Clear();
					if (jsonObject.getString("status").equals("success")) {
						JSONObject data=jsonObject.getJSONObject("data");
						JSONArray receivers=data.getJSONArray("receivers");
						for (int i = 0; i < receivers.length(); i++) {
							// Each receiver entry is cast to JSONObject and handed to the adapter
							// unchanged.
							JSONObject json = (JSONObject) receivers.get(i);
							
							listAdapter.Add(json);
						}
					} else {
						showMg(jsonObject.getString("message"));
					}
					// The footer is always hidden because one response holds the complete list.
					listView.hideFooterView();
					listAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error still refreshes the adapter, showing whatever was added before
					// the exception, or an empty list.
					listAdapter.notifyDataSetChanged();
				}

			}

		});
	}

	public void setListitem() {

		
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
		// The hook must assign xutilsParams for the chosen row before getParams() is read.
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
				// Only the progress dialog and the error message are handled here; the list is
				// left unchanged.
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
		// The screen reloads the receiver list every time it becomes visible.
		currentPage = 1;
		GetUrlandParam();
	}

}
