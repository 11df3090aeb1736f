/*
 * NabNative implements INabNative by passing each call straight to the matching static method of
 * OCXNative with the same arguments. Before the call it writes one info line to SDKLog with the
 * operation label, session ID, account ID and the calling thread's name. The class holds no state
 * besides its log tag, so it sets no call order of its own. The four user-preferences methods are
 * the exception: they only log "Do nothing" and return false, never reaching OCXNative.
 */
package cn.com.caltavan.call.sdk.nab;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactBaseInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.UserPrefsInfo;

import java.util.Locale;

/**
 * @title NabNative.java
 * 
 *        Description：NAB的C++接口类
 */

public class NabNative implements INabNative {

	/**
	 * Fully qualified class name, used as the tag for every SDKLog.info call in this class; it is
	 * per instance but has the same value in each.
	 */
	final private String TAG = NabNative.class.getName();

	// 描述
	/**
	 * 添加联系人
	 */
	private static final String jni_addContactAddress = "【NAB-添加联系人】";
	/**
	 * 删除联系人
	 */
	private static final String jni_deleteContactAddress = "【NAB-删除联系人】";
	/**
	 * 查询联系人
	 */
	private static final String jni_queryContactAddress = "【NAB-查询联系人】";
	/**
	 * 搜索联系人
	 */
	private static final String jni_searchProfile = "【NAB-搜索个人Profile】";
	/**
	 * 上传联系人Base信息
	 */
	private static final String jni_addContactBase = "【NAB-上传联系人Base信息】";
	/**
	 * 删除联系人Base信息
	 */
	private static final String jni_deleteContactBase = "【NAB-删除联系人Base信息】";
	/**
	 * 查询查询联系人Base信息
	 */
	private static final String jni_queryContactBase = "【NAB-查询查询联系人Base信息】";
	/**
	 * 添加个人Profile
	 */
	private static final String jni_addProfile = "【NAB-添加个人Profile】";
	/**
	 * 删除个人Profile
	 */
	private static final String jni_deleteProfile = "【NAB-删除个人Profile】";
	/**
	 * 查询个人Profile
	 */
	private static final String jni_queryProfile = "【NAB-查询个人Profile】";
	/**
	 * 检查NAB
	 */
	private static final String jni_checkNAB = "【NAB-检查NAB】";
	/**
	 * 设置NAB服务地址
	 */
	private static final String jni_CliDbSetNabServAddr = "【NAB-设置NAB服务地址】";
	/**
	 * 设置NAB服务端口
	 */
	private static final String jni_CliDbSetNabServPort = "【NAB-设置NAB服务端口】";
	/**
	 * 设置头像本地存放目录
	 */
	private static final String jni_CliDbSetIconPath = "【NAB-设置头像本地存放目录】";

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
	@Override
	public boolean jni_checkNAB(String sessionID, ProfileInfo profileInfo) {

		// The account ID is read only for the log line, yet this call comes first, so a null
		// profileInfo throws NullPointerException before OCXNative is reached.
		String accountId = profileInfo.getAccountid();
		// The label constant is joined into the format string itself rather than passed as an
		// argument, so it must contain no % sign or it would be read as a format specifier.
		String log = String.format(Locale.getDefault(),
				jni_checkNAB + "OCXNative.jni_checkNAB"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		// The native boolean is returned unchanged; this wrapper adds no retry, mapping or
		// exception handling.
		return OCXNative.jni_checkNAB(sessionID, profileInfo);
	}

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param profileInfo
	 *            Profile信息
	 * @return
	 */
	@Override
	public boolean jni_addProfile(String sessionID, ProfileInfo profileInfo) {

		// Same pattern as the check: read the account ID for logging, log, then forward; a null
		// profileInfo fails here before any native work.
		String accountId = profileInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				jni_addProfile + "OCXNative.jni_addProfile"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return OCXNative.jni_addProfile(sessionID, profileInfo);
	}

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param profileInfo
	 *            Profile信息
	 * @return
	 */
	@Override
	public boolean jni_deleteProfile(String sessionID, ProfileInfo profileInfo) {

		// Only the account ID from profileInfo is logged; the whole object goes to the native
		// delete.
		String accountId = profileInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				jni_deleteProfile + "OCXNative.jni_deleteProfile"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return OCXNative.jni_deleteProfile(sessionID, profileInfo);
	}

	/**
	 * 
	 * @param sessionID
	 *            注册信息
	 * @param profileInfo
	 *            Profile信息
	 * @return
	 */
	@Override
	public boolean jni_queryProfile(String sessionID, ProfileInfo profileInfo) {
		// Logging happens before the native call, so the line appears even when the query then
		// fails or returns false.
		String accountId = profileInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				jni_queryProfile + "OCXNative.jni_queryProfile"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return OCXNative.jni_queryProfile(sessionID, profileInfo);
	}

	@Override
	public boolean jni_addUserPrefs(String sessionID,
			UserPrefsInfo userPrefsInfo) {

		// Even though nothing is forwarded, getAccountid is still called, so a null userPrefsInfo
		// throws instead of returning false.
		String accountId = userPrefsInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				"Do nothing !  OCXNative.jni_addUserPrefs"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		// False is returned for every input, so a caller sees the same result as a native failure.
		return false;
	}

	@Override
	public boolean jni_updateUserPrefs(String sessionID,
			UserPrefsInfo userPrefsInfo) {

		// Same no-op as the add method: log the account ID and thread, then return false.
		String accountId = userPrefsInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				"Do nothing !  OCXNative.jni_updateUserPrefs"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return false;
	}

	@Override
	public boolean jni_deleteUserPrefs(String sessionID,
			UserPrefsInfo userPrefsInfo) {

		// No-op delete; the userPrefsInfo object is only read for its account ID.
		String accountId = userPrefsInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				"Do nothing !  OCXNative.jni_deleteUserPrefs"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return false;
	}

	@Override
	public boolean jni_queryUserPrefs(String sessionID,
			UserPrefsInfo userPrefsInfo) {

		// No-op query; nothing is filled into userPrefsInfo, and false is returned.
		String accountId = userPrefsInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				"Do nothing !  OCXNative.jni_queryUserPrefs"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return false;
	}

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
	@Override
	public boolean jni_addContactAddress(String sessionID,
			ContactAddressInfo contactAddressInfo) {

		// The account ID comes from the ContactAddressInfo argument, so a null argument throws
		// here before the native add.
		String accountId = contactAddressInfo.getAccountid();
		String log = String.format(
				Locale.getDefault(),
				jni_addContactAddress
						+ "OCXNative.jni_addContactAddress"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return OCXNative.jni_addContactAddress(sessionID, contactAddressInfo);
	}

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
	@Override
	public boolean jni_deleteContactAddress(String sessionID,
			ContactAddressInfo contactAddressInfo) {

		// Logs session and account, then hands the whole contactAddressInfo to the native delete.
		String accountId = contactAddressInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				jni_deleteContactAddress
						+ "OCXNative.jni_deleteContactAddress"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return OCXNative.jni_deleteContactAddress(sessionID,
				contactAddressInfo);
	}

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
	@Override
	public boolean jni_queryContactAddress(String sessionID,
			ContactAddressInfo contactAddressInfo) {

		// The same object is passed to the native query, so any results the native side writes
		// would land in the caller's contactAddressInfo.
		String accountId = contactAddressInfo.getAccountid();
		String log = String.format(Locale.getDefault(),
				jni_queryContactAddress
						+ "OCXNative.jni_queryContactAddress"
						+ "  sessionID[%s] accountId[%s]   currentThread[%s]",
				sessionID, accountId, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return OCXNative.jni_queryContactAddress(sessionID, contactAddressInfo);
	}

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
	@Override
	public boolean jni_searchProfile(int operType, String sessionID,
			ProfileInfo profileInfo, String customerID) {

		// The account ID logged is the one inside profileInfo; customerID is passed on but not
		// logged.
		String accountId = profileInfo.getAccountid();
		// operType + "" turns the int into text for the %s slot; for example 8 logs as
		// operType[8].
		String log = String
				.format(Locale.getDefault(),
						jni_searchProfile
								+ "OCXNative.jni_searchProfile operType[%s] sessionID[%s] accountId[%s]   currentThread[%s]",
						operType + "", sessionID, accountId, Thread
								.currentThread().getName());
		SDKLog.info(TAG, log);
		// operType, sessionID, profileInfo and customerID are passed in the same order as
		// received.
		return OCXNative.jni_searchProfile(operType, sessionID, profileInfo,
				customerID);
	}

	/**
	 * 
	 * 设置服务器地址
	 * 
	 * @param strNabServerAddr
	 */
	@Override
	public boolean jni_CliDbSetNabServAddr(String strNabServerAddr) {

		// No profileInfo here, so only the address and thread are logged; a null address is logged
		// as "null" and still forwarded.
		String log = String
				.format(Locale.getDefault(),
						jni_CliDbSetNabServAddr
								+ "OCXNative.jni_CliDbSetNabServAddr  NabServerAddr[%s] "
								+ " currentThread[%s]", strNabServerAddr, Thread
								.currentThread().getName());
		SDKLog.info(TAG, log);
		// The address string reaches the native layer with no format check in this method.
		return OCXNative.jni_CliDbSetNabServAddr(strNabServerAddr);
	}

	/**
	 * 
	 * 设置服务器端口
	 * 
	 * @param lNabHttpPort
	 */
	@Override
	public boolean jni_CliDbSetNabServPort(long lNabHttpPort) {

		// The long port fills a %d slot; for example 8080 logs as NabHttpPort[8080].
		String log = String
				.format(Locale.getDefault(),
						jni_CliDbSetNabServPort
								+ "OCXNative.jni_CliDbSetNabServPort  NabHttpPort[%d] "
								+ " currentThread[%s]", lNabHttpPort, Thread
								.currentThread().getName());
		SDKLog.info(TAG, log);
		// No range check is made here, so 0, negative or values above 65535 are forwarded as
		// given.
		return OCXNative.jni_CliDbSetNabServPort(lNabHttpPort);
	}

	/**
	 * 
	 * 设置头像文件本地存放目录
	 * 
	 * @param filePath
	 */
	@Override
	public boolean jni_CliDbSetIconPath(String filePath) {

		// The path is logged and forwarded as given, with no existence or length check in this
		// method.
		String log = String.format(Locale.getDefault(),
				jni_CliDbSetIconPath
						+ "OCXNative.jni_CliDbSetIconPath  filePath[%s] currentThread[%s]",
				filePath, Thread.currentThread().getName());
		SDKLog.info(TAG, log);
		return OCXNative.jni_CliDbSetIconPath(filePath);

	}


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
	@Override
	public boolean jni_addContactBase(int operType, String sessionID,
			String accountid, String userpassword, ContactBaseInfo[] objarray) {
		
		// Session ID comes before operType in this log line, the reverse of the method's argument
		// order; userpassword is not written to the log.
		String log = String
				.format(Locale.getDefault(),
		                jni_addContactBase
								+ "OCXNative.jni_addContactBase "
								+ " sessionID[%s] operType[%s] accountId[%s]   currentThread[%s]",
								sessionID,operType+"", accountid, Thread.currentThread().getName());
				SDKLog.info(TAG, log);
				// objarray is neither logged nor checked, so a null or empty array goes to the
				// native upload as is.
				return OCXNative.jni_addContactBase(operType, sessionID, accountid, userpassword,
						objarray);
	}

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
	@Override
	public boolean jni_queryContactBase(String sessionID, String accountid,
			String userpassword) {
		
		// Logs session and account only; the password is passed on without being logged.
		String log = String
				.format(Locale.getDefault(),
				jni_queryContactBase
								+ "OCXNative.jni_queryContactBase "
								+ " sessionID[%s] accountId[%s]   currentThread[%s]",
								sessionID, accountid, Thread.currentThread().getName());
				SDKLog.info(TAG, log);
				// All three strings reach the native query unchanged; no null checks are made in
				// this method.
				return OCXNative.jni_queryContactBase(sessionID, accountid, userpassword);
	}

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
	@Override
	public boolean jni_deleteContactBase(String sessionID, String accountid,
			String userpassword) {
		
		// Logs session and account before the native delete; the password is omitted from the
		// line.
		String log = String
				.format(Locale.getDefault(),
				jni_deleteContactBase
								+ "OCXNative.jni_deleteContactBase "
								+ " sessionID[%s] accountId[%s]   currentThread[%s]",
								sessionID, accountid, Thread.currentThread().getName());
				SDKLog.info(TAG, log);
				// The native delete's boolean is returned as is.
				return OCXNative.jni_deleteContactBase(sessionID, accountid, userpassword);
	}

}
