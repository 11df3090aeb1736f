package cn.com.caltavan.call.sdk.audioconf;

/**
 * Native conference operations behind an interface. AudioConferenceNative returns each boolean
 * exactly as the native call reports it, so true means success and false means failure.
 */
public interface IAudioConferenceNative {

    /**
     * 创建多方通话
     * @param sessionid
     * @param confurl
     * @param lpCallee
     * @param callType
     * @return  bool true 成功， false 失败
     */
    boolean jni_Create3PartyCall(String sessionid, String confurl, String lpCallee, int callType);

    /**
     * 多方通话邀请其它成员参与
     * @param confid
     * @param lpCallee
     * @return bool true 成功， false 失败
     */
    boolean jni_Inviteto3PartyCall(String confid, String lpCallee);

    /**
     *  接通电话后选择时生成会议，多方通话
     * @param sessionid
     * @param confurl
     * @return bool true 成功， false 失败
     */
    boolean jni_MergeCreatVoiceConf(String sessionid, String confurl);

    /**
     * 请求获取会议中成员信息
     * @param sessionid
     * @param confid
     * @return bool true 成功， false 失败
     */
    boolean jni_GetVoiceConfParticipants(String sessionid, String confid);

    /**
     * 主席方挂断其它参会人员
     * @param lpCallee  成员号码
     */
    boolean jni_bReleaseTalker(String lpCallee);

    /**
     * 离开多方通话
     */
    boolean jni_bLeaveCall();

    /**
     * 录音静音
     * @param isVideo 是否视频通话
     * @param isOpen
     */
    boolean JAVASetRecordMute(boolean isVideo, boolean isOpen);

}
