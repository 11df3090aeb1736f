/*
 * Long-running service that listens to the video-call SDK's telephone callbacks. An incoming call
 * opens IncomingActivity directly and also posts a high-importance notification that reopens it. A
 * connected call opens TyVideoActivity with the cached repair code and role flag, then finishes
 * the ringing screen. onStartCommand caches userName, RepairCode and the role flag from its intent
 * and returns START_STICKY, while onDestroy unregisters the callback and starts the service again
 * with those cached values, so listening continues.
 */
package com.dorvalin.heiszh.ty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.TaskStackBuilder;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.TyUtils;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.prirazo.topvisionsdk.callback.TvTelPhoneCallback;
import com.prirazo.topvisionsdk.manager.RegisterManager;

import java.util.Iterator;
import java.util.Set;

/**
 * 为了使应用保持常驻后台，app后台定义一个service
 */

public class TyLaidianService extends Service {
	private static final String TAG = "TyserviceHES";
    private String mUserName;
    private String RepairCode;
    private NotificationManager nmanager;
    private Notification.Builder builder;
    private Context context;
    boolean  gongchengshiOrzhuanjia;//判断本机是服务还是专家
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // The callback is registered once per instance here; the instance that onDestroy starts
        // registers its own.
        LogUtils.LogV(TAG,"创建service");
        RegisterManager.getInstance().registerTelphoneCallback(mPhoneCallback);
        context = this;

    }

    @TargetApi(26)
    private void getNotification(String number){
        Intent intent = new Intent(TyLaidianService.this, IncomingActivity.class);
        intent.putExtra("userName", mUserName);
        intent.putExtra("sessionId",number );
        intent.putExtra("calling", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(IncomingActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so the notification always opens the latest session id.
        final PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        nmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(getApplicationContext());
        builder.setSmallIcon(R.drawable.ic_launcher);
        //设置Ticker文本内容
        builder.setTicker("HES");
        //设置显示的标题
        builder.setContentTitle("HES视频来电");
        //设置显示的内容
        builder.setContentText(number+"的视频来电,点击进入接听");
        //点击后操作,通过PendingIntent
        builder.setContentIntent(resultPendingIntent);
        // Channels exist only from API 26; the channel id is the package name, and creating a
        // channel that already exists keeps the existing one, so repeated calls reuse a single
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(),TAG, NotificationManager.IMPORTANCE_HIGH);
            nmanager.createNotificationChannel(channel);
            builder.setChannelId(context.getPackageName());
        }

        // The fixed id 10088 makes each new incoming call replace the previous notification
        // instead of adding another.
        nmanager.notify(10088,builder.build());
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // TyUtils.tyDonlig runs on every start command, before the extras are read and even when
        // the intent is null.
        TyUtils.tyDonlig(this);
        // On a sticky restart the system passes a null intent, and the fields of the new instance
        // then stay null, null and false.
        if(intent != null) {
            mUserName = intent.getStringExtra("userName");
            RepairCode = intent.getStringExtra("RepairCode");
            gongchengshiOrzhuanjia = intent.getBooleanExtra("gongchengshiOrzhuanjia",true);


        }

        LogUtils.LogV(TAG,"重启service");
        // START_STICKY asks the system to recreate the service after it is killed; this works
        // alongside the explicit restart in onDestroy.
        return START_STICKY;
    }


    // Restarts itself when destroyed
    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregistered before the restart, so the callback registered in the new instance's
        // onCreate is the one this service no longer holds.
        RegisterManager.getInstance().unRegisterTelphoneCallback(mPhoneCallback);


        LogUtils.LogV(TAG,"前台service被杀死");


        // The restart intent carries the current userName, RepairCode and gongchengshiOrzhuanjia,
        // so the new start keeps them.
        Intent intent = new Intent(getApplicationContext(),TyLaidianService.class);
        intent.putExtra("userName", mUserName);
        intent.putExtra("RepairCode", RepairCode);
        intent.putExtra("gongchengshiOrzhuanjia", gongchengshiOrzhuanjia);
        startService(intent);

    }
    private TvTelPhoneCallback mPhoneCallback = new TvTelPhoneCallback() {
        @Override
        public void zwan_CallCbSetIncoming(String dwSessId) {
            Intent intent = new Intent(TyLaidianService.this, IncomingActivity.class);
            intent.putExtra("userName", mUserName);
            intent.putExtra("sessionId", dwSessId);
            intent.putExtra("calling", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Posts the notification as well as starting the activity, giving a second way back to
            // the ringing screen with the same session id.
            getNotification(dwSessId);
        }

        @Override
        public void zwan_callSuccess(String dwSessId) {
            Intent intent = new Intent(TyLaidianService.this, TyVideoActivity.class);
            intent.putExtra("sessionId", dwSessId);
            // RepairCode and the role flag are whatever the last non-null start intent set; they
            // are null and false if none has arrived since this instance was created.
            intent.putExtra("RepairCode", RepairCode);
            LogUtils.LogV("服务RepairCode",RepairCode);
            intent.putExtra("gongchengshiOrzhuanjia",gongchengshiOrzhuanjia);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            finishIncomingActivity();
        }
    };
    private void finishIncomingActivity() {
        // Finishes only the first IncomingActivity in the shared set; a null set or no match does
        // nothing.
        Set<Activity> activities = Constants.getInstance().getActivities();
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity instanceof IncomingActivity) {
                    activity.finish();
                    break;
                }
            }
        }
    }

}
