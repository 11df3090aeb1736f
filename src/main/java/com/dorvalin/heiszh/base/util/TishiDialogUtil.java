/*
 * Wraps a non-cancelable Dialog built from the gengxintishi_dialog layout. A caller constructs it,
 * calls dialogShow, and closes it through dialogDismiss, which also drops the Dialog so later show
 * or dismiss calls do nothing.
 */
package com.dorvalin.heiszh.base.util;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvalin.heiszh.R;

public class TishiDialogUtil {
	Fragment fragment;
	Dialog dialog = null;
	Context context;


	/**
	 * Leaves the message view and the queding button unwired, so only a dialogDismiss call from
	 * the caller can close this dialog.
	 */
	public TishiDialogUtil(Context context, int style) {    //默认
		this.dialog = new Dialog(context, style);  
		this.dialog.setContentView(R.layout.gengxintishi_dialog);  
		this.dialog.setCancelable(false);
		this.context = context;
	}
	public TishiDialogUtil(final Context context, int style,String message) {
		this.dialog = new Dialog(context, style);  
		this.dialog.setContentView(R.layout.gengxintishi_dialog);  
		this.dialog.setCancelable(false);
		this.context = context;
		TextView queding = (TextView) dialog.findViewById(R.id.queding);
		
		// An empty message hides the message view; a null message throws NullPointerException
		// here.
		if(message.equals("")){
			((TextView) dialog.findViewById(R.id.loading_message_1)).setVisibility(View.GONE);
		}else{
			((TextView) dialog.findViewById(R.id.loading_message_1)).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(R.id.loading_message_1)).setText(message);
		}
		
		queding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogDismiss();
			}
		});
	}
	
	
	public void dialogShow(){
		if(this.dialog != null){
			this.dialog.show();  
		}
	}
	/**
	 * Nulling the field makes a second dismiss a no-op and stops dialogShow from reopening the
	 * dialog.
	 */
	public void dialogDismiss(){
		if(this.dialog != null){
			this.dialog.dismiss(); 
			this.dialog = null;
		}
	}
	

}
