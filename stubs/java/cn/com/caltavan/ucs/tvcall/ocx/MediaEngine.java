// Stand-in for libMediaModule, the calling SDK's native media engine (AudioMsg's natives, which do nothing here): see the class comment.
package cn.com.caltavan.ucs.tvcall.ocx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import zime.media.VideoDeviceCallBack;
import zime.media.VideoMediacodecDecCallBack;

/**
 * Stand-in for libMediaModule, the native media engine of the calling SDK, which we don't have
 * (AudioMsg's native methods do nothing under Robolectric). It does the engine's part toward the
 * project's Java callbacks, on the main looper: once a video call is talking (OCXNative tells it)
 * and the call screen has handed over its video window (VideoDeviceCallBack.SetCurActivity, from
 * Telephone.zwan_initVideo), it opens the camera through the device callback
 * (VideoDeviceCallBack.ProducerOpen_1, camera 0) and decodes the peer's first frame through that
 * callback's decoder (VideoMediacodecDecCallBack, which then sends its first-frame broadcast).
 * When the call ends it stops the decoder and closes the camera. The peer's stream is one H.264
 * frame; no picture is drawn.
 */
public final class MediaEngine {

	private static final int WIDTH = 640;
	private static final int HEIGHT = 480;

	/** 对端的第一帧(H.264 IDR片的起始码与头) */
	private static final byte[] FIRST_FRAME = { 0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00 };

	/** 通话中的视频呼叫(对端)，通话界面交来的视频窗口，以及打开的设备回调 */
	private static String talkingPeer = null;
	private static Activity videoWindow = null;
	private static VideoDeviceCallBack device = null;

	private MediaEngine() {
	}

	private static void onMain(Runnable work) {
		new Handler(Looper.getMainLooper()).post(work);
	}

	/** 视频呼叫进入通话 */
	static synchronized void talking(String peer) {
		talkingPeer = peer;
		start();
	}

	/** 通话界面的视频窗口 */
	public static synchronized void setVideoWindow(Activity activity) {
		videoWindow = activity;
		start();
	}

	private static void start() {
		if (talkingPeer == null || videoWindow == null || device != null) {
			return;
		}
		final VideoDeviceCallBack opened = new VideoDeviceCallBack();
		device = opened;
		onMain(new Runnable() {
			@Override
			public void run() {
				opened.ProducerOpen_1(0);
				VideoMediacodecDecCallBack decoder = (VideoMediacodecDecCallBack) opened.mVideoMediacodecDecCallBack;
				try {
					if (decoder.StartDecoder(WIDTH, HEIGHT) != 0) {
						return;
					}
				} catch (IOException e) {
					return;
				}
				decoder.QueueFrame(FIRST_FRAME, FIRST_FRAME.length, null, 0);
				// the decoder reports a format change before the frame
				for (int i = 0; i < 3 && !decoder.isFirstEnter; i++) {
					decoder.GetFrameToDisplay(0);
				}
			}
		});
	}

	/** 通话结束(或登出)：停止解码，关闭摄像头，视频窗口随通话界面一起结束 */
	static synchronized void termed() {
		talkingPeer = null;
		videoWindow = null;
		final VideoDeviceCallBack closed = device;
		device = null;
		if (closed != null) {
			onMain(new Runnable() {
				@Override
				public void run() {
					((VideoMediacodecDecCallBack) closed.mVideoMediacodecDecCallBack).StopDecoder(0);
					closed.ProducerClose_1();
				}
			});
		}
	}
}
