/*
 * Main list screen of the check system, showing a paged equipment list fetched with the GetEquList
 * command and filtered by the values held in a SearchOpt instance. The title-bar back button is
 * turned into a drawer opener. The drawer header shows the name and phone that the login screen
 * stored in Constants, and its menu leads to feedback, settings, account switching and exit. Rows
 * can be opened for details, edited or deleted through adapter listeners. A delete or a new search
 * resets currentPage to 1 and calls infoSearch to reload, and GetUrlandParam reads currentPage and
 * the filters each time it builds a request.
 */
package com.dorvalin.heiszh.check;

import android.content.Intent;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalin.heiszh.LoginActivity;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.SettingActivity;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.CircularImage;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.check.adapter.AdapterCheckShebei;
import com.dorvalin.heiszh.dayin.DayinListActivity;
import com.dorvalin.heiszh.h04wxgl.gongdan.BianjiListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;

import org.xutils.common.Callback;
import org.xutils.x;

public class ActivityCheckMain extends XutilsListHesActivity{
	/**
	 * Holds the current filter values. Each starts empty and every field is sent with each list
	 * request, so an unused filter goes out as an empty string.
	 */
	class SearchOpt{
		String IBNumber = "";
		String SerialNumber = "";
		String Qrcode = "";
		String EquName = "";
		String Specification = "";
		String FactoryName = "";
		String Category = "";
		String HospitalName = "";
	}
	
	private DrawerLayout mDrawerLayout;
	private NavigationView mNavigationView;
	
	@Override
	protected void SetViewLayout() {
		this.setContentView(R.layout.activity_check_main);
	}
	
	/**
	 * Keeps only the latest selected drawer item checked by remembering the previous item in the
	 * listener's own field and unchecking it on the next selection.
	 */
	private void setupDrawerContent(NavigationView navigationView) {
		navigationView.setNavigationItemSelectedListener(
				new NavigationView.OnNavigationItemSelectedListener() {
					private MenuItem mPreMenuItem;
					@Override
					public boolean onNavigationItemSelected(MenuItem menuItem) {
						if (mPreMenuItem!=null) {
							mPreMenuItem.setChecked(false);
						}
						menuItem.setChecked(true);
						mDrawerLayout.closeDrawers();
						mPreMenuItem = menuItem ;
						return true;
					}
				});
	}
	@Override
	protected void SetTitle() {
		Title = "排查系统";
	}
	/**
	 * Besides setting the back and query flags, this wires every toolbar and drawer control; the
	 * drawer header depends on Constants.CHECK_Name and CHECK_TEL having been set by login.
	 */
	@Override
	public void setBackCha() {
		back = true;
		chaxun = true;
		
		mDrawerLayout = (DrawerLayout) this.findViewById(R.id.dl_left);
		mNavigationView = (NavigationView) this.findViewById(R.id.id_nv_menu);
		
		Button btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		// The back button gets a menu icon and opens the left drawer instead of leaving the
		// screen.
		btn_back.setBackgroundResource(R.drawable.img_main_ch_caidan);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		
		Button btnAdd = (Button) this.findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No Id extra is passed here, unlike the edit path in CreateAdapter, which passes
				// the row's Id to the same screen.
				startActivity(new Intent(ActivityCheckMain.this, ActivityCheckAddShebei.class));
			}
		});
		
		// 设置navigationview
		View headerLayout = mNavigationView.getHeaderView(0);
		// 设置头像
		CircularImage img_touxiang = (CircularImage) headerLayout.findViewById(R.id.img_touxiang);
		img_touxiang.setImageResource(R.drawable.ic_launcher);
		// 设置姓名
		TextView xingming = (TextView) headerLayout.findViewById(R.id.xingming);
		TextSetUtils.setText(xingming, Constants.CHECK_Name);
		// 设置电话
		TextView zhiye = (TextView) headerLayout.findViewById(R.id.zhiye);
		TextSetUtils.setText(zhiye, Constants.CHECK_TEL);
		// 设置点击事件
		setupDrawerContent(mNavigationView);
		mNavigationView.getMenu().findItem(R.id.zhibo);
		// Feedback and settings close the drawer first; settings and account switching also finish
		// this screen, so going back does not return to the list.
		mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				boolean returnValue = false;
				switch (item.getItemId()) {
				case R.id.wentifankui:
					returnValue = true;
					mDrawerLayout.closeDrawers();
					fankui(false);
					break;
				case R.id.genggaishezhi:
					returnValue = true;
					mDrawerLayout.closeDrawers();
					startActivity(new Intent(ActivityCheckMain.this, SettingActivity.class));
					finish();
					break;
				case R.id.qiehuanzhanghao:
					mDrawerLayout.closeDrawers();
					startActivity(new Intent(ActivityCheckMain.this, LoginActivity.class));
					finish();
					break;
				case R.id.anquantuichu:
					returnValue = true;
					// Ends the whole process, not just this activity.
					System.exit(0);
					break;
				default:
					break;
				}
				return returnValue;
			}
		});
		
		// The first child of the navigation view is cast to its menu list so its vertical
		// scrollbar can be hidden; the null check covers a view with no children.
		NavigationMenuView navigationMenuItemView = (NavigationMenuView) mNavigationView.getChildAt(0);
		if (navigationMenuItemView != null)
			navigationMenuItemView.setVerticalScrollBarEnabled(false);
		

		ImageView iv_dayin = (ImageView) this.findViewById(R.id.iv_dayin);
		iv_dayin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityCheckMain.this, DayinListActivity.class);
				intent.putExtra("check", true);
				startActivity(intent);
			}
		});
	}
	/**
	 * Edit looks up the row's Id by position in the adapter. Delete receives the id directly and
	 * calls removeData only after the user confirms in the dialog.
	 */
	@Override
	public void CreateAdapter() {
		// 设置adapter
		listAdapter = new AdapterCheckShebei(this);
		listAdapter.setBianji(new BianjiListenr() {
			@Override
			public void bianji(int postion) {
				Intent intent = new Intent(ActivityCheckMain.this, ActivityCheckAddShebei.class);
				intent.putExtra("Id", listAdapter.GetAttr(postion, "Id"));
				startActivity(intent);
			}
		});
		listAdapter.setShanchu(new RemoveListenr() {
			@Override
			public void shanchu(int postion, final String pid) {
				DialogUtil dialogUtil = new DialogUtil(ActivityCheckMain.this,
						0,
						"", "是否确定删除此设备\n",
						"确定删除", "取消",
						new DialogUtil.PositiveButtonClickListener() {
							@Override
							public void buttonListener() {
								removeData(pid);
							}
						}, new DialogUtil.NeutralButtonClickListener() {
							@Override
							public void buttonListener1() {
								
							}
						});
				dialogUtil.syatemDialogShow();
			}
		});
		listView.setAdapter(listAdapter);
	}
	/**
	 * Posts a Delete command for one id. When JsonToStringUtils judges the reply successful, the
	 * list reloads from page 1 so the removed row disappears and paging restarts.
	 */
	private void removeData(String id){
		showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), true);
		baseXutilsParams.putData("Command", "Delete");
		baseXutilsParams.putData("ID", id);
		x.http().post(baseXutilsParams.getParams(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String data) {
				dismissProgress();
				LogUtils.LogV("删除数据：", data);
				if (JsonToStringUtils.getResultJSONObject(data, ActivityCheckMain.this, true)) {
					currentPage = 1;
					infoSearch();
				}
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
	public void GetUrlandParam() {
		// A new params object is built on every call, so each request carries the current page and
		// filters. PageNo is sent as text: page 3 goes out as "3", with PageSize "10".
		xutilsParams = null ;
		xutilsParams = new BaseXutilsParams(
				Constants.getCheckUrl(), true);
		xutilsParams.putData("Command", "GetEquList");
		xutilsParams.putData("PageNo", "" + currentPage);
		xutilsParams.putData("PageSize", "10");
		xutilsParams.putData("IBNumber", searchOpt.IBNumber);
		xutilsParams.putData("SerialNumber", searchOpt.SerialNumber);
		xutilsParams.putData("Qrcode", searchOpt.Qrcode);
		xutilsParams.putData("EquName", searchOpt.EquName);
		xutilsParams.putData("Specification", searchOpt.Specification);
		xutilsParams.putData("FactoryName", searchOpt.FactoryName);
		xutilsParams.putData("Category", searchOpt.Category);
		xutilsParams.putData("HospitalName", searchOpt.HospitalName);
	}
	@Override
	public void finishForresult(int postion) {
		Intent intent = new Intent(this, ActivityXiangqingCheck.class);
		intent.putExtra("Id", listAdapter.GetAttr(postion-1, "Id"));
		startActivity(intent);
	}
	
	/**
	 * The filters and the popup last as long as the activity, so reopening the popup shows the
	 * last values typed.
	 */
	SearchOpt searchOpt = new SearchOpt();
	MyPopupWindow popupWindowSearch = null;
	@Override
	public void Chaxun() {
		// The popup and its listeners are built only on the first call; later calls just show it
		// again.
		if (popupWindowSearch == null) {
			popupWindowSearch = new MyPopupWindow(this, R.layout.popup_check_shebei);
			final EditText xitongbianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.xitongbianhao);
			final EditText xuliehao = (EditText) popupWindowSearch.mView.findViewById(R.id.xuliehao);
			final EditText erweimabianhao = (EditText) popupWindowSearch.mView.findViewById(R.id.erweimabianhao);
			final EditText shebeimingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.shebeimingcheng);
			final EditText shebeixinghao = (EditText) popupWindowSearch.mView.findViewById(R.id.shebeixinghao);
			final EditText changjiamingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.changjiamingcheng);
			final EditText sanjifenlei = (EditText) popupWindowSearch.mView.findViewById(R.id.sanjifenlei);
			final EditText yiyuanmingcheng = (EditText) popupWindowSearch.mView.findViewById(R.id.yiyuanmingcheng);
			
			// Clear empties both the stored filters and the fields but does not reload the list;
			// the next query or reload uses the empty filters.
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchOpt.IBNumber = "";
					searchOpt.SerialNumber = "";
					searchOpt.Qrcode = "";
					searchOpt.EquName = "";
					searchOpt.Specification = "";
					searchOpt.FactoryName = "";
					searchOpt.Category = "";
					searchOpt.HospitalName = "";
					
					TextSetUtils.setText(xitongbianhao, "");
					TextSetUtils.setText(xuliehao, "");
					TextSetUtils.setText(erweimabianhao, "");
					TextSetUtils.setText(shebeimingcheng, "");
					TextSetUtils.setText(shebeixinghao, "");
					TextSetUtils.setText(changjiamingcheng, "");
					TextSetUtils.setText(sanjifenlei, "");
					TextSetUtils.setText(yiyuanmingcheng, "");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Query copies every field into searchOpt, closes the popup and restarts from
					// page 1, so the filtered results begin on their first page.
					searchOpt.IBNumber = TextSetUtils.getText(xitongbianhao);
					searchOpt.SerialNumber = TextSetUtils.getText(xuliehao);
					searchOpt.Qrcode = TextSetUtils.getText(erweimabianhao);
					searchOpt.EquName = TextSetUtils.getText(shebeimingcheng);
					searchOpt.Specification = TextSetUtils.getText(shebeixinghao);
					searchOpt.FactoryName = TextSetUtils.getText(changjiamingcheng);
					searchOpt.Category = TextSetUtils.getText(sanjifenlei);
					searchOpt.HospitalName = TextSetUtils.getText(yiyuanmingcheng);
					
					popupWindowSearch.dismiss();
					currentPage = 1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
