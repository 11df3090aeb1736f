/*
 * A FrameLayout that holds a local and a remote surface view under a drawing overlay, and ties
 * them to call events. init builds the three children, registers one broadcast receiver for
 * first-frame and hang-up actions, and registers a message callback. After the first layout pass
 * it makes one surface full-size and the other 1x1, and starts video through PrirazoSDK.initVideo.
 * Call-state callbacks, registered by setPhoneListenter, and the broadcasts are both forwarded to
 * an optional PhoneListener. On hang-up it looks up the conference record and uploads call info
 * through HttpHandler messages, retrying on error. release undoes the registrations and drops the
 * children, so every drawing method needs init first.
 */
package com.prirazo.topvisionsdk.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.message.IMessageService;
import cn.com.caltavan.call.sdk.util.MediaPlayerUtil;

import com.norratro.NativeSoundTouch;
import com.prirazo.topvisionsdk.bean.UserEntity;
import com.prirazo.topvisionsdk.callback.CollectionMessageCallBack;
import com.prirazo.topvisionsdk.callback.TvTelPhoneCallback;
import com.prirazo.topvisionsdk.listener.OnReceiveMessageListener;
import com.prirazo.topvisionsdk.manager.RegisterManager;
import com.prirazo.topvisionsdk.net.HttpHandler;
import com.prirazo.topvisionsdk.net.OnHttpCallback;
import com.prirazo.topvisionsdk.net.TechnicalRecordManager;
import com.prirazo.topvisionsdk.net.UserInfoManager;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import tv.CommomApp;

import zime.media.VideoDeviceCallBack;

public class VideoStreamView extends FrameLayout {
	/**
	 * Children are created by init and set to null by release; methods that dereference them throw
	 * outside that window.
	 */
	private LocalSurfaceView mLocalSurfaceView;
	private RemoteSurfaceView mRemoteSurfaceView;
	private DrawView mDrawView;
	private CollectionMessageCallBack mCollectionMessageCallBack;
	/**
	 * Optional; every forward to it checks for null first, so events are dropped while it is
	 * unset.
	 */
	private PhoneListener mListenter;
	private String mNumber;
	private Context mContext;
	private Activity mActivity;
	private boolean test = true;
	/**
	 * Non-null only while registered: init registers once, and release unregisters and clears it
	 * so a later init registers again.
	 */
	VideoDeviceReceiver videoDeviceReceiver;
 
	public LocalSurfaceView getLocalSurfaceView() {
		return mLocalSurfaceView;
	}

	public RemoteSurfaceView getRemoteSurfaceView() {
		return mRemoteSurfaceView;
	}

	public DrawView getDrawView() {
		return mDrawView;
	}

	public VideoStreamView(Context context) {
		this(context, null);
	}

	public VideoStreamView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Only stores the context; no children exist until init is called.
	 */
	public VideoStreamView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	/**
	 * Returns this for chaining. A repeated call rebuilds the children but keeps the existing
	 * message callback and receiver.
	 */
	public VideoStreamView init(String number, Activity activity) {
		mNumber = number;
		mActivity = activity;
		// 先移除再添加 否则会重复追加
		this.removeAllViews();
		mLocalSurfaceView = new LocalSurfaceView(mContext);
		addView(mLocalSurfaceView);
		mRemoteSurfaceView = new RemoteSurfaceView(mContext);
		addView(mRemoteSurfaceView);
		mDrawView = new DrawView(mContext);
		addView(mDrawView);
		// 接受消息的监听事件
		if (mCollectionMessageCallBack == null) {
			mCollectionMessageCallBack = new CollectionMessageCallBack();
		}
		if (videoDeviceReceiver == null) {
			videoDeviceReceiver = new VideoDeviceReceiver();
			// Both actions go to the same receiver, which branches on the action string in
			// onReceive.
			IntentFilter filter = new IntentFilter("intent.action.VideoMediacodecDecCallBack.firstFrame");
			filter.addAction("intent.action.OcxEventCallBack.java_FireHangupOver");// 增加监听挂断的广播
			// Registered on the constructor's context, and release unregisters it through the same
			// context.
			mContext.registerReceiver(videoDeviceReceiver, filter);
		}
		RegisterManager.getInstance().registerMessageCallback(mCollectionMessageCallBack);
		// Sizing waits for layout because getWidth and getHeight are still zero before the view
		// has been measured and laid out.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removes itself first, so sizing and initVideo run once per init rather than on
				// every later layout.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// release may have cleared the children before this first layout ever happens.
				if (mDrawView == null || mLocalSurfaceView == null || mRemoteSurfaceView == null) {
					return;
				}
				FrameLayout.LayoutParams localLayoutParams;
				FrameLayout.LayoutParams remoteLayoutParams;
				// Device type 1 makes the remote view full-size and the local one 1x1; any other
				// type does the reverse. The overlay shares the full-size view's params object.
				// For example, in a 1080x1920 view with type 1, both remote and overlay get
				// 1080x1920 and local gets 1x1.
				if (PrirazoSDK.getInstance().getDeviceType() == 1) {
					localLayoutParams = new FrameLayout.LayoutParams(1, 1);
					remoteLayoutParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
					mDrawView.setLayoutParams(remoteLayoutParams);
				} else {
					localLayoutParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
					remoteLayoutParams = new FrameLayout.LayoutParams(1, 1);
					mDrawView.setLayoutParams(localLayoutParams);
				}
				mLocalSurfaceView.setLayoutParams(localLayoutParams);
				mRemoteSurfaceView.setLayoutParams(remoteLayoutParams);
				mDrawView.setNumber(mNumber);
				// Video starts only after both surfaces have their sizes and the overlay knows the
				// number.
				PrirazoSDK.getInstance().initVideo(mNumber, mActivity, mLocalSurfaceView, mRemoteSurfaceView);
				// Gives the message callback a back reference to this view.
				setVideoStreamView();
			}
			
		});
		return this;
	}
	/**
	 * Must follow init and the first layout, since it reads the surfaces' params and uses
	 * mDrawView.
	 */
	public void setDrawEnable(boolean enable) {
		// The overlay is resized to match the full-size view before drawing is enabled.
		mDrawView.setLayoutParams((PrirazoSDK.getInstance().getDeviceType() == 1 ? mRemoteSurfaceView : mLocalSurfaceView).getLayoutParams());
		// Asks for a new layout pass so that the swapped params take effect.
		mDrawView.requestLayout();
		mDrawView.setDrawEnable(enable);
	}

	public VideoStreamView changeType(int type) {
		mDrawView.changeType(type);
		return this;
	}

	public VideoStreamView changeColor(String color) {
		mDrawView.changeColor(color);
		return this;
	}

	public VideoStreamView changeThink(int think) {
		// Clamps to the range 10..15: 3 becomes 10, 12 stays 12, and 20 becomes 15.
		if (think <= 10) {
			think = 10;
		}
		if (think > 15) {
			think = 15;
		}
		mDrawView.changeThink(think);
		return this;
	}

	/**
	 * 清除照片标示
	 */
	public void clearAllMark() {
		// Sends a fixed text message to mNumber without a receipt request, then empties the
		// overlay's mark list and its dash list and redraws.
		RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(mNumber, "清除照片标示,清除照片标示", IMessageService.NSEnum.NO_RECEIPT);
		mDrawView.setClearArrayList();
		mDrawView.setDashListClear();
		mDrawView.invalidate();
	}

	public void clearLastMark() {
		// The message differs only by its LAST suffix. Locally only the last mark is removed,
		// while the dash list is still fully cleared.
		RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(mNumber, "清除照片标示,清除照片标示LAST", IMessageService.NSEnum.NO_RECEIPT);
		mDrawView.setClearArrayListLast();
		mDrawView.setDashListClear();
		mDrawView.invalidate();
	}
	@SuppressWarnings("deprecation")
	public Camera getCamera() {
		// Reads the camera from VideoDeviceCallBack on each call, independent of the cameraObj
		// field.
		return VideoDeviceCallBack.getCameraObj();
	}
	
	/**
	 * 电话的监听事件
	 */
	public VideoStreamView setPhoneListenter(PhoneListener listenter) {
		// Replaces any earlier listener. The callback is registered on every call, not only the
		// first.
		mListenter = listenter;
		RegisterManager.getInstance().registerTelphoneCallback(mTelPhoneCallback);
		Log.i("mPrirazoSDK", "setPhoneListenter");
		return this;
	}

	/**
	 * Created with the view, so it already exists when setPhoneListenter registers it. It reads
	 * mListenter and the surfaces at event time.
	 */
	private TvTelPhoneCallback mTelPhoneCallback = new TvTelPhoneCallback() {

		@Override
		public void zwan_CallCbSetMediaReady(String dwSessId) {
			// Starts video whether or not a listener is set. An alert of type 184 also reaches
			// startVideo.
			PrirazoSDK.getInstance().startVideo(mLocalSurfaceView, mRemoteSurfaceView);
			if (mListenter != null) {
				mListenter.onCallMediaReady(dwSessId);
				Log.i("mPrirazoSDK", "zwan_CallCbSetMediaReady");
			}
			if (!CommomApp.OriginatingCall) { 
			}
		}

		@Override
		public void zwan_CallCbSetIncoming(String dwSessId) {
			if (CommomApp.OriginatingCall) {// 自己发起的呼叫时自动接听
				// Answers before the listener is told of the incoming call.
				PrirazoSDK.getInstance().answerCall(dwSessId);
				Log.i("mPrirazoSDK", "zwan_CallCbSetIncoming接听");
			}
			if (mListenter != null) {
				mListenter.onCallInComing(dwSessId);
				Log.i("mPrirazoSDK", "zwan_CallCbSetIncoming");
			}
		}

		@Override
		public void zwan_CallCbSetTermed(String dwSessId, int dwStatCode) {
			MediaPlayerUtil.getInstance().stopPlaying();
			if (mListenter != null) {
				mListenter.onCallTermed(dwSessId, dwStatCode);
				Log.i("mPrirazoSDK", "zwan_CallCbSetTermed");
			}
		}

		@Override
		public void zwan_CallCbSetTalking(String dwSessId) {
			MediaPlayerUtil.getInstance().stopPlaying();
			if (mListenter != null) {
				mListenter.onCallTalking(dwSessId);
				Log.i("mPrirazoSDK", "zwan_CallCbSetTalking");
			}
		}

		@Override
		public void zwan_CallCbSetAlerted(String dwSessId, int dwAlertType) {
			// Type 183 only stops playback, and 184 also starts video; any other value is just
			// forwarded.
			if (183 == dwAlertType) {
				MediaPlayerUtil.getInstance().stopPlaying();
			} else if (184 == dwAlertType) {
				MediaPlayerUtil.getInstance().stopPlaying();
				PrirazoSDK.getInstance().startVideo(mLocalSurfaceView, mRemoteSurfaceView);
			}
			if (mListenter != null) {
				mListenter.onCallAlerted(dwSessId, dwAlertType);
				Log.i("mPrirazoSDK", "zwan_CallCbSetAlerted");
			}
		}
	};
	
	/**
	 * onCallSdkFirstFrame and onCallSdkTermed come from the broadcast receiver, and onGetConfidId
	 * comes after an upload answers with code 0. The other methods come from mTelPhoneCallback.
	 */
	public static interface PhoneListener {

		public void onCallMediaReady(String dwSessId);// 电话连接媒体

		public void onCallAlerted(String dwSessId, int dwAlertType);// 电话连接状态

		public void onCallTermed(String dwSessId, int dwStatCode);// 电话中断

		public void onCallTalking(String dwSessId);// 连接通话中

		public void onCallInComing(String dwSessId);// 连接

		public void onCallSdkFirstFrame();

		public void onCallSdkTermed();// 挂断的回调

		public void onGetConfidId(String id);
	}

	/**
	 * Starts at VOICE1 and is kept between calls, so startWhine with an unknown type reuses the
	 * last voice.
	 */
	NativeSoundTouch.VoiceEnum voiceEnum = NativeSoundTouch.VoiceEnum.VOICE1;

	/**
	 * 设置接收消息的监听
	 */
	public VideoStreamView setOnReceiveMessageListener(OnReceiveMessageListener l) {
		// Does nothing before init or after release, because the callback is null then.
		if (mCollectionMessageCallBack != null) {
			mCollectionMessageCallBack.setOnReceiveMessageListener(l);
		}
		return this;
	}

	/**
	 * Order: unregister the receiver, then both callbacks, then drop the children. The receiver
	 * guard keeps a second release from unregistering it twice. init can rebuild everything
	 * afterwards.
	 */
	public void release() {
		if (videoDeviceReceiver != null) {
			mContext.unregisterReceiver(videoDeviceReceiver);
			videoDeviceReceiver = null;
		}
		RegisterManager.getInstance().unRegisterTelphoneCallback(mTelPhoneCallback);
		RegisterManager.getInstance().unRegisterMessageCallback(mCollectionMessageCallBack);
		if (mCollectionMessageCallBack != null) {
			mCollectionMessageCallBack = null;
		}
		mLocalSurfaceView = null;
		mRemoteSurfaceView = null;
		mDrawView = null;
		// Resets the flag so the next incoming call is not auto-answered by
		// zwan_CallCbSetIncoming.
		CommomApp.OriginatingCall = false;
		PrirazoSDK.getInstance().getUserEntity();
	}

	/**
	 * 是否呼叫
	 */
	private void shouldCall() {
		// Runs on each first frame. It adds the call only when the user entity is marked as
		// caller, and forwards the result to the entity's callback read at this moment, which may
		// be null.
		boolean caller = PrirazoSDK.getInstance().getUserEntity().isCaller();
		if (caller) {
			String sessionId = PrirazoSDK.getInstance().getUserEntity().getSessionId();
			OnHttpCallback callback = PrirazoSDK.getInstance().getUserEntity().getCallback();
			PrirazoSDK.getInstance().addCall(sessionId, new OnHttpCallback() {
				@Override
				public void onResponse(String result) {
					if (callback != null) {
						callback.onResponse(result);
					}
				}
				@Override
				public void onError(String errorMsg) {
					if (callback != null) {
						callback.onError(errorMsg);
					}
				}
			});
		}
	}
	/**
	 * Public so the callback link can be restored; it is a no-op while the callback is null.
	 */
	public void setVideoStreamView() {
		if (mCollectionMessageCallBack != null) {
			mCollectionMessageCallBack.setVideoStreamView(this);
		}
	}

	/**
	 * Inner class, so it reads the outer listener, callback and camera fields at broadcast time.
	 * retryUploadCount belongs to this receiver instance.
	 */
	class VideoDeviceReceiver extends BroadcastReceiver {
		private int retryUploadCount;
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("intent.action.OcxEventCallBack.java_FireHangupOver")) {// 挂断
				// Both extras default to false, so a broadcast without its extra causes no
				// listener call and no upload.
				boolean hangUpFlag = intent.getBooleanExtra("java_FireHangupOver", false);
				dealHangUp(hangUpFlag);
			} else if (action.equals("intent.action.VideoMediacodecDecCallBack.firstFrame")) {// 首桢
				boolean isFirstFrameComing = intent.getBooleanExtra("firstframe", false);
				// shouldCall runs even with no listener. The start time and camera are recorded,
				// and the camera handed to the command executor, only when a listener is set.
				if (isFirstFrameComing) {
					shouldCall();
					if (mListenter != null) {
						mListenter.onCallSdkFirstFrame();
						// Pattern gives a 19-character local-time string of the form yyyy-MM-dd
						// HH:mm:ss.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date curDate = new Date(System.currentTimeMillis());
						String time = formatter.format(curDate);
						TechnicalRecordManager.getInstance().setVideoStartTime(time);
						Log.i("mPrirazoSDK", "onCallSdkAdd");
						// Kept in cameraObj and also handed to the message callback.
						cameraObj = VideoDeviceCallBack.getCameraObj();
						mCollectionMessageCallBack.setCamera(cameraObj);
					}
				}
			}
		}
		private void dealHangUp(boolean hangUpFlag) {
			// Each hang-up starts a fresh retry budget for shouldUpload. The caller flag is
			// cleared even when no listener is set.
			retryUploadCount = 0;
			UserInfoManager.getInstance().setCaller(false);
			Log.i("mPrirazoSDK", "onCallSdkTermed"); 
			// Recording and upload happen only when the flag is true and a listener is set.
			if (hangUpFlag && mListenter != null) {
				mListenter.onCallSdkTermed();
				UserEntity userEntity = PrirazoSDK.getInstance().getUserEntity();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String time = formatter.format(curDate);
				TechnicalRecordManager.getInstance().setVideoEndTime(time);
				TechnicalRecordManager.getInstance().setCreateName(userEntity.getUserName());
				TechnicalRecordManager.getInstance().setGlassesCode(userEntity.getSessionId());
				// On an error or a parse exception the upload still runs, but a result other than
				// "200" returns early and skips it. Paths are set only when confid equals the
				// entity's conf id. For example, confrecord "a/rec.mp4" sets the video path
				// "a/rec.mp4" and the image path "a/rec.jpg".
				getVideoImagePath(new OnHttpCallback() {
					@Override
					public void onResponse(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (!jsonObject.getString("result").equals("200")) {
								return;
							}
							JSONObject confinfo = jsonObject.getJSONObject("confinfo");
							String cfd = confinfo.getString("confid");
							String confId = PrirazoSDK.getInstance().getUserEntity().getConfId();
							if (cfd != null && confId != null) {
								if (confId.equals(cfd)) {
									String recordurl = confinfo.getString("confrecord");
									// org.json's getString returns the text "null" for a JSON
									// null, so that case leaves both paths unset.
									if (!recordurl.equals("null")) {
										TechnicalRecordManager.getInstance().setVideoImagePath(recordurl.replace(".mp4", ".jpg"));
										TechnicalRecordManager.getInstance().setVideoPath(recordurl);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						shouldUpload();
					}
					@Override
					public void onError(String errorMsg) {
						shouldUpload();
					}
				});
			}
		}
		/**
		 * Posts message code 1009 to the SDK's HttpHandler with the callback carried in
		 * message.obj.
		 */
		private void getVideoImagePath(OnHttpCallback callback) {
			HttpHandler handler = PrirazoSDK.getInstance().getHttpHandler();
	 		Message message = handler.obtainMessage(1009);
	 		message.obj = callback;
	 		handler.sendMessage(message);
		}
		/**
		 * Only errors retry: the first error raises the count to 1 and retries, and so on. The
		 * sixth error makes it 6 and is only logged, so at most six attempts are made. A response
		 * with a code other than 0 ends silently without a retry.
		 */
		private void shouldUpload() {
			uploadInfo(new OnHttpCallback() {
				@Override
				public void onResponse(String result) {
					Log.e("tv_log", "uploadInfo Response: " + result);
					JSONObject json;
					try {
						json = new JSONObject(result);
						int code = json.getInt("code");
						if (code == 0 && mListenter != null) {
							String confId = PrirazoSDK.getInstance().getUserEntity().getConfId();
							mListenter.onGetConfidId(confId);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				@Override
				public void onError(String errorMsg) {
					retryUploadCount++;
					if (retryUploadCount <= 5) {// 重试5次
						shouldUpload();
					} else {
						Log.e("tv_log", "uploadInfo Error: " + errorMsg);
					}
				}
			});
		}
		/**
		 * Same pattern as getVideoImagePath, but with message code 1010.
		 */
		private void uploadInfo(OnHttpCallback callback) {
			HttpHandler handler = PrirazoSDK.getInstance().getHttpHandler();
	 		Message message = handler.obtainMessage(1010);
	 		message.obj = callback;
	 		handler.sendMessage(message);
		}
	} 
	/**
	 * Set on a first frame, and only when a listener is present.
	 */
	Camera cameraObj;
	/**
	 * Type 1 or 2 selects a voice; any other value keeps the previous choice before calling
	 * NativeSoundTouch.voice.
	 */
	public void startWhine(int type) {
		if (type == 1) {
			voiceEnum = NativeSoundTouch.VoiceEnum.VOICE1;
		} else if (type == 2) {
			voiceEnum = NativeSoundTouch.VoiceEnum.VOICE2;
		}
		NativeSoundTouch.voice(voiceEnum);
	}
	public void stopWhine() {
		NativeSoundTouch.voiceEnd();
	}
}
