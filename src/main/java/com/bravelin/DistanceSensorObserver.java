/*
 * Switches call audio between speaker and earpiece from proximity-sensor readings, and ignores
 * readings while a wired headset is plugged in. The constructor puts audio into communication mode
 * and fetches the sensor service. registerSensor then attaches one proximity listener that toggles
 * the speakerphone and reports to an optional callback, and unRegisterSensor detaches it. Only the
 * latest listener is kept, so calling registerSensor twice before unregistering leaves the earlier
 * listener attached.
 */
package com.bravelin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import cn.com.caltavan.call.sdk.util.SDKLog;

/**
 * 距离感应 类
 * 
 */
public class DistanceSensorObserver {
    private final String TAG = DistanceSensorObserver.class.getSimpleName();
    private AudioManager audioManager;// 音频管理器
    private SensorManager sensorManager;// 距离感应管理器
    /** 距离感应监听器 */
    private SensorEventListener sensorEventListener;

    public DistanceSensorObserver(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Communication mode is set at construction, so just creating the observer changes audio
        // routing before any sensor is registered.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // 音频准备。在不确定会不会用耳机的情况，两者都要准备好。
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 设置距离感应监听
     */
    public void registerSensor(final SensorCallBack sensorCallBack) {
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {

                // A plugged-in headset takes precedence: readings are dropped and the speakerphone
                // state is left as it was.
                if (audioManager.isWiredHeadsetOn()) {
                    return;
                }

                float[] its = sensorEvent.values;
                float dis = its[0];

                // A reading at or above the sensor's maximum range counts as away. For example,
                // with a maximum of 5.0, a reading of 5.0 turns the speaker on and 3.0 switches to
                // the earpiece.
                if (dis >= sensor.getMaximumRange()) {
                    audioManager.setSpeakerphoneOn(true);
                    if(sensorCallBack!=null){
                        sensorCallBack.onStayAway(sensorEvent);
                    }
                } else {
                    audioManager.setSpeakerphoneOn(false);
                    if(sensorCallBack!=null){
                        sensorCallBack.onClose(sensorEvent);
                    }
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public interface  SensorCallBack{
       void onStayAway(SensorEvent sensorEvent);
       void onClose(SensorEvent sensorEvent);
    }

    /**
     * 移除距离感应监听
     */
    public void unRegisterSensor() {
        // The null check makes a second call a no-op, and clearing the field lets a later
        // registerSensor start fresh.
        if (sensorEventListener != null) {
            SDKLog.debug(TAG, "DistanceSensorObserver unRegisterSensor......");
            sensorManager.unregisterListener(sensorEventListener);
            sensorEventListener = null;
        }
    }

}
