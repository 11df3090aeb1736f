/*
 * Declares the notifications for conference creation, user invitation, incoming invitations,
 * switch-to-front, call termination, media readiness, participant status and detail info;
 * BaseVideoConferenceCallback gives each one an empty default.
 */
package cn.com.caltavan.call.sdk.videoconf;

/**
 * 把视频电话的异步响应通知给UI
 */
public interface IVideoConferenceCallback {

    void createVideoConferenceOK(String strAsUrl, String strCid);
    void createVideoConferenceFail(String strAsUrl, int iCause);
    void conferenceInviteUserOK(String strAsUrl, String strCid, String strUri );
    void conferenceInviteUserFail(String strCid, int iStatusCode );
    void conferenceInvite(String strImsiUser, String strCid);
    void switchToFrontOK(String strAsUrl, String strCid, String strPpid);
    void switchToTrontFail(String strCid, int iStatusCode );

    void zwan_CallCbSetTermed(String dwSessId, int dwStatCode);
    void zwan_CallCbSetMediaReady(String dwSessId, int dwSessType );

    /**
     * Unlike the other status callbacks, which pass raw int codes, this one reports the
     * participant state as an IVideoConference.ParticipantStatusEnum.
     */
    void zwan_ConferenceParticipantStatus(String dwSessionId,int dwLineNum,IVideoConference.ParticipantStatusEnum iStatus);
    void zwan_ConferenceDetailInfo(String strimsi,int size );
    void zwan_ConferenceAcceptResp(String cid,int iStatusCode);


}
