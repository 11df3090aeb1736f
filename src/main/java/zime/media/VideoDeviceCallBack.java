/*
 * Camera capture callbacks that the native layer calls through the *_1 methods. Each *_1 method
 * forwards to the matching Producer method inherited from VideoDeviceCallBack_Yuv, and the start
 * and stop wrappers turn an IOException into -1. Opening also opens the camera and records this
 * instance in a static field, so getCameraObj can give the open camera to the UI until that same
 * instance is closed.
 */
package zime.media;

import android.app.Activity;
import android.hardware.Camera;

import cn.com.caltavan.ucs.tvcall.ocx.MediaEngine;

import java.io.IOException;

/**
 * 摄像头采集回调(由底层通过AudioMsg.JAVASetZIMEObject驱动)：Producer*_1转给VideoDeviceCallBack_Yuv，
 * 打开时也打开摄像头，并记住最近打开的实例，供界面通过getCameraObj取得摄像头(闪光灯、变焦)。
 */
public class VideoDeviceCallBack extends VideoDeviceCallBack_Yuv {

	/**
	 * Holds the last instance whose ProducerOpen_1 ran. Only that same instance's ProducerClose_1
	 * clears it, so closing an older instance leaves a newer one in place.
	 */
	private static VideoDeviceCallBack sCurrent = null;

	/**
	 * 当前打开的摄像头，未打开时为null
	 */
	public static Camera getCameraObj() {
		// Read once into a local, so the null check and the field read use the same instance even
		// if sCurrent changes in between.
		VideoDeviceCallBack current = sCurrent;
		return current != null ? current.mCamera : null;
	}

	/**
	 * 通话界面的视频窗口(Telephone.zwan_initVideo)：记入VideoDeviceCallBack_Yuv，并交给媒体引擎
	 */
	public static void SetCurActivity(Activity curActivity) {
		VideoDeviceCallBack_Yuv.SetCurActivity(curActivity);
		MediaEngine.setVideoWindow(curActivity);
	}

	public int ProducerOpen_1(int cameraId) {
		// Recorded before the camera is opened and before ProducerOpen runs.
		sCurrent = this;
		mCamera = openCamera(cameraId);
		return ProducerOpen(cameraId);
	}

	public int ProducerStart_1(byte[] rawBuf, int width, int height, Object surfaceHolder) {
		try {
			return ProducerStart(rawBuf, width, height, surfaceHolder);
		} catch (IOException e) {
			return -1;
		}
	}

	public int ProducerStop_1() {
		try {
			return ProducerStop();
		} catch (IOException e) {
			return -1;
		}
	}

	public int ProducerClose_1() {
		int result = ProducerClose();
		if (sCurrent == this) {
			sCurrent = null;
		}
		return result;
	}
}
