/*
 * Each method here logs one conference action and then hands it to a native layer. It builds a
 * message from its arguments and the calling thread's name, and writes it to SDKLog with a Chinese
 * label constant in front. It then calls the static method of the same name on OCXNative, or on
 * AudioMsg for microphone mute, and returns that boolean unchanged. The only state is the log tag
 * and the label constants.
 */
package cn.com.caltavan.call.sdk.audioconf;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.media.AudioMsg;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;

import java.util.Locale;

public class AudioConferenceNative implements IAudioConferenceNative{

    /**
     * The tag is the simple class name, "AudioConferenceNative", and is passed as the SDKLog tag
     * on every call.
     */
    private final String TAG = AudioConferenceNative.class.getSimpleName();

    /**
     * Each label constant has the same name as the method below it and goes in front of that
     * method's log message.
     */
    private static final String jni_Create3PartyCall = "【多方通话-一键创建】";
    @Override
    public boolean jni_Create3PartyCall(String sessionid, String confurl, String lpCallee, int type) {
        String format = "OCXNative.jni_Create3PartyCall  sessionid[%s] confurl[%s] lpCallee[%s] callType[%d] currentThread[%s]";
        // The thread name is logged so the trace shows which thread made the native call;
        // Locale.getDefault() controls only how numbers such as the %d call type are formatted.
        String msg = String.format(Locale.getDefault(),format,sessionid,confurl,lpCallee,type, Thread.currentThread().getName());
        // The log is written at error level and before the native call, so the record exists even
        // if the call never returns.
        SDKLog.error(TAG,jni_Create3PartyCall+msg);
        // The native boolean is returned as is: true means the request was accepted, false means
        // it failed.
        return OCXNative.jni_Create3PartyCall(sessionid,confurl,lpCallee,type);
    }

    private static final String jni_Inviteto3PartyCall = "【多方通话-添加成员参与】";
    @Override
    public boolean jni_Inviteto3PartyCall(String confid, String lpCallee) {
        String format = "OCXNative.jni_Inviteto3PartyCall  confid[%s] lpCallee[%s] currentThread[%s]";
        String msg = String.format(Locale.getDefault(),format,confid,lpCallee,Thread.currentThread().getName());
        SDKLog.error(TAG,jni_Inviteto3PartyCall+msg);
        // The confid passed in is forwarded as the conference to invite lpCallee into.
        return OCXNative.jni_Inviteto3PartyCall(confid,lpCallee);
    }

    private static final String jni_MergeCreatVoiceConf = "【通话-合并话路发起多方通话】";
    @Override
    public boolean jni_MergeCreatVoiceConf(String sessionid, String confurl) {
        String format = "OCXNative.jni_MergeCreatVoiceConf  sessionid[%s] confurl[%s] currentThread[%s]";
        String msg = String.format(Locale.getDefault(),format,sessionid,confurl,Thread.currentThread().getName());
        SDKLog.error(TAG,jni_MergeCreatVoiceConf+msg);
        return OCXNative.jni_MergeCreatVoiceConf(sessionid,confurl);
    }

    private static final String jni_GetVoiceConfParticipants = "【多方通话-获取会议成员信息】";
    @Override
    public boolean jni_GetVoiceConfParticipants(String sessionid, String confid) {
        String format = "OCXNative.jni_GetVoiceConfParticipants  confid[%s] currentThread[%s]";
        String msg = String.format(Locale.getDefault(),format,confid,Thread.currentThread().getName());
        SDKLog.error(TAG,jni_GetVoiceConfParticipants+msg);
        return OCXNative.jni_GetVoiceConfParticipants(sessionid,confid);
    }

    private static final String jni_bReleaseTalker = "【多方通话-主席挂断指定成员】";
    @Override
    public boolean jni_bReleaseTalker(String lpCallee) {
        String format = "OCXNative.jni_bReleaseTalker  lpCallee[%s] currentThread[%s]";
        String msg = String.format(Locale.getDefault(),format,lpCallee,Thread.currentThread().getName());
        SDKLog.error(TAG,jni_bReleaseTalker+msg);
        // Only the member number is passed, so the native layer picks which conference that member
        // is dropped from.
        return OCXNative.jni_bReleaseTalker(lpCallee);
    }

    private static final String jni_bLeaveCall = "【多方通话-主席挂断会议】";
    @Override
    public boolean jni_bLeaveCall() {
        // There are no arguments, so the log line carries only the thread name.
        String format = "OCXNative.jni_bLeaveCall currentThread[%s]";
        String msg = String.format(Locale.getDefault(),format,Thread.currentThread().getName());
        SDKLog.error(TAG,jni_bLeaveCall+msg);
        return OCXNative.jni_bLeaveCall();
    }

    private static final String JAVASetRecordMute = "【多方通话-设置麦克风静音状态】";
    @Override
    public boolean JAVASetRecordMute(boolean isVideo, boolean isOpen) {
        String format = "AudioMsg.JAVASetRecordMute  isVideo[%b] isOpen[%b] currentThread[%s]";
        String msg = String.format(Locale.getDefault(),format,isVideo,isOpen,Thread.currentThread().getName());
        // Unlike the other methods, this one logs at warning level and forwards to AudioMsg
        // instead of OCXNative; %b prints the two flags as true or false.
        SDKLog.warning(TAG,JAVASetRecordMute+msg);
        return AudioMsg.JAVASetRecordMute(isVideo,isOpen);
    }

}
