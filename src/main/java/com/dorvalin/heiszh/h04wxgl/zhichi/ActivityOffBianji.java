/*
 * Creates or edits one pause-order record with a start time, an end time and a reason. onCreate
 * reads newAdd and ID from the Intent. In edit mode GetXiangqing fetches the record with
 * getStopSupport and fills the three fields. Save and submit both go through putData, which checks
 * the fields and posts SaveStopSupport with status 0 or 1, the current ID and Constants.Name.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.DateTimePickDialogUtil;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

/**
 * 暂停接单新增
 */
public class ActivityOffBianji extends  BaseDialogActivity{
	@ZyInjector(click="onClick",id=R.id.tv_zantingjiedankaishishijian)
	private TextView tv_zantingjiedankaishishijian;
	@ZyInjector(click="onClick",id=R.id.tv_zantingjiedanjieshushijian)
	private TextView tv_zantingjiedanjieshushijian;
	@ZyInjector(click="onClick",id=R.id.et_zantingjiedanyuanyin)
	private TextView et_zantingjiedanyuanyin;
	@ZyInjector(click="onClick",id=R.id.btn_baocun)
	private Button btn_baocun;
	@ZyInjector(click="onClick",id=R.id.btn_tijiao)
	private Button btn_tijiao;
	@ZyInjector(click="onClick",id=R.id.tv_zhuanjia)
	private TextView tv_zhuanjia;
	boolean newAdd=false;
	String ID="0"; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		// A missing newAdd extra counts as a new record, so callers must pass false explicitly to
		// load an existing one.
		newAdd=intent.getBooleanExtra("newAdd", true);
		ID=intent.getStringExtra("ID");
		setContentView(R.layout.activity_off_bianji);
		// Shows Constants.Name, the same value putData later sends as Name.
		TextSetUtils.setText(tv_zhuanjia, Constants.Name);
		if(newAdd){
			setHeader("暂停接单新增",true);
		}else{
			setHeader("暂停接单编辑",true);
			GetXiangqing();
		}
		// Save posts status "0" and submit posts status "1"; otherwise the two requests are
		// identical.
		btn_baocun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				putData("0");
			}
		});
		btn_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				putData("1");
			}
		});
		tv_zantingjiedankaishishijian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens on the text already in the field and is given the same view to
				// write its choice into.
				DateTimePickDialogUtil dateTimePicKDialog=new DateTimePickDialogUtil(ActivityOffBianji.this,tv_zantingjiedankaishishijian.getText().toString());
				dateTimePicKDialog.dateTimePicKDialog(tv_zantingjiedankaishishijian);
			}
		});
		tv_zantingjiedanjieshushijian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog=new DateTimePickDialogUtil(ActivityOffBianji.this,tv_zantingjiedanjieshushijian.getText().toString());
				dateTimePicKDialog.dateTimePicKDialog(tv_zantingjiedanjieshushijian);
			}
		});
	}
	
	
	/**
	 * 提交
	 * @param status
	 */
	private void putData(String status) {
		// Checks run in field order and stop at the first empty one, so a form missing both times
		// only reports the start time; no request is sent until all three are filled.
		if(TextSetUtils.getText(tv_zantingjiedankaishishijian).equals("")){
			ToastUtil.showToast(this, "请选择开始时间");
		}else if(TextSetUtils.getText(tv_zantingjiedanjieshushijian).equals("")){
			ToastUtil.showToast(this, "请选择结束时间");
		}else if(TextSetUtils.getText(et_zantingjiedanyuanyin).equals("")){
			ToastUtil.showToast(this, "请输入原因");
		}else{
			showProgress();
			// Each attempt builds fresh parameters against Constants.getZcUrl(), so nothing from
			// an earlier attempt carries over.
			BaseXutilsParams baseXutilsParams=new BaseXutilsParams(Constants.getZcUrl(), this);
			baseXutilsParams.putData("Command", "SaveStopSupport");
			baseXutilsParams.putData("status", status);
			// ID is sent as received from the Intent; the list screen passes "0" for a new record.
			baseXutilsParams.putData("ID", ID);
			baseXutilsParams.putData("StartTime",TextSetUtils.getText(tv_zantingjiedankaishishijian));
			baseXutilsParams.putData("EndTime",TextSetUtils.getText(tv_zantingjiedanjieshushijian));
			baseXutilsParams.putData("StopReson",TextSetUtils.getText(et_zantingjiedanyuanyin));
			baseXutilsParams.putData("Name",Constants.Name);
		    x.http().post(baseXutilsParams.getParams(),new CommonCallback<String>() {
		            @Override
		            public void onSuccess(String response) {
		            	// xUtils calls onFinished after onSuccess, onError or onCancelled, so the
		            	// progress is dismissed again there on every path.
		            	dismissProgress();
		            	LogUtils.LogV("新增Or编辑", response);
		            	try {
		            		JSONObject json=new JSONObject(response);
		            		// Feedback appears only when error equals "ok". Any other value ends with
		            		// only the progress dismissed; a body that fails to parse shows an error.
		            		if(json.getString("error")!=null&&json.getString("error").equals("ok")){
		            			showMessage(json.getString("message"));
		            		}
		            	} catch (Exception e) {
		            		LogUtils.LogV("新增Or编辑", e.toString());
		            		// Reached when the body is not JSON or lacks an error or message key,
		            		// since getString throws for a missing key.
		            		ShowMessage(R.string.onError);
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
	}

	/**
	 * 编辑
	 */
	private void GetXiangqing() {
		showProgress();
		BaseXutilsParams baseXutilsParams=new BaseXutilsParams(Constants.getZcUrl(), this);
		baseXutilsParams.putData("Command", "getStopSupport");
		baseXutilsParams.putData("ID", ID);
	    x.http().post(baseXutilsParams.getParams(),new CommonCallback<String>() {
	            @Override
	            public void onSuccess(String response) {
	            	dismissProgress();
	            	LogUtils.LogV("请求成功", response);
	            	// A null result leaves the fields holding whatever they already had.
	            	JSONObject result=JsonToStringUtils.getResultJSONObject(response,ActivityOffBianji.this);
	            	
	            	if(result!=null){//有正确数据返回
	            		// Only the three editable fields are filled; tv_zhuanjia keeps
	            		// Constants.Name.
	            		TextSetUtils.setText(tv_zantingjiedankaishishijian, JsonToStringUtils.getJsonObjectString(result, "StartTime"));
	            		TextSetUtils.setText(tv_zantingjiedanjieshushijian, JsonToStringUtils.getJsonObjectString(result, "EndTime"));
	            		TextSetUtils.setText(et_zantingjiedanyuanyin, JsonToStringUtils.getJsonObjectString(result, "StopReson"));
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
}
