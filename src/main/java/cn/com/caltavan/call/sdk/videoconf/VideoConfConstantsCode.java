package cn.com.caltavan.call.sdk.videoconf;

public class VideoConfConstantsCode {

    //ucs 接口返回错误定义
    //  msg.arg1
    //  statusCode_in_msg.arg2,  	statusCode 详述
    public static final int HANDLER_CREATECONFERENCE = 0  ;     	//session  创建会议
    public static final int HANDLER_CONFERENCEINVITEUSER= 1  ;    	//session  邀请用户
    public static final int HANDLER_CONFERENCEINVITE = 2  ;        	//invite    被邀请
    public static final int HANDLER_SWITCHTOFRONT = 3  ;        	//session  邀请支持流程

    /**
     * These kinds continue the HANDLER_ numbering from 0 to 9. All of them arrive in msg.arg1, so
     * each value must stay unique.
     */
    public static final int  CALLSTATUS_TERMED =  4 ;   				// 呼叫结束
    public static final int  HANDLER_CONFERENCE_PARTICIPATE =  5 ;   	// 与会人员在线态变化;

    public static final int  HANDLER_CONFERENCE_DETAIL =  6 ;   		//详细详情；
    public static final int  HANDLER_CONFERENCE_SUBSCRIBE =  7 ;   	//订阅结果；
    public static final int  CALLSTATUS_MEDIA_READY =  8 ;   			//建链成功；
    public static final int  CALLSTATUS_NOREPLY =  9 ;   			//无响应；


    /**
     * Status codes mirror the native CALL_* values noted beside each and must keep those numbers.
     * They overlap the kinds above (4 is both CALLSTATUS_TERMED and StatusDisconnected), so read
     * them only from the status field, arg2.
     */
    public static final int StatusConnecting  = 1;     //	CALL_SETUP = 1,			//呼叫请求已发出
    public static final int StatusRinging = 2       ;     //	CALL_RINGING = 2,		//响铃
    public static final int StatusConnected = 3       ;     //	CALL_ESTABLISHED = 3,	//会话建立
    public static final int StatusDisconnected = 4      ;     //	CALL_DISCONNECTING = 4,	//呼叫断开中
    public static final int StatusUsernotavailable = 5       ;     //	CALL_USERNOTAVAILABLE = 5,		//对方未开机
    public static final int StatusNoanswer = 6        ;     //	CALL_NOANSWER = 6		//对方无响应
    public static final int StatusBusy = 7        ;     //	CALL_BUSY = 7,			//对方占线或免打扰等
    public static final int StatusNotreachable = 8          ;     //	CALL_NOTREACHABLE = 8,	//无法连接到对方
    public static final int StatusRoutingfailure = 9       ;     //	CALL_ROUTINGFAILURE = 9,	//	注册不成功
    public static final int StatusUnabailable = 10        ;     //	CALL_UNAVAILABLE = 10,		//	对方无法连接到该方（如对方正在通话；被叫）
    public static final int StatusGeneralfailure = 11        ;     //	CALL_GENERALFAILURE = 11,		//	其它 原因导致的呼叫失败
    public static final int StatusTimerexpiry = 12       ;     //	CALL_TIMEREXPIRY = 12			//	呼叫超时
    public static final int StatusDeleted = 13;     //	CALL_DELETED = 13			//	呼叫被注销
    public static final int StatusForbidden = 14;     //CALL_FORBIDDEN = 14		//	呼叫被禁止
    public static final int StatusOnlinehelp = 15;     //CALL_ONLINEHELP = 15		//	呼叫被转到在线客服，接口收到参数paramCode为在线客服的号码


      /**
       * This is a single-character delimiter, so a field that itself contains ';' would be split
       * apart.
       */
      public  static  final String STR_SPLIT =  ";";

}
