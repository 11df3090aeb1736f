/*
 * Shows a paged, pull-to-refresh list of equipment, fetched ten rows at a time from the app server
 * and filtered through a search popup. All loading goes through equSearch, which adds paging, user
 * and hospital keys to the shared params map, posts it, and on success either replaces the list
 * (page 1) or appends to it before notifying the shared EquipmentAdapter. currentPage and params
 * are shared by refresh, load-more, the popup query, onActivityResult and onResume; each path sets
 * currentPage first and then calls equSearch. Header icons open scanning, print-list and
 * repair-query screens, the last seeded with the popup's current filters.
 */
package com.dorvalin.heiszh.h01sbcx.dali;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.base.view.PullToRefreshListView;
import com.dorvalin.heiszh.dayin.DayinListActivity;
import com.dorvalin.heiszh.h01sbcx.EquipmentDetailActivity;
import com.dorvalin.heiszh.h01sbcx.adapter.EquipmentAdapter;
import com.dorvalin.heiszh.h01sbcx.info.EquipmentInfo;
import com.dorvalin.heiszh.h02zxbx.ZyyHttp;
import com.dorvalin.heiszh.h04wxgl.WxglActivity;
import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.dorvalin.zydroid.util.ZyInjector;
import com.zxings.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大理设备列表
 * 
 */
public class EquListDaliActivity extends BaseActivity {
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
	 * seeing the same object.
	 */
	private List<EquipmentInfo> equipmentList = new ArrayList<EquipmentInfo>();
	@ZyInjector(id = R.id.list_equipment)
	private PullToRefreshListView listView;

	private EquipmentAdapter equipmentAdapter;
	/**
	 * One-based page number sent as PageNo; it moves before a request and is stepped back on a
	 * failed load-more.
	 */
	private int currentPage = 1;
	private PopupWindow mPopupWindow = null;
	/**
	 * Current filter map; equSearch also writes paging and user keys into it, so those keys
	 * persist between calls and are overwritten on each request.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Last values taken from the popup plus the picked department; the repair-query shortcut reads
	 * from here, not from params.
	 */
	SearchOpt searchOpt = new SearchOpt();
	MyPopupWindow popupWindowSearch = null;
	@ZyInjector(id = R.id.ll_tixing, click = "onClick")
	private LinearLayout ll_tixing;
	
	@ZyInjector(id = R.id.iv_saoma, click = "onClick")
	private ImageView iv_saoma;
	@ZyInjector(id = R.id.iv_dayin, click = "onClick")
	private ImageView iv_dayin;
	
	@ZyInjector(id = R.id.tv_zhengchangyunxing, click = "onClick")
	private TextView tv_zhengchangyunxing;
	@ZyInjector(id = R.id.tv_zhengzaiweixiu, click = "onClick")
	private TextView tv_zhengzaiweixiu;
	
	EditText tvSuoshukeshi;
	String Suoshukeshi = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sbcx_list_dali);
		setHeaderCk("大理设备列表", true);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The scan icon is made visible and given a click handler only when the role string
		// contains that code.
		if (Constants.RoleID.contains("3102")) {
			iv_saoma.setVisibility(View.VISIBLE);
			iv_saoma.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EquListDaliActivity.this,CaptureActivity.class);
					intent.putExtra("id","sbsmbj");
					baseStartActivity(intent);
				}
			});
		}
		iv_dayin.setVisibility(View.VISIBLE);
		iv_dayin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(EquListDaliActivity.this,DayinListActivity.class));
			}
		});
		
		// true lets rows show their print button and, for matching roles, the edit button.
		equipmentAdapter = new EquipmentAdapter(this, equipmentList, true);
		listView.setAdapter(equipmentAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(EquListDaliActivity.this, EquipmentDetailActivity.class);
				// The clicked position is read one past the list index: position 1 opens
				// equipmentList entry 0.
				intent.putExtra("IBNumber", equipmentList.get(position - 1).getIBNumber());
				baseStartActivity(intent);
			}
		});

		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh always restarts at page 1, so the success handler clears the list before
				// adding rows.
				currentPage = 1;
				equSearch(params);
			}
		});

		listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {

				// The page is advanced before the request; if it fails, onError steps it back so
				// the next load-more asks for the same page again.
				currentPage = currentPage + 1;
				equSearch(params);
			}
		});
		((Button) findViewById(R.id.btn_home)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 自定义一个搜索弹出窗口
				if (popupWindowSearch == null) {
					popupWindowSearch = new MyPopupWindow(EquListDaliActivity.this, R.layout.activity_h01sbcx_query);
					popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeimingcheng)).setText("");
							((EditText) popupWindowSearch.mView.findViewById(R.id.tvBaifangdidian)).setText("");
							((EditText) popupWindowSearch.mView.findViewById(R.id.tvChangjia)).setText("");
							((EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeixinghao)).setText("");
							((EditText) popupWindowSearch.mView.findViewById(R.id.tvXuliehao)).setText("");
							((EditText) popupWindowSearch.mView.findViewById(R.id.tvXitongbianhao)).setText("");
							((EditText) popupWindowSearch.mView.findViewById(R.id.TvErweimabianhao)).setText("");
							((CheckBox) popupWindowSearch.mView.findViewById(R.id.zishebei)).setChecked(false);
							((EditText) popupWindowSearch.mView.findViewById(R.id.tvSuoshukeshi)).setText("");
							// Clearing also drops the picked department, but the other searchOpt
							// fields keep their old values until Query copies the emptied inputs,
							// and no search is run here.
							searchOpt.keshiid = "";
							Suoshukeshi = "";
							
						}
					});
					
					popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							EditText edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeimingcheng);
							searchOpt.tvShebeimingcheng = edt.getText().toString();
							edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvBaifangdidian);
							searchOpt.tvBaifangdidian = edt.getText().toString();

							edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvChangjia);
							searchOpt.tvChangjia = edt.getText().toString();

							edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvShebeixinghao);
							searchOpt.tvShebeixinghao = edt.getText().toString();

							edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvXuliehao);
							searchOpt.tvXuliehao = edt.getText().toString();

							edt = (EditText) popupWindowSearch.mView.findViewById(R.id.tvXitongbianhao);
							searchOpt.tvXitongbianhao = edt.getText().toString();

							edt = (EditText) popupWindowSearch.mView.findViewById(R.id.TvErweimabianhao);
							searchOpt.TvErweimabianhao = edt.getText().toString();
							
							// Zishebei is always set to 1 or 0 here, so IsParent is sent on every
							// popup query.
							if(((CheckBox) popupWindowSearch.mView.findViewById(R.id.zishebei)).isChecked()){
								searchOpt.Zishebei = "1";
							}else {
								searchOpt.Zishebei = "0";
							}
							popupWindowSearch.dismiss();
							currentPage = 1;
							// 更换查询条件，储存

							params.clear();
							if (!searchOpt.tvBaifangdidian.equals("")) {
								params.put("Equput", searchOpt.tvBaifangdidian);
							}
							if (!searchOpt.tvChangjia.equals("")) {
								params.put("FactoryName", searchOpt.tvChangjia);
							}
							if (!searchOpt.tvShebeimingcheng.equals("")) {
								params.put("EquName", searchOpt.tvShebeimingcheng);
							}

							if (!searchOpt.tvShebeixinghao.equals("")) {
								params.put("Specification", searchOpt.tvShebeixinghao);
							}
							if (!searchOpt.tvXitongbianhao.equals("")) {
								params.put("IBNumber", searchOpt.tvXitongbianhao);
							}
							if (!searchOpt.tvXuliehao.equals("")) {
								params.put("SerialNumber", searchOpt.tvXuliehao);
							}
							if (!searchOpt.TvErweimabianhao.equals("")) {
								params.put("QrCode", searchOpt.TvErweimabianhao);
							}
							if (!searchOpt.Zishebei.equals("")) {
								params.put("IsParent", searchOpt.Zishebei);
							}
							if (!searchOpt.keshiid.equals("")) {
								params.put("DepartID", searchOpt.keshiid);
							}
							equSearch(params);
						}
					});
					
					tvSuoshukeshi = (EditText) popupWindowSearch.mView.findViewById(R.id.tvSuoshukeshi);
					// Returning true for every event keeps the field's own touch handling from
					// running; only the finger-up event opens the department picker.
					tvSuoshukeshi.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction() == MotionEvent.ACTION_UP) {
								getKeshi();
						    }
							return true;
						}
					});

				}
				popupWindowSearch.Show();

			}
		});
		
		tv_zhengzaiweixiu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WxglActivity.SetType("");
				WxglActivity.Setkaoping(false);
				Intent intent = new Intent(EquListDaliActivity.this,WxChaXunActivity.class);
				intent.putExtra("EquName", searchOpt.tvShebeimingcheng);
				intent.putExtra("DepartID", searchOpt.keshiid);
				intent.putExtra("Suoshukeshi", Suoshukeshi);
				intent.putExtra("Specification", searchOpt.tvShebeixinghao);
				intent.putExtra("IBNumber", searchOpt.tvXitongbianhao);
				intent.putExtra("SerialNumber", searchOpt.tvXuliehao);
				// FactoryId carries the typed factory text, the same value sent as FactoryName in
				// the list query.
				intent.putExtra("FactoryId", searchOpt.tvChangjia);// 厂家
				intent.putExtra("Equput", searchOpt.tvBaifangdidian);// 地点
				intent.putExtra("QrCode", searchOpt.TvErweimabianhao);// 二维码
				
				startActivity(intent);
			}
			
			
		});
	}
	
	
	/**
	 * Sends one page request built from the given map and updates the list from the reply. The map
	 * is changed in place: Command, PageNo, PageSize 10 and the user, department, hospital and
	 * role keys are added on top of any filters, so callers pass params itself.
	 */
	public void equSearch(Map<String, String> map) {
		showProgress();
		
		map.put("Command", "EquSearch");
		map.put("PageNo", currentPage + "");
		map.put("PageSize", "10");
		map.put("UserName", Constants.USER_NAME);

		map.put("DepartmentID", Constants.DepartmentID);
		map.put("HospitalNumber", Constants.HospitalNumber);
		map.put("RoleID", Constants.RoleID);
		map.put("SMHosCode",Constants.HosCode);
		
		ZyRequest request = new ZyRequest(Constants.getAppUrl(), map);
		SaveParam2File(Constants.getAppUrl(), map); // 保存请求参数到文件
		logMappar(map);

		ZyyHttp.post(this, request, new ZyResponse() {
			@Override
			public void onSuccess(String response) {
				dismissProgress();
				Log.v("response设备信息", response);
				// Both the refresh and the load-more indicators are ended on every reply,
				// whichever one started the request.
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();

				SaveString2File(response); // 保存返回信息到文件
				JSONObject json;
				try {
					json = new JSONObject(response);

					// Only an error value of ok counts as success; any other value shows the
					// server's message and leaves the list unchanged.
					if (json.getString("error") != null && json.getString("error").equals("ok")) {
						JSONObject result = json.getJSONObject("result");

						((TextView) findViewById(R.id.tvItemCnter)).setText("共 " + result.getInt("pager.totalRows") + " 条");
						TextSetUtils.setText(tv_zhengchangyunxing,"正常运行"+result.getString("NormalEqu")+"台");
						TextSetUtils.setText(tv_zhengzaiweixiu,"正在维修"+result.getString("RepairEqu")+"台");
						JSONArray list = result.getJSONArray("rows");
						List<EquipmentInfo> pageRows = new ArrayList<EquipmentInfo>();
						for (int i = 0; i < list.length(); i++) {
							EquipmentInfo equiptment = new EquipmentInfo();
							equiptment.setEquName(list.getJSONObject(i).getString("EquName"));
							equiptment.setDeptName(list.getJSONObject(i).getString("DeptName"));
							equiptment.setFactoryName(list.getJSONObject(i).getString("FactoryName"));
							equiptment.setIBNumber(list.getJSONObject(i).getString("IBNumber"));
							equiptment.setId(list.getJSONObject(i).getString("Id"));
							equiptment.setQrCode(list.getJSONObject(i).getString("QrCode"));
							equiptment.IsWarranty=list.getJSONObject(i).getString("IsWarranty");
							equiptment.SerialNumber=list.getJSONObject(i).getString("SerialNumber");
							equiptment.StatusName=list.getJSONObject(i).getString("StatusName");
							equiptment.Specification=list.getJSONObject(i).getString("Specification");
							pageRows.add(equiptment);
						}
						// Page 1 replaces the list while later pages append; for example, a
						// refresh after three pages of 10 leaves only the first 10 rows.
						if (currentPage == 1) {
							equipmentList.clear();
						}
						equipmentList.addAll(pageRows);

						// A short page hides the load-more footer: 7 rows hides it, while exactly
						// 10 shows it even if no further rows exist, and the next load-more then
						// returns an empty page.
						if (list.length() < 10) {
							listView.hideFooterView();
						} else {
							listView.showFooterView();
						}
						equipmentAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(EquListDaliActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// A missing key or malformed body lands here; rows parsed before the failure
					// are dropped because they had only gone into pageRows.
					e.printStackTrace();
					ShowMessage(R.string.onError);
				}

			}

			@Override
			public void onError(String response) {
				dismissProgress();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();

				// A failed load-more steps the page back, for example from 3 to 2, so retrying
				// asks for page 3 again; page 1 stays 1.
				if (currentPage > 1) {
					currentPage = currentPage - 1;
				}
				ShowMessage(R.string.onError);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results rebuild the filter: params is cleared, each non-empty extra
		// becomes a key and a line in the toast, and the list reloads from page 1. searchOpt is
		// not updated, so the repair-query shortcut keeps the popup's values.
		if (resultCode == RESULT_OK) {
			String name = data.getStringExtra("name");
			String strDidian = data.getStringExtra("didian");
			String strXinhao = data.getStringExtra("xinghao");
			String strChangjia = data.getStringExtra("changjia");
			String strXuliehao = data.getStringExtra("xuliehao");
			String strXitongbianma = data.getStringExtra("xitongbianma");

			String tip = "";
			params.clear();
			if (name != null && !"".equals(name)) {
				params.put("EquName", name);
				tip += "\n设备名称:" + name;
			}

			if (strDidian != null && !"".equals(strDidian)) {
				params.put("Equput", strDidian);
				tip += "\n地点:" + strDidian;
			}

			if (strXinhao != null && !"".equals(strXinhao)) {

				params.put("Specification", strXinhao);
				tip += "\n型号:" + strXinhao;
			}

			if (strChangjia != null && !"".equals(strChangjia)) {

				params.put("FactoryName", strChangjia);
				tip += "\n厂家:" + strChangjia;
			}

			if (strXuliehao != null && !"".equals(strXuliehao)) {

				params.put("SerialNumber", strXuliehao);
				tip += "\n序列号:" + strXuliehao;
			}

			if (strXitongbianma != null && !"".equals(strXitongbianma)) {

				params.put("IBNumber", strXitongbianma);
				tip += "\n系统编码:" + strXitongbianma;
			}

			// With no non-empty extras the toast text is empty and the search runs without
			// filters.
			Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
			currentPage = 1;
			
			equSearch(params);
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen, including the first start after onCreate, reloads page 1
		// with the current filters, replacing the list.
		currentPage=1;
		equSearch(params);
	}
	
	@Override
	public void onSelectKeshi(String id,String name) {

		Suoshukeshi = name;
		tvSuoshukeshi.setText(name);	
		searchOpt.keshiid = id;
	}

	/**
	 * Holds popup values as strings that start empty; an empty value means that filter is left out
	 * of params.
	 */
	class SearchOpt {
		String tvShebeimingcheng = "";
		String tvXitongbianhao = "";
		String tvShebeixinghao = "";
		String tvChangjia = "";
		String tvBaifangdidian = "";
		String tvXuliehao = "";
		String TvErweimabianhao = "";
		String Zishebei = "";//子设备
		String keshiid = "";

	}
}
