/*
 * Short-lived service that logs its creation and destruction. On API 18 and later, each start
 * schedules a background thread that, one second later, leaves the foreground state, cancels
 * notification 10 and stops the service. Below API 18 nothing is scheduled, so the service keeps
 * running until it is stopped from outside.
 */
package com.dorvalin.heiszh.ty;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorvalin.heiszh.R;

public class TelePhoneService1 extends Service {
    private static final String TAG = "TelePhoneService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "TelePhoneService---->onCreate被调用，启动前台service");



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "TelePhoneService---->onDestroy，后台service被杀死");


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 18) {
            Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher);
            // Drops the foreground state and the notification after a second, then stops itself
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The sleep runs on the new thread, so onStartCommand returns at once and the
                    // main thread is not held for the second.
                    SystemClock.sleep(1000);
                    TelePhoneService1.this.stopForeground(true);
                    NotificationManager mManager = (NotificationManager) TelePhoneService1.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels id 10 only; a notification posted under any other id stays visible.
                    mManager.cancel(10);

                    TelePhoneService1.this.stopSelf();
                }
            }).start();
        }
        // Every start command spawns its own thread, so each start schedules its own delayed stop.
        return super.onStartCommand(intent, flags, startId);
    }
}
