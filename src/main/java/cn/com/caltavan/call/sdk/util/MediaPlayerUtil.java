/*
 * Single shared instance owning at most one MediaPlayer in its package-visible field; stopPlaying
 * stops and releases it, then clears the field so a second call does nothing.
 */
package cn.com.caltavan.call.sdk.util;

import android.media.MediaPlayer;

/**
 * 铃音播放
 */
public class MediaPlayerUtil {
	private static MediaPlayerUtil instance = new MediaPlayerUtil();
	private static final String TAG = MediaPlayerUtil.class.getName();

	public static MediaPlayerUtil getInstance() {
		return instance;
	}

	MediaPlayer mediaPlayer = null;

	/**
	 * 停止并释放正在播放的铃音，未播放时不做任何事
	 */
	public void stopPlaying() {
		if (mediaPlayer != null) {
			SDKLog.info(TAG, "stopPlaying");
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
