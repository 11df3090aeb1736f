/*
 * JNI-facing contract that the group chat layer calls into. Every method except the two
 * configuration setters takes a sessionId first, followed by plain strings or a request object
 * from the ocx groupchat package.
 */
package cn.com.caltavan.call.sdk.groupchat;

import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.GroupChatSendLocInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.InitiateGroupChatInInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.NewGroupChatOutInfo;
import cn.com.caltavan.ucs.tvcall.ocx.groupchat.ParticipantInfo;

/**
 * 群聊底层接口：返回true表示请求已受理，结果经OcxEventCallBack.groupChatHandler回调
 */
public interface IGroupChatNative {

	boolean jni_initiateGroupChat(String sessionId, InitiateGroupChatInInfo initiateGroupChatInInfo);

	boolean jni_acceptInvitation(String sessionId, NewGroupChatOutInfo newGroupChatOutInfo);

	boolean jni_getMyGroupChat(String sessionId);

	boolean jni_getParticipantList(String sessionId, String chatId);

	boolean jni_rejoinGroupChat(String sessionId, String chatId);

	boolean jni_sendGroupChatMsg(String sessionId, GroupChatMsgInfo groupChatMsgInfo);

	boolean jni_sendGroupChatMultMsg(String sessionId, GroupChatMultMsgInfo groupChatMultMsgInfo);

	boolean jni_GroupChatSendLocation(String sessionId, GroupChatSendLocInfo groupChatSendLocInfo);

	boolean jni_GroupChatGetLargerFile(String sessionId, GroupChatGetFileInfo groupChatGetFileInfo);

	/**
	 * Participants are passed as one String here, while IGroupChatService takes a Set<String>, so
	 * a set has to become a single string before this call.
	 */
	boolean jni_addParticipants(String sessionId, String chatId, String participants);

	boolean jni_removeParticipants(String sessionId, String chatId, String participants);

	boolean jni_quitConversation(String sessionId, String chatId);

	boolean jni_abortConversation(String sessionId, String chatId);

	boolean jni_setChairman(String sessionId, String chatId, String contact);

	boolean jni_modifySubject(String sessionId, String chatId, String newSubject);

	/**
	 * The nickname change passes a ParticipantInfo and has no separate chatId argument, unlike the
	 * other membership calls.
	 */
	boolean jni_modifyNickName(String sessionId, ParticipantInfo participantInfo);

	/**
	 * These two setters take no sessionId; IGroupChatService.setAttachFilePath and
	 * setGroupChatSrvAddr take the same single string.
	 */
	boolean jni_CliDbSetAttachFilePath(String path);

	boolean jni_CliDbSetGroupChatSrvAddr(String addr);
}
