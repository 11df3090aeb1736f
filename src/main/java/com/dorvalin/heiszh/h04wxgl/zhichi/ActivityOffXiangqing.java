/*
 * Shows one pause-order record read-only. onCreate takes ID from the Intent and immediately calls
 * GetXiangqing. GetXiangqing posts getStopSupport with that ID to Constants.getZcUrl(). When
 * JsonToStringUtils yields a result object, it writes StartTime, EndTime and StopReson into the
 * three text views.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

/**
 * 暂停接单详情
 */
public class ActivityOffXiangqing extends  BaseDialogActivity{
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
	String ID="0"; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No default is given, so a missing extra leaves ID null rather than "0".
		ID=getIntent().getStringExtra("ID");
		setContentView(R.layout.activity_off_xiangqing);
		// tv_zhuanjia shows Constants.Name, not a value from the record.
		TextSetUtils.setText(tv_zhuanjia, Constants.Name);
		setHeader("暂停接单详情",true);
			GetXiangqing();
	}
	/**
	 * 详情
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
	            	// A null result leaves the views holding whatever they already had.
	            	JSONObject result=JsonToStringUtils.getResultJSONObject(response,ActivityOffXiangqing.this);
	            	
	            	if(result!=null){//有正确数据返回
	            		// These keys match the ones the edit screen sends in SaveStopSupport, so a
	            		// saved record reads back into the same fields.
	            		TextSetUtils.setText(tv_zantingjiedankaishishijian, JsonToStringUtils.getJsonObjectString(result, "StartTime"));
	            		TextSetUtils.setText(tv_zantingjiedanjieshushijian, JsonToStringUtils.getJsonObjectString(result, "EndTime"));
	            		TextSetUtils.setText(et_zantingjiedanyuanyin, JsonToStringUtils.getJsonObjectString(result, "StopReson"));
	            	}
	              
	            }   
	            @Override
	            public void onError(Throwable ex, boolean isOnCallback) {
	            	dismissProgress();
	            	// A network failure shows the generic onError string and leaves the fields
	            	// unfilled.
	            	ShowMessage(R.string.onError);
	            }
	            @Override
	            public void onCancelled(CancelledException cex) {
	            	dismissProgress();
	            }
	            @Override
	            public void onFinished() {
	            	// xUtils calls this after success, error or cancel, dismissing the progress
	            	// once more on each path.
	            	dismissProgress();
	            }
	   });
	}
}
