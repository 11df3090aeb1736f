/*
 * Static helpers that reach Android system services through the Context held by SDKAppContext:
 * speakerphone switching, device and subscriber id lookup, and the external storage path. The id
 * getters turn both a null result and a SecurityException into "" after logging a warning.
 */
package cn.com.caltavan.call.sdk.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

/**
 * 设备相关工具
 */
public class AndroidUtil {

	private static final String TAG = AndroidUtil.class.getName();

	/**
	 * 打开/关闭扬声器
	 */
	public static void changeSpeakerphoneOn(boolean on) {
		// Requires SDKAppContext.setContext to have run first; with a null context this call
		// throws NullPointerException.
		AudioManager audioManager = (AudioManager) SDKAppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(on);
	}

	/**
	 * 无权限或无电话模块时返回""
	 */
	public static String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) SDKAppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			SDKLog.warning(TAG, "getIMEI: " + e.getMessage());
			return "";
		}
	}

	/**
	 * 无权限或无SIM卡时返回""
	 */
	public static String getIMSI() {
		try {
			TelephonyManager tm = (TelephonyManager) SDKAppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			SDKLog.warning(TAG, "getIMSI: " + e.getMessage());
			return "";
		}
	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
