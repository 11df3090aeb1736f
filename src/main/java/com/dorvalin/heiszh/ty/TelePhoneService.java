/*
 * Background service that listens to the video-call SDK's telephone callbacks and turns them into
 * screens. An incoming call opens IncomingActivity. A connected call opens TyVideoActivity and
 * then closes the ringing screen. The user name, repair code and role flag arrive as extras in
 * onStartCommand and are cached in fields, so they must be delivered before a callback fires if
 * the launched activities are to receive them. The callback is registered in onCreate and removed
 * in onDestroy.
 */
package com.dorvalin.heiszh.ty;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.prirazo.topvisionsdk.callback.TvTelPhoneCallback;
import com.prirazo.topvisionsdk.manager.RegisterManager;

import java.util.Iterator;
import java.util.Set;

public class TelePhoneService extends Service {
    private String mUserName;
    private String RepairCode;
    boolean  gongchengshiOrzhuanjia;//判断本机是服务还是专家

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here rather than in onStartCommand, so repeated start commands on the same
        // instance do not register the callback again.
        RegisterManager.getInstance().registerTelphoneCallback(mPhoneCallback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; the cached fields are then
        // left as they are.
        if(intent != null) {
            mUserName = intent.getStringExtra("userName");
            RepairCode = intent.getStringExtra("RepairCode");
            // When the extra is missing, the role flag defaults to true.
            gongchengshiOrzhuanjia = intent.getBooleanExtra("gongchengshiOrzhuanjia",true);


        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RegisterManager.getInstance().unRegisterTelphoneCallback(mPhoneCallback);
    }

    private TvTelPhoneCallback mPhoneCallback = new TvTelPhoneCallback() {
        @Override
        public void zwan_CallCbSetIncoming(String dwSessId) {
            Intent intent = new Intent(TelePhoneService.this, IncomingActivity.class);
            intent.putExtra("userName", mUserName);
            intent.putExtra("sessionId", dwSessId);
            intent.putExtra("calling", true);
            // NEW_TASK is needed to start an activity from a service context; EXCLUDE_FROM_RECENTS
            // keeps the ringing screen out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void zwan_callSuccess(String dwSessId) {
            Intent intent = new Intent(TelePhoneService.this, TyVideoActivity.class);
            intent.putExtra("sessionId", dwSessId);
            intent.putExtra("RepairCode", RepairCode);
            LogUtils.LogV("服务RepairCode",RepairCode);
            intent.putExtra("gongchengshiOrzhuanjia",gongchengshiOrzhuanjia);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

           // Called after the video screen has been started, so the ringing screen is closed only
           // once the call screen launch is under way.
           finishIncomingActivity();
        }
    };

    private void finishIncomingActivity() {
        // Scans the app-wide activity set and finishes the first IncomingActivity it finds; a null
        // set or no match does nothing.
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
