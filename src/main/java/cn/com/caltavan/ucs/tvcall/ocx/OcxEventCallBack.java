/*
 * Each handler field serves one area, and within an area the what code alone tells the receiver
 * which java_* method fired and what type obj holds; the codes fixed here never repeat on the same
 * handler, while some methods take what from their caller. Two events leave the handler path:
 * java_FireHangupOver sends a broadcast and java_FireDisplayResolution only logs. Messages sent to
 * one handler are handled in the order sent.
 */
package cn.com.caltavan.ucs.tvcall.ocx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.caltavan.call.sdk.util.SDKAppContext;
import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.audioconf.FireConfCreateResult;
import cn.com.caltavan.ucs.tvcall.ocx.audioconf.VoiceConfMemState;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendMultMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.InitiateGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.NewGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.NotifyGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.ParticipantInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupsm.SessGCNfyQuitChatInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.LoadNabContactBaseResp;
import cn.com.caltavan.ucs.tvcall.ocx.nab.NabCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.OfflineNabCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileCallbackInfo;
import cn.com.caltavan.ucs.tvcall.ocx.nab.UploadNabContactBaseResp;
import cn.com.caltavan.ucs.tvcall.ocx.nab.ProfileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendReportResp;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteResp;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.ConferenceinviteuserInfoResp;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.SwitchtofrontInfoResp;
import cn.com.caltavan.ucs.tvcall.ocx.videoconf.VideoConferenceInfoResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 底层事件回调(Java侧)：底层在任意线程调用java_*方法，这里把事件包装成Message，
 * 投递给对应服务注册的Handler(what/arg1/obj，结果码同时放在Bundle的KEY_result中)。
 * 对应服务未创建(Handler为null)时事件只记录日志。
 */
public class OcxEventCallBack {

	private static final String TAG = OcxEventCallBack.class.getName();

	private static final String ACTION_HANGUP_OVER = "intent.action.OcxEventCallBack.java_FireHangupOver";

	/**
	 * Public slots set from outside; each stays null, and its events are dropped, until something
	 * assigns it.
	 */
	public static Handler registerHandler;
	public static Handler telephoneHandler;
	public static Handler messageHandler;
	public static Handler groupChatHandler;
	public static Handler publicAccountHandler;
	public static Handler videoConferenceHandler;
	public static Handler audioConferenceHandler;
	public static Handler nabHandler;
	public static Handler proFileHandler;
	public static Handler contactBaseHandler;
	public static Handler contactHandler;
	public static Handler nabOfflineHandler;

	/**
	 * libocx由Java的OCXNative替代(stubs/java)，没有库需要加载，只记录日志
	 */
	public static void loadocxLibrary() {
		SDKLog.info(TAG, "loadocxLibrary: ocx is provided by OCXNative, nothing to load");
	}

	private static void post(Handler handler, int what, int arg1, Object obj, int result) {
		if (handler == null) {
			SDKLog.warning(TAG, "event what=" + what + " dropped: no handler");
			return;
		}
		// arg2 is always 0, and the result travels separately in the Bundle so it is still
		// available when arg1 carries something else, such as a count or reason.
		Message msg = handler.obtainMessage(what, arg1, 0, obj);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_result", result);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private static void post(Handler handler, int what, int arg1, Object obj) {
		// Events without a separate result put 0 in KEY_result, so receivers of those what codes
		// must read arg1 or obj instead.
		post(handler, what, arg1, obj, 0);
	}

	// ---------------- 注册 ----------------

	/**
	 * 登录成功，bForceLogon为1表示强制登录
	 */
	public static void java_FireLogonSuccess(int bForceLogon) {
		post(registerHandler, 1, bForceLogon, null);
	}

	/**
	 * 登录失败(用户名或密码错误)，bForceLogon为1表示强制登录
	 */
	public static void java_FireLogonFailed(int bForceLogon) {
		post(registerHandler, 5, bForceLogon, null);
	}

	/**
	 * 本地主动登出完成
	 */
	public static void java_FireLocalLogout() {
		post(registerHandler, 6, 0, null);
	}

	// ---------------- 通话 ----------------

	/**
	 * 通话状态：status为ITelephone.CALLSTATUS_*，number为对端号码，arg为呼叫类型/原因码
	 */
	public static void java_FireCallStatus(int status, String number, int arg) {
		// status becomes the what code and arg becomes arg1, so status values must stay distinct
		// from 20, which java_DeviceRequestStatus uses on the same handler.
		post(telephoneHandler, status, arg, number);
	}

	/**
	 * 设备(摄像头)状态
	 */
	public static void java_DeviceRequestStatus(int status) {
		post(telephoneHandler, 20, status, null);
	}

	/**
	 * 挂断完成，广播给界面
	 */
	public static void java_FireHangupOver() {
		// Sent as a broadcast instead of a handler message, so it needs SDKAppContext; without a
		// context the event is only logged.
		Context context = SDKAppContext.getContext();
		if (context == null) {
			SDKLog.warning(TAG, "java_FireHangupOver: no context");
			return;
		}
		Intent intent = new Intent(ACTION_HANGUP_OVER);
		intent.putExtra("java_FireHangupOver", true);
		context.sendBroadcast(intent);
	}

	/**
	 * 当前显示分辨率，无人处理，只记录
	 */
	public static void java_FireDisplayResolution(int value) {
		SDKLog.info(TAG, "java_FireDisplayResolution value=" + value);
	}

	// ---------------- 点对点消息 ----------------

	public static void java_singleSendMsg(String sessionId, int result, SingleSendMsgResp resp) {
		// For send acknowledgements the result is in both arg1 and KEY_result; sessionId is not
		// forwarded, so receivers identify the send from resp.
		post(messageHandler, 0, result, resp, result);
	}

	public static void java_singleSendMultMsg(String sessionId, int result, SingleSendMultMsgResp resp) {
		post(messageHandler, 1, result, resp, result);
	}

	/**
	 * 收到文本消息
	 */
	public static void java_onSingleNewMsg(SingleMsgInfo info) {
		post(messageHandler, 2, 0, info);
	}

	public static void java_singleSendReport(String sessionId, int result, SingleSendReportResp resp) {
		post(messageHandler, 10, result, resp, result);
	}

	// ---------------- 视频会议 ----------------

	public static void java_CreateVideoConference(String sessionId, int result, String asUrl) {
		// The session id and URL are packed into one response object so the receiver gets both
		// through obj; result goes to arg1 and KEY_result.
		VideoConferenceInfoResp resp = new VideoConferenceInfoResp();
		resp.setSessionId(sessionId);
		resp.setAsUrl(asUrl);
		post(videoConferenceHandler, 0, result, resp, result);
	}

	public static void java_Conferenceinviteuser(String sessionId, int result, String asUrl, String uri) {
		ConferenceinviteuserInfoResp resp = new ConferenceinviteuserInfoResp();
		resp.setSessionId(sessionId);
		resp.setAsUrl(asUrl);
		resp.setUri(uri);
		post(videoConferenceHandler, 1, result, resp, result);
	}

	public static void java_Switchtofront(String sessionId, int result, String asUrl, String uri) {
		SwitchtofrontInfoResp resp = new SwitchtofrontInfoResp();
		resp.setSessionId(sessionId);
		resp.setAsUrl(asUrl);
		resp.setUri(uri);
		post(videoConferenceHandler, 3, result, resp, result);
	}

	/**
	 * 收到视频会议邀请
	 */
	public static void java_ConferenceInvite(String asUrl, String invitorUrl) {
		ConferenceinviteResp resp = new ConferenceinviteResp();
		resp.setAsUrl(asUrl);
		resp.setUri(invitorUrl);
		// An incoming invite carries no result, so arg1 and KEY_result are both 0.
		post(videoConferenceHandler, 2, 0, resp);
	}

	/**
	 * 视频会议结束
	 */
	public static void java_ConferenceTermed(String asUrl, int reason) {
		// obj is the bare asUrl string here and for what 7 and 8, whereas what 0 to 3 carry
		// response objects.
		post(videoConferenceHandler, 4, reason, asUrl);
	}

	/**
	 * 接受会议邀请的结果
	 */
	public static void java_ConferenceAccept(String asUrl, int result) {
		post(videoConferenceHandler, 7, result, asUrl, result);
	}

	/**
	 * 会议媒体就绪，isFail为0表示成功
	 */
	public static void java_ConferenceMediaReady(String asUrl, int isFail) {
		// isFail goes only to arg1; KEY_result stays 0, so a failure shows only as a non-zero
		// arg1.
		post(videoConferenceHandler, 8, isFail, asUrl);
	}

	// ---------------- 语音会议 ----------------

	/**
	 * 多方通话创建(或合并)结果
	 */
	public static void java_FireConfCreateResult(FireConfCreateResult result) {
		// result must be non-null, since its getResult() fills both arg1 and KEY_result.
		post(audioConferenceHandler, 2, result.getResult(), result, result.getResult());
	}

	/**
	 * 邀请成员加入多方通话的结果
	 */
	public static void java_FireConfInviteResult(String sessionId, int result) {
		post(audioConferenceHandler, 4, result, sessionId, result);
	}

	/**
	 * 多方通话成员状态
	 */
	public static void java_FireConfMemState(List<VoiceConfMemState> members) {
		// members must be non-null; arg1 is its size, for example 3 for a three-member list, and
		// obj is the list itself.
		post(audioConferenceHandler, 5, members.size(), members);
	}

	// ---------------- 地址簿 ----------------

	/**
	 * 地址簿用户检查结果：成功0；失败1，arg1为原因(404 账号在地址簿上不存在)
	 */
	public static void java_CheckNABResult(boolean ok, int reason, NabCallbackInfo info) {
		// ok selects what 0 or 1; reason travels in arg1 either way, with KEY_result left at 0.
		post(nabHandler, ok ? 0 : 1, reason, info);
	}

	/**
	 * 联系人扩展信息操作结果：what为NabConstantsCode.CONTACTHANDLER_*(0/1 增加，8/9 搜索)或
	 * IExtendContact.ExtendContact_lOAD_OK/FAIL(4113/4114 下载)
	 */
	public static void java_ContactResult(int what, ContactCallbackInfo info) {
		// info must be non-null; its getlResult() is copied into arg1 and KEY_result while the
		// caller's what is passed through.
		post(contactHandler, what, info.getlResult(), info, info.getlResult());
	}

	/**
	 * 离线地址簿操作结果：what为NabConstantsCode.NABOFFLINEHANDLER_*(10 检查，11 添加，12 查询，13 删除)，
	 * result 0 成功
	 */
	public static void java_OfflineNabResult(int what, int result, OfflineNabCallbackInfo info) {
		post(nabOfflineHandler, what, result, info, result);
	}

	// ---------------- 个人信息 ----------------

	/**
	 * 个人信息操作结果：what为NabConstantsCode.PROFILEHANDLER_*(0 增加成功，1 增加失败，6 查询成功，7 查询失败)
	 */
	public static void java_ProfileResult(int what, String sessionId, ProfileInfo info) {
		ProfileCallbackInfo callbackInfo = new ProfileCallbackInfo();
		callbackInfo.setSessionID(sessionId);
		callbackInfo.setProfileInfo(info);
		// sessionId and info are wrapped together and arg1 is 0, so success or failure is known
		// only from what.
		post(proFileHandler, what, 0, callbackInfo);
	}

	// ---------------- 好友列表 ----------------

	/**
	 * 好友列表下载结果：成功8193，失败8194
	 */
	public static void java_LoadContactBase(boolean ok, LoadNabContactBaseResp resp) {
		// The download outcome is encoded only in what; arg1 and KEY_result are 0 either way.
		post(contactBaseHandler, ok ? 8193 : 8194, 0, resp);
	}

	/**
	 * 好友列表上传结果(opertype 0 添加，1 删除，3 整体上传)：成功8195，失败8196
	 */
	public static void java_UploadContactBase(UploadNabContactBaseResp resp) {
		// resp must be non-null; a result of 0 maps to 8195 and anything else, such as 1, to 8196,
		// with the raw result also in arg1 and KEY_result.
		post(contactBaseHandler, resp.getResult() == 0 ? 8195 : 8196, resp.getResult(), resp, resp.getResult());
	}

	// ---------------- 公众号 ----------------

	/**
	 * 公众号操作结果：what为PAConstantsCode的*_SUCCESS/*_FAIL等，obj为对应的Fire*信息
	 */
	public static void java_PaResult(int what, int result, Object info) {
		// A pass-through: what, result and info come straight from the caller, so this handler's
		// message codes are defined by the callers, not here.
		post(publicAccountHandler, what, result, info, result);
	}

	// ---------------- 群聊 ----------------

	private static GroupChatInfo groupChatInfo(String sessionId, String chatId, String subject) {
		GroupChatInfo info = new GroupChatInfo();
		info.setSessionId(sessionId);
		info.setChatId(chatId);
		info.setSubject(subject);
		return info;
	}

	/**
	 * 建群结果，成功后再通知群信息(群就绪)
	 */
	public static void java_initiateGroupChat(String sessionId, int result, InitiateGroupChatOutInfo info) {
		// info must be non-null. Two messages go out in this order whatever the result: what 1
		// with a GroupChatInfo built from sessionId, chatId and subject, then what 24 with the raw
		// info.
		post(groupChatHandler, 1, result, groupChatInfo(sessionId, info.getChatId(), info.getSubject()), result);
		post(groupChatHandler, 24, result, info, result);
	}

	public static void java_acceptInvitationAck(String sessionId, int result, String chatId) {
		// Events that identify a group through groupChatInfo with "" as subject, here and for what
		// 23, 18 and 20, give receivers an empty subject.
		post(groupChatHandler, 22, result, groupChatInfo(sessionId, chatId, ""), result);
	}

	/**
	 * 我的群列表：转换为处理函数读取的List<GroupChatInfo>
	 */
	public static void java_notify_getGroupChatList(int num, NotifyGroupChatOutInfo[] chats) {
		// num is not used; a null array yields an empty list and arg1 0, otherwise arg1 equals the
		// number of entries, each with sessionId "".
		List<GroupChatInfo> list = new ArrayList<GroupChatInfo>();
		if (chats != null) {
			for (NotifyGroupChatOutInfo chat : chats) {
				list.add(groupChatInfo("", chat.getChatId(), chat.getSubject()));
			}
		}
		post(groupChatHandler, 4, list.size(), list);
	}

	public static void java_rejoinGroupChat(String sessionId, int result, String chatId) {
		// Here and for what 27, 10, 11, 14 and 16, obj is the bare chatId string rather than a
		// GroupChatInfo, so receivers must cast obj according to what.
		post(groupChatHandler, 5, result, chatId, result);
	}

	public static void java_getParticipantList(String sessionId, int result, String chatId) {
		post(groupChatHandler, 27, result, chatId, result);
	}

	public static void java_groupChatSendMsg(String sessionId, int result, GroupChatSendMsgResp resp) {
		post(groupChatHandler, 6, result, resp, result);
	}

	public static void java_groupChatSendMultMsg(String sessionId, int result, GroupChatSendMultMsgResp resp) {
		post(groupChatHandler, 7, result, resp, result);
	}

	public static void java_quitConversation(String sessionId, int result, String chatId) {
		post(groupChatHandler, 10, result, chatId, result);
	}

	public static void java_abortConversation(String sessionId, int result, String chatId) {
		post(groupChatHandler, 11, result, chatId, result);
	}

	public static void java_setChairman(String sessionId, int result, String chatId) {
		post(groupChatHandler, 14, result, chatId, result);
	}

	public static void java_modifySubject(String sessionId, int result, String chatId) {
		post(groupChatHandler, 16, result, chatId, result);
	}

	public static void java_modifyNickName(String sessionId, int result, String chatId) {
		post(groupChatHandler, 23, result, groupChatInfo(sessionId, chatId, ""), result);
	}

	public static void java_addParticipants(String sessionId, int result, String chatId) {
		post(groupChatHandler, 18, result, groupChatInfo(sessionId, chatId, ""), result);
	}

	public static void java_removeParticipants(String sessionId, int result, String chatId) {
		post(groupChatHandler, 20, result, groupChatInfo(sessionId, chatId, ""), result);
	}

	/**
	 * 收到新群邀请(被拉入群)
	 */
	public static void java_notify_newGroupChat(NewGroupChatOutInfo info) {
		post(groupChatHandler, 2, 0, info);
	}

	/**
	 * 群主转移通知，处理函数读取"chatId;新群主"
	 */
	public static void java_notify_setChairman(String chatId, String contact, int result) {
		// arg1 carries result but KEY_result stays 0; obj joins the ids, so chatId "g1" and
		// contact "u2" give "g1;u2".
		post(groupChatHandler, 15, result, chatId + ";" + contact);
	}

	public static void java_notify_onParticipantJoined(ParticipantInfo info) {
		post(groupChatHandler, 19, 0, info);
	}

	/**
	 * 群里收到文本消息
	 */
	public static void java_notify_groupChatNewMsg(GroupChatMsgInfo info) {
		post(groupChatHandler, 8, 0, info);
	}

	/**
	 * 群成员列表(arg1为成员数)
	 */
	public static void java_notify_getMemberList(ParticipantInfo[] members) {
		// members must be non-null; arg1 is the array length and obj the array itself.
		post(groupChatHandler, 25, members.length, members);
	}

	public static void java_notify_quitConversation(String chatId, String contactId) {
		SessGCNfyQuitChatInfo info = new SessGCNfyQuitChatInfo();
		info.setChatId(chatId);
		info.setContactId(contactId);
		// The two ids are wrapped into a SessGCNfyQuitChatInfo; this notification has no result,
		// so arg1 and KEY_result are 0.
		post(groupChatHandler, 12, 0, info);
	}
}
