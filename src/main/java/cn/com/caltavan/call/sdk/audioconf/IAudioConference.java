package cn.com.caltavan.call.sdk.audioconf;

import cn.com.caltavan.call.sdk.exception.SipStatusException;

/**
 * zwan_ConfSetup, getVoiceConfParticipants and zwan_ConfIvtSess declare the checked
 * SipStatusException, so callers must catch or rethrow it. zwan_MergeCreatVoiceConf and
 * zwan_ConfTerm do not declare it. Per the order above, the confid comes through the registered
 * callback, not from the setup call alone.
 */
public interface IAudioConference {

    /**
     *      调用顺序
     *      step 1 注册回调，【zwan_VoiceConfCallIncoming(...)】回调进行来电判断
     *          入会步骤-1
     *      step 2 调用zwan_ConfSetup(...)，【zwan_ConfSetupOK/Fail(...)】回调拿到confid，
     *          入会步骤-2
     *      step 3 如果需要添加成员，调用zwan_ConfIvtSess(...)
     *      step 4 如果想要挂断，调用zwan_ConfTerm(...)
     */


    /**
     * 注册回调
     * @param iAudioConferenceCallback
     */
    void registerCallback(IAudioConferenceCallback iAudioConferenceCallback);

    /**
     * 创建会议
     *
     * 入会步骤-2
     * @param sessionid     会话
     * @param confurl       会议url
     * @throws              SipStatusException sdk调用限制异常
     */
    String zwan_ConfSetup(String sessionid, String confurl)throws SipStatusException;

    /**
     * 合并创建会议
     *
     * 入会步骤-3
     * @param sessionid     会话
     */
    String zwan_MergeCreatVoiceConf(String sessionid);

    /**
     *  获取会议成员信息
     *
     *  入会步骤-3
     * @param confid        会议id
     * @throws              SipStatusException sdk调用限制异常
     */
    void getVoiceConfParticipants(String confid)throws SipStatusException;

    /**
     * 添加成员
     *
     * @param conid         会议id
     * @param lpCallee      号码
     * @throws              SipStatusException sdk调用限制异常
     */
    String zwan_ConfIvtSess(String conid, String lpCallee)throws SipStatusException;

    /**
     * 停止会话
     */
    void zwan_ConfTerm();

    /**
     * 静音
     * @param ismute
     */
    void audioMicrophoneMute(boolean ismute);

    /**
     * 外放扬声器
     * @param isOpen
     */
    void openSpeaker(boolean isOpen);

}
