/*
 * Gives every IAudioConferenceCallback method an empty body, so a caller can subclass it and
 * override only the events it handles. Each method ignores its arguments and returns nothing.
 */
package cn.com.caltavan.call.sdk.audioconf;

import cn.com.caltavan.call.sdk.audioconf.info.MemberInfo;
import cn.com.caltavan.call.sdk.audioconf.info.ZwanConfAudioComingInfo;

import java.util.List;

/**
 * The class is not abstract, so an instance of it can also be registered directly to drop every
 * event.
 */
public class  BaseAudioConferenceCallback implements IAudioConferenceCallback {

    @Override
    public void zwan_ConfSetupOK(String sessionid, String confurl) {}

    @Override
    public void zwan_ConfSetupFail(String sessionid, String confurl) {}

    @Override
    public void zwan_ConfMergeOK(String sessionid, String confid) {}

    @Override
    public void zwan_ConfMergeFail(String sessionid, String confid) {}

    @Override
    public void zwan_VoiceConfCallIncoming(ZwanConfAudioComingInfo zwanConfAudioComingInfo) {}

    @Override
    public void zwan_MergeCallToConf(ZwanConfAudioComingInfo zwanConfAudioComingInfo) {}

    @Override
    public void zwan_ConfIvtSessOK() {}

    /**
     * The member list is discarded here; a subclass must override this to read member numbers and
     * states.
     */
    @Override
    public void zwan_VoiceConfMemberInfo(List<MemberInfo> info) {}

    @Override
    public void zwan_ConfIvtSessFail(){}

}
