/*
 * Supplies an empty body for every IVideoConferenceCallback method, so a UI listener can extend it
 * and override only the notifications it needs; any event left un-overridden is dropped without
 * effect.
 */
package cn.com.caltavan.call.sdk.videoconf;

public class BaseVideoConferenceCallback  implements  IVideoConferenceCallback {

    public void createVideoConferenceOK(String strAsUrl, String strCid){}
    public void createVideoConferenceFail(String strAsUrl, int iCause){}
    public void conferenceInviteUserOK(String strAsUrl, String strCid, String strUri ){}
    public void conferenceInviteUserFail(String strCid, int iStatusCode){}
    public void conferenceInvite(String strImsiUser, String strCid){}
    public void switchToFrontOK(String strAsUrl, String strCid, String strPpid){}
    /**
     * The spelling must match the interface exactly, or this class would no longer implement that
     * method and would fail to compile.
     */
    public void switchToTrontFail(String strCid, int iStatusCode){}

    public void zwan_CallCbSetTermed(String dwSessId, int dwStatCode) {}

    public void zwan_ConferenceParticipantStatus(String dwSessionId,int dwLineNum,IVideoConference.ParticipantStatusEnum status){}
    public void zwan_ConferenceDetailInfo(String strimsi,int size ){}

    public void zwan_ConferenceAcceptResp(String cid,int iStatusCode){}
    public void zwan_CallCbSetMediaReady(String dwSessId, int dwSessType) {}
}
