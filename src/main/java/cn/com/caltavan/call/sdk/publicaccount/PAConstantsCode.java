/*
 * Collects the integer codes used by the public account module: overall result flags, paired
 * success and fail codes for each request, codes for message, complaint and update events,
 * complaint kinds and message media types.
 */
package cn.com.caltavan.call.sdk.publicaccount;

public class PAConstantsCode {

    /**
     * RESULT_OK and RESULT_FAILED are not final, so any code can reassign them and every later
     * reader sees the new value; they are also not compile-time constants, so switch cases cannot
     * use them.
     */
    public static int RESULT_OK = 0;//成功
    public static int RESULT_FAILED = 1;//失败

    /**
     * Each success code is one below its fail code, and in hex each pair sits just above the same
     * multiple of 256, e.g. 257 and 258 are 0x101 and 0x102, and 4097 and 4098 are 0x1001 and
     * 0x1002.
     */
    public static final int ADDSUBS_SUCCESS		= 257;	//添加公众号订阅成功
    public static final int ADDSUBS_FAIL		= 258;	//添加公众号订阅失败

    public static final int CANCELSUBS_SUCCESS	= 513;	//取消公众号订阅成功
    public static final int CANCELSUBS_FAIL		= 514;	//取消公众号订阅失败

    public static final int PUBSUBSEDLIST_SUCCESS = 1281;		// 获取用户已订阅列表  成功
    public static final int PUBSUBSEDLIST_FAIL = 1282;			// 获取用户已订阅列表  失败

    public static final int PUBDETAIL_SUCCESS	= 1025;	//获取公众号详情成功
    public static final int PUBDETAIL_FAIL		= 1026;	//获取公众号详情失败

    public static final int PUBMENU_SUCCESS	= 1537;	    //获取公众号菜单成功
    public static final int PUBMENU_FAIL		= 1538;	//获取公众号菜单失败

    public static final int PUBPREMSG_SUCCESS	= 1793;	//获取历史聊天记录成功
    public static final int PUBPREMSG_FAIL		= 1794;	//获取历史聊天记录失败

    public static final int PUBSETACPTSTAT_SUCCESS = 4097;    //设置公众号接收状态   成功
    public static final int PUBSETACPTSTAT_FAIL   = 4098;   //设置公众号接收状态   失败

    public static final int NOTIFYMENUEVENT_SUCCESS = 4353;    //通知菜单事件   成功
    public static final int NOTIFYMENUEVENT_FAIL 	= 4354;  //通知菜单事件   失败

    public static final int PUBLISTRECMD_SUCCESS = 2305; //获取推荐公众号列表   成功
    public static final int PUBLISTRECMD_FAIL = 2306; //获取推荐公众号列表   失败

    public static final int GETPUBLST_SUCCESS  = 769; //获取公众号列表   成功
    public static final int GETPUBLST_FAIL  = 770; //获取公众号列表  失败

    /**
     * These four run on from 4609 to 4612, that is 0x1201 to 0x1204, with no separate fail codes.
     */
    public static final int PA_MSG_RECV					= 4609;
    public static final int PA_MSG_SENDACK				= 4610;
    public static final int PA_MULTIMSG_SENDACK			= 4611;
    public static final int PA_MULTIMSG_FILERATE			= 4612;
    public static final int PA_COMPLAIN_ACK               = 4865;//投诉

    public static final int PA_DETAIL_UPDATE = 5122;//公众号详情有更新
    public static final int PA_LIST_UPDATE  = 5121;//公众号列表有更新

    public static final int PA_NOTIFY_MOMENTS = 5377;             //圈子数据
    public static final int PA_NOTIFY_GETPARTY = 5378;            //已报名的活动列表

    public static final int COMPLAIN_PA = 1;//投诉公众号
    public static final int COMPLAIN_CONTENT = 2;//投诉内容

    /**
     * Media types run from 0 to 8 with no gaps.
     */
    public static final int MSG_MEDIA_TYPE_TXT					= 0;	//文本
    public static final int MSG_MEDIA_TYPE_AUDIO					= 1;	//音频
    public static final int MSG_MEDIA_TYPE_VIDEO					= 2;	//视频
    public static final int MSG_MEDIA_TYPE_PIC					= 3;	//纯图片消息
    public static final int MSG_MEDIA_TYPE_FILE					= 4;	//纯文件消息
    public static final int MSG_MEDIA_TYPE_GEO					= 5;	//地理位置消息（预留）
    public static final int MSG_MEDIA_TYPE_VCARD					= 6;	//名片消息
    public static final int MSG_MEDIA_TYPE_SART					= 7;	//单文章消息
    public static final int MSG_MEDIA_TYPE_MART					= 8;	//多文章消息
}
