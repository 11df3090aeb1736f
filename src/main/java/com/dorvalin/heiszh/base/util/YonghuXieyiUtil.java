/*
 * Shows a non-cancelable agreement dialog over an Activity. Agreeing records the choice in
 * SharedPreferences and closes the dialog, declining finishes the Activity, and the two link views
 * open WebActivity with a page title. The caller constructs it and calls dialogShow, and
 * dialogDismiss drops the Dialog so the instance cannot be reopened.
 */
package com.dorvalin.heiszh.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.WebActivity;

public class YonghuXieyiUtil {
	Fragment fragment;
	Dialog dialog = null;
	Activity context;


	public YonghuXieyiUtil(final Activity context, int style, final SharedPreferences.Editor mEditor) {
		this.dialog = new Dialog(context, style);  
		this.dialog.setContentView(R.layout.yonghuxieyi_dialog);  
		this.dialog.setCancelable(false);
		this.context = context;
		TextView queding = (TextView) dialog.findViewById(R.id.queding);
		TextView butongyi = (TextView) dialog.findViewById(R.id.butongyi);
		TextView yonghuxieyi = (TextView) dialog.findViewById(R.id.yonghuxieyi);
		TextView yinsizhengce = (TextView) dialog.findViewById(R.id.yinsizhengce);
		
		queding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null editor still lets the dialog close, but nothing is saved; commit writes
				// synchronously before the dismiss.
				if (mEditor != null) {
					mEditor.putBoolean("newtishigengxin", false);
					mEditor.commit();
				}
				dialogDismiss();
			}
		});
		butongyi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishes the Activity without dismissing the dialog first.
				context.finish();
			}
		});
		yinsizhengce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Title and address go through a static WebActivity call rather than Intent
				// extras, and that call is made before startActivity.
				Intent intent = new Intent(context, WebActivity.class);
				WebActivity.SetTitleUrl("http://app.example/yinsiquan.htm", "隐私政策");
				context.startActivity(intent);
			}
		});
		yonghuxieyi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				WebActivity.SetTitleUrl("http://app.example/role.htm", "用户服务协议");
				context.startActivity(intent);
			}
		});
	}
	
	
	public void dialogShow(){
		if(this.dialog != null){
			this.dialog.show();  
		}
	}
	public void dialogDismiss(){
		if(this.dialog != null){
			this.dialog.dismiss(); 
			this.dialog = null;
		}
	}
	

}
