/*
 * Lists pause-order records page by page and drives adding, editing, deleting and date filtering.
 * GetUrlandParam builds a StopList request from searchOpt's start and end dates and currentPage.
 * The filter popup and a successful delete both reset currentPage to 1 and call infoSearch. The
 * add button and each row's edit action open ActivityOffBianji with newAdd and ID. The delete
 * action asks for confirmation first and then posts delStopSupport through ListGuandan.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.XutilsListHesActivity;
import com.dorvalin.heiszh.base.util.DialogUtil;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.view.MyPopupWindow;
import com.dorvalin.heiszh.h04wxgl.gongdan.BianjiListenr;
import com.dorvalin.heiszh.h04wxgl.gongdan.RemoveListenr;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.OffJiedanAdapter;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

/**
 * 暂停接单
 */
public class ActivityOffdanzi  extends XutilsListHesActivity{
	SearchOpt searchOpt=new SearchOpt();
	MyPopupWindow popupWindowSearch=null;//筛选
	
	@Override
	protected void SetViewLayout() {
		setContentView(R.layout.activity_xuanze_off_add);
	}
	
	@Override
	protected void SetTitle() {
		Title="暂停接单";
	}
	
	@Override
	public void setBackCha() {
		back=true;
		chaxun=true;
	}
	
	@Override
	public void CreateAdapter() {
		Button btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ActivityOffdanzi.this,ActivityOffBianji.class);
				// A new record opens with ID "0" and newAdd true, so ActivityOffBianji skips
				// loading and sends ID 0 on save.
				intent.putExtra("newAdd", true);
				intent.putExtra("ID", "0");
				ActivityOffdanzi.this.startActivity(intent);
			}
		});
		listAdapter = new OffJiedanAdapter(this);
		listAdapter.setBianji(new BianjiListenr() {
			@Override
			public void bianji(int postion) {
				Intent intent=new Intent(ActivityOffdanzi.this,ActivityOffBianji.class);
				intent.putExtra("newAdd", false);
				// Here the row position is used directly as the adapter index, unlike the contact
				// picker, which subtracts one.
				intent.putExtra("ID", listAdapter.GetAttr(postion, "ID"));
				ActivityOffdanzi.this.startActivity(intent);
			}
		});
		listAdapter.setShanchu(new RemoveListenr() { //删除
			
			@Override
			public void shanchu(final int postion,String pid) {
				// Nothing is deleted until the confirm button is pressed, and cancel does nothing;
				// the ID sent comes from the adapter row at postion.
				final DialogUtil dialogUtil = new DialogUtil(ActivityOffdanzi.this, 0, "",
				 
						"确定要删除么？", "确认删除", "取消",
						new DialogUtil.PositiveButtonClickListener() {
							
							@Override
							public void buttonListener() {
								ListGuandan(postion,listAdapter.GetAttr(postion, "ID")); 
							}
						}, 
						new DialogUtil.NeutralButtonClickListener() {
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
	 * 删除
	 * @param ID
	 */
	private void ListGuandan(int postion,String ID) {
		showProgress();
		BaseXutilsParams baseXutilsParams=new BaseXutilsParams(Constants.getZcUrl(), this);
		baseXutilsParams.putData("Command", "delStopSupport");
		baseXutilsParams.putData("ID", ID);
	    x.http().post(baseXutilsParams.getParams(),new CommonCallback<String>() {
	            @Override
	            public void onSuccess(String response) {
	            	dismissProgress();
	            	LogUtils.LogV("删除", response);
	            	try {
	            		JSONObject json=new JSONObject(response);
	            		// When error is "ok", the message is shown and the list reloads from page
	            		// 1, so the deleted row disappears. Any other error value only shows the
	            		// message. A body that is not JSON or lacks these keys ends with just the
	            		// progress dismissed.
	            		if(json.getString("error")!=null&&json.getString("error").equals("ok")){
	            			showMg(json.getString("message"));
	            			currentPage=1;
	            			infoSearch();
	            		}
	            		else{
	            			showMg(json.getString("message"));
	            		}
	            	} catch (Exception e) {
	            	}
	              
	            }   
	            @Override
	            public void onError(Throwable ex, boolean isOnCallback) {
	            	dismissProgress();
	            	ShowMessage(R.string.onError);
	            }
	            @Override
	            public void onCancelled(CancelledException cex) {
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
		// searchOpt starts with empty strings, so an unfiltered load sends both dates empty.
		xutilsParams=null;
		xutilsParams=new BaseXutilsParams(Constants.getZcUrl(), this);
		xutilsParams.putData("Command","StopList");
		xutilsParams.putData("StartTime", searchOpt.StartTime);
		xutilsParams.putData("EndTime", searchOpt.EndTime);
		xutilsParams.putData("PageNo", currentPage+"");
		// Ten rows per page; PageNo follows currentPage, which the filter and delete paths reset
		// to 1.
		xutilsParams.putData("PageSize", "10");
	}
	@Override
	public void finishForresult(int postion) {
	}

	@Override
	public void Chaxun() {
		// The popup is built once on the first query and reused, so chosen dates stay in it
		// between openings.
		if(popupWindowSearch==null){
			popupWindowSearch=new MyPopupWindow(this, R.layout.popup_cx_off_jiedan);
			final TextView pp_shenqingkaishishijian=(TextView) popupWindowSearch.mView.findViewById(R.id.pp_shenqingkaishishijian);
			final TextView pp_shenqingjieshushijian=(TextView) popupWindowSearch.mView.findViewById(R.id.pp_shenqingjieshushijian);
			pp_shenqingkaishishijian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the inherited date picker with this view as its target.
					ShowDatePicker(pp_shenqingkaishishijian);
				}
			});
			pp_shenqingjieshushijian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowDatePicker(pp_shenqingjieshushijian);
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnQingkong).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing empties searchOpt and both views but does not reload; the next
					// query does.
					searchOpt.StartTime="";
					searchOpt.EndTime="";
					TextSetUtils.setText(pp_shenqingkaishishijian,"");
					TextSetUtils.setText(pp_shenqingjieshushijian,"");
				}
			});
			popupWindowSearch.mView.findViewById(R.id.btnChaxun).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dates are copied into searchOpt only here, so a picked date is not applied
					// until the query button is pressed.
					searchOpt.StartTime=TextSetUtils.getText(pp_shenqingkaishishijian);
					searchOpt.EndTime=TextSetUtils.getText(pp_shenqingjieshushijian);
					popupWindowSearch.dismiss();
					currentPage=1;
					infoSearch();
				}
			});
		}
		popupWindowSearch.Show();
	}

	 class SearchOpt{
		String StartTime="";
		String EndTime="";
	}

}
