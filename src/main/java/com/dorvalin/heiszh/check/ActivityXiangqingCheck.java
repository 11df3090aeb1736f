/*
 * Shows the details of one record fetched from the check server, keyed by the "Id" string extra of
 * the launching Intent. onCreate stores that extra, sets the layout and header, and wires the home
 * button. It then calls getXiangQing, which posts Command=GetEquInfo with that ID through xUtils.
 * On success the callback copies fifteen JSON fields into the matching TextViews, and a null parse
 * result shows a toast instead. Every callback path dismisses the progress dialog shown when the
 * request starts.
 */
package com.dorvalin.heiszh.check;

import static com.dorvalin.heiszh.base.util.JsonToStringUtils.getJsonObjectString;
import static com.dorvalin.heiszh.base.util.JsonToStringUtils.getResultJSONObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseDialogActivity;
import com.dorvalin.heiszh.base.util.JsonToStringUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.base.util.TextSetUtils;
import com.dorvalin.heiszh.base.util.ToastUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

public class ActivityXiangqingCheck extends BaseDialogActivity {
	
		@ZyInjector(id = R.id.tv_shebeimingcheng,click="onClick")
		private TextView tv_shebeimingcheng;
		@ZyInjector(id = R.id.tv_shebeixinghao,click="onClick")
		private TextView tv_shebeixinghao;
		@ZyInjector(id = R.id.tv_shebeizhuangtai,click="onClick")
		private TextView tv_shebeizhuangtai;
		@ZyInjector(id = R.id.tv_shebeichangjia,click="onClick")
		private TextView tv_shebeichangjia;
		@ZyInjector(id = R.id.tv_shebeishuxing,click="onClick")
		private TextView tv_shebeishuxing;
		@ZyInjector(id = R.id.tv_shebeixuliehao,click="onClick")
		private TextView tv_shebeixuliehao ;
		@ZyInjector(id = R.id.tv_taizhang,click="onClick")
		private TextView tv_taizhang ;
		@ZyInjector(id = R.id.tv_zichansuoshu,click="onClick")
		private TextView tv_zichansuoshu ;
		@ZyInjector(id = R.id.tv_erweimabianhao,click="onClick")
		private TextView tv_erweimabianhao ;
		@ZyInjector(id = R.id.tv_yiyuanmingcheng,click="onClick")
		private TextView tv_yiyuanmingcheng ;
		@ZyInjector(id = R.id.tv_lbdalei,click="onClick")
		private TextView tv_lbdalei ;
		@ZyInjector(id = R.id.tv_yijifenlei,click="onClick")
		private TextView tv_yijifenlei;
		@ZyInjector(id = R.id.tv_erjifenlei,click="onClick")
		private TextView tv_erjifenlei;
		@ZyInjector(id = R.id.tv_sanjifenlei,click="onClick")
		private TextView tv_sanjifenlei;
		@ZyInjector(id = R.id.tv_xitongbianhao,click="onClick")
		private TextView tv_xitongbianhao;
	
	/**
	 * Record id sent as the ID parameter. onCreate replaces the empty default, and getStringExtra
	 * yields null when the launching Intent carries no "Id" extra.
	 */
	String Id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		 Id=intent.getStringExtra("Id");
		setContentView(R.layout.activity_check_xiangqing);
		setHeader("设备详情",true);
		
		Button btn_home=(Button) findViewById(R.id.btn_home);
		// The home button opens ActivityCheckMain and finishes this screen, so the detail view is
		// not left underneath it on the back stack.
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ActivityXiangqingCheck.this,ActivityCheckMain.class);
				startActivity(intent);
				finish();
			}
		});
		
		// Called last so that Id has already been read from the Intent before it is sent.
		getXiangQing();
	}
	
	private void getXiangQing(){
		// The progress dialog shown here is dismissed again in every callback method below.
		showProgress();
		BaseXutilsParams baseXutilsParams = new BaseXutilsParams(Constants.getCheckUrl(), true);
		baseXutilsParams.putData("Command", "GetEquInfo");
		baseXutilsParams.putData("ID", Id);
		
		// The post is asynchronous, so the views are filled only later inside onSuccess. Nothing
		// placed after this call can rely on them holding data.
		x.http().post(baseXutilsParams.getParams(), new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				dismissProgress();
				LogUtils.LogV("请求详情数据：", result);
				// A null object is treated as a server failure and handled by the else branch. Any
				// non-null object is read key by key.
				JSONObject jObject = JsonToStringUtils.getResultJSONObject(result, ActivityXiangqingCheck.this);
				if (jObject != null) {
					// Each key must match the GetEquInfo response name exactly, including the
					// digit-led "68Category" below. The getJsonObjectString helper supplies the
					// text for each view.
					TextSetUtils.setText(tv_shebeimingcheng,getJsonObjectString(jObject,"EquName"));
					TextSetUtils.setText(tv_shebeixinghao,getJsonObjectString(jObject,"Specification"));
					TextSetUtils.setText(tv_lbdalei,getJsonObjectString(jObject,"68Category"));
					
					TextSetUtils.setText(tv_shebeixuliehao,getJsonObjectString(jObject,"SerialNumber"));
					TextSetUtils.setText(tv_shebeichangjia,getJsonObjectString(jObject,"FactoryName"));
					TextSetUtils.setText(tv_shebeizhuangtai,getJsonObjectString(jObject,"EquipmentStausName"));
					
					TextSetUtils.setText(tv_shebeishuxing,getJsonObjectString(jObject,"InstrumentTypeName"));
					TextSetUtils.setText(tv_taizhang,getJsonObjectString(jObject,"Ledger"));
					TextSetUtils.setText(tv_zichansuoshu,getJsonObjectString(jObject,"EquipmentSourceName"));
					TextSetUtils.setText(tv_yiyuanmingcheng,getJsonObjectString(jObject,"HospitalName"));
				
					TextSetUtils.setText(tv_erweimabianhao,getJsonObjectString(jObject,"QrCode"));

					TextSetUtils.setText(tv_yijifenlei,getJsonObjectString(jObject,"CategoryBag"));
					TextSetUtils.setText(tv_erjifenlei,getJsonObjectString(jObject,"CategoryMiddle"));
					TextSetUtils.setText(tv_sanjifenlei,getJsonObjectString(jObject,"CategorySmall"));
					
					
					TextSetUtils.setText(tv_xitongbianhao,getJsonObjectString(jObject,"IBNumber"));
			
				} else {
					// No fields are written on this path, so the views keep whatever the layout
					// declares.
					ToastUtil.showToast(ActivityXiangqingCheck.this,"服务器错误");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On a network or request failure the dialog closes and a generic error string
				// from resources is shown. The views stay unfilled.
				dismissProgress();
				ShowMessage(R.string.onError);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				// A cancelled request only closes the dialog and shows no message.
				dismissProgress();
			}

			@Override
			public void onFinished() {
				// onFinished also dismisses the dialog, so it closes however the request ends.
				dismissProgress();
			}
		}); 
	}
}
