/*
 * Both tyDonlig overloads read the stored CALL_NAME and CALL_Password and, only when both are
 * non-empty, send a GET to Ty_URL/USER_NAME. A success response is parsed into TyNUmberInfo and
 * drives PrirazoSDK.login per listed number. The static fields are overwritten on every run and
 * shared by both overloads. The two-argument form can also schedule repeated runs through the
 * single Refreshpage instance, whose runnable calls the one-argument form every 10000 ms.
 */
package com.dorvalin.heiszh.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dorvalin.heiszh.base.util.Gsonutils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.dorvalin.heiszh.ty.info.TyNUmberInfo;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Checks the online state of the user's PrirazoSDK numbers and logs in any Android number that
 * is offline.
 */
public class TyUtils {

	public static  PrirazoSDK mPrirazoSDK = null;

	public static   SharedPreferences mSharedPreferences = null;
	public static String CALL_NAME;
	public static String CALL_Password;

	/**
	 * 查询当前账号的在线状态，未在线时登录 参数1：Context
	 */
	public static void tyDonlig(Context context) {
		
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		CALL_NAME = mSharedPreferences.getString("CALL_NAME",
				"");
		CALL_Password = mSharedPreferences.getString("CALL_Password",
				"");
		 // The stored credentials only gate the request; the login itself uses the number and
		 // password returned for each entry.
		 if (!TextUtils.isEmpty(CALL_NAME)
				&& !TextUtils.isEmpty(CALL_Password)) {

			GetHttpParams httpParams = new GetHttpParams(
					Constants.Ty_URL + "/" + Constants.USER_NAME);

			// All three non-success callbacks are empty, so a failed or cancelled query changes
			// nothing and is not retried until the next scheduled run, if any.
			x.http().get(httpParams.params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {

				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String response) {

					LogUtils.LogV("serviceHES", "获取在线数据");
					TyNUmberInfo tyNUmberInfo = Gsonutils.getUtils().getGson()
							.fromJson(response, TyNUmberInfo.class);

					// Only this exact message text proceeds; any other message skips every entry.
					if (tyNUmberInfo.getMsg().toString()
							.equals("请求数据成功!")) {
						if (tyNUmberInfo.getHesUserNos().size() > 0) {
							for (int i = 0; i < tyNUmberInfo.getHesUserNos()
									.size(); i++) {
								TyNUmberInfo.TyhesUserNos userNo = (TyNUmberInfo.TyhesUserNos) tyNUmberInfo
										.getHesUserNos().get(i);
								// Only entries whose type equals the literal ANDRIOD are
								// considered, and each one with status 0 gets its own login call
								// in list order.
								if (userNo.getType().toString()
										.equals("ANDRIOD")) {

									if (userNo.getStatus().toString()
											.equals("0")) {
										LogUtils.LogV("serviceHES",
												"进行登录");
										mPrirazoSDK = PrirazoSDK
												.getInstance();
										mPrirazoSDK.login(userNo
												.getNumber(), userNo
												.getPassword(), Integer
												.valueOf("5"));
									} else {
										LogUtils.LogV("serviceHES",
												"已经在线不登录");
									}
								}
							}
						}
					}

				}
			});

		}
	}

	/** 获取登录状态 参数1：Context 参数2：是否启用每隔10秒的循环 */
	public static void tyDonlig(Context context, boolean Shouxin) {
		if (Shouxin) {
			// Every call with true starts another 10000 ms chain. Each run queries the status again
			// with the stored context.
			resh.context = context.getApplicationContext();
			resh.handler.postDelayed(resh.runnable, 10000);
		}

		// The query below runs immediately on every call, whether or not a repeating chain was
		// just scheduled.
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		CALL_NAME = mSharedPreferences.getString("CALL_NAME",
				"");
		CALL_Password = mSharedPreferences.getString("CALL_Password",
				"");
		 if (!TextUtils.isEmpty(CALL_NAME)
				&& !TextUtils.isEmpty(CALL_Password)) {

			GetHttpParams httpParams = new GetHttpParams(
					Constants.Ty_URL + "/" + Constants.USER_NAME);

			x.http().get(httpParams.params, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {

				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String response) {

					LogUtils.LogV("serviceHES", "获取在线数据");
					TyNUmberInfo tyNUmberInfo = Gsonutils.getUtils().getGson()
							.fromJson(response, TyNUmberInfo.class);

					if (tyNUmberInfo.getMsg().toString()
							.equals("请求数据成功!")) {
						if (tyNUmberInfo.getHesUserNos().size() > 0) {
							for (int i = 0; i < tyNUmberInfo.getHesUserNos()
									.size(); i++) {
								TyNUmberInfo.TyhesUserNos userNo = (TyNUmberInfo.TyhesUserNos) tyNUmberInfo
										.getHesUserNos().get(i);
								if (userNo.getType().toString()
										.equals("ANDRIOD")) {

									if (userNo.getStatus().toString()
											.equals("0")) {
										LogUtils.LogV("serviceHES",
												"进行登录");
										mPrirazoSDK = PrirazoSDK
												.getInstance();
										mPrirazoSDK.login(userNo
												.getNumber(), userNo
												.getPassword(), Integer
												.valueOf("5"));
									} else {
										LogUtils.LogV("serviceHES",
												"已经在线不登录");
									}
								}
							}
						}
					}

				}
			});

		}
	}
	
	/**
	 * One static instance is shared by all callers, so its context is whatever the latest call
	 * with true stored.
	 */
	static Refreshpage resh = new Refreshpage();
	static class Refreshpage {
		/**
		 * The no-argument Handler binds to the Looper of the thread that first initializes
		 * TyUtils, so the runnable runs on that thread.
		 */
		Handler handler = new Handler();
		Context context;

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				tyDonlig(context);
				// Calling the one-argument overload avoids scheduling a new chain; reposting
				// itself keeps this chain going at 10000 ms intervals, and this class never
				// removes it.
				handler.postDelayed(this, 10000); // 定时发射，10秒一次
			}
		};
	}

}
