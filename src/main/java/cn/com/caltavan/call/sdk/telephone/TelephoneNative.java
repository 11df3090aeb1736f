/*
 * Forwards the telephone calls declared by ITelephoneNative to static native entry points in
 * OCXNative, AudioMsg and VideoDeviceCallBack_Yuv, and logs most calls first with an operation
 * label, the arguments and the calling thread's name. Call control (create, accept, reject, hold,
 * transfer, release, leave) goes to OCXNative, while media settings, device connection, link
 * statistics and video surfaces go to AudioMsg and VideoDeviceCallBack_Yuv. Each of the four
 * link-statistics getters creates its info object on first use and refills that same object on
 * later calls, so a caller holding an earlier result sees its values change. A few methods check
 * their arguments and return without forwarding when a value is out of range. No method here takes
 * a lock.
 */
package cn.com.caltavan.call.sdk.telephone;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.media.AudioMsg;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.RCSNormalCallMethodPara;
import cn.com.caltavan.ucs.tvcall.ocx.SurfaceConstruct;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioUpLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoUpLinkInfo;

import java.util.Locale;

import zime.media.VideoDeviceCallBack_Yuv;

public class TelephoneNative implements ITelephoneNative {
    /**
     * Per-instance log tag; getSimpleName gives the bare class name, so every entry from this
     * class shares one tag.
     */
    private final String TAG = TelephoneNative.class.getSimpleName();
    /**
     * These label constants are prepended to the log messages so entries can be grouped by
     * operation; they are never passed to native code and do not change behaviour.
     */
    private static final String JAVASetRecordMute = "【通话-设置麦克风静音状态】";
    private static final String JNI_ConnectDevice = "【通话-连接硬件设备】";
    private static final String JNI_DisConnectDevice = "【通话-断开硬件设备】";
    private static final String JNI_SendDTMFCode = "【通话-发送DTMF音】";
    private static final String JNI_SetCameraNo = "【通话-设置摄像头序号类型】";
    private static final String jni_CliDbGetVideoPXPara = "【通话-获取底层视频质量】";
    private static final String jni_CliDbSetHasUserPhone = "【通话-设置信令是否携带Phone】";
    private static final String jni_CliDbSetIsNeedP2P = "【通话-设置是否需要p2p直通】";
    private static final String jni_CliDbSetPlatformType = "【通话-设置底层的编解码类型】";
    private static final String jni_CliDbSetSupportVideoPXPara = "【通话-设置分辨率集合】";
    private static final String jni_CliDbSetVideoPXPara = "【通话-设置底层视频质量】";
    private static final String jni_bAcceptCall = "【通话-应答通话】";
    private static final String jni_bCallHold = "【通话-保持/解保持】";
    private static final String jni_bCallTransfer = "【通话-呼叫转移】";
    private static final String jni_bCreateMultiCall = "【通话-发起多媒体通话】";
    private static final String jni_bCreateThirdCall = "【通话-发起第二路电话】";
    private static final String jni_bDoNewCallWhenBusy2 = "【通话-处理第二路电话】";
    private static final String jni_bIMSCallMethod = "【通话-IMS呼叫控制】";
    private static final String jni_bLeaveCall = "【通话-挂断所有通话】";
    private static final String jni_bRejectCall = "【通话-拒接通话】";
    private static final String jni_bReleaseTalker = "【通话-挂断指定通话】";
    private static final String jni_getAudioDownLinkStat = "【通话-获取音频下行质量】";
    private static final String jni_getAudioUpLinkStat = "【通话-获取音频上行质量】";
    private static final String jni_getVideoDownLinkStat = "【通话-获取视频下行质量】";
    private static final String jni_getVideoUpLinkStat = "【通话-获取视频上行质量】";
    private static final String bJAVAHasSetSurface = "【通话-通知Surface设置状态】";
    private static final String setFixVideo = "【通话-设置显示窗口的角度为固定值】";
    private static final String setLocalSurfaceHolder = "【通话-设置本地SurfaceHolder】";
    private static final String setRemoteSurfaceView = "【通话-设置远端GLSurfaceView】";
    private static final String jni_switchVideoSize = "【通话-设置底层视频分辨率】";

    /**
     * Result holders for the link-statistics getters, one per direction and media type; each stays
     * null until its getter first runs and is then reused for every later call.
     */
    AudioDownLinkInfo audioDownLinkInfo;
    AudioUpLinkInfo audioUpLinkInfo;
    VideoDownLinkInfo videoDownLinkInfo;
    VideoUpLinkInfo videoUpLinkInfo;
    @Override
    public boolean jni_bIMSCallMethod(int i, RCSNormalCallMethodPara rcsNormalCallMethodPara) {
        // Every log line records Thread.currentThread().getName(), so the log shows which thread
        // drove each native call; Locale.getDefault() only affects how the numbers are formatted.
        Log.i(TAG, String.format(Locale.getDefault(), jni_bIMSCallMethod + "OCXNative.jni_bIMSCallMethod  i[%d] currentThread[%s]", i, Thread.currentThread().getName()));
        return OCXNative.jni_bIMSCallMethod(i, rcsNormalCallMethodPara);
    }

    @Override
    public boolean jni_CliDbSetHasUserPhone(int hasPhone) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_CliDbSetHasUserPhone + "OCXNative.jni_CliDbSetHasUserPhone  hasUserPhone[%d] currentThread[%s]", hasPhone, Thread.currentThread().getName()));
        return OCXNative.jni_CliDbSetHasUserPhone(hasPhone);
    }

    @Override
    public boolean jni_CliDbSetIsNeedP2P(int needP2P) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_CliDbSetIsNeedP2P + "OCXNative.jni_CliDbSetIsNeedP2P  isNeedP2P[%d] currentThread[%s]", needP2P, Thread.currentThread().getName()));
        return OCXNative.jni_CliDbSetIsNeedP2P(needP2P);
    }

    @Override
    public int jni_CliDbGetVideoPXPara() {
        Log.i(TAG, String.format(Locale.getDefault(), jni_CliDbGetVideoPXPara + "OCXNative.jni_CliDbGetVideoPXPara  currentThread[%s]", Thread.currentThread().getName()));
        return OCXNative.jni_CliDbGetVideoPXPara();
    }

    @Override
    public boolean jni_CliDbSetVideoPXPara(String qualityparam) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_CliDbSetVideoPXPara + "OCXNative.jni_CliDbSetVideoPXPara  qualityparam[%s] currentThread[%s]", qualityparam, Thread.currentThread().getName()));
        return OCXNative.jni_CliDbSetVideoPXPara(qualityparam);
    }

    @Override
    public boolean jni_CliDbSetSupportVideoPXPara(String szMultiVideoPxStr) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_CliDbSetSupportVideoPXPara + "OCXNative.jni_CliDbSetSupportVideoPXPara  qualityparams[%s] currentThread[%s]", szMultiVideoPxStr, Thread.currentThread().getName()));
        // The log text names OCXNative, but this method forwards to AudioMsg.
        return AudioMsg.jni_CliDbSetSupportVideoPXPara(szMultiVideoPxStr);
    }

    @Override
    public boolean jni_bLeaveCall() {
        Log.i(TAG, String.format(Locale.getDefault(), jni_bLeaveCall + "OCXNative.jni_bLeaveCall  currentThread[%s]", Thread.currentThread().getName()));
        return OCXNative.jni_bLeaveCall();
    }

    @Override
    public boolean jni_bReleaseTalker(String callId) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_bReleaseTalker + "OCXNative.jni_bReleaseTalker lpCallee[%s], currentThread[%s]", callId, Thread.currentThread().getName()));
        return OCXNative.jni_bReleaseTalker(callId);
    }

    @Override
    public boolean jni_bAcceptCall(String callId) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_bAcceptCall + "OCXNative.jni_bAcceptCall  dwSessId[%s] currentThread[%s]", callId, Thread.currentThread().getName()));
        return OCXNative.jni_bAcceptCall(callId);
    }

    @Override
    public boolean jni_bRejectCall(String callId) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_bRejectCall + "OCXNative.jni_bRejectCall  dwSessId[%s] currentThread[%s]", callId, Thread.currentThread().getName()));
        return OCXNative.jni_bRejectCall(callId);
    }

    @Override
    public boolean jni_bCreateMultiCall(String lpCallee, String localIP, int iCallType) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_bCreateMultiCall + "OCXNative.jni_bCreateMultiCall  string[%s] pcUri[%s] callType[%d] currentThread[%s]", lpCallee, localIP, iCallType, Thread.currentThread().getName()));
        return OCXNative.jni_bCreateMultiCall(lpCallee, localIP, iCallType);
    }

    @Override
    public boolean jni_bCallHold(String callId, long iHoldOrUnhold) {
        // The hold flag is a long, so the %d in the format string is valid; the value reaches
        // native code unchanged.
        Log.i(TAG, String.format(Locale.getDefault(), jni_bCallHold + "OCXNative.jni_bCallHold  pPhoneNumber[%s] iType[%d] currentThread[%s]", callId, iHoldOrUnhold, Thread.currentThread().getName()));
        return OCXNative.jni_bCallHold(callId, iHoldOrUnhold);
    }

    @Override
    public AudioDownLinkInfo jni_getAudioDownLinkStat() {
        // Only this getter also writes an entry under the separate "linkStat" tag, so its calls
        // can be filtered out of the log apart from the rest.
        Log.i("linkStat", TAG + "jni_getAudioDownLinkStat");
        Log.i(TAG, String.format(Locale.getDefault(), jni_getAudioDownLinkStat + "OCXNative.jni_getAudioDownLinkStat  currentThread[%s]", Thread.currentThread().getName()));
        // This is created lazily on the first call; AudioMsg then fills the passed object in
        // place, and the same instance is returned each time rather than a fresh snapshot.
        if (audioDownLinkInfo == null)
            audioDownLinkInfo = new AudioDownLinkInfo();
        AudioMsg.jni_getAudioDownLinkStat(audioDownLinkInfo);
        return audioDownLinkInfo;
    }

    @Override
    public AudioUpLinkInfo jni_getAudioUpLinkStat() {
        Log.i(TAG, String.format(Locale.getDefault(), jni_getAudioUpLinkStat + "OCXNative.jni_getAudioUpLinkStat  currentThread[%s]", Thread.currentThread().getName()));
        // The same in-place refill applies here: a second call overwrites the values a caller may
        // still be reading from the first result.
        if (audioUpLinkInfo == null)
            audioUpLinkInfo = new AudioUpLinkInfo();
        AudioMsg.jni_getAudioUpLinkStat(audioUpLinkInfo);
        return audioUpLinkInfo;
    }

    @Override
    public VideoDownLinkInfo jni_getVideoDownLinkStat() {
        Log.i(TAG, String.format(Locale.getDefault(), jni_getVideoDownLinkStat + "OCXNative.jni_getVideoDownLinkStat  currentThread[%s]", Thread.currentThread().getName()));
        // Uses the same reuse pattern as the audio getters; the VideoDownLinkInfo instance lives
        // as long as this object does.
        if (videoDownLinkInfo == null)
            videoDownLinkInfo = new VideoDownLinkInfo();
        AudioMsg.jni_getVideoDownLinkStat(videoDownLinkInfo);
        return videoDownLinkInfo;
    }

    @Override
    public VideoUpLinkInfo jni_getVideoUpLinkStat() {
        Log.i(TAG, String.format(Locale.getDefault(), jni_getVideoUpLinkStat + "OCXNative.jni_getVideoUpLinkStat  currentThread[%s]", Thread.currentThread().getName()));
        // Uses the same reuse pattern; only the first call allocates the object.
        if (videoUpLinkInfo == null)
            videoUpLinkInfo = new VideoUpLinkInfo();

        AudioMsg.jni_getVideoUpLinkStat(videoUpLinkInfo);

        return videoUpLinkInfo;
    }

    @Override
    public boolean jni_bCallTransfer(String srcDialogId, String unionCalleeA, String unionCalleeC, int type) {
        // All four arguments are passed to OCXNative in the order received; the log labels them
        // with other names but does not reorder them.
        Log.i(TAG, String.format(Locale.getDefault(), jni_bCallTransfer + "OCXNative.jni_bCallTransfer  sessionid[%s] lpCalleeB[%s] lpCalleeC[%s] type[%d] currentThread[%s]", srcDialogId, unionCalleeA, unionCalleeC, type, Thread.currentThread().getName()));
        return OCXNative.jni_bCallTransfer(srcDialogId, unionCalleeA, unionCalleeC, type);
    }

    @Override
    public boolean jni_bDoNewCallWhenBusy2(long iDoType, long iV2AType, String pCaller) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_bDoNewCallWhenBusy2 + "OCXNative.jni_bDoNewCallWhenBusy2  iDoType[%d] iV2AType[%d] pCaller[%s] currentThread[%s]", iDoType, iV2AType, pCaller, Thread.currentThread().getName()));
        // Both type codes are longs and pass through unchanged together with the caller string; no
        // value is checked here.
        return OCXNative.jni_bDoNewCallWhenBusy2(iDoType, iV2AType, pCaller);
    }

    @Override
    public boolean jni_bCreateThirdCall(String lpCallee, long lType) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_bCreateThirdCall + "OCXNative.jni_bCreateThirdCall  lpCallee[%s] lType[%d] currentThread[%s]", lpCallee, lType, Thread.currentThread().getName()));
        return OCXNative.jni_bCreateThirdCall(lpCallee, lType);
    }

    @Override
    public boolean jni_CliDbSetPlatformType(long iplatformType) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_CliDbSetPlatformType + "OCXNative.jni_CliDbSetPlatformType  iplatformType[%d] currentThread[%s]", iplatformType, Thread.currentThread().getName()));
        return OCXNative.jni_CliDbSetPlatformType(iplatformType);
    }

    @Override
    public int JNI_SetCameraNo(int cameraId, int call_type) {
        // The device and media methods from here down log through SDKLog.warning rather than
        // Log.i, so their entries appear at warning level.
        SDKLog.warning(TAG, String.format(Locale.getDefault(), JNI_SetCameraNo + "AudioMsg.JNI_SetCameraNo  vedioDeviceNo[%d] iType[%d] currentThread[%s]", cameraId, call_type, Thread.currentThread().getName()));
        return AudioMsg.JNI_SetCameraNo(cameraId, call_type);
    }

    @Override
    public int JNI_ConnectDevice(int hardwareType, int deviceType) {
        SDKLog.warning(TAG, String.format(Locale.getDefault(), JNI_ConnectDevice + "AudioMsg.JNI_ConnectDevice  channelId[%d] deviceType[%d] currentThread[%s]", hardwareType, deviceType, Thread.currentThread().getName()));
        return AudioMsg.JNI_ConnectDevice(hardwareType, deviceType);
    }

    @Override
    public int JNI_DisConnectDevice(int hardwareType, int deviceType) {
        SDKLog.warning(TAG, String.format(Locale.getDefault(), JNI_DisConnectDevice + "AudioMsg.JNI_DisConnectDevice  channelId[%d] deviceType[%d] currentThread[%s]", hardwareType, deviceType, Thread.currentThread().getName()));
        return AudioMsg.JNI_DisConnectDevice(hardwareType, deviceType);
    }

    @Override
    public boolean JAVASetRecordMute(boolean status, boolean isMute) {
        SDKLog.warning(TAG, String.format(Locale.getDefault(), JAVASetRecordMute + "AudioMsg.JAVASetRecordMute  isVideo[%b] isOpen[%b] currentThread[%s]", status, isMute, Thread.currentThread().getName()));
        // The two booleans are passed to AudioMsg in the same order; the log labels them isVideo
        // and isOpen.
        return AudioMsg.JAVASetRecordMute(status, isMute);
    }

    @Override
    public void JNI_SendDTMFCode(int callback, int telNum) {
        SDKLog.warning(TAG, String.format(Locale.getDefault(), JNI_SendDTMFCode + "AudioMsg.JNI_SendDTMFCode  meidaType[%d] dTMFCode[%d] currentThread[%s]", callback, telNum, Thread.currentThread().getName()));
        // Returns nothing, so the caller cannot tell here whether the DTMF code was sent.
        AudioMsg.JNI_SendDTMFCode(callback, telNum);
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder localSurfaceHolder, SurfaceView remoteSurfaceView) {
        // Stores the local holder in a static field of AudioMsg, hands both holders to native
        // display code, and then gives the local holder to the YUV callback; remoteSurfaceView
        // must be non-null, because getHolder() is called on it.
        SDKLog.warning(TAG, String.format(Locale.getDefault(), setLocalSurfaceHolder + "AudioMsg.setSurfaceHolder have set currentThread[%s]", Thread.currentThread().getName()));
        // This field is static, so the holder is shared by every user of AudioMsg, not just this
        // instance.
        AudioMsg.mLocalSurfaceHolder = localSurfaceHolder;
        //设置surface
        SurfaceConstruct surface = new SurfaceConstruct();
        surface.localSurfaceHolder = localSurfaceHolder;
        surface.remoteSurfaceHolder = remoteSurfaceView.getHolder();
        AudioMsg.JNI_SetVideoDisplayWnd(surface);
        VideoDeviceCallBack_Yuv.SetLSurfaceHolder(localSurfaceHolder);
    }

    @Override
    public void setRemoteSurfaceView(GLSurfaceView remoteSurfaceView) {
        SDKLog.warning(TAG, String.format(Locale.getDefault(), setRemoteSurfaceView + "VideoDeviceCallBack.SetLSurfaceHolder have set currentThread[%s]", Thread.currentThread().getName()));
        // The remote GL view goes only to the YUV callback; unlike setSurfaceHolder, nothing is
        // stored in AudioMsg or passed to native display setup.
        VideoDeviceCallBack_Yuv.SetRSurfaceView(remoteSurfaceView);
    }

    @Override
    public void bJAVAHasSetSurface() {
        SDKLog.warning(TAG, String.format(Locale.getDefault(), bJAVAHasSetSurface + "AudioMsg.bJAVAHasSetSurface  currentThread[%s]", Thread.currentThread().getName()));
        // Forwards with no arguments and returns nothing.
        AudioMsg.bJAVAHasSetSurface();
    }

    @Override
    public void setFixVideo(int onlyValue) {
        SDKLog.warning(TAG, String.format(Locale.getDefault(), setFixVideo + "VideoDeviceCallBack.setDegree degree[%d] currentThread[%s]", onlyValue, Thread.currentThread().getName()));
    }

    @Override
    public boolean jni_switchVideoSize(String szMultiVideoPxStr, int framerate, int bitrate) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_switchVideoSize + "OCXNative.jni_swichVideoSize  qualityparam[%s] currentThread[%s]", szMultiVideoPxStr, Thread.currentThread().getName()));
        // The frame rate and bit rate are passed unchanged but are not logged; only the size
        // string appears in the log.
        return AudioMsg.jni_switchVideoFormat(szMultiVideoPxStr, framerate, bitrate);
    }

    @Override
    public boolean jni_setVideoSize(String szMultiVideoPxStr, int framerate, int bitrate, int channelindex) {
        Log.i(TAG, String.format(Locale.getDefault(), jni_switchVideoSize + "OCXNative.jni_swichVideoSize  qualityparam[%s] currentThread[%s]", szMultiVideoPxStr, Thread.currentThread().getName()));
        // The same as jni_switchVideoSize, plus a channel index passed unchanged to a different
        // AudioMsg method; the log line reuses the switch label and message text.
        return AudioMsg.jni_setVideoFormat(szMultiVideoPxStr, framerate, bitrate, channelindex);
    }

    @Override
    public void jni_refreshIFrame() {
        // This call and the four methods after it apart from jni_ConfigSaveFile and
        // jni_setLossRate forward without writing a log entry.
        AudioMsg.jni_refreshIFrame();
    }

    @Override
    public void jni_AVSwitch(ITelephone.E_ZIMEAVType avType) {
        // Maps the enum to an integer: enumAudioOnly sends 0 and enumAudioVideo sends 1. Any other
        // constant sends nothing, and a null avType throws NullPointerException because equals is
        // called on it.
        if (avType.equals(ITelephone.E_ZIMEAVType.enumAudioOnly)) {
            AudioMsg.jni_AVSwitch(0);
        } else if (avType.equals(ITelephone.E_ZIMEAVType.enumAudioVideo)) {
            AudioMsg.jni_AVSwitch(1);
        }
    }

    @Override
    public void jni_SetMute(ITelephone.E_ZIMEMUTEType muteStatus) {
        // enumMute sends (0, true) and enumUnMute sends (1, false), so both the integer and the
        // boolean change together; any other value does nothing, and null throws
        // NullPointerException.
        if (muteStatus.equals(ITelephone.E_ZIMEMUTEType.enumMute)) {
            AudioMsg.JNI_SetMicMute(0, true);
        } else if (muteStatus.equals(ITelephone.E_ZIMEMUTEType.enumUnMute)) {
            AudioMsg.JNI_SetMicMute(1, false);
        }
    }


    @Override
    public void jni_ConfigSaveFile(boolean saveAudio, boolean saveLocalVideo, boolean saveRemoteVideo, String saveAudioPath, int nAudioPathSize) {
        // A path of 128 characters or more is rejected with a log entry and nothing is configured,
        // while a 127-character path passes. A null path throws NullPointerException, and
        // nAudioPathSize is forwarded as given without being compared with the real length.
        if (saveAudioPath.length() >= 128) {
            Log.i(TAG, "jni_ConfigSaveFile path too long");
            return;
        }

        AudioMsg.jni_ConfigSaveFile(saveAudio, saveLocalVideo, saveRemoteVideo, saveAudioPath, nAudioPathSize);
    }

    @Override
    public void jni_setLossRate(int iAudioLossRate, int iVideoLossRate) {
        // Both rates must lie in 0 to 100 inclusive. For example, (100, 0) is forwarded, but (101,
        // 5) or (-1, 0) rejects the whole call, so neither rate is set.
        if (iAudioLossRate < 0 || iAudioLossRate > 100 || iVideoLossRate < 0 || iVideoLossRate > 100) {
            Log.i(TAG, "jni_setLossRate parameter error");
            return;
        }
        AudioMsg.jni_setLossRate(iAudioLossRate, iVideoLossRate);
    }


    @Override
    public boolean jni_checkNetwork(byte[] result) {
        // The caller's byte array is passed straight to OCXNative, and the boolean result is
        // returned without being logged or checked.
        return OCXNative.jni_bCheckNetwork(result);
    }

    @Override
    public void jni_setVideoSendRecv(boolean isVideoSend, boolean isVideoRecv) {
        // The send flag and the receive flag are passed in that order under a method name without
        // "Video", with no logging.
        AudioMsg.jni_setSendRecv(isVideoSend, isVideoRecv);
    }

    @Override
    public void jni_setAGCParam(int targetLevelDbfs, int compressionGaindB) {
        // Both AGC values are forwarded unchanged; unlike jni_setLossRate, no range check is done
        // here.
        AudioMsg.JNI_SetAGCParam(targetLevelDbfs, compressionGaindB);
    }


}
