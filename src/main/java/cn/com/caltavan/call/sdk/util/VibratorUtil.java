/*
 * Plays vibrations through one shared instance: each Vibrate call fetches the system Vibrator,
 * keeps it in vib and starts it, and stopVibrate cancels through that kept handle.
 */
package cn.com.caltavan.call.sdk.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
	private static VibratorUtil instance =new VibratorUtil();
	private static final String TAG = VibratorUtil.class.getName();

	public static VibratorUtil getInstance() {
		return instance;
	}

	Vibrator vib = null;

	public void Vibrate(Context context, long milliseconds) {
		vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);  
	}

	/**
	 * pattern: 数组表示开启和关闭的时间
	 * isRepeat: 为true时从下标1处开始循环振动，否则只振动一次
	 */
	public void Vibrate(Context context, long[] pattern, boolean isRepeat) {
		vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	/**
	 * Only the Vibrator from the latest Vibrate call is cancelled; with none kept, nothing
	 * happens.
	 */
	public void stopVibrate() {
		if (vib != null) {
			vib.cancel();
			vib = null;
		}		
	}
}
