/*
 * Hands video-device requests to a callback through an Android message queue. A caller sets the
 * VideoDeviceCallBack, then calls Input with a ZIMEMessage.JniThreadMessage code and a matching
 * payload. Input posts that to mMsgHandler, whose handleMessage unpacks the payload and calls the
 * matching producer method. Both handlers are created in field initializers, so they bind to the
 * looper of the thread that constructs this object.
 */
package zime.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class ZIMEJniThread extends Thread {
	private static final String ZIMETAG = ZIMEJniThread.class
			.getCanonicalName();
	public Object mLock = new Object();
	private static final int ifGetQos = 1;
	final Handler handler = new Handler();

	VideoDeviceCallBack mVideoDeviceCallBack;

	public ZIMEJniThread() {
		Log.e(ZIMETAG, "ZIMEJniThread Constructor--------- threadid:"
				+ android.os.Process.myTid());

	}

	public void setmVideoDeviceCallBack(
			VideoDeviceCallBack mVideoDeviceCallBack) {
		Log.e(ZIMETAG, "ZIMEJniThread setmVideoDeviceCallBack:"
				+ mVideoDeviceCallBack);
		this.mVideoDeviceCallBack = mVideoDeviceCallBack;
	}

	/**
	 * Payload for VIDEODEVICE_ProductOpen; handleMessage casts msg.obj to this type, so another
	 * object sent with that code throws ClassCastException.
	 */
	public static class T_ZIMECamerID {
		public int s32CamerID;

		public T_ZIMECamerID(int i_s32CamerID) {
			this.s32CamerID = i_s32CamerID;
		}
	}

	/**
	 * Payload for VIDEODEVICE_ProductStart; only width, height and the surface holder reach
	 * ProducerStart_1, while framerate and bitrate are carried but not forwarded.
	 */
	public static class T_ZIMEVideoSwitchLevel {
		public int s32Width;
		public int s32Height;
		public int s32Framerate;
		public int s32Bitrate;

		public Object mLocalSurfaceHolder;

		public T_ZIMEVideoSwitchLevel(int i_s32Width, int i_s32Height,
				int i_s32Framerate, int i_s32Bitrate, Object i_surfaceholder) {
			this.s32Width = i_s32Width;
			this.s32Height = i_s32Height;
			this.s32Framerate = i_s32Framerate;
			this.s32Bitrate = i_s32Bitrate;

			this.mLocalSurfaceHolder = i_surfaceholder;
		}
	}

	/**
	 * Returns 0 in every case, even when nothing is queued because mMsgHandler is null; the
	 * callback runs later on the handler's looper, not inside this call.
	 */
	public int Input(int msgWhat, Object msgObj) {
		if (mMsgHandler == null) {
			Log.e(ZIMETAG, "mMsgHandler is NULL===========");
		} else {
			Message msg = mMsgHandler.obtainMessage();
			msg.what = msgWhat;
			msg.obj = msgObj;
			mMsgHandler.sendMessage(msg);
		}
		return 0;
	}

	// Forwards video device messages to the registered callback.
	Handler mMsgHandler = new Handler() {
		// Each video case dereferences mVideoDeviceCallBack, so setmVideoDeviceCallBack must run
		// before such a message arrives; codes without a case, such as
		// VIDEODEVICE_DisplaySurfaceChange, are dropped.
		public void handleMessage(Message msg) {
			Log.e("ZIMETAG", "handle Message---" + msg.what);
			switch (msg.what) {
			case ZIMEMessage.JniThreadMessage.VIDEODEVICE_ProductOpen: {
				T_ZIMECamerID tCamerId = (T_ZIMECamerID) msg.obj;
				Log.d(ZIMETAG, "JNIThread Message Video ProducerOpen camer id:"
						+ tCamerId.s32CamerID);
				mVideoDeviceCallBack.ProducerOpen_1(tCamerId.s32CamerID);
			}
				break;
			case ZIMEMessage.JniThreadMessage.VIDEODEVICE_ProductStart: {
				T_ZIMEVideoSwitchLevel tLevel = (T_ZIMEVideoSwitchLevel) msg.obj;
				Log.d(ZIMETAG, "JNIThread Message Video ProducerStart "
						+ tLevel.s32Width + " X " + tLevel.s32Height);
				mVideoDeviceCallBack.ProducerStart_1(null, tLevel.s32Width,
						tLevel.s32Height, tLevel.mLocalSurfaceHolder);

			}

				break;
			case ZIMEMessage.JniThreadMessage.VIDEODEVICE_ProductStop: {
				mVideoDeviceCallBack.ProducerStop_1();
			}
				break;
			case ZIMEMessage.JniThreadMessage.VIDEODEVICE_ProductClose: {
				mVideoDeviceCallBack.ProducerClose_1();
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void run() {
		// Gives this thread its own looper; loop() blocks until that looper is quit.
		Looper.prepare();
		Looper.loop();
	}
}
