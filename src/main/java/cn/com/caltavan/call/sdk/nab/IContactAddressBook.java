/*
 * Declares the buddy-list API of the address book. It holds the message codes for load and upload
 * replies, length limits for names, mark names and phone numbers, and the operation type codes. It
 * also defines two flag enums that convert stored ints, plus calls keyed by the owner's accountid
 * and a buddy's accountid for adding, removing, loading, uploading and reading or writing single
 * buddy fields.
 */
package cn.com.caltavan.call.sdk.nab;

public interface IContactAddressBook {

	public static final int CONTACT_LOAD_OK = 8193;
	public static final int CONTACT_LOAD_FAIL = 8194;
	public static final int CONTACT_UPLOAD_OK = 8195;
	public static final int CONTACT_UPLOAD_FAIL = 8196;

	public static final int NAME_CHAR_MAXLENGTH = 60;

	public static final int MARKNAME_CHAR_MAXLENGTH = 60;

	public static final int TEL_CHAR_MAXLENGTH = 30;

	public static final int OPERTYPE_ADD = 0x00;
	public static final int OPERTYPE_REMOVE = 0x01;
	public static final int OPERTYPE_UPLOAD = 0x03;

	/**
	 * initWithValue returns YES only for 1; 0 and every other value map to NO.
	 */
	public enum CommonFlagEnum {

		NO(0, 0), YES(1, 1);

		private int code = 0, value = 0;

		private CommonFlagEnum(int value, int code) {
			this.code = value;
			this.value = code;
		}

		public static CommonFlagEnum initWithValue(int vlaue) {

			return (1 == vlaue) ? CommonFlagEnum.YES
					: CommonFlagEnum.NO;
		}

		public int getValue() {
			return value;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * initWithValue maps 1 to YES and 2 to YES_REFUSE; any other value, including 0, maps to NO.
	 */
	public enum RCSFlagEnum {

		NO(0, 0), YES(1, 1), YES_REFUSE(2, 2);

		private int code = 0, value = 0;

		private RCSFlagEnum(int value, int code) {
			this.code = value;
			this.value = code;
		}

		public static RCSFlagEnum initWithValue(int vlaue) {

			return (1 == vlaue) ? RCSFlagEnum.YES
					: ((2 == vlaue) ? RCSFlagEnum.YES_REFUSE
							: RCSFlagEnum.NO);
		}

		public int getValue() {
			return value;
		}

		public int getCode() {
			return code;
		}
	}

	// 接口函数
	void registerCallback(IContactAddressBookCallback contactBookCallback);

	void unregisterCallback(IContactAddressBookCallback contactBookCallback);

	String zwan_BuddysLoad(String accountid);

	/**
	 * 增加好友
	 * 
	 * @param accountid
	 * @param buddyAccountid
	 */
	String zwan_BuddysAddBuddy(String accountid, String buddyAccountid);

	/**
	 * 删除好友
	 * 
	 * @param accountid
	 * @param buddyAccountid
	 */
	String zwan_BuddysRmvBuddy(String accountid, String buddyAccountid);

	/**
	 * 上传好友列表到服务器
	 * 
	 * @param accountid
	 */
	String zwan_BuddysUpLoad(String accountid);

	String zwan_BuddyNameGetFirst(String accountid, String buddyAccountid);

	void zwan_BuddyNameSetFirst(String accountid, String buddyAccountid,
			String firstname);

	void zwan_BuddySetMarkName(String accountid, String buddyAccountid,
			String markName);

	String zwan_BuddyGetMarkName(String accountid, String buddyAccountid);

	void zwan_BuddyTelSetTel(String accountid, String buddyAccountid,
			String contacttel);

	String zwan_BuddyTelGetTel(String accountid, String buddyAccountid);

	void zwan_BuddyTelSetRCSFlag(String accountid, String buddyAccountid,
			RCSFlagEnum yesNo);

	void zwan_BuddyTelSetCommonFlag(String accountid, String buddyAccountid,
			CommonFlagEnum commonFlag);

	RCSFlagEnum zwan_BuddyTelGetRCSFlag(String accountid, String buddyAccountid);

	CommonFlagEnum zwan_BuddyTelGetCommonFlag(String accountid,
			String buddyAccountid);

	void handleDeleteSuccess(String sessionID, String accountID,
			String contactID);

}
