package cn.com.caltavan.call.sdk.nab;

import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactBaseInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.UserPrefsInfo;

/**
 * @title INabNative.java
 * 
 *        NAB 的C++层方法接口
 */

public interface INabNative {

	/**
	 * 
	 * NAB 检查
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param profileInfo
	 *            Profile信息
	 * @return
	 */
	public boolean jni_checkNAB(String sessionID, ProfileInfo profileInfo);

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param profileInfo
	 *            Profile信息
	 * @return
	 */
	public boolean jni_addProfile(String sessionID, ProfileInfo profileInfo);

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param profileInfo
	 *            Profile信息
	 * @return
	 */
	public boolean jni_deleteProfile(String sessionID, ProfileInfo profileInfo);

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param profileInfo
	 *            Profile信息
	 * @return
	 */
	public boolean jni_queryProfile(String sessionID, ProfileInfo profileInfo);

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param userPrefsInfo
	 *            User注册信息
	 * @return
	 */
	public boolean jni_addUserPrefs(String sessionID, UserPrefsInfo userPrefsInfo);

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param userPrefsInfo
	 *            User注册信息
	 * @return
	 */
	public boolean jni_updateUserPrefs(String sessionID, UserPrefsInfo userPrefsInfo);

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param userPrefsInfo
	 *            User注册信息
	 * @return
	 */
	public boolean jni_deleteUserPrefs(String sessionID, UserPrefsInfo userPrefsInfo);

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param userPrefsInfo
	 *            User注册信息
	 * @return
	 */
	public boolean jni_queryUserPrefs(String sessionID, UserPrefsInfo userPrefsInfo);

	/**
	 * 
	 * 添加联系人
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param contactAddressInfo
	 *            联系人信息
	 * @return
	 */
	public boolean jni_addContactAddress(String sessionID, ContactAddressInfo contactAddressInfo);

	/**
	 * 
	 * 删除联系人
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param contactAddressInfo
	 *            联系人信息
	 * @return
	 */
	public boolean jni_deleteContactAddress(String sessionID, ContactAddressInfo contactAddressInfo);

	/**
	 * 
	 * 查询联系人
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param contactAddressInfo
	 *            联系人信息
	 * @return
	 */
	public boolean jni_queryContactAddress(String sessionID, ContactAddressInfo contactAddressInfo);

	/**
	 * 
	 * 搜索联系人
	 * 
	 * @param operType
	 *            操作句柄
	 * @param sessionID
	 *            注册信息
	 * @param profileInfo
	 *            卡片信息
	 * @param customerID
	 *            客户ID
	 * @return
	 */
	public boolean jni_searchProfile(int operType, String sessionID, ProfileInfo profileInfo, String customerID);

	/**
	 * 
	 * 设置服务器地址
	 * 
	 * @param strNabServerAddr
	 */
	public boolean jni_CliDbSetNabServAddr(String strNabServerAddr);

	/**
	 * 
	 * 设置服务器端口
	 * 
	 * @param lNabHttpPort
	 */
	public boolean jni_CliDbSetNabServPort(long lNabHttpPort);

	/**
	 * 
	 * 设置头像文件本地存放目录
	 * 
	 * @param filePath
	 */
	public boolean jni_CliDbSetIconPath(String filePath);

	/**
	 * 上传设备联系人
	 * 
	 * @param sessionID
	 *            会话
	 * @param accountid
	 *            当前用户
	 * @param userpassword
	 *            用户密码
	 * @param objarray
	 *            联系人对象
	 * @return
	 */
	public boolean jni_addContactBase(int operType, String sessionID, String accountid, String userpassword,
			ContactBaseInfo[] objarray);

	/**
	 * 查询设备联系人
	 * 
	 * @param sessionID
	 *            会话
	 * @param accountid
	 *            当前用户
	 * @param userpassword
	 *            用户密码
	 * @return
	 */
	public boolean jni_queryContactBase(String sessionID, String accountid, String userpassword);

	/**
	 * 删除联系人
	 * 
	 * @param sessionID
	 *            会话
	 * @param accountid
	 *            当前用户
	 * @param userpassword
	 *            用户密码
	 * @return
	 */
	public boolean jni_deleteContactBase(String sessionID, String accountid, String userpassword);

}
