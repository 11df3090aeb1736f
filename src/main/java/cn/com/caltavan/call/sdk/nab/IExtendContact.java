/*
 * Declares the extended-profile API that ExtendContact implements. It has per-contact getters
 * keyed by owner and contact IDs, and upload, load and find requests that each return a session
 * ID. It also covers local cleanup and the constants that select the search mode and route load
 * replies.
 */
package cn.com.caltavan.call.sdk.nab;

public interface IExtendContact {

	/**
	 * Search type: ExtendContact reports BASE results directly to listeners, but stores
	 * UPLOADEXTENDCONTACT results locally and re-sends them as an add request.
	 */
	public static final int OPERTYPE_SEARCHPROFILE_BASE = 0;

	public static final int OPERTYPE_SEARCHPROFILE_UPLOADEXTENDCONTACT = 1;

	/**
	 * Message codes that the ExtendContact handler routes to handleLoadOk and handleLoadFail.
	 */
	public static final int ExtendContact_lOAD_OK = 4113;
	public static final int ExtendContact_lOAD_FAIL = 4114;

	void registerCallback(IExtendContactCallback contactCallback);

	void unregisterCallback(IExtendContactCallback contactCallback);

	// 出生日期
	String zwan_BuddyGetBirthdate(String accountid, String contactid);

	// 地址
	String zwan_BuddygetArea(String accountid, String contactid);

	// 性别0:unknow 1:male 2:female
	GenderEnum zwan_BuddygetGender(String accountid, String contactid);

	// 个性签名
	String zwan_BuddygetSignature(String accountid, String contactid);

	// 邮箱
	String zwan_BuddyCareerGetEmail(String accountid, String contactid);

	// 雇主
	String zwan_BuddyCareerGetEmployer(String accountid, String contactid);

	// 职位
	String zwan_BuddyCareerGetDuty(String accountid, String contactid);

	// 办公室地址
	String zwan_BuddyBirthGetOfficeAddr(String accountid, String contactid);

	// 办公室电话
	String zwan_BuddyTelGetOfficeTel(String accountid, String contactid);

	// 个人图标
	String zwan_BuddyCareerGetIcon(String accountid, String contactid);

	String zwan_BuddysUpload(String accountid, String contactid);

	String zwan_BuddysLoad(String accountid, String contactid);
	
	String zwan_BuddysFindBuddy(String accountid, String contactid);
	
	/**
	 * 清除本地数据
	 * @param accountid
	 * @param contactid
	 */
	void cleanLocalData(String accountid, String contactid);
}
