/*
 * Watches wired-headset plugging to route call audio to earpiece or speaker and to tell a
 * listener. The constructor sets communication mode. registerReceiver stores the listener, reports
 * the current headset state at once, then registers an inner receiver for headset-plug broadcasts,
 * which unRegisterReceiver removes. The class itself extends BroadcastReceiver, but its own
 * onReceive is empty, so all the work happens in the inner receiver held in headsetReceiver.
 */
package com.bravelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

/**
 * 耳机插拔监听类
 * 
 */
public class HeadsetObserver extends BroadcastReceiver {

    /** 耳机监听对象 */
    protected BroadcastReceiver headsetReceiver;
    private AudioManager audioManager;
    private HeadSetObserverInterface headSetObserverInterface;
    private Context context;

    private final String TAG = HeadsetObserver.class.getSimpleName();

    public HeadsetObserver(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // 音频准备.在不确定会不会用耳机的情况，两者都要准备好.
    }

    /**
     * 注册耳机插拔监听广播
     */
    public void registerReceiver(HeadSetObserverInterface headSetObserverInterfacec) {
        this.headSetObserverInterface = headSetObserverInterfacec;
        if (this.headSetObserverInterface != null) {
            // This first report only invokes the callback and does not touch the speakerphone.
            // Routing changes only when a later broadcast arrives.
            if (!audioManager.isWiredHeadsetOn()) {
                headSetObserverInterface.onHeadsetPulledOut();
            } else {
                headSetObserverInterface.onHeadsetInsert();
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG); // 监听耳机的插拔
        headsetReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Extra state 0 means unplugged and 1 means plugged in. Any other value, or a
                // broadcast without the extra, is ignored.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {

                        Log.i(TAG, "拔出耳机");
                        audioManager.setSpeakerphoneOn(true);// 使用扬声器播放
                        if (headSetObserverInterface != null) {
                            headSetObserverInterface.onHeadsetPulledOut();
                        }

                    } else if (intent.getIntExtra("state", 0) == 1) {

                        Log.i(TAG, "//插入耳机");
                        audioManager.setSpeakerphoneOn(false);// 关闭扬声器播放
                        if (headSetObserverInterface != null) {
                            headSetObserverInterface.onHeadsetInsert();
                        }

                    }
                }
            }
        };
        // The receiver is registered on the context stored by the constructor, and
        // unRegisterReceiver unregisters through that same context. Registering twice without
        // unregistering replaces the field, so the earlier receiver stays registered.
        context.registerReceiver(headsetReceiver, filter);

    }

    /**
     * 取消耳机插拔监听广播
     */
    public void unRegisterReceiver() {
        if (headsetReceiver != null) {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Each constant carries an int code, and setState can overwrite it at runtime, which changes
     * it for every user of that constant.
     */
    public enum HeadsetState {
        SPEAKER(1), HEADER(0);
        int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        HeadsetState(int state) {
            this.state = state;
        }

    }

    public interface HeadSetObserverInterface {
        void onHeadsetPulledOut();

        void onHeadsetInsert();

    }

}
