/*
 * Keeps the video-call account online as a foreground service and routes call events from the
 * Prirazo SDK into the app's screens. On creation it registers a phone callback, goes foreground
 * and logs in with the name and password stored in default shared preferences. An incoming call
 * posts a notification that opens IncomingActivity, and a connected call opens TyVideoActivity
 * with the session id and the repair values last delivered through onStartCommand. On destruction
 * it unregisters the callback, clears the call notification and starts itself again. A static wake
 * lock can be held across instances through acquireWakeLock and releaseWakeLock.
 */
package com.dorvalin.heiszh.ty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.telnelin.keeplive.config.ForegroundNotification;
import com.telnelin.keeplive.config.ForegroundNotificationClickListener;
import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.prirazo.topvisionsdk.callback.TvTelPhoneCallback;
import com.prirazo.topvisionsdk.manager.RegisterManager;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import java.util.Iterator;
import java.util.Set;

public class DeskService extends Service {
    /**
     * Static, so one lock is shared by every instance and by the static releaseWakeLock; null
     * means no lock is held.
     */
    static PowerManager.WakeLock mWakeLock;
    private static final String TAG = "DaemonService";
    private String mUserName;
    private PrirazoSDK mPrirazoSDK;
    public static final int NOTICE_ID = 1;
    SharedPreferences mSharedPreferences;
    private String RepairCode;
    boolean gongchengshiOrzhuanjia;


    /**
     * Registered with RegisterManager in onCreate and unregistered in onDestroy, so call events
     * reach this service only while it exists.
     */
    private TvTelPhoneCallback mPhoneCallback = new TvTelPhoneCallback() {
        @Override
        public void zwan_CallCbSetIncoming(String dwSessId) {

            // 通知栏所需类
            Notification.Builder builder = null;
            // The same id is cancelled in onDestroy with cancel(10), so the two must stay equal.
            int notifyId = 10; // 通知的识别号码
            //创建通知栏管理工具
            NotificationManager barmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new Notification.Builder(DeskService.this); //实例化Builder
            builder.setTicker("您有一个视频来电"); //设置下拉菜单显示内容
            builder.setSmallIcon(R.drawable.ic_launcher);// 设置通知图标，下拉菜单中
            builder.setWhen(System.currentTimeMillis());//发送时间

            //点击跳转来电界面
            Intent mIntent = new Intent(DeskService.this, IncomingActivity.class);
            mIntent.setAction(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Request code 0 with FLAG_UPDATE_CURRENT means each incoming call reuses one
            // PendingIntent and replaces its extras rather than creating a new one.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    DeskService.this, 0,mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // 设置状态栏的通知图标
            Notification notify1;
            // Below API 16 this branch is skipped, so no incoming-call notification is posted and
            // the foreground notification is left unchanged.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                notify1 = builder.setContentIntent(contentIntent)
                        .setContentTitle("HES视频来电")
                        .setContentText("1111111111")
                        .build(); // 需要注意build()是在API level16及之后增加的，在API11中可以使用getNotificatin()来代替
                // Assigning rather than OR-ing replaces any flags set by build(), leaving only
                // auto-cancel so the notification disappears when tapped.
                notify1.flags = Notification.FLAG_AUTO_CANCEL;
                barmanager.notify(notifyId, notify1);
                // Calling startForeground again with id 10 makes the call notification the
                // service's foreground notification in place of the NOTICE_ID one from onCreate.
                startForeground(notifyId, notify1);
            }



        }

        @Override
        public void zwan_callSuccess(String dwSessId) {
            // RepairCode and gongchengshiOrzhuanjia come from the latest onStartCommand, so they
            // are null and false if no start intent has been delivered to this instance yet.
            Intent mIntent = new Intent(DeskService.this, TyVideoActivity.class);
            mIntent.putExtra("sessionId", dwSessId);
            mIntent.putExtra("RepairCode", RepairCode);
            LogUtils.LogV("服务RepairCode",RepairCode);
            mIntent.putExtra("gongchengshiOrzhuanjia",gongchengshiOrzhuanjia);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
            // Runs after the video screen is started, so the ringing screen is closed only once
            // the next screen has been requested.
            finishIncomingActivity();
        }
    };

    /**
     * Listener for a keep-alive notification: a click starts TelePhoneService1 and then launches
     * whatever intent the library passes in.
     */
    ForegroundNotification foregroundNotification = new ForegroundNotification("HES", "视频账号已登录", R.drawable.ic_launcher,
            new ForegroundNotificationClickListener() {
                @Override
                public void foregroundNotificationClick(Context context, Intent intent) {
                    // ForegroundNotification被点击后触发
                    Intent mIntent = new Intent(DeskService.this, TelePhoneService1.class);
                    startService(mIntent);
                    startActivity(intent);
                }
            });

    /**
     * Returning null means the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "DaemonService---->onCreate被调用，启动前台service");
        RegisterManager.getInstance().registerTelphoneCallback(mPhoneCallback);
        //设置service为前台服务，提高优先级
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(NOTICE_ID, new Notification());
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle("视频登录");
            builder.setContentText("视频账号已登录...");
            startForeground(NOTICE_ID, builder.build());
        }
        mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Both values default to the empty string when no account has been saved.
        CALL_NAME = mSharedPreferences.getString("CALL_NAME", "");
        CALL_Password= mSharedPreferences.getString("CALL_Password", "");
        LogUtils.LogV("serviceHES","创建service");
        // Login is attempted only when both the name and the password are non-empty; otherwise the
        // service runs without signing in.
        if (!TextUtils.isEmpty(CALL_NAME) && !TextUtils.isEmpty(CALL_Password)) {
            mPrirazoSDK = PrirazoSDK.getInstance();
            mPrirazoSDK.login(CALL_NAME, CALL_Password, Integer.valueOf("5"));
        }

    }
    String CALL_NAME,CALL_Password;

    /**
     * Stores the start extras in fields so later call callbacks can forward them to the video
     * screen.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent; the check keeps
        // that case from throwing and leaves the fields as they are.
        if (intent != null) {
            mUserName = intent.getStringExtra("userName");
            RepairCode = intent.getStringExtra("RepairCode");
            // A missing extra reads as true.
            gongchengshiOrzhuanjia = intent.getBooleanExtra("gongchengshiOrzhuanjia", true);
        }
        LogUtils.LogV("serviceHES","重启service");
        return START_STICKY;
    }


    public void onDestroy() {
        super.onDestroy();
        // Cancels the call notification with the same id as notifyId, but only from API 18 upward.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(10);

        }
        RegisterManager.getInstance().unRegisterTelphoneCallback(mPhoneCallback);
        LogUtils.LogV("serviceHES","前台service被杀死");
        //销毁时重新启动Service
        Intent localIntent = new Intent(getApplicationContext(), DeskService.class);
        // Starting the service from its own onDestroy asks for a fresh instance, which runs
        // onCreate again and logs in again.
        startService(localIntent);

    }
    /**
     * Closes the first IncomingActivity found in the app-wide activity set and stops at it; if the
     * set is null or holds none, nothing happens.
     */
    private void finishIncomingActivity() {
        Set<Activity> activities = Constants.getInstance().getActivities();
        if (activities != null) {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                if (next instanceof IncomingActivity) {
                    next.finish();
                    return;
                }
            }
        }
    }

    /**
     * 获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
     */
    @SuppressLint("InvalidWakeLockTag")
    @SuppressWarnings({"deprecation", "static-access"})
    public void acquireWakeLock(Context context) {

        // Creates and acquires the lock only when none is held, so repeated calls do not stack
        // acquisitions; a later release needs only one releaseWakeLock.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | pm.ON_AFTER_RELEASE, "WakeLock");
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }

    // 释放设备电源锁
    public static void releaseWakeLock() {
        // Clearing the field after release lets a later acquireWakeLock create a new lock.
        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

}
