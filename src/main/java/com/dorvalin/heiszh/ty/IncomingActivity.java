/*
 * Shows the ringing screen for an incoming video call, playing a looped asset sound and a
 * repeating vibration until the screen is destroyed. While it is started it sets the "Tylaidian"
 * preference to true, and onDestroy sets it back to false. On creation it also sends an
 * AddDialRecord request whose returned record ID is passed on when the user answers. Answering
 * opens TyVideoActivity, cancelling hangs up through the SDK, and an SDK termination callback
 * closes the screen.
 */
package com.dorvalin.heiszh.ty;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalin.heiszh.R;
import com.dorvalin.heiszh.base.BaseXutilsParams;
import com.dorvalin.heiszh.base.Constants;
import com.dorvalin.heiszh.base.activity.BaseActivity;
import com.dorvalin.heiszh.base.util.LogUtils;
import com.prirazo.topvisionsdk.callback.TvTelPhoneCallback;
import com.prirazo.topvisionsdk.manager.RegisterManager;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import java.io.IOException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class IncomingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "IncomingActivity";


    private TextView mTvNumber;
    private Button mBtnCancel;
    private Button mBtnAnswer;
    private boolean mCalling;
    private String mUserName;
    private String mSessionId;
    private NotificationManager nmanager;
    Vibrator vibrator;
    SharedPreferences.Editor mEditor = null;
    SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the screen appear over the lock screen, wake the display and keep it on
        // while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Intent intent = getIntent();
        setContentView(R.layout.activity_incoming);
        mUserName = intent.getStringExtra("userName");
        mSessionId = intent.getStringExtra("sessionId");
        // A missing "calling" extra reads as false, which hides the answer button and leaves only
        // cancel.
        mCalling = intent.getBooleanExtra("calling", false);
        initView();
        mTvNumber.setText(mSessionId);
        if (!mCalling) {
            mBtnAnswer.setVisibility(View.GONE);
        }

        // The player is released in onDestroy; if setup throws here, the player is kept but never
        // started.
        mpMediaPlayer = new MediaPlayer();
        AssetManager am = this.getApplicationContext().getAssets();
        try {
            AssetFileDescriptor fileDescriptor = am.openFd("detach.wav");
            mpMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The descriptor can be closed once setDataSource has taken the file descriptor,
            // offset and length.
            fileDescriptor.close();
            mpMediaPlayer.setLooping(true);
            mpMediaPlayer.prepare();
            mpMediaPlayer.start();
            LogUtils.LogV("正常", "声音正常");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils.LogV("异常", "声音异常");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.LogV("异常", "声音异常");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.LogV("异常", "声音异常");
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on times: wait 500 ms, vibrate 1000 ms, wait 500 ms,
        // vibrate 1000 ms. A repeat index of 0 loops the whole pattern until cancel() is called in
        // onDestroy.
        vibrator.vibrate(new long[]{500, 1000, 500, 1000}, 0);

        // Registered after the ringtone and vibration start and unregistered first in onDestroy.
        RegisterManager.getInstance().registerTelphoneCallback(mPhoneCallback);
        putTonghua();

    }


    private void initView() {
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnAnswer = (Button) findViewById(R.id.btn_answer);
        mTvNumber = (TextView) findViewById(R.id.tv_number);

        mBtnCancel.setOnClickListener(this);
        mBtnAnswer.setOnClickListener(this);
    }

    /**
     * Passes the record ID from putTonghua, which is still the empty string if the user answers
     * before the AddDialRecord response arrives or if that request failed.
     */
    private void answer() {
        Intent intent = new Intent(this, TyVideoActivity.class);
        intent.putExtra("sessionId", mSessionId);
        intent.putExtra("ID", ID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Hangs up through the SDK before closing; onDestroy then stops the sound and vibration.
     */
    private void cancel() {
        PrirazoSDK.getInstance().hangup();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_answer:
                answer();
                break;
        }
    }
    MediaPlayer mpMediaPlayer;


    @Override
    protected void onDestroy() {
        // Unregistering first keeps the termination callback from running during teardown; the
        // sound, vibration and preference flag are then cleared in turn.
        RegisterManager.getInstance().unRegisterTelphoneCallback(mPhoneCallback);
        nmanager = (NotificationManager)getSystemService(this.NOTIFICATION_SERVICE);
        // Assigning nmanager here also makes the callback's null check fail for any call event
        // after this point.
        nmanager.cancel(10088);
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mpMediaPlayer != null) {
            if (mpMediaPlayer.isPlaying()) {
                mpMediaPlayer.stop();
            }
            mpMediaPlayer.release();
            mpMediaPlayer = null;
        }
        super.onDestroy();
        // The editor is created in onStart, so it is null if onStart never ran, and then the flag
        // is not cleared.
        if (mEditor != null) {
            mEditor.putBoolean("Tylaidian", false);
            mEditor.commit();
        }
    }

    /**
     * Closes the screen when the SDK reports the call as terminated.
     */
    private TvTelPhoneCallback mPhoneCallback = new TvTelPhoneCallback() {
        @Override
        public void zwan_CallCbSetTermed(String dwSessId, int dwStatCode) {
            super.zwan_CallCbSetTermed(dwSessId, dwStatCode);
            // nmanager is set only here or in onDestroy, so this branch runs the first time
            // termination arrives while the screen is alive and is skipped on later calls.
            if (nmanager == null) {
                nmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nmanager.cancel(10088);
                finish();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mEditor = mSharedPreferences.edit();
        if (mEditor != null) {
            mEditor.putBoolean("Tylaidian", true);
            mEditor.commit();
        }
    }

    /**
     * 新增拨打电话的通话记录
     */
    String ID = "";
    /**
     * Sends the request asynchronously and fills the ID field only on an "ok" response; network
     * errors and cancellation are ignored, which leaves ID empty.
     */
    private void putTonghua() {
        BaseXutilsParams mParams = new BaseXutilsParams(Constants.getAppUrl2(), this);
        mParams.putData("Command", "AddDialRecord");
        mParams.putData("ID", "");
        mParams.putData("DialCode", Constants.USER_NAME);
        mParams.putData("DispatchCode", "");
        mParams.putData("DialPhone", mSessionId);
        // The record uses the app-wide user name as the dialing code, the session id as the
        // dialing number and the app's call name as the answering number.
        mParams.putData("AnswerPhone", Constants.CALL_NAME);
        mParams.putData("State", "0");
        x.http().get(mParams.getParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.LogV("AddDialRecord请求反馈", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws rather than returning null when "error" is missing; that
                    // exception is caught and ignored below, so ID only changes when "error"
                    // equals "ok".
                    if (jsonObject.getString("error") != null) {
                        if (jsonObject.getString("error").equals("ok"))
                            ID = jsonObject.getString("message");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


}
