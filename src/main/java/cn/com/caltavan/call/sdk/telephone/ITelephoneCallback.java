package cn.com.caltavan.call.sdk.telephone;

/**
 * 音视频状态回调接口
 *
 */
public interface ITelephoneCallback {

	/**
	 * These three values arrive as dwAlertType in zwan_CallCbSetAlerted. Its javadoc lists only
	 * 180 and 183, so handlers should also expect 184.
	 */
	public final static int zwan_CALL_ALERT_RING = 180; // 铃音

	public final static int zwan_CALL_ALERT_PROGRESS = 183; // 铃声

	public final static int zwan_CALL_ALERT_RING_VIDEO = 184; // 视频铃声

	public final static int zwan_RECORDSTATE_ERROR = 401;//录像状态错误

	public final static int zwan_CAMERAOPEN_ERROR = 402;//摄像头被占用
	/**
	 * 呼叫震铃消息
	 * 
	 * @param dwSessId
	 *            会话ID
	 * @param dwAlertType
	 *            震铃类型，如下所示 zwan_CALL_ALERT_PROGRESS zwan_CALL_ALERT_RING
	 */
	void zwan_CallCbSetAlerted(String dwSessId, int dwAlertType);

	/**
	 * Incoming-call event separate from zwan_CallCbSetIncoming; BaseTelephoneCallback leaves both
	 * empty.
	 */
	void tv_CallCbSetIncoming(String dwSessId);

	/**
	 * 有呼入消息
	 * 
	 * @param dwSessId
	 *            会话ID
	 */
	void zwan_CallCbSetIncoming(String dwSessId);

	/**
	 * 设置通话中
	 * 
	 * @param dwSessId
	 *            会话ID
	 */
	void zwan_CallCbSetTalking(String dwSessId);
	
	/**
	 * 媒体协商完成
	 * @param dwSessId
	 *            会话ID
	 */
	@Deprecated
	void zwan_CallCbSetMediaReady(String dwSessId);
	
	/*
	 * 媒体协商完成
	 * @param dwSessId :	新的会话ID
	 * @param isFail :  -1 失败，1 成功
	 */
	void zwan_CallCbSetMediaReady(String dwSessId, int isFail);


	/**
	 * 视频质量回调
	 * 
	 * @param type
	 *            1：音频退化为视频，2：视频退化为音频, -1:视频参数设置失败
	 */
	void zwan_CallDeviceStatus(int type);
	
	/**
	 * 设置通话结束
	 * 
	 * @param dwSessId
	 *            会话ID
	 * @param dwStatCode
	 *            邀请结束的原因(最常见的如609拨号失败、480用户不在线) 模棱两可: 对方拒绝时，返回403
	 *            问题：不能区分对方拒绝还是目被规则拒绝
	 */
	void zwan_CallCbSetTermed(String dwSessId, int dwStatCode);

	/**
	 * 网络断开通知
	 */

	void zwan_NetworkBrokenNotify();
	
	/**
	 * 呼叫成功通知
	 * 
	 * @param dwSessId
	 *            会话ID
	 */

	void zwan_callSuccess(String dwSessId);

	/**
	 * Screen orientation arrives as a String rather than an int code.
	 */
	void zwan_ScreenType_Notify(String type);
}
