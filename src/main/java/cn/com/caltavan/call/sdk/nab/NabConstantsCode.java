package cn.com.caltavan.call.sdk.nab;

/**
 * 
 * @title NabConstantsCode.java
 * 
 *        NAB常量结果码
 */

public class NabConstantsCode {

	/**
	 * 操作结果码
	 */
	public static final int RESULT_OK	=0;		   		/*!< \if English Result OK \else 成功 \endif */
	/**
	 * Besides RESULT_OK, 404 is the only result value defined here.
	 */
	public static final int RESULT_NABCHECK_NON =	404;//检查目标用户，当前查询的用户是非家人
	
	 
	/**
	 * 本地手机联系人存在状态。0：本地导入nab无，除了需要插入作为临时联系人外，在operate_flg为3时，还需要作为优质好友插入；
	 							1：更新：本地nab表里存在，但是时间不一致；
								2:可能存在：本地nab表里存在，时间一致，查分表，存在联系人，再分别插入。;3:本地有nab无分表。2,3组成的为好友
	 */
	public static final int	LOCAL_STATUS_NO = 0;
	/**
	 * Keep these numbers as they are, since the block comment above treats statuses 2 and 3
	 * together as friends.
	 */
	public static final int	LOCAL_STATUS_NO_UPDATE = 1;
	public static final int	LOCAL_STATUS_EXISTS = 2;
	public static final int	LOCAL_STATUS_EXISTS_UPDATE = 3;
	
	
	
	/**
	 * 操作句柄信息
	 */
	public static final int CONTACTHANDLER_ADD_SUCCESS = 0;			/*!< \if English ContactHandler Add Success \else 家人添加成功 \endif */
	/**
	 * Success codes are even and each failure is its success plus one. For example, UPDATE is 2
	 * and 3, so a success and its failure can be paired by value.
	 */
	public static final int CONTACTHANDLER_ADD_FAIL = 1;			/*!< \if English ContactHandler Add Fail \else 家人添加失败 \endif */
	public static final int CONTACTHANDLER_UPDATE_SUCCESS = 2;		/*!< \if English ContactHandler Update Success \else 家人更新成功 \endif */
	public static final int CONTACTHANDLER_UPDATE_FAIL	 = 3;		/*!< \if English ContactHandler Update Fail \else 家人修改失败 \endif */
	public static final int CONTACTHANDLER_DELETE_SUCCESS = 4;		/*!< \if English ContactHandler Delete Success \else 家人删除成功 \endif */
	public static final int CONTACTHANDLER_DELETE_FAIL = 5;			/*!< \if English ContactHandler Delete Fail \else 家人删除失败 \endif */
	public static final int CONTACTHANDLER_QUERY_SUCCESS = 6;		/*!< \if English ContactHandler Query Success \else 家人查询成功 \endif */
	public static final int CONTACTHANDLER_QUERY_FAIL = 7;			/*!< \if English ContactHandler Query Fail \else 家人查询失败 \endif */
	public static final int CONTACTHANDLER_SEARCH_SUCCESS = 8;		/*!< \if English ContactHandler Search Success \else 搜索联系人成功 \endif */
	public static final int CONTACTHANDLER_SEARCH_FAIL = 9;			/*!< \if English ContactHandler Search Fail \else 搜索联系人失败 \endif */
	
	/**
	 * ProFile操作句柄信息
	 */
	public static final int PROFILEHANDLER_ADD_SUCCESS =	0;			/*!< \if English ProfileHandler Add Success \else 个人信息添加成功 \endif */
	/**
	 * These reuse 0 to 7 from the contact handler codes, so a value has no meaning without knowing
	 * which handler sent it.
	 */
	public static final int PROFILEHANDLER_ADD_FAIL =		1;			/*!< \if English ProfileHandler Add Fail \else 个人信息添加失败 \endif */
	public static final int PROFILEHANDLER_UPDATE_SUCCESS =	2;			/*!< \if English ProfileHandler Update Success \else 个人信息更新成功 \endif */
	public static final int PROFILEHANDLER_UPDATE_FAIL =	3;			/*!< \if English ProfileHandler Update Fail \else 个人信息更新失败 \endif */
	public static final int PROFILEHANDLER_DELETE_SUCCESS =	4;			/*!< \if English ProfileHandler Delete Success \else 个人信息删除成功 \endif */
	public static final int PROFILEHANDLER_DELETE_FAIL =	5;			/*!< \if English ProfileHandler Delete Fail \else 个人信息删除失败 \endif */
	public static final int PROFILEHANDLER_QUERY_SUCCESS =	6;			/*!< \if English ProfileHandler Query Success \else 个人信息查询成功 \endif */
	public static final int PROFILEHANDLER_QUERY_FAIL =		7;			/*!< \if English ProfileHandler Query Fail \else 个人信息查询失败 \endif */
	
	/**
	 * Nab操作句柄信息
	 */
	public static final int NABHANDLER_CHECK_SUCCESS =	0;			/*!< \if English NabHandler Check Success \else 用户检查成功 \endif */
	/**
	 * Check codes also start at 0, overlapping both tables above.
	 */
	public static final int NABHANDLER_CHECK_FAIL =	1;			/*!< \if English NabHandler Check Fail \else 用户检查失败 \endif */
	
	/**
	 * Nab Offline操作句柄信息
	 */
	public static final int NABOFFLINEHANDLER_CHECK_RESP =	10;			/*!< \if English NabOfflineHandler Check_RESP \else NAB Offline 检查回应 \endif */
	/**
	 * Offline responses start at 10, above every other handler code in this class.
	 */
	public static final int NABOFFLINEHANDLER_ADD_RESP =	11;			/*!< \if English NabOfflineHandler ADD_RESP \else NAB Offline 添加回应 \endif */
	public static final int NABOFFLINEHANDLER_QUERY_RESP =	12;			/*!< \if English NabOfflineHandler Query_RESP \else NAB Offline 查询回应 \endif */
	public static final int NABOFFLINEHANDLER_DELETE_RESP =	13;			/*!< \if English NabOfflineHandler Delete_RESP \else NAB Offline 删除回应 \endif */
	
	/**
	 * 联系人Base RCS标识
	 */
	public static final int CONTACT_RCS_FLAG_YES = 1;		         //是优质好友
	

	/**
	 * 底层传上来的字符长度定义
	 */
	public static final int ACOUNTID_CHAR_MAXLENGTH	      =100;	//	/*!< 	无线账号ID */
	/**
	 * These are lengths of strings passed up from the native layer. Fields differ widely: first
	 * name allows 30, while family name allows 100.
	 */
	public static final int FRIENDACOUNT_CHAR_MAXLENGTH	  =100;	//	/*!< 	好友号码ID */
	public static final int LOCALACOUNT_CHAR_MAXLENGTH    =100;	//	/*!< 	本地号码 */
	public static final int FILEPATH_CHAR_MAXLENGTH	      =100;	//	/*!< 	文件路径或者文件名称字符 */
	public static final int BIRTHDAY_CHAR_MAXLENGTH	      =12;	//	/*!< 	出生日期 字符长度 */
	public static final int TEL_CHAR_MAXLENGTH	          =30;	//	/*!< 	电话号码 字符长度 */
	public static final int URL_CHAR_MAXLENGTH	          =100;	//	/*!< 	URL 路径字符长度 */
	public static final int ADDR_CHAR_MAXLENGTH	          =180;	//	/*!< 	住址 字符长度 */
	public static final int OFFICEADDR_CHAR_MAXLENGTH	  =180;	//	/*!< 	所在公司所在地址 字符长度 */
	/**
	 * At 10 characters, the area limit is the tightest of these.
	 */
	public static final int AREA_CHAR_MAXLENGTH	          =10;	//	/*!< 	地区 字符长度 */
	public static final int OFFICETEL_CHAR_MAXLENGTH	  =30;	//	/*!< 	办公室电话 字符长度 */
	public static final int EMAIL_CHAR_MAXLENGTH	  	  =50;	//	/*!< 	Email */
	public static final int MARKNAME_CHAR_MAXLENGTH	  	  =60;	//	/*!< 	ProFile Mark Name 字符长度 */
	public static final int COMPANY_CHAR_MAXLENGTH	  	  =90;	//	/*!< 	ProFile 公司名 字符长度 */
	public static final int FIRSTNAME_CHAR_MAXLENGTH	  =30;	//	/*!< 	ProFile first name 字符长度 */
	public static final int FAMILYNAME_CHAR_MAXLENGTH	  =100;	//	/*!< 	ProFile family name 字符长度 */
	public static final int POSITION_CHAR_MAXLENGTH	  	  =60;	//	/*!< 	ProFile position 字符长度 */
	public static final int SIGNATURE_CHAR_MAXLENGTH	  =90;	//	/*!< 	ProFile signature 字符长度 */

}
