/*
 * Contract for a video-conference service: create a conference, invite users, switch to front,
 * answer, bind local and remote views, control camera, speaker and microphone, and end the call;
 * the three String-returning request methods may throw SipStatusException. ParticipantStatusEnum
 * maps integer status codes from VideoConfConstantsCode onto constants.
 */
package cn.com.caltavan.call.sdk.videoconf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import cn.com.caltavan.call.sdk.exception.SipStatusException;

/**
 * 视频会议接口
 */
public interface IVideoConference {

	/**
	 * 与会者状态，取值同VideoConfConstantsCode.Status*
	 */
	enum ParticipantStatusEnum {
		NULL(0), CONNECTING(VideoConfConstantsCode.StatusConnecting), RINGING(VideoConfConstantsCode.StatusRinging),
		CONNECTED(VideoConfConstantsCode.StatusConnected), DISCONNECTED(VideoConfConstantsCode.StatusDisconnected),
		USERNOTAVAILABLE(VideoConfConstantsCode.StatusUsernotavailable), NOANSWER(VideoConfConstantsCode.StatusNoanswer),
		BUSY(VideoConfConstantsCode.StatusBusy), NOTREACHABLE(VideoConfConstantsCode.StatusNotreachable),
		ROUTINGFAILURE(VideoConfConstantsCode.StatusRoutingfailure), UNAVAILABLE(VideoConfConstantsCode.StatusUnabailable),
		GENERALFAILURE(VideoConfConstantsCode.StatusGeneralfailure), TIMEREXPIRY(VideoConfConstantsCode.StatusTimerexpiry),
		DELETED(VideoConfConstantsCode.StatusDeleted), FORBIDDEN(VideoConfConstantsCode.StatusForbidden),
		ONLINEHELP(VideoConfConstantsCode.StatusOnlinehelp);

		private int code = 0;

		ParticipantStatusEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * 未知状态返回NULL
		 */
		public static ParticipantStatusEnum init(int index) {
			// Linear scan in declaration order, so if two constants share a code the earlier one
			// is returned; NULL comes first with code 0, so init(0) always yields NULL.
			for (ParticipantStatusEnum status : values()) {
				if (status.getCode() == index) {
					return status;
				}
			}
			return NULL;
		}
	}

	/**
	 * 编解码类型(同ITelephone.E_ZIMECodecType)
	 */
	enum E_ZIMECodecType {
		/**
		 * Only names are declared, no codes, so beyond its name each constant is identified by its
		 * ordinal; reordering or inserting constants changes ordinal() and values() positions.
		 */
		enumZIME_SOFTWARE, enumZIME_NvidiaHARDWARE, enumZIME_MstarHARDWARE, enumZIME_MTKHARDWARE,
		enumZIME_GOTAEXTERNENCODER, enumZIME_AMLOGICHARDWARE, enumZIME_MediaCodec, enumZIME_TranscodeToH264,
		enumZIME_OMAP_MEDIACODEC
	}

	String createVideoConference(String from, String urls) throws SipStatusException;

	String conferenceInviteUser(String sessionID, String requestUrl, String from, String uri) throws SipStatusException;

	String switchToFront(String requestUrl, String uri) throws SipStatusException;

	void registerCallback(IVideoConferenceCallback registerCallback);

	void unregisterCallback(IVideoConferenceCallback registerCallback);

	void initVideoConferenceView(String dwSessId, Activity curActivity, SurfaceView surfaceLocal, GLSurfaceView surfaceRemote);

	void initVideoConferenceView(String dwSessId, Activity curActivity, SurfaceView surfaceLocal, GLSurfaceView surfaceRemote, E_ZIMECodecType PlatformType);

	void zwan_startVideo(SurfaceView surfaceLocal, GLSurfaceView surfaceRemote);

	boolean restartCamera();

	boolean stopCamera();

	void termMutiVideoCall();

	void zwan_SessAnswer(String asUrl);

	void openSpeaker(boolean flag);

	void videoMicrophoneMute(boolean flag);
}
