/*
 * Lists pending uploads and redraws the list whenever an "up.Progress" broadcast arrives. The
 * adapter wraps the shared Constants.uploadlist, so it displays changes that other code makes to
 * that list once notified. The receiver is registered in onCreate and unregistered in onDestroy.
 * The UploadTaskListener callbacks have empty bodies.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.h04wxgl.zhichi.adapter.UpAdapter;
import com.dorvalin.heiszh.uploader.upload.UploadTask1;
import com.dorvalin.heiszh.uploader.upload.UploadTaskListener;
import com.dorvalin.zydroid.util.ZyInjector;

import java.io.File;

public class UpLoadActivity extends BaseActivity implements View.OnClickListener, UploadTaskListener {
	@ZyInjector(id = R.id.btn_back, click = "onClick")
	private Button btn_back;
	SharedPreferences.Editor mEditor = null;
	private SharedPreferences mSharedPreferences;
	@ZyInjector(id = R.id.btnChaxun, click = "onClick")
	private Button btnChaxun;// 查询按钮
	@ZyInjector(id = R.id.upload_listview, click = "onClick")
	private ListView listView;// 表单

	private ReceiveBroadCast receiveBroadCast;// 广播
	String RepairCode = "";

	UpAdapter upAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RepairCode = getIntent().getStringExtra("RepairCode");
		setContentView(R.layout.activity_upload);
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		mEditor = mSharedPreferences.edit();
		// The adapter holds the shared list itself, so notifyDataSetChanged is enough to show its
		// current contents.
		upAdapter = new UpAdapter(this, Constants.uploadlist);
		listView.setAdapter(upAdapter);
		// 注册广播
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("up.Progress");
		// Registered without a permission or handler, it receives any "up.Progress" broadcast
		// while the activity exists.
		registerReceiver(receiveBroadCast, filter);
	}

	@Override
	public void onUploading(UploadTask1 uploadTask, String process, int state) {

	}

	@Override
	public void onUploadSuccess(UploadTask1 uploadTask, File file) {
	}

	@Override
	public void onError(UploadTask1 uploadTask, int error, int why) {
	}

	@Override
	public void onPause(UploadTask1 uploadTask) {
	}

	@Override
	protected void onDestroy() {
		// 解注册
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would leak after the
		// activity is destroyed.
		unregisterReceiver(receiveBroadCast);
	}

	class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.LogV("收到广播", "更新数据");
			// The broadcast's extras are ignored; every broadcast redraws the whole list from the
			// shared data.
			upAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button has behaviour here; any other view id, including the list's, falls
		// through and does nothing.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

}
