/*
 * Collects the shared constants used as message ids, call states and dial-request results, plus
 * one mutable start flag. Message ids 101 to 124 and 133 are built as MSG_ID_BASE plus an offset.
 * CALLLOG_REFRESH, the ids from 126 to 132, 134, the contact ids 141 to 145 and the 200, 300 and
 * 400 ranges are written as literals, so a new id has to be checked against every value. Call
 * states are long values from 0 to 20, with separate test, PCS and hold ranges above them.
 */
package cn.com.caltavan.ucs.tvcall;

public class Commons {
	public static final int PACKAGE_MODE_PRO = 1;
	public static final int PACKAGE_MODE_DEV = 2;
	
	public static final int SIP_REG_TIMEOUT = 15000;
	
	/**
	 * Mutable static flag, unlike every other field here, which is final; it starts false and is
	 * read and written directly by any code that uses the class.
	 */
	public static boolean zcStartSuccess = false;

	/**
	 * Enum ordinals follow declaration order, so ZC_NOT_SUPPORTED.ordinal() is 0 through
	 * ZC_PROCESS_WAIT.ordinal() at 3, matching the int constants of the same names below;
	 * reordering the values breaks that match.
	 */
	public enum E_ZC_REQUEST_RETURN{
		ZC_NOT_SUPPORTED, 		// 不支持主动拨号
		ZC_NOT_SUPPORTED_SERVICETYPE, 		// 服务类型
		ZC_PROCESS_END, 		//进入拨号流程
		ZC_PROCESS_WAIT, 		//等待后台操作
	}

	/*拨号、来电事件*/
	public static final int ZC_NOT_SUPPORTED 	= 0;		// 不支持主动拨号
	public static final int ZC_NOT_SUPPORTED_SERVICETYPE = 1;	// 不支持的服务ID
	public static final int ZC_PROCESS_END		= 2;			//进入拨号流程
	public static final int ZC_PROCESS_WAIT		= 3;			//等待后台操作
	/**
	 * ZC_STATE_END at 4 and ZC_STATE_STARTOK at 5 continue the numbering past the four values that
	 * have enum counterparts.
	 */
	public static final int ZC_STATE_END		= 4;				//准备拨号
	public static final int ZC_STATE_STARTOK	= 5;		//开机初始化成功

	/**
	 * handle
	 * */
	public static final int MSG_ID_BASE = 100;
	/**
	 * 对端连接中断
	 * */
	public static final int LINKSERVERLOST = MSG_ID_BASE + 1;//101
	/**
	 * 退出
	 * */
	public static final int LINKLOGOUT = MSG_ID_BASE + 2;//102
	/**
	 * 更新uconnect状态
	 * */
	public static final int CALLING_CALLINGSTATUS = MSG_ID_BASE + 3;//103
	/**
	 * 更新通话时间
	 * */
	public static final int CALLING_CALLINGTIME = MSG_ID_BASE + 4;//104
	
	/**
	 * 更新音频转视频的状态
	 * */
	public static final int AUDIOTOVIDEO_STATUS = MSG_ID_BASE + 17;//117

	/**
	 * MSG_ID_BASE + 5 gives 105; the offsets are not declared in order (17 appears above 5), so
	 * the trailing number comments are the quickest way to find a free value.
	 */
	public static final int CALLING_REQUEST_PENDDING = MSG_ID_BASE + 5;;//105

	public static final int CALLING_ACCEPT_IDLE = MSG_ID_BASE + 6;//106

	public static final int CALLING_LEAVE = MSG_ID_BASE + 7;//107

	public static final int CALLING_HOLD = MSG_ID_BASE + 8;//108
	public static final int CALLING_BE_HOLD = MSG_ID_BASE + 9;//109

	public static final int CALLING_REINVITE = MSG_ID_BASE + 10;//110

	/**
	 * 登陆中止并弹窗被接听
	 * */
	public static final int LOGINING_STOPANIM_AND_TOCALL = MSG_ID_BASE + 11;//111
	/**
	 * 登陆中止并弹窗备用电话
	 * */
	public static final int LOGINING_STOPANIM_AND_BAK = MSG_ID_BASE + 12;//112
	/**
	 * 登陆中止并弹窗账号不存在
	 * */
	public static final int LOGINING_STOPANIM_AND_ACCOUNTERROR = MSG_ID_BASE + 13;//113
	/**
	 * 登陆中止并弹窗密码错误
	 * */
	public static final int LOGINING_STOPANIM_AND_PASSWORDERROR = MSG_ID_BASE + 14;//114
	/**
	 * 登陆中止并弹窗系统维护中
	 * */
	public static final int LOGINING_STOPANIM_AND_SERVERERROR = MSG_ID_BASE + 15;//115
	
	/**
	 * 更新退出状态
	 * */
	public static final int LOGINOUTSERVERSUCESS = MSG_ID_BASE + 16;//116
	/**
	 * VOIP开始注册
	 * */
	public static final int VOIP_REGISTER = MSG_ID_BASE + 18;//118
	/**
	 * VOIP注册中
	 * */
	public static final int VOIP_REGISTERING = MSG_ID_BASE + 19;//119
	/**
	 * CimipService 非后台模式下退出才执行此操作
	 * */
	public static final int VOIP_UNREGISTER = MSG_ID_BASE + 20;//120
	/**
	 * 前台UnReg,后台设备冻结，防止业务失效
	 */
	public static final int VOIP_UNREG = MSG_ID_BASE + 22;// 122
	/**
	 * Offsets 23 and 24 give 123 and 124; VOIP_HOTKEY_STARTAPP's offset 33 skips past 125 to 132,
	 * which are held by literal ids such as CALLLOG_REFRESH and PHONE_DAIL.
	 */
	public static final int VOIP_MANUAL_RIGISTER = MSG_ID_BASE + 23;//123
	public static final int VOIP_GET_CFG_ACCOUNT = MSG_ID_BASE + 24;//124
	/**
	 * 前台Reg,用于用户通过iccid信息自动登录自动启动VOIP
	 */
	public static final int VOIP_HOTKEY_STARTAPP = MSG_ID_BASE + 33;//133

	/**
	 * 手机唤醒Resume
	 * */
	public static final int VOIP_RESUME = MSG_ID_BASE + 21;//121

	/** 来电界面执行跳转到其它页面的结果 */
	public static final int INCOMING_CALL_ENTER_OTHER_ACTIVITY_RESULT_SUCCESS = 0;
	/**
	 * The values 0 and -1 reuse numbers found elsewhere in this class (ZC_NOT_SUPPORTED is also
	 * 0), so they only mean an activity-jump result where such a result is expected.
	 */
	public static final int INCOMING_CALL_ENTER_OTHER_ACTIVITY_RESULT_FAILED = -1;

	/****************** 通话记录更新 **********************/

	/**
	 * 后台通话记录更新，刷新通话记录
	 */
	public static final int CALLLOG_REFRESH = 125;

	/****************** 本地联系人 **********************/
	/**
	 * 查询所有
	 */
	public static final int CONTACT_QUERY_ALL = 141;
	/**
	 * 删除后刷新
	 */
	public static final int CONTACT_REFRESH_AFTER_DEL = 142;
	/**
	 * 根据条件后刷新
	 */
	public static final int CONTACT_QUERY_BY_CONDITION = 143;
	/**
	 * 编辑后刷新
	 */
	public static final int CONTACT_REFRESH_AFTER_EDIT = 144;
	/**
	 * 添加后刷新
	 */
	public static final int CONTACT_REFRESH_AFTER_ADD = 145;

	/**
	 * 等待来电
	 */
	public static final int MSG_CALL_WAIT_INCOMING = 126;
	/**
	 * 126 and 127 follow CALLLOG_REFRESH at 125 in the same number space as the MSG_ID_BASE ids.
	 */
	public static final int MSG_CALL_WAIT_REMOTE_CANCEL = 127;

	/**
	 * 注册重试
	 */
	public static final int VOIP_REGISTER_RETRY = 131;
	public static final int PHONE_DAIL = 130;
	/**
	 * 处于注册状态
	 */
	public static final int VOIP_REGISTER_RUNNING = 132;
	/**
	 * 134 closes the 101 to 134 block; with 133 taken from the base-offset side, every value in
	 * that block is used exactly once.
	 */
	public static final int VOIP_REGISTER_TIMEOUT = 134;

	/**
	 * vod播放，此状态通知此时通话不能升级成视频通话
	 */
	public static final int MSG_MCSP_INIT_SUCCESS = 128;

	/**
	 * MCSP 初始化失败，停留在音频状态
	 */
	public static final int MSG_MCSP_INIT_FAILED = 129;

	/****************** 重要全局消息通知 *******************/
	/**
	 * 第一页是热键页
	 */
	public static final int EVT_HOTKEY_FIRST_PAGE = 301;
	/******************** 全局更换通知 ****************************/
	/**
	 * 网管参数下发
	 */
	public static final int EVT_NMGR_PARAM_SEND_OK = 201;
	/**
	 * 网管参数下发失败
	 */
	public static final int EVT_NMGR_PARAM_SEND_FAIL = 202;
	/**
	 * 网络状态改变 ——VOIP 从网络不可用到可用，重连自动登陆
	 */
	public static final int VOIP_NETWORK_RECONNECTED_REREGISTER = 203;
	
	/**
	 * 挂机结束流程
	 */
	public static final int EVT_HANGUP_OVER = 401;
	
	/**
	 * 分辨率变化
	 */
	public static final int EVT_DISPLAY_RESOLUTION = 402;

	/********* ************* call state only for test **************************************/

	public static final long CALLSTATUS_PENDDING = 491;
	/**
	 * Resolves to 492, one above CALLSTATUS_PENDDING at 491.
	 */
	public static final long CALLSTATUS_ACCEPT_IDLE = CALLSTATUS_PENDDING + 1;

	/********** **************call state for test end*******************************/


	/********* ************* call state only for PCS **************************************/

	public static final long CALLSTATUS_RINGING_PLAY = 500;
	/**
	 * Resolves to 501; the PCS states start at 500, above the test states.
	 */
	public static final long CALLSTATUS_RINGING_VIDEO = CALLSTATUS_RINGING_PLAY + 1;

	/********** **************call state for PCS end*******************************/

	public static final long CALLSTATUS_UNKNOWN = 0;
	public static final long CALLSTATUS_WAITFORACCEPT = 1;
	public static final long CALLSTATUS_RINGING = 2;
	public static final long CALLSTATUS_TALKING = 3;
	
	public static final long CALLSTATUS_BUSY = 4;
	public static final long CALLSTATUS_LEAVE = 5;
	public static final long CALLSTATUS_NOREPLY = 6;
	public static final long CALLSTATUS_UNREACHABLE = 7;
	public static final long CALLSTATUS_ROUTEFAILED = 8;
	public static final long CALLSTATUS_DISABLE = 9;
	public static final long CALLSTATUS_JIONING = 10;
	public static final long CALLSTATUS_CONNECTTING = 11;
	public static final long CALLSTATUS_MUTE = 12;
	public static final long CALLSTATUS_DISCARD = 13;
	public static final long CALLSTATUS_TRANSFER = 14;
	public static final long CALLSTATUS_WAITING = 15;
	public static final long CALLSTATUS_KEPT = 16;
	public static final long CALLSTATUS_KEEP = 17;
	public static final long CALLSTATUS_REJECT = 18;
	public static final long CALLSTATUS_REINVITE = 19;// 正在更新状态
	public static final long CALLSTATUS_NOTFOUND = 20;//主被叫等待对端状态
	/**
	 * These share their values with CALLSTATUS_TALKING (3) and CALLSTATUS_LEAVE (5), so a single
	 * long cannot tell them apart without knowing which set it came from.
	 */
	public static final long AUDIOTOVIDEO = 3;//音频转视频
	public static final long VIDEOTOAUDIO = 5;//视频转音频
	
	/**
	 * 0x18 is 24 and 0x19 is 25, just above CALLSTATUS_NOTFOUND at 20.
	 */
	public static final long CALLSTATUS_BOTHHOLD_SEND_UNHOLD = 0x18;
	public static final long CALLSTATUS_BOTHHOLD_RECV_UNHOLD = 0x19;
}
