/*
 * Pushes camera video to a streaming address through MediaStreamingManager. onCreate strips the
 * "URL:" prefix from the pub_url extra, shows the address and prepares the manager. onStateChanged
 * starts streaming once the manager reports READY. It also keeps the status text, the button label
 * and mShutterButtonPressed in step with the reported state. The activity lifecycle is passed on
 * to the manager: resume, pause, and on destroy a stop followed by destroy.
 */
package com.dorvalin.heiszh.qiniu.tuiliu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

/**
 * 直播推流：pub_url 为 "URL:" + 推流地址(TuiUrlUtil)，准备好后开始推流
 */
public class SWCodecCameraStreamingActivity extends BaseActivity implements StreamingStateChangedListener {

	private MediaStreamingManager mMediaStreamingManager;
	private TextView tv_tuiliu_zhuangtai;
	private Button btn_tuiliu;
	/**
	 * True only between STREAMING and the next SHUTDOWN or IOERROR, so it follows what the manager
	 * reports rather than the button itself.
	 */
	private boolean mShutterButtonPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swcodec_camera_streaming);
		setHeader("直播", true);
		String publishUrl = getIntent().getStringExtra("pub_url");
		// A value of "URL:" followed by an address leaves just the address. A value without the
		// prefix is used as it is, and a missing extra passes null on.
		if (publishUrl != null && publishUrl.startsWith("URL:")) {
			publishUrl = publishUrl.substring("URL:".length());
		}
		((TextView) findViewById(R.id.tv_tuiliu_url)).setText(publishUrl);
		tv_tuiliu_zhuangtai = (TextView) findViewById(R.id.tv_tuiliu_zhuangtai);
		btn_tuiliu = (Button) findViewById(R.id.btn_tuiliu);
		btn_tuiliu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mShutterButtonPressed) {
					mMediaStreamingManager.stopStreaming();
				} else {
					mMediaStreamingManager.startStreaming();
				}
			}
		});
		mMediaStreamingManager = new MediaStreamingManager(this);
		mMediaStreamingManager.setStreamingStateListener(this);
		// If building the profile or preparing fails, only the status text 推流地址错误 is shown, and
		// the screen stays open.
		try {
			StreamingProfile profile = new StreamingProfile();
			profile.setPublishUrl(publishUrl);
			mMediaStreamingManager.prepare(profile);
		} catch (Exception e) {
			tv_tuiliu_zhuangtai.setText("推流地址错误");
		}
	}

	@Override
	public void onStateChanged(StreamingState state, Object extra) {
		switch (state) {
		case READY:
			tv_tuiliu_zhuangtai.setText("准备就绪");
			// Streaming starts without a tap once preparation finishes.
			mMediaStreamingManager.startStreaming();
			break;
		case CONNECTING:
			tv_tuiliu_zhuangtai.setText("连接中");
			break;
		case STREAMING:
			mShutterButtonPressed = true;
			tv_tuiliu_zhuangtai.setText("正在直播");
			btn_tuiliu.setText("结束直播");
			break;
		case SHUTDOWN:
			mShutterButtonPressed = false;
			tv_tuiliu_zhuangtai.setText("直播已结束");
			btn_tuiliu.setText("开始直播");
			break;
		case IOERROR:
			mShutterButtonPressed = false;
			tv_tuiliu_zhuangtai.setText("网络错误");
			btn_tuiliu.setText("开始直播");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMediaStreamingManager.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMediaStreamingManager.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Streaming is stopped before destroy, so the stream ends before the manager is released.
		mMediaStreamingManager.stopStreaming();
		mMediaStreamingManager.destroy();
	}
}
