/*
 * Shared integer and string constants for group chat: a separator, a success result, numeric codes
 * for acks and notifications, invitation answers and an admin role value.
 */
package cn.com.caltavan.call.sdk.groupchat;

public class GroupChatConstantsCode {

	/**
	 * The semicolon has no special meaning in a regular expression, so passing it to String.split
	 * splits on the literal character.
	 */
	public static final String STR_SPLIT = ";";
	
	/**
	 * RESULT_OK and INVITATION_ACCEPT are both 0, so a bare int does not show which of them it
	 * stands for.
	 */
	public static final int RESULT_OK = 0;
	
	/**
	 * The handler codes use each value from 1 to 33 exactly once, and 101 and 102 sit apart from
	 * that range; a new code must not reuse a value already taken.
	 */
	public static final int HANDLER_INITIATEGROUPCHAT_ACK = 1;
	
	//received when a groupchat is initialized on the server
	public static final int HANDLER_RECVCREATECHAT = 2;
	
	//ack of getmygroupchats
	public static final int HANDLER_GETMYGROUPCHAT_ACK = 3;
	
	//notify carrying the group chat list requested by getmygroupchats
	public static final int HANDLER_NOTIFY_GETGROUPCHATLIST = 4;
	
	public static final int HANDLER_REJOINGROUPCHAT_ACK = 5;
	
	public static final int HANDLER_SENDTXTMSG_ACK = 6;
	
	public static final int HANDLER_SENDMULTMSG_ACK = 7;
	
	//recv message 
	public static final int HANDLER_RECVTXTMSG = 8;
	
	//recv message 
	public static final int HANDLER_RECVMULTMSG = 9;
	
	public static final int HANDLER_QUITCONVERSATION_ACK = 10;
	
	public static final int HANDLER_ABORTCONVERSATION_ACK = 11;
	
	//recv message 
	public static final int HANDLER_NOTIFY_QUITCONVERSATION = 12;
	
	//recv message 
	public static final int HANDLER_NOTIFY_ABORTCONVERSATION = 13;
	
	public static final int HANDLER_SETCHAIRMAN_ACK = 14;
	
	//recv message 
	public static final int HANDLER_NOTIFY_SETCHAIRMAN = 15;
	
	public static final int HANDLER_MODIFYSUBJECT_ACK = 16;
	
	public static final int HANDLER_NOTIFY_MODIFYSUBJECT = 17;	
	
	public static final int HANDLER_ADDPARTICIPANTS_ACK = 18;
	
	//recv message
	public static final int HANDLER_NOTIFY_ONPARTICIPANTJOINED = 19;
	
	public static final int HANDLER_REMOVEPARTICIPANTS_ACK = 20;
	
	//recv message
	public static final int HANDLER_NOTIFY_ONMEREMOVED = 21;
	
	public static final int HANDLER_ACCEPTINVITATION_ACK = 22;
	
	public static final int HANDLER_MODIFYNICKNAME_ACK = 23;
	
	public static final int HANDLER_GET_GROUPINFO = 24;
	
	//recv message
	public static final int HANDLER_NOTIFY_GETMEMBERLIST = 25;
	
	//kick off someone
	public static final int HANDLER_NOTIFY_BOOTCONVERSATION = 26;
	
	public static final int HANDLER_GETPARTICIPANTLIST_ACK = 27;
	
	//发送文件进度
	public static final int HANDLER_GROUPCHAT_SENDFILERATE = 28;
	
	//接收语音和图片消息
	public static final int HANDLER_RECVMULTMSG_BASE = 29;
	
	//接收文件传输进度
	public static final int HANDLER_GROUPCHAT_RECVFILERATE = 30;
	
	//接收文件
	public static final int HANDLER_RECVMULTMSG_FILE = 31;
	
	//发送地图信息结果
	public static final int HANDLER_SENDLOCATION_ACK = 32;
	
	//收到地图信息
	public static final int HANDLER_RECVLOCATIONMSG = 33;
	
	//重新激活产品线
	public static final int HANDLER_GROUPCHAT_ACTIVITED = 101;
	
	//产品线被禁用
	public static final int HANDLER_GROUPCHAT_UNACTIVITED = 102;
	
	/**
	 * These answers reuse 0 and 1, which also appear among the result and handler codes, so they
	 * are only meaningful where an invitation answer is expected.
	 */
	public static final int INVITATION_ACCEPT = 0;
	
	public static final int INVITATION_REJECT = 1;
	
	/**
	 * The value 1 here has the same int value as HANDLER_INITIATEGROUPCHAT_ACK and
	 * INVITATION_REJECT.
	 */
	public static final int ROLE_TYPE_ADMIN = 1;
	
}
