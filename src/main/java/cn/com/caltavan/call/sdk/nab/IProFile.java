package cn.com.caltavan.call.sdk.nab;

/**
 * @title IProFile.java
 * 
 *        Description：个人Profile
 */

public interface IProFile {

	/**
	 * 注册监听回调
	 * 
	 * @param profileCallback
	 */
	public void registerCallback(IProFileCallback profileCallback);

	/**
	 * 反注册监听回调
	 * 
	 * @param profileCallback
	 */
	public void unregisterCallback(IProFileCallback profileCallback);

	/**
	 * 保存名字
	 * 
	 * @param firstname
	 */
	public void zwan_CprofPccNameSetFirst(String sessionID, String firstname);

	/**
	 * 获取名字
	 * 
	 */
	public String zwan_CprofPccNameGetFirst(String sessionID);

	/**
	 * 保存姓氏
	 * 
	 */
	public void zwan_CprofPccNameSetFamily(String sessionID, String Familyname);

	/**
	 * 获取姓氏
	 * 
	 */
	public String zwan_CprofPccNameGetFamily(String sessionID);

	/**
	 * 保存邮箱
	 * 
	 */
	public void zwan_CprofPccCareerSetEmail(String sessionID, String email);

	/**
	 * 获取邮箱
	 * 
	 */
	public String zwan_CprofPccCareerGetEmail(String sessionID);

	/**
	 * 保存公司名称
	 * 
	 */
	public void zwan_CprofPccCareerSetEmployer(String sessionID, String employer);

	/**
	 * 获取公司名称
	 * 
	 */
	public String zwan_CprofPccCareerGetEmployer(String sessionID);

	/**
	 * 保存职务
	 * 
	 */
	public void zwan_CprofPccCareerSetDuty(String sessionID, String duty);

	/**
	 * 获取职务
	 * 
	 */
	public String zwan_CprofPccCareerGetDuty(String sessionID);

	/**
	 * 保存电话
	 * 
	 */
	public void zwan_CprofPccTelSetTel(String sessionID, String tel);

	/**
	 * 获取电话
	 * 
	 */
	public String zwan_CprofPccTelGetTel(String sessionID);

	/**
	 * 保存办公电话
	 * 
	 */
	public void zwan_CprofPccTelSetOfficeTelString(String sessionID, String officeTel);

	/**
	 * 获取办公电话
	 * 
	 */
	public String zwan_CprofPccTelGetOfficeTel(String sessionID);

	/**
	 * 设置性别
	 * 
	 */
	public void zwan_CprofPccSetGender(String sessionID, GenderEnum gender);

	/**
	 * 获取性别
	 * 
	 */
	public GenderEnum zwan_CprofPccGetGender(String sessionID);

	/**
	 * 设置年月日
	 * 
	 */
	public void zwan_CprofPccBirthSetDate(String sessionID, String date);

	/**
	 * 获取年月日
	 * 
	 */
	public String zwan_CprofPccBirthGetDate(String sessionID);

	/**
	 * 设置公司地址
	 * 
	 */
	public void zwan_CprofPccBirthSetOfficeAddr(String sessionID, String officeAddr);

	/**
	 * 获取公司地址
	 * 
	 */
	public String zwan_CprofPccBirthGetOfficeAddr(String sessionID);

	/**
	 * 设置地址
	 * @param sessionID
	 * @param addr
	 */
	public void zwan_CprofPccAddrSetAddr(String sessionID, String addr);

	/**
	 * 获取地址
	 * @param sessionID
	 */
	public String zwan_CprofPccAddrGetAddr(String sessionID);

	/**
	 * 设置地区
	 * 
	 * @param sessionID
	 * @param addrArea
	 */
	public void zwan_CprofPccSetArea(String sessionID, String addrArea);

	/**
	 * 获取地区
	 * 
	 * @param sessionID
	 */
	public String zwan_CprofPccGetArea(String sessionID);

	/**
	 * 设置个性签名
	 * 
	 * @param sessionID
	 * @param signature
	 */
	public void zwan_CprofPccSetSignature(String sessionID, String signature);

	/**
	 * 获取个性签名
	 * 
	 * @param sessionID
	 */
	public String zwan_CprofPccGetSignature(String sessionID);

	/**
	 * 设置用户头像(传图片地址)
	 * 
	 * @param sessionID
	 * @param appData
	 */
	public void zwan_CprofPccSetIcon(String sessionID, String appData);

	/**
	 * 获取用户头像
	 * 
	 * @param sessionID
	 */
	public String zwan_CprofPccGetIcon(String sessionID);

	/**
	 * 上传个人profile 本地到服务端
	 * 
	 * @param sessionID
	 */
	public String zwan_CprofPccUploadAll(String sessionID);

	/**
	 * 下载个人profile 服务端到本地
	 * 
	 * @param sessionID
	 */
	public String zwan_CprofPccloadAll(String sessionID);

	/**
	 * 创建个人证
	 * 
	 * @param sessionID
	 */
	public String zwan_CprofPccAdd(String sessionID);
}
