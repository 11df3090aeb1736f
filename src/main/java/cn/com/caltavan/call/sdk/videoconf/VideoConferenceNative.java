/*
 * Forwards video-conference operations to native entry points. Conference control (create, invite,
 * switch to front, accept) goes to OCXNative, while device, camera, mute, DTMF and surface
 * operations go to AudioMsg. Except for setRemoteSurfaceView, each method first writes one log
 * line and then makes the native call or sets the AudioMsg field. Each log line holds an operation
 * label, the key arguments and the name of the calling thread. Results come back unchanged, and
 * the class keeps no state of its own apart from its log tag.
 */
package cn.com.caltavan.call.sdk.videoconf;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.media.AudioMsg;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.SurfaceConstruct;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteuserInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.SwitchtofrontInfo;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.VideoConferenceInfo;

import java.util.Locale;

/**
 * 视频会议相关的native接口
 */
public class VideoConferenceNative implements IVideoConferenceNative {
    /**
     * Log tag for every entry this class writes, taken from the simple class name.
     */
    private final String TAG = VideoConferenceNative.class.getSimpleName();
    /**
     * 视频会议平台调用的日志前缀
     */
    private static final String jni_CreateVideoConference = "【视频会议-创建】";
    /**
     * Each label is passed as the first %s argument, so every log line starts with the bracketed
     * operation name.
     */
    private static final String jni_Conferenceinviteuser = "【视频会议-邀请加入】";
    private static final String jni_Switchtofront = "【视频会议-前转上台】";
    //接受邀请
    private static final String jni_ConferenceAccept = "【视频会议-接受邀请】";

    /**
     * 视频会议的native调用
     */
    private static final String JNI_SetVideoDisplayWnd = "【视频会议-设置视频显示窗口对象】";
    /**
     * The following labels belong to the AudioMsg-backed calls and are used the same way as the
     * conference labels above.
     */
    private static final String JNI_SetCameraNo = "【视频会议-设置摄像头序号类型】";
    private static final String JNI_ConnectDevice = "【视频会议-连接硬件设备】";
    private static final String JNI_DisConnectDevice = "【视频会议-断开硬件设备】";

    private static final String JAVASetRecordMute = "【视频会议-设置麦克风静音状态】";
    private static final String JNI_SendDTMFCode = "【视频会议-发送DTMF音】";

    private static final String setLocalSurfaceHolder = "【视频会议-设置本地SurfaceHolder】";
    private static final String setRemoteSurfaceView = "【视频会议-设置远端SurfaceView】";
    private static final String bJAVAHasSetSurface = "【视频会议-通知Surface设置状态】";

    // 创建视频会议平台句柄
    @Override
    public boolean jni_CreateVideoConference(String seesionID, VideoConferenceInfo asVideoConferenceInfo) {
        // Logged at error level whatever the outcome. The entry is written before the native call,
        // so it appears even if that call never returns.
        SDKLog.error(TAG, String.format("%sOCXNative.jni_CreateVideoConference " + " seesionID[%s] currentThread[%s]", jni_CreateVideoConference, seesionID, Thread.currentThread().getName()));
        // The boolean result is returned as the native side gives it, and seesionID is passed
        // through without any check.
        return OCXNative.jni_CreateVideoConference(seesionID, asVideoConferenceInfo);
    }

    // 邀请加入
    @Override
    public boolean jni_Conferenceinviteuser(String seesionID, ConferenceinviteuserInfo ConferenceinviteuserInfo) {
        // Uses the same log format as creation: the label, the session id and the thread name.
        SDKLog.error(TAG, String.format("%sOCXNative.jni_Conferenceinviteuser " + " seesionID[%s] currentThread[%s]", jni_Conferenceinviteuser, seesionID, Thread.currentThread().getName()));
        return OCXNative.jni_Conferenceinviteuser(seesionID, ConferenceinviteuserInfo);
    }

    // 前转上台
    @Override
    public boolean jni_Switchtofront(String seesionID, SwitchtofrontInfo SwitchtofrontInfo) {
        SDKLog.error(TAG, String.format("%sOCXNative.jni_Switchtofront " + " seesionID[%s] currentThread[%s]", jni_Switchtofront, seesionID, Thread.currentThread().getName()));
        return OCXNative.jni_Switchtofront(seesionID, SwitchtofrontInfo);
    }

    // 接受邀请
    @Override
    public boolean jni_ConferenceAccept(String asUrl) {
        // Only the URL and thread are logged, because accepting an invitation takes no session id.
        SDKLog.error(TAG, String.format("%sOCXNative.jni_ConferenceAccept " + " asUrl[%s] currentThread[%s]", jni_ConferenceAccept, asUrl, Thread.currentThread().getName()));
        return OCXNative.jni_ConferenceAccept(asUrl);
    }

    @Override
    public void JNI_SetVideoDisplayWnd(SurfaceConstruct surfaceObj) {
        // The surface object itself is not logged; only the label and the thread name are.
        SDKLog.error(TAG, String.format(Locale.getDefault(),"%sAudioMsg.JNI_SetVideoDisplayWnd "+" currentThread[%s]",
                JNI_SetVideoDisplayWnd, Thread.currentThread().getName()));
        AudioMsg.JNI_SetVideoDisplayWnd(surfaceObj);
    }

    @Override
    public int JNI_SetCameraNo(int deviceno, int iType) {
        // Only iType is logged, while deviceno is still passed to the native call.
        SDKLog.warning(TAG,String.format(Locale.getDefault(),"%sAudioMsg.JNI_SetCameraNo "+" iType[%d] currentThread[%s]",
                JNI_SetCameraNo,iType, Thread.currentThread().getName()));
        // The int result passes through unchanged, and its meaning is defined by AudioMsg.
        return AudioMsg.JNI_SetCameraNo(deviceno,iType);
    }

    @Override
    public int JNI_ConnectDevice(int channelId, int deviceType) {
        // Connect and disconnect log the same channelId and deviceType pair, so matching entries
        // can be paired in the log.
        SDKLog.warning(TAG,String.format(Locale.getDefault(),"%sAudioMsg.JNI_ConnectDevice "+" channelId[%d] deviceType[%d] currentThread[%s]",
                JNI_ConnectDevice,channelId,deviceType, Thread.currentThread().getName()));
        return AudioMsg.JNI_ConnectDevice(channelId,deviceType);
    }

    @Override
    public int JNI_DisConnectDevice(int channelId, int deviceType) {
        SDKLog.warning(TAG,String.format(Locale.getDefault(),"%sAudioMsg.JNI_DisConnectDevice "+" channelId[%d] deviceType[%d] currentThread[%s]",
                JNI_DisConnectDevice,channelId,deviceType, Thread.currentThread().getName()));
        return AudioMsg.JNI_DisConnectDevice(channelId,deviceType);
    }

    //设置是否录音#开启录制时静音or不静音
    @Override
    public boolean JAVASetRecordMute(boolean isVideo, boolean isOpen) {
        // %b prints each flag as true or false, so both the media kind and the requested state
        // appear in the log.
        SDKLog.warning(TAG,String.format(Locale.getDefault(),"%sAudioMsg.JAVASetRecordMute "+" isVideo[%b] isOpen[%b] currentThread[%s]",
                JAVASetRecordMute,isVideo,isOpen, Thread.currentThread().getName()));
        return AudioMsg.JAVASetRecordMute(isVideo, isOpen);
    }

    @Override
    public void JNI_SendDTMFCode(int meidaType, int dTMFCode) {
        // Both the media type and the DTMF code are logged as decimal integers.
        SDKLog.warning(TAG,String.format(Locale.getDefault(),"%sAudioMsg.JNI_SendDTMFCode "+" meidaType[%d] dTMFCode[%d] currentThread[%s]",
                JNI_SendDTMFCode,meidaType,dTMFCode, Thread.currentThread().getName()));
        AudioMsg.JNI_SendDTMFCode(meidaType, dTMFCode);
    }

    /**
     * 设置本地窗口显示的SurfaceHolder
     */
    @Override
    public void setLocalSurfaceHolder(SurfaceHolder localSurfaceView) {
        SDKLog.warning(TAG,String.format(Locale.getDefault(),"%sAudioMsg.mLocalSurfaceHolder "+"have set currentThread[%s]",
                setLocalSurfaceHolder, Thread.currentThread().getName()));
        // Writes a static field of AudioMsg, so the holder is shared across all instances. A later
        // call replaces the stored holder, and a null argument is stored as given.
        AudioMsg.mLocalSurfaceHolder = localSurfaceView;
    }

    @Override
    public void setRemoteSurfaceView(GLSurfaceView remoteSurfaceView) {
        SDKLog.warning(TAG,String.format(Locale.getDefault(),"%sVideoDeviceCallBack.SetLSurfaceHolder "+"have set currentThread[%s]",
                setRemoteSurfaceView, Thread.currentThread().getName()));
    }

    @Override
    public void bJAVAHasSetSurface() {
        SDKLog.warning(TAG,String.format(Locale.getDefault(),"%sAudioMsg.bJAVAHasSetSurface "+" currentThread[%s]",
                bJAVAHasSetSurface, Thread.currentThread().getName()));
        // Takes no arguments and returns nothing, so any result of the notification is not visible
        // to the caller.
        AudioMsg.bJAVAHasSetSurface();
    }
}
