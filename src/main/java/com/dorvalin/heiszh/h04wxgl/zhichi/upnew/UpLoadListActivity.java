/*
 * Shows the shared upload queue `Constants.uploadlist` in a list and redraws it each time an
 * "up.Progress" broadcast arrives. onCreate binds UpAdapter directly to that static list, so
 * entries added or updated by other screens appear once the adapter is notified. onCreate also
 * registers the receiver, and onDestroy unregisters it. The UploadTaskListener callbacks are
 * empty, so progress reaches this screen only through the broadcast.
 */
package com.dorvalin.heiszh.h04wxgl.zhichi.upnew;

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

public class UpLoadListActivity extends BaseActivity implements View.OnClickListener,
		UploadTaskListener {

	@ZyInjector(id = R.id.upload_listview, click = "onClick")
	private ListView listView;

	@ZyInjector(id = R.id.btn_back, click = "onClick")
	private Button btn_back;

	@ZyInjector(id = R.id.btnChaxun, click = "onClick")
	private Button btnChaxun;

	private SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor = null;
	UpAdapter upAdapter;

	String RepairCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RepairCode = getIntent().getStringExtra("RepairCode");
		setContentView(R.layout.activity_upload);
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		mEditor = mSharedPreferences.edit();
		// The adapter holds the static list itself rather than a copy of its entries, so
		// notifyDataSetChanged is enough to show changes.
		upAdapter = new UpAdapter(UpLoadListActivity.this, Constants.uploadlist);
		listView.setAdapter(upAdapter);

		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("up.Progress");
		registerReceiver(receiveBroadCast, intentFilter);
	}

	@Override
	public void onUploading(UploadTask1 uploadTask, String complete, int pos) {
	}

	@Override
	public void onUploadSuccess(UploadTask1 uploadTask, File uploadedFile) {
	}

	@Override
	public void onError(UploadTask1 uploadTask, int errorCode, int pos) {
	}

	@Override
	public void onPause(UploadTask1 uploadTask) {
	}

	private ReceiveBroadCast receiveBroadCast;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		UpLoadListActivity.this.unregisterReceiver(receiveBroadCast);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.LogV("收到广播", "更新数据");
			upAdapter.notifyDataSetChanged();
		}

	}
}
