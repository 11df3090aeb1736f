package cn.com.caltavan.call.sdk.telephone;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import cn.com.caltavan.call.sdk.exception.SipStatusException;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.AudioUpLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoDownLinkInfo;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoUpLinkInfo;

import java.util.List;

/**
 * 音视频处理接口
 *
 */

public interface ITelephone {

	/**
	 * 呼叫状态 呼入
	 */
	public final static int CALLSTATUS_INCOMING = 0;
	/**
	 * 呼叫状态 震铃
	 */
	public final static int CALLSTATUS_ALERTED = 1;
	/**
	 * 呼叫状态 通话
	 */
	public final static int CALLSTATUS_TALKING = 2;
	/**
	 * 呼叫状态 挂断
	 */
	public final static int CALLSTATUS_TERMED = 3;
	/**
	 * 呼叫状态 忙
	 */
	public final static int CALLSTATUS_BUSY = 4;
	/**
	 * 呼叫状态 未回应
	 */
	public final static int CALLSTATUS_NOREPLY = 5;
	/**
	 * 呼叫状态 铃音
	 */
	public final static int CALLSTATUS_RINGING_PLAY = 6;
	/**
	 * 视频转语音通话
	 */
	public final static int VIDEOTOAUDIO_STATUS = 7;
	/**
	 * 呼叫状态 未连接
	 */
	public final static int CALLSTATUS_UNCONNECT = 8;
	/**
	 * 呼叫状态 拒绝
	 */
	public final static int CALLSTATUS_REJECT = 11;
	/**
	 * 呼叫状态 未找到
	 */
	public final static int CALLSTATUS_NOTFOUND = 12;
	/**
	 * 语音转视频通话
	 */
	public final static int AUDIOTOVIDEO_STATUS = 13;
	/**
	 * 呼叫状态 转接
	 */
	public final static int CALLSTATUS_TRANSFER = 14;
	/**
	 * 通话状态 等待
	 */
	public final static int CALLSTATUS_WAITING = 15;
	/**
	 * 通话状态 通知挂起
	 */
	public final static int CALLSTATUS_KEPT_NOTIFY = 16;
	/**
	 * 通话状态 挂起确定
	 */
	public final static int CALLSTATUS_KEEP_OK = 17;
	/**
	 * 通话状态 通话等待取消
	 */
	public final static int CALLSTATUS_WAITING_CANCEL = 18;

	/**
	 * 通话状态 重新邀请
	 */
	public final static int CALLSTATUS_REINVITE = 19;
	
	/**
	 * 设备状态
	 */
	public final static int CALLSTATUS_DEVICESTATUS = 20;
	
	/**
	 * 视频响铃
	 */
	public final static int CALLSTATUS_RINGING_VIDEO = 22;
	
	/**
	 * 媒体协商完成
	 */
	public final static int CALLSTATUS_MEDIA_READY = 23;
	
	/**
	 * 首帧回调
	 */
	public final static int CALLSTATUS_MEDIA_FIRSTFRAME = 24;
	
	/**
	 * 对方同意拉回
	 */
	public final static int CALLSTATUS_BOTHHOLD_SEND_UNHOLD = 25;
	
	/**
	 * 己方同意拉回
	 */
	public final static int CALLSTATUS_BOTHHOLD_RECV_UNHOLD = 26;
	
	
	/**
	 * 应答挂起结果通知
	 */
	public final static int CALLSTATUS_NOTIFY_HOLDRESULT = 27;
	
	/**
	 * 客户点击IVVR页面回调
	 */
	public final static int CALLSTATUS_IVVRCLICK = 30;
	/**
	 * 呼叫状态    网络断开
	 */
	public final static int CALLSTATUS_NETWORK_BROKEN_NOTIFY = 31;
	/**
	 * 呼叫状态    屏幕方向更新通知
	 */
	public final static int CALLSTATUS_SCREEN_TYPE_NOTIFY = 32;

	/**
	 * 呼叫挂断原因 拒绝
	 */
	public final static int EN_zwan_CALL_TERM_REASON_DECLINE = 0;
	/**
	 * 呼叫挂断原因 忙
	 */
	public final static int EN_MTC_CALL_TERM_REASON_BUSY = 1;

	public final static int SURFACE_DEVICE = 1;
	public final static int YUV_DEVICE = 2;

	/**
	 * zwan_SetMute 第一个参数取值
	 *
	 */
	public enum E_ZIMEMUTEType {
		/**
		 * 静音
		 */
		enumMute,
		/**
		 * 非静音
		 */
		enumUnMute

	}

	/**
	 * zwan_AvSwitch 第一个参数取值
	 *
	 */
	public enum E_ZIMEAVType {
		enumAudioOnly, // 仅音频
		enumAudioVideo // 音频和视频
	}

	/**
	 * 视频
	 *
	 */
	public enum VideoFormateEnum {
		/**
		 * Codes are 1, 2, 4 and 8, one bit apiece. AUTO uses -1 for code and both sizes. The text
		 * in value need not match the constant name: P720 carries "720P".
		 */
		CIF("CIF", 1, 320, 240), VGA("VGA", 2, 640, 480), P720("720P", 4, 1280, 720), P1080("1080P", 8, 1920, 1080), AUTO(
				"AUTO", -1, -1, -1);

		/**
		 * The constructor always overwrites these defaults, so they never show through.
		 */
		private String value = "AUTO";
		private int code = 0;
		private int width = 0;
		private int height = 0;

		VideoFormateEnum(String value, int code, int width, int height) {
			this.value = value;
			this.code = code;
			this.height = height;
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
		}

		public String getValue() {
			return value;
		}

		public int getCode() {
			return code;
		}

	}

	/**
	 * 通话状态扩充
	 *
	 */
	public enum TeleStatusEnum {
		/**
		 * Codes are not contiguous: 0 to 4, then 491 and 99. getValue returns the text exactly as
		 * spelled here.
		 */
		OK(0, "OK"), INTERNAL_ERROR(1, "INTERNAL_ERROR"), ACCOUNT_NOTMATCH(2,
				"ACCOUNT_NOTMATCH"), FAILED(3, "FAILED"), TIMEOUT(4, "TIMEOUT"),SERVER_PADDING(491,"SERVER_PADDING"), UNKOWN(
				99, "UNKOWN");

		private String value = "";
		private int code = 0;

		TeleStatusEnum(int code, String value) {
			this.code = code;
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Enum constants are process-wide singletons, so this new text is seen by every caller.
		 */
		public void setValue(String value) {
			this.value = value;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Changing a code also changes what init matches, because init reads getCode() at call
		 * time.
		 */
		public void setCode(int code) {
			this.code = code;
		}

		/**
		 * Checks each constant's current code in order. Any other value, 99 included, yields
		 * UNKOWN. For example, init(491) gives SERVER_PADDING and init(7) gives UNKOWN.
		 */
		public static TeleStatusEnum init(int type) {
			return type == OK.getCode() ? OK
					: (type == INTERNAL_ERROR.getCode() ? INTERNAL_ERROR
							: (type == ACCOUNT_NOTMATCH.getCode() ? ACCOUNT_NOTMATCH
									: (type == FAILED.getCode() ? FAILED
											: (type == TIMEOUT.getCode() ? TIMEOUT
													: (type == SERVER_PADDING.getCode() ? SERVER_PADDING
															: UNKOWN)))));
		}
	}

	/**
	 * 编解码类型
	 *
	 */
	public enum E_ZIMECodecType {
		/**
		 * Ordinals follow declaration order: software is 0 and Nvidia 1, the same numbers
		 * documented on jni_CliDbSetPlatformType. Reordering shifts every later ordinal.
		 */
		enumZIME_SOFTWARE, // soft codec
		enumZIME_NvidiaHARDWARE, // nvidia hard codec
		enumZIME_MstarHARDWARE, // mstar hard codec
		enumZIME_MTKHARDWARE,// mtk  hard codec

		enumZIME_GOTAEXTERNENCODER,    //外置编码器

		enumZIME_AMLOGICHARDWARE,    //amlogic 硬编,
		enumZIME_MediaCodec,         //android 原生硬编码
		enumZIME_TranscodeToH264,     //将其他格式转码成264
		enumZIME_OMAP_MEDIACODEC    ; 
	}
	
	/**
	 * Mute is split by call kind; openMicrophoneMute below is deprecated.
	 */
	void audioMicrophoneMute(boolean isMute);
	void videoMicrophoneMute(boolean isMute);
	/**
	 * 注册回调
	 * 
	 * @param callback
	 */
	void registerCallback(ITelephoneCallback callback);

	/**
	 * 注销回调
	 * 
	 * @param callback
	 */
	void unregisterCallback(ITelephoneCallback callback);

	/**
	 * 设置音视频编解码格式
	 * 
	 * @param codecType
	 */
	void zwan_SetPlatformType(E_ZIMECodecType codecType);

	/**
	 * Takes enumMute or enumUnMute. ITelephoneNative.jni_SetMute takes the same enum.
	 */
	void zwan_SetMute(E_ZIMEMUTEType muteType);


	/**
	 * Three flags select local audio, local video and remote streams. The parameter list matches
	 * jni_ConfigSaveFile.
	 */
	void zwan_ConfigSaveFile(boolean isSaveLocalAudio, boolean isSaveLocalVideo,
							 boolean isSaveRemote, String savePath, int saveAsType);

	/**
	 * 刷新I帧
	 */
	void zwan_refreshIFrame();

	/**
	 * 获取视频模块可以处理的分辨率
	 * 
	 * @return
	 */
	List<VideoFormateEnum> zwan_getVideoFormateList();

	/**
	 * 获取当前视频的分辨率
	 * 
	 * @return
	 */
	String zwan_getResolution();

	/**
	 * 获取当前视频的分辨率枚举
	 * 
	 * @return
	 */
	VideoFormateEnum zwan_getVideoFormate();

	/**
	 * 切换视频的分辨率
	 * 
	 * @param ruleEnum
	 * @return
	 */
	boolean zwan_videoFormate(VideoFormateEnum ruleEnum, int width, int height, int fps);

	/**
	 * 切换视频的分辨率
	 * 
	 * @param ruleEnum
	 * @param width
	 * @param height
	 * @return true:设置成功
	 */
	boolean zwan_switchVideoFormate(VideoFormateEnum ruleEnum, int width, int height);
	
	/**
	 * 获上行音频的数据。
	 * @return
	 */
	AudioUpLinkInfo zwan_getAudioUpLinkStat();
	
	/**
	 * 获下行音频的数据。
	 * @return
	 */
	AudioDownLinkInfo zwan_getAudioDownLinkStat();
	
	/**
	 * 获上行视频的数据。
	 * @return
	 */
	VideoUpLinkInfo zwan_getVideoUpLinkStat();
	
	/**
	 * 获下行视频的数据。
	 * @return
	 */
	VideoDownLinkInfo zwan_getVideoDownLinkStat();
	
	/**
	 * 设置视频收发
	 * 
	 * @param sendVideo
	 * @param receiveVideo
	 */
	void zwan_setVideoSendRecv(boolean sendVideo, boolean receiveVideo);

	/**
	 * 发起呼叫
	 * 
	 * @param number
	 *            被叫号码
	 * @param isAudio
	 * @param isVideo
	 * @return 会话ID
	 * @throws SipStatusException
	 */
	String zwan_SessCall(String number, boolean isAudio, boolean isVideo) throws SipStatusException;

	/**
	 * 取得远端UA的URI
	 * 
	 * @param dwSessId
	 * @return
	 */
	String zwan_SessGetPeerUri(String dwSessId);

	/**
	 * 挂机
	 * 
	 * @param dwSessId
	 *            会话ID
	 * @param dwVal
	 *            取下面的值之一 EN_zwan_CALL_TERM_REASON_DECLINE EN_MTC_CALL_TERM_REASON_BUSY
	 */
	void zwan_SessTerm(String dwSessId, int dwVal);

	/**
	 * 接听
	 * 
	 * @param dwSessId
	 */
	void zwan_SessAnswer(String dwSessId);
	
	/**
	 * 视频通话接听
	 * @param dwSessId
	 */
	void zwan_SessAnswerVideo2Audio(String dwSessId);

	/**
	 * 拒接
	 * 
	 * @param dwSessId
	 *            会话ID
	 * @param dwStatCode
	 *            拒接原因
	 */
	void zwan_SessReject(String dwSessId, int dwStatCode);

	/**
	 * 发送音视频升级
	 * 
	 * @param dwSessId
	 *            会话ID
	 */
	void zwan_SessAudioToVideo(String dwSessId);
	
	/**
	 * 同意语音转视频
	 * 
	 * @param dwSessId
	 */
	void zwan_AgreeSwitchToVideo(String dwSessId);

	/**
	 * 拒绝语音转视频
	 * 
	 * @param dwSessId
	 */
	void zwan_RejectSwitchToVideo(String dwSessId);

	/**
	 * 退化到音频
	 * 
	 * @param dwSessId
	 *            会话ID
	 */
	void zwan_SessVideoToAudio(String dwSessId);

	/**
	 * DTMF码发送
	 * 
	 * @param key
	 */
	void sendDTMFCodeWithAudio(int key);

	/**
	 * DTMF码发送
	 * 
	 * @param key
	 */
	void sendDTMFCodeWithVideo(int key);

	/**
	 * 开启扬声器
	 * 
	 * @param on
	 */
	void openSpeaker(boolean on);

	/**
	 * 麦克风静音
	 * 
	 * @param on
	 */
	@Deprecated
	void openMicrophoneMute(boolean on);

	/**
	 * 关闭摄像头
	 */
	boolean stopCamera();

	/**
	 * 重启摄像头
	 */
	boolean restartCamera();

	/**
	 * 切换摄像头
	 */
	boolean toggleCamera();

	/**
	 * 设置是否需要P2P
	 */
	boolean zwan_SetIsNeedP2P(final int on);
	
	/**
	 * 设置是否有用户电话
	 */
	boolean zwan_SetHasUserPhone(final int on);

	/**
	 * 判断通话是否支持视频
	 * 
	 * @param sessId
	 * @return
	 */
	boolean zwan_SessPeerOfferVideo(String sessId);

	/**
	 * @param dwSessId
	 * @param bCallHold 设置会话挂起或恢复
	 */
	void zwan_bCallHold(String dwSessId,long bCallHold);
	
	boolean zwan_checkNetwork(byte[] sdp);
	/**
	 * 拨号为忙时处理行为
	 * @param nCallID
	 * @param nAction
	 * @param sessID
	 */
	public void zwan_dealBusyCall(long nCallID,long nAction,String sessID);

	/**
	 * 设置固定分辨率
	 * @param sessId
	 * @param fixType
	 */
	void zwan_FixVideo(String sessId,int fixType);
	
	/**
	 * 设置视频设备号
	 * 
	 * @param deviceNo
	 * @param cameraNo
	 * @return true:设置成功
	 */
	boolean zwan_setVideoDeviceNo(int deviceNo, int cameraNo);

	/**
	 * This overload takes the remote view as a GLSurfaceView. The one further down takes a plain
	 * SurfaceView plus a codec type.
	 */
	void zwan_initVideo(String sessionId, 
			Activity activity, 
			SurfaceView localHolder,
			GLSurfaceView remoteSurfaceView);

	/**
	 * Both views are plain SurfaceViews here, unlike the GLSurfaceView overload of zwan_initVideo.
	 */
	void zwan_startVideo(SurfaceView localHolder,
			SurfaceView remoteHolder);


	/**
	 * Takes enumAudioOnly or enumAudioVideo. Unlike zwan_SessVideoToAudio and
	 * zwan_SessAudioToVideo, it takes no session ID.
	 */
	void zwan_AVSwitch(E_ZIMEAVType type);

	/**
	 * Same parameters as jni_setAGCParam.
	 */
	void zwan_SetAGCParam(final int level, final int targetLevel);
	
	/**
	 * Only this overload takes an E_ZIMECodecType.
	 */
	void zwan_initVideo(String sessionId, Activity activity,
			SurfaceView localHolder, SurfaceView remoteHolder,
			ITelephone.E_ZIMECodecType type);
	
	/**
	 * Audio and video loss rates are set separately; same parameters as jni_setLossRate.
	 */
	void zwan_setLossRate(final int audioLossRate,final int videoLossRate);
	/**
	 * IVVR页面发送IM
	 */
	void zwan_sendIMessage();
	
}
