/*
 * Declares the Java-facing entry points into the native call engine. These cover session control
 * keyed by a session id (accept, reject, hold, transfer, third-party and multi-party calls,
 * leave), camera and video sizing, and persistent client settings. They also cover audio tuning,
 * recording and per-direction link statistics. Several methods reuse ITelephone's enums, so the
 * two interfaces share those types.
 */
package cn.com.caltavan.call.sdk.telephone;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.caltavan.ucs.tvcall.ocx.RCSNormalCallMethodPara;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioUpLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoUpLinkInfo;

/**
 * Native层供Java使用的api接口，不对外公开
 *
 */
public interface ITelephoneNative {

	/**
	 * Identifies the session by an int, whereas the other session-scoped methods here take a
	 * String.
	 */
	public void JNI_SendDTMFCode(int dwSessId, final int dwCode);

	public boolean jni_setVideoSize(String sessId, int width, int height,
			int fps);

	public int JNI_SetCameraNo(int deviceNo, int cameraNo);

	/**
	 * Connect and disconnect take the same device and camera pair as JNI_SetCameraNo and report an
	 * int result.
	 */
	public int JNI_ConnectDevice(int deviceNo, int cameraNo);

	public int JNI_DisConnectDevice(int deviceNo, int cameraNo);

	public void setRemoteSurfaceView(GLSurfaceView remoteView);

	/**
	 * The local surface is handed over as a holder plus its view, unlike the remote side, which is
	 * a GLSurfaceView.
	 */
	public void setSurfaceHolder(SurfaceHolder holder, SurfaceView surfaceView);

	public boolean jni_bCreateMultiCall(String sessId, String account, int type);

	public boolean jni_bCallTransfer(String SessId, String nsTransferId,
			String sessVal, int type);

	/**
	 * Returns the video setting as an int, while the setters below accept it as a String.
	 */
	public int jni_CliDbGetVideoPXPara();

	public boolean jni_CliDbSetVideoPXPara(String ruleVideo);

	public boolean jni_CliDbSetSupportVideoPXPara(String ruleVideo);

	/**
	 * @return : ==1 表示更新了参数
	 */
	public boolean jni_CliDbSetIsNeedP2P(int isNeedP2P);
	
	public boolean jni_CliDbSetHasUserPhone(int isHasUserPhone);
	/***
	 * 呼叫挂起或恢复
	 */
	public boolean jni_bCallHold(String SessId, long lCallHold);

	public boolean jni_bRejectCall(String SessId);

	public boolean jni_bAcceptCall(String dwSessId);

	public boolean jni_bReleaseTalker(String SessId);

	public boolean jni_bCreateThirdCall(String sessId, long lCallType);

	/***
	 * 终止释放通话
	 */
	public boolean jni_bLeaveCall();

	public void jni_refreshIFrame();

	/**
	 * Takes ITelephone's mute enum directly, so both interfaces depend on the same type.
	 */
	public void jni_SetMute(ITelephone.E_ZIMEMUTEType muteType);

	public void bJAVAHasSetSurface();

	public boolean JAVASetRecordMute(boolean isStreamData, boolean isFileData);

	public void jni_AVSwitch(ITelephone.E_ZIMEAVType type);

	public boolean jni_bDoNewCallWhenBusy2(long busyActin, long newCallType,
			String param);

	/**
	 * 设置平台编解码策略，0 = soft approch 1 = nvidia hard approch
	 */
	public boolean jni_CliDbSetPlatformType(long type);
	
	 
	public boolean jni_checkNetwork(byte[] onOrOff);
	
	public boolean jni_bIMSCallMethod(int tv_lCallType,RCSNormalCallMethodPara nsParam );
	
	
	public void jni_ConfigSaveFile(boolean isSaveLocalAudio, boolean isSaveLocalVideo,
									boolean isSaveRemote, String savePath, int saveAsType);

	public void jni_setAGCParam(final int level, final int targetLevel);

	public void setFixVideo(int fixType);

	public void jni_setVideoSendRecv(boolean sendVideo, boolean receiveVideo);

	/**
	 * Like jni_setVideoSize but without a frame rate argument.
	 */
	public boolean jni_switchVideoSize(String sessId, final int width,
			final int height);
	
	public void jni_setLossRate(final int audioLossRate,final int videoLossRate);
	
	/**
	 * The four statistics getters cover audio and video in each direction, each with its own info
	 * type.
	 */
	public AudioUpLinkInfo jni_getAudioUpLinkStat();
	
	public AudioDownLinkInfo jni_getAudioDownLinkStat();
	
	public VideoUpLinkInfo jni_getVideoUpLinkStat();
	
	public VideoDownLinkInfo jni_getVideoDownLinkStat();
	
}
