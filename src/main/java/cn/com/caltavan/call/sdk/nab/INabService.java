package cn.com.caltavan.call.sdk.nab;

/**
 * 
 * @title INabService.java
 * 
 *        NAB的接口类
 */

public interface INabService {

	/**
	 * 
	 * 注册监听设备初始化结果的回调
	 * 
	 * @param callback
	 */
	public void registerCallback(INabServiceCallback callback);

	/**
	 * 
	 * 反注册监听设备初始化结果的回调
	 * 
	 * @param callback
	 */
	public void unregisterCallback(INabServiceCallback callback);

	/**
	 * 设置NAB服务器地址
	 */
	public void zwan_CliprocSetServerAddr(String nabServerAddr);

	/**
	 * 设置NAB服务器端口
	 */
	public void zwan_CliprocSetServerPort(long nabHttpPort);

	/**
	 * 设置头像保存目录
	 */
	public void zwan_CliprocSetIconFilePath(String filePath);

	/**
	 * 初始化设备注册
	 * 
	 * @param accountId
	 *            注册账号
	 * @param passwd
	 *            注册密码
	 * 
	 */
	public String zwan_CliprocInit(String accountId, String passwd);

}
