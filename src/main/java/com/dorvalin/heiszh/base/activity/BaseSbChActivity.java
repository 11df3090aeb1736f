/*
 * Shows a popup list on the right side of the screen for picking records, in single or
 * multi-select mode, and loads its rows page by page from a server through the xUtils HTTP client.
 * A subclass must call SetUI with a layout id, a selection mode and an adapter before
 * showXuanzheChPopupWindow. It must also set xutilsParams in GetUrlandParam, because GetListData
 * reads that field right after the call. The hooks setAddUI, btnChaxun, btnClear and both
 * onListXuanzheResult overloads are empty here and are left for subclasses to override.
 * currentPage is shared by pull-to-refresh, load-more, the query button and the response handler,
 * which clears the adapter only when the page is 1.
 */
package com.dorvalin.heiszh.base.activity;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.adapter.ChAdapter;
import com.dorvalin.heiszh.base.util.Gsonutils;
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

public class BaseSbChActivity extends ListXuanzeActivity{
	

	ChAdapter chAdapter;
	PullToRefreshListView listView;
	private PopupWindow popupWindowXuanzhe;
	/** 批量选择的View */
	public View view_popupXuanze = null;

	/**
	 * Picks the behaviour of the popup. When true, tapping a row toggles it and OK returns every
	 * selected record as an array. When false, OK is hidden, and a tap returns that one record and
	 * closes the popup.
	 */
	public boolean Duoxuan = false;// 是否多选
	
	/**
	 * Layout resource id for the popup, set by SetUI. While it is still 0,
	 * showXuanzheChPopupWindow shows a toast and returns without building anything.
	 */
	int ViewUI = 0;
	
	/** 当前页 */
	protected int currentPage = 1;
	
	/** 模糊搜索条件 */
	public String chaxun1 = "";
	public String chaxun2 = "";
	public String chaxun3 = "";
	public String chaxun4 = "";
	public String chaxun5 = "";
	
	/** 网络请求参数 */
	public BaseXutilsParams xutilsParams = null;

	/**
	 * Must run before showXuanzheChPopupWindow, because that method inflates ViewID and wires up
	 * adapter.
	 */
	public void SetUI(int ViewID,boolean duoxuan,ChAdapter adapter) {
		ViewUI = ViewID;
		Duoxuan = duoxuan;
		chAdapter = adapter;
	}
	
	public void setAddUI(View view_popupXuanze){}
	
	public void btnChaxun(View view_popupXuanze) {}
	
	public void btnClear(View view_popupXuanze){}
	
	// 选择设备 Popupwindow
	public void showXuanzheChPopupWindow(int viewid,final int result) {
		View parent = findViewById(viewid);
		Window window = getWindow();
		Rect rectangle = new Rect();
		// The field is cleared first, so the null branch below runs on every call. Each call
		// builds a new popup with new listeners and starts a new data load.
		popupWindowXuanzhe = null;
		int statusBarHeight;
		if (popupWindowXuanzhe == null) {
			// 获取自定义布局文件的视图
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			if (ViewUI == 0) {
				ToastUtil.showToast(this, "设置有误");
				return;
			}else {
				view_popupXuanze = layoutInflater.inflate(ViewUI, null);
			}
			
			int scrHeight = 0;
			WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			scrHeight = manager.getDefaultDisplay().getHeight();
			// 窗口状态栏的高度
			statusBarHeight = rectangle.top;
			// The popup is four fifths of the display width, and its height is the display height
			// minus the top of the visible frame. For example, on a 1080x1920 display with a frame
			// top of 72, it is 864 wide and 1848 high.
			popupWindowXuanzhe = new PopupWindow(view_popupXuanze,manager.getDefaultDisplay().getWidth()*4/5,scrHeight-statusBarHeight);
			// 显示添加控件
			setAddUI(view_popupXuanze);
			// 查询按钮
			Button btnChaxun = (Button)view_popupXuanze.findViewById(R.id.btnChaxun);
			btnChaxun.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The hook runs before currentPage is reset, so any request it starts still
					// sees the previous page number.
					btnChaxun(view_popupXuanze);
					currentPage = 1;
				}
			});
			Button btnClear = (Button)view_popupXuanze.findViewById(R.id.btnClear);
			btnClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnClear(view_popupXuanze);
				}
			});
			Button btnClose = (Button)view_popupXuanze.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowXuanzhe.dismiss();
				}
			});
			Button btnOK = (Button)view_popupXuanze.findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new View.OnClickListener(){
				// 确定
				@Override
				public void onClick(View v) {
					popupWindowXuanzhe.dismiss();
					try {
						// The selected records in shebeijilu are turned into JSON text with Gson,
						// then parsed again into a JSONArray for the array overload. If parsing
						// fails, the error is only printed and no result is delivered.
						onListXuanzheResult(new JSONArray(Gsonutils.getUtils().getGson().toJson(chAdapter.shebeijilu)),result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			
			if(!Duoxuan) {
				//单选时，隐藏 OK按钮
				btnOK.setVisibility(View.GONE);
			}

			// 设备列表
			listView = (PullToRefreshListView) view_popupXuanze.findViewById(R.id.list_equipment);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
					if(Duoxuan) { 
						//多选 
						if(itemView.findViewWithTag("Seled").getVisibility() == View.GONE) {
							// 未选中
							itemView.findViewWithTag("Seled").setVisibility(View.VISIBLE);
							// A tapped position p is read as infoList index p-1, so position 1 is
							// the first record.
							chAdapter.AddXuanZe(chAdapter.infoList.get(position-1));
						}else
						{
							// 选中
							itemView.findViewWithTag("Seled").setVisibility(View.GONE);
							chAdapter.removeJiLu(chAdapter.infoList.get(position-1));
						}
					}else {
						//单选 返回选中值，并关闭窗口
						onListXuanzheResult(chAdapter.infoList.get(position-1),result);
						popupWindowXuanzhe.dismiss();
					}
				}
			});
			
			// 下拉刷新
			listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					currentPage = 1;
					GetListData();
				}
			});
			// 上拉加载
			listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// The page number goes up before the request, so GetListData fetches the next
					// page.
					currentPage ++;
					GetListData();
				}
			});
			// The adapter is told the selection mode before it is attached, so its rows are built
			// for the right mode.
			chAdapter.SetMultiSelFlag(Duoxuan);
			listView.setAdapter(chAdapter);
			GetListData();
			//监听PopupWindow消失，然后将背景设置为正常
			popupWindowXuanzhe.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Undoes the dimming applied by SetAlpha(0.5f) before the popup is shown.
					SetAlpha(1f);
				}
			});
		}
		popupWindowXuanzhe.setFocusable(true);//这个控制是否可以获取焦点
		popupWindowXuanzhe.setOutsideTouchable(true);//点击窗口外部是否可以关闭
		// Focus, outside touch and a background drawable together let a tap outside the popup
		// dismiss it.
		popupWindowXuanzhe.setBackgroundDrawable(new BitmapDrawable());//设置背景
		Rect rectangle13 = new Rect(); 
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle13); 
		statusBarHeight = rectangle13.top;
		
		//设置背景透明度
		SetAlpha(0.5f);
		
		// The popup is anchored to the right edge and moved down by the status bar height, which
		// is measured again here.
		popupWindowXuanzhe.showAtLocation(parent, Gravity.RIGHT, 0, statusBarHeight);
	}

	public void onListXuanzheResult(JSONObject json,int result){}
	
	public void onListXuanzheResult(JSONArray json,int result){}
	
	public void GetUrlandParam(){}
	
	/**
	 * GetUrlandParam must set xutilsParams first; the request reads getParams() from it right
	 * away.
	 */
	public void GetListData() {
		GetUrlandParam();
		
		x.http().get(xutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				dismissProgress();
				LogUtils.LogV("选择列表",result);
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				try {
					JSONObject json = new JSONObject(result);
					// getString throws JSONException if "error" is missing; the catch below then
					// shows the raw response in a toast.
					if (json.getString("error") != null
							&& json.getString("error").equals("ok")) {
						
						JSONArray list = null;
						
						// result 可能是对象（含 rows 或 list）或数组
						JSONTokener jsonTokener = new JSONTokener(json.getString("result"));  
						Object object = jsonTokener.nextValue();
						if (object instanceof JSONObject) {
							JSONObject resultjson = (JSONObject) object;
							if (resultjson.has("rows")) {
								list = resultjson.getJSONArray("rows");
							}else if (resultjson.has("list")) {
								list = resultjson.getJSONArray("list");
							}
						}else if (object instanceof JSONArray) {
							list = (JSONArray) object;
							LogUtils.LogV("result","是数组数组");
						}
						
						// Page 1 replaces the list; any later page appends to it.
						if (currentPage == 1) {
							chAdapter.Clear();
						}
						for (int i = 0; i < list.length(); i++) {
							chAdapter.Add(list.getJSONObject(i));
						}
						// A page of fewer than 10 rows is taken as the last one, so the load-more
						// footer is hidden. For example, 7 rows hides it and 10 rows shows it.
						if (list.length() < 10) {
							listView.hideFooterView();
						}else
						{
							listView.showFooterView();
						}
						chAdapter.notifyDataSetChanged();
						// Only a fresh first page scrolls back to the top.
						if (currentPage == 1) {
							listView.setSelection(0);
						}
					}else {
						ToastUtil.showToast(BaseSbChActivity.this, "返回:"+json.getString("message"));
					}
				} catch (JSONException e) {
					ToastUtil.showToast(BaseSbChActivity.this, "JSON异常\n" + result);
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissProgress();
				// Both indicators are stopped so the list does not stay in its refreshing or
				// loading state.
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
				ShowMessage(R.string.onError);
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dismissProgress();
			}
			@Override
			public void onFinished() {
				// dismissProgress is called from each outcome and again here, once the request has
				// ended.
				dismissProgress();
			}
		});
	}
}
