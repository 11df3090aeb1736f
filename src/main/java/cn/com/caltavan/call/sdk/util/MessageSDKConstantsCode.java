/*
 * Holds the static event codes, state values, limits and file-info keys shared by the message SDK,
 * with no methods. Event codes are banded by their high hex digits: 0x1xxxxx send starts, start
 * failures and one-to-one session states, 0x2xxxxx text and voice send results, 0x3xxxxx received
 * text and location, 0x4xxxxx mostly received files, 0x5xxxxx sent files, 0x6xxxxx group chat,
 * 0x8xxxxx receipts, 0x9xxxxx size errors. Small values from 0 to 6 are reused by several
 * unrelated groups, so such a value means nothing without its group. Only the four SYSCFG limits
 * are not final, so any code may reassign them.
 */
package cn.com.caltavan.call.sdk.util;

/**
 * 本类只作为消息SDK使用
 */
public class MessageSDKConstantsCode {
	// 文本最大字数限制
	public static String SYSCFG_MSG_TXT_LIMIT = "20";
	// 文本警告数量
	public static String SYSCFG_MSG_TXT_LIMITWARN = "16";
	// 媒体文件大小限制
	public static String SYSCFG_MSG_MEDIA_LIMIT = "10240";
	// 媒体文件警告数量
	public static String SYSCFG_MSG_MEDIA_LIMITWARN = "8192";

	/**
	 * 消息输入状态及已送达、已读状态
	 */
	public static final int MESSAGE_START_COMPSING = 0;
	public static final int MESSAGE_END_COMPSING = 1;
	/**
	 * 8388609 is 0x800001 and 8388608 is 0x800000, so the read and delivered receipts sit in a
	 * band of their own, away from every other event code in this class, while the composing
	 * values above are just 0 and 1.
	 */
	public static final int MESSAGE_READ = 8388609;
	public static final int MESSAGE_DELIVERED = 8388608;

	/**
	 * 消息发送事件，标识不同消息类型,开始发送,尤其是发送文件，图片，视频时候
	 * MessageTypeText － "0" 文本类型
	 * MessageTypeVoice - "1" 音频类型
	 * MessageTypeVideo - "2" 视频类型
	 * MessageTypePhoto - "3"  照片类型
	 * MessageTypeFile   - "4"  文件类型
	 * MessageTypeLocation  - "5" 位置类型
	 * MessageTypeVCard  - "6"   名片类型
	 */
	public static final int MESSAGE_TYPE_TEXT = 0;
	/**
	 * Types run contiguously from 0 (text) to 6 (vCard), so a value outside that range matches
	 * none of them.
	 */
	public static final int MESSAGE_TYPE_VOICE = 1;
	public static final int MESSAGE_TYPE_VIDEO = 2;
	public static final int MESSAGE_TYPE_PHOTO = 3;
	public static final int MESSAGE_TYPE_FILE = 4;
	public static final int MESSAGE_TYPE_LOCATION = 5;
	public static final int MESSAGE_TYPE_VCARD = 6;
	/**
	 * 消息发送事件，发送文本：开始 0x100000，开始失败 0x100001，成功 0x200000，失败 0x100002
	 */
	public static final int MESSAGE_SEND_TXT_START = 0x100000;
	/**
	 * Text-send starts for the plain, _P, _G and _S variants land at 0x100000, 0x100003, 0x100006
	 * and 0x100009, their failures at 0x100002, 0x100005, 0x100008 and 0x100011, while their
	 * successes step by one from 0x200000.
	 */
	public static final int MESSAGE_SEND_TXT_STARTFAILED = 0x100001;
	public static final int MESSAGE_SEND_TXT_SUCCESS = 0x200000;
	public static final int MESSAGE_SEND_TXT_FAILED = 0x100002;
	/**
	 * 消息发送事件，发送文本(_P)：开始 0x100003，开始失败 0x100004，成功 0x200001，失败 0x100005
	 */
	public static final int MESSAGE_SEND_TXT_START_P = 0x100003;
	public static final int MESSAGE_SEND_TXT_STARTFAILED_P = 0x100004;
	public static final int MESSAGE_SEND_TXT_SUCCESS_P = 0x200001;
	public static final int MESSAGE_SEND_TXT_FAILED_P = 0x100005;
	/**
	 * 消息发送事件，群组，发送文本：开始 0x100006，开始失败 0x100007，成功 0x200002，失败 0x100008
	 */
	public static final int MESSAGE_SEND_TXT_START_G = 0x100006;
	public static final int MESSAGE_SEND_TXT_STARTFAILED_G = 0x100007;
	public static final int MESSAGE_SEND_TXT_SUCCESS_G = 0x200002;
	public static final int MESSAGE_SEND_TXT_FAILED_G = 0x100008;
	/**
	 * 消息发送事件，发送文本(_S)：开始 0x100009，开始失败 0x100010，成功 0x200003，失败 0x100011
	 */
	public static final int MESSAGE_SEND_TXT_START_S = 0x100009;
	/**
	 * The suffixes are hex: 0x100009 is 1048585 and this value 0x100010 is 1048592, so the _S
	 * codes skip 0x10000A to 0x10000F rather than following on by one.
	 */
	public static final int MESSAGE_SEND_TXT_STARTFAILED_S = 0x100010;
	public static final int MESSAGE_SEND_TXT_SUCCESS_S = 0x200003;
	public static final int MESSAGE_SEND_TXT_FAILED_S = 0x100011;
	/**
	 * 消息发送事件，语音短信：开始 0x100012，开始失败 0x100013，成功 0x200004，失败 0x200005
	 */
	public static final int MESSAGE_SEND_GS_START = 0x100012;
	public static final int MESSAGE_SEND_GS_STARTFAILED = 0x100013;
	public static final int MESSAGE_SEND_GS_SUCCESS = 0x200004;
	/**
	 * This failure code is in the 0x200000 band with the success codes, unlike the text failures
	 * in 0x100000, so telling success from failure needs the exact value, not just the band.
	 */
	public static final int MESSAGE_SEND_GS_FAILDED = 0x200005;
	/**
	 * The _G and _S voice codes cover only start and start failure, at 0x100018 to 0x100021; the
	 * values 0x100014 to 0x100017 in between belong to the one-to-one session states, so a new
	 * 0x1000xx code must be checked against both groups.
	 */
	public static final int MESSAGE_SEND_GS_START_G = 0x100018;
	public static final int MESSAGE_SEND_GS_STARTFAILED_G = 0x100019;
	public static final int MESSAGE_SEND_GS_START_S = 0x100020;
	public static final int MESSAGE_SEND_GS_STARTFAILED_S = 0x100021;
	/**
	 * 消息发送事件，图片，视频，照片发送文件
	 */
	public static final int MESSAGE_SEND_IMAGE_START = 0x500000;
	public static final int MESSAGE_SEND_IMAGE_START_FAILED = 0x500001;
	public static final int MESSAGE_SEND_IMAGE_ING = 0x500002;
	public static final int MESSAGE_SEND_IMAGE_DONE = 0x500003;
	public static final int MESSAGE_SEND_IMAGE_SUCCESS = 0x500004;
	/**
	 * 0x500005 between success and failure is MESSAGE_SEND_AUTO_RESUME_FILE and 0x500007 is
	 * MESSAGE_SEND_FILE_TERMED, so each sent-file block interleaves the image series with its
	 * resume and terminate codes.
	 */
	public static final int MESSAGE_SEND_IMAGE_FAILED = 0x500006;
	/**
	 * 消息发送事件，图片，视频，照片发送文件(_P)
	 */
	public static final int MESSAGE_SEND_IMAGE_START_P = 0x500008;
	public static final int MESSAGE_SEND_IMAGE_START_FAILED_P = 0x500009;
	public static final int MESSAGE_SEND_IMAGE_ING_P = 0x500010;
	public static final int MESSAGE_SEND_IMAGE_DONE_P = 0x500011;
	public static final int MESSAGE_SEND_IMAGE_SUCCESS_P = 0x500012;
	public static final int MESSAGE_SEND_IMAGE_FAILED_P = 0x500014;
	/**
	 * 消息发送事件，图片，视频，照片发送文件(群组 _G 及 _S)
	 */
	public static final int MESSAGE_SEND_IMAGE_START_G = 0x500016;
	/**
	 * Block starts advance 0x500000, 0x500008, 0x500016, 0x500024, as if the digits were decimal
	 * steps of eight; in real values 0x500016 minus 0x500008 is 14, and codes such as 0x50000A are
	 * not assigned here.
	 */
	public static final int MESSAGE_SEND_IMAGE_START_FAILED_G = 0x500017;
	public static final int MESSAGE_SEND_IMAGE_ING_G = 0x500018;
	public static final int MESSAGE_SEND_IMAGE_DONE_G = 0x500019;
	public static final int MESSAGE_SEND_IMAGE_SUCCESS_G = 0x500020;
	public static final int MESSAGE_SEND_IMAGE_FAILED_G = 0x500022;
	public static final int MESSAGE_SEND_IMAGE_START_S = 0x500024;
	public static final int MESSAGE_SEND_IMAGE_START_FAILED_S = 0x500025;
	public static final int MESSAGE_SEND_IMAGE_ING_S = 0x500026;
	public static final int MESSAGE_SEND_IMAGE_DONE_S = 0x500027;
	public static final int MESSAGE_SEND_IMAGE_SUCCESS_S = 0x500028;
	public static final int MESSAGE_SEND_IMAGE_FAILED_S = 0x500030;
	/**
	 * 消息接收事件，接收文本
	 */
	public static final int MESSAGE_RECEIVE_TXT_SUCCESS = 0x300000;
	public static final int MESSAGE_RECEIVE_TXT_SUCCESS_P = 0x300001;
	public static final int MESSAGE_RECEIVE_TXT_SUCCESS_G = 0x300002;
	/**
	 * 消息接收事件，接收位置
	 */
	public static final int MESSAGE_RECEIVE_LOCATION_SUCCESS = 0x300003;
	/**
	 * The group variant sits at 0x400019, inside the received-file band, because 0x300005 is taken
	 * by the group location-message code; a check on the band alone would class it with file
	 * events.
	 */
	public static final int MESSAGE_RECEIVE_LOCATION_SUCCESS_G = 0x400019;
	/**
	 * 消息接收事件，接收位置消息
	 */
	public static final int MESSAGE_RECEIVE_LOCATION_MESSAGE_SUCCESS = 0x300004;
	public static final int MESSAGE_RECEIVE_LOCATION_MESSAGE_SUCCESS_G = 0x300005;
	/*
	 * * 消息接收事件 0x00700000 接收到语音信箱 Success
	 */
	public static final int MESSAGE_RECEIVE_PA_SUCCESS = 0x700000;
	/**
	 * 消息接收事件，图片，视频，照片接收文件
	 */
	public static final int MESSAGE_RECEIVE_IMAGE_START = 0x400000;
	public static final int MESSAGE_RECEIVE_IMAGE_ING = 0x400001;
	public static final int MESSAGE_RECEIVE_IMAGE_DONE = 0x400002;
	public static final int MESSAGE_RECEIVE_IMAGE_FAILED = 0x400004;
	/**
	 * 消息接收事件，图片，视频，照片接收文件(_P)
	 */
	public static final int MESSAGE_RECEIVE_IMAGE_START_P = 0x400007;
	public static final int MESSAGE_RECEIVE_IMAGE_ING_P = 0x400008;
	public static final int MESSAGE_RECEIVE_IMAGE_DONE_P = 0x400009;
	public static final int MESSAGE_RECEIVE_IMAGE_FAILED_P = 0x400010;
	/**
	 * 消息接收事件，图片，视频，照片接收文件(群组)
	 */
	public static final int MESSAGE_RECEIVE_IMAGE_START_G = 0x400013;
	public static final int MESSAGE_RECEIVE_IMAGE_ING_G = 0x400014;
	public static final int MESSAGE_RECEIVE_IMAGE_DONE_G = 0x400015;
	public static final int MESSAGE_RECEIVE_IMAGE_FAILED_G = 0x400016;
	/**
	 * 文件断点续传及传输终止
	 */
	public static final int MESSAGE_RECEIVE_AUTO_RESUME_FILE = 0x400005;
	public static final int MESSAGE_RECEIVE_FILE_TERMED = 0x400006;
	public static final int MESSAGE_SEND_AUTO_RESUME_FILE = 0x500005;
	public static final int MESSAGE_SEND_FILE_TERMED = 0x500007;
	/**
	 * 文件断点续传及传输终止(群组)
	 */
	public static final int MESSAGE_RECEIVE_AUTO_RESUME_FILE_G = 0x400017;
	public static final int MESSAGE_RECEIVE_FILE_TERMED_G = 0x400018;
	public static final int MESSAGE_SEND_AUTO_RESUME_FILE_G = 0x500021;
	public static final int MESSAGE_SEND_FILE_TERMED_G = 0x500023;
	/**
	 * 文件断点续传及传输终止(_P)
	 */
	public static final int MESSAGE_RECEIVE_AUTO_RESUME_FILE_P = 0x400011;
	public static final int MESSAGE_RECEIVE_FILE_TERMED_P = 0x400012;
	public static final int MESSAGE_SEND_AUTO_RESUME_FILE_P = 0x500013;
	public static final int MESSAGE_SEND_FILE_TERMED_P = 0x500015;
	/**
	 * 文件断点续传及传输终止(_S)
	 */
	public static final int MESSAGE_SEND_AUTO_RESUME_FILE_S = 0x500029;
	public static final int MESSAGE_SEND_FILE_TERMED_S = 0x500031;
	/** * MESSAGE RELEASED */
	public static final int MESSAGE_RECEIVE_FILE_RELEASED = 0x400020;
	public static final int MESSAGE_RECEIVE_FILE_RELEASED_P = 0x400021;
	public static final int MESSAGE_RECEIVE_FILE_RELEASED_G = 0x400022;
	public static final int MESSAGE_RECEIVE_FILE_NOTFOUND = 0x400023;
	/**
	 * 消息发送-接收狀態
	 */
	public static final int MESSAGE_STATE_SEND_SUCCESS = 0;
	/**
	 * SEND_ING is 1, the same number as RECEIVE_FAILED below, and both success values are 0, so a
	 * stored state can only be read correctly together with its direction.
	 */
	public static final int MESSAGE_STATE_SEND_ING = 1;
	public static final int MESSAGE_STATE_SEND_FAILED = 2;
	public static final int MESSAGE_STATE_RECEIVE_SUCCESS = 0;
	public static final int MESSAGE_STATE_RECEIVE_FAILED = 1;
	/**
	 * 消息发送傳輸方向
	 */
	public static final int MESSAGE_DIRECTION_RECEIVE = 0;
	/**
	 * Here 1 is send and 0 is receive, while SdkConstants uses 1 for sender and 2 for receiver, so
	 * the two sets cannot be interchanged.
	 */
	public static final int MESSAGE_DIRECTION_SEND = 1;
	/**
	 * 消息大小限制
	 */
	public static final int MESSAGE_OVER_SIZE = 0x900003;
	public static final int MEDIA_OVER_SIZE = 0x900001;
	public static final int MEDIA_OVER_MEMSIZE = 0x900002;
	/**
	 * 会话类型
	 */
	public static final int RMS_CONVERSATION_UNKNOWN = 0;
	public static final int RMS_CONVERSATION_ONE = 1;
	public static final int RMS_CONVERSATION_LST = 2;
	public static final int RMS_CONVERSATION_GRP = 3;

	// *ONE TO ONE CHAT STATUS
	public static final int ONE_TO_ONE_SESS_ACPTED = 0x100015;
	public static final int ONE_TO_ONE_SESS_INVALID = 0x100016;
	public static final int ONE_TO_ONE_SESS_RECV_IVT = 0x100014;
	public static final int ONE_TO_ONE_SESS_COMPSING = 0x100017;

	// *GROUP CHAT STATUS
	public static final int GROUP_CHAT_SESS_INVALID = 0x600005;
	/**
	 * Group codes run from 0x600001 to 0x600024 in hex, so 0x600009 is followed by 0x600010, and
	 * declaration order differs from value order (the dissolve failure 0x600024 comes before
	 * 0x600022); check values, not positions, before adding one.
	 */
	public static final int GROUP_CHAT_SESS_SIGNAL_ACPTED = 0x600001;
	public static final int GROUP_CHAT_SESS_REJECTED = 0x600002;
	public static final int GROUP_CHAT_SESS_RECV_IVT = 0x600004;
	public static final int GROUP_CHAT_SESS_ACPTED = 0x600003;
	public static final int GROUP_CHAT_SESS_PARTP_EPL_OK = 0x600009;
	public static final int GROUP_CHAT_SESS_PARTP_ADD_OK = 0x600007;
	public static final int GROUP_CHAT_SESS_PARTP_ADD_FAILED = 0x600008;
	public static final int GROUP_CHAT_SESS_PARTP_EPL_FAILED = 0x600010;
	public static final int GROUP_CHAT_SESS_PARTP_UPTED = 0x600006;
	public static final int GROUP_CHAT_SESS_SUBJECT_MDFY_OK = 0x600011;
	public static final int GROUP_CHAT_SESS_SUBJECT_MDFY_FAILED = 0x600012;
	public static final int GROUP_CHAT_SESS_SUBJECT_CHGED = 0x600013;
	public static final int GROUP_CHAT_SESS_CHAIRMAN_MDFY_OK = 0x600014;
	public static final int GROUP_CHAT_SESS_CHAIRMAN_MDFY_FAILED = 0x600015;
	public static final int GROUP_CHAT_SESS_DISP_NAME_MDFY_OK = 0x600016;
	public static final int GROUP_CHAT_SESS_DISP_NAME_MDFY_FAILED = 0x600017;
	public static final int GROUP_CHAT_SESS_MSG_SEND_OK = 0x600018;
	public static final int GROUP_CHAT_SESS_MSG_SEND_FAILED = 0x600019;
	public static final int GROUP_CHAT_SESS_MSG_RECV_MSG = 0x600020;
	public static final int GROUP_CHAT_SESS_LEAVE_OK = 0x600021;
	public static final int GROUP_CHAT_SESS_DISSOLVE_FAILED = 0x600024;
	public static final int GROUP_CHAT_SESS_LEAVE_FAILED = 0x600022;
	public static final int GROUP_CHAT_SESS_DISSOLVE_OK = 0x600023;

	// 文件信息键
	public static final String FILE_SIZE = "file_size";
	/**
	 * Each key's text is its constant name in lower case, for example FILE_THUMB_PATH is
	 * file_thumb_path, and FILE_SIZE above follows the same rule.
	 */
	public static final String FILE_PATH = "file_path";
	public static final String FILE_NAME = "file_name";
	public static final String FILE_THUMB_PATH = "file_thumb_path";
	public static final String FILE_TRANS_SIZE = "file_trans_size";
	public static final String FILE_TRANS_ID = "file_trans_id";
	
	public static final float RADIUS = 100;
}
