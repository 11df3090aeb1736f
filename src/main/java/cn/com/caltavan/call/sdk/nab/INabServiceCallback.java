package cn.com.caltavan.call.sdk.nab;

/**
 * 
 * 设备初始化的回调接口
 * 
 *
 */
public interface INabServiceCallback{

	/**
	 * 
	 * 通知初始化成功
	 * 
	 * @param sessionID
	 * @param accountID
	 * @param contactBaseCount
	 *            联系人个数
	 * @param iPage
	 * @param iSize
	 */
	public void zwan_CliprocInitOk(String sessionID, String accountID, int contactBaseCount, int iPage, int iSize);

	/**
	 * 
	 * 通知初始化失败
	 * 
	 * @param sessionID
	 * @param accountID
	 */
	public void zwan_CliprocInitFail(String sessionID, String accountID);
}
