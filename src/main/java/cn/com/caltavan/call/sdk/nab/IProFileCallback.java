package cn.com.caltavan.call.sdk.nab;

/**
 * Receives the results of uploading and downloading the whole personal profile, each tagged with
 * its session and account.
 */
public interface IProFileCallback {

	/**
	 * 
	 * 上传个人Profile成功
	 * 
	 * @param sessionID
	 * @param accountId
	 */
	public void zwan_CprofCbSetPccAllUploadOk(String sessionID, String accountId);

	/**
	 * 
	 * 上传个人Profile失败
	 * 
	 * @param sessionID
	 * @param accountId
	 */
	public void zwan_CprofCbSetPccAllUploadFail(String sessionID, String accountId);

	/**
	 * 
	 * 下载个人Profile成功
	 * 
	 * @param sessionID
	 * @param accountId
	 */
	public void zwan_CprofCbSetPccAllLoadOk(String sessionID, String accountId);

	/**
	 * 
	 * 下载个人Profile失败
	 * 
	 * @param sessionID
	 * @param accountId
	 */
	public void zwan_CprofCbSetPccAllLoadFail(String sessionID, String accountId);

}
