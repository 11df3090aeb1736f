/*
 * Listener contract for group chat events, registered through IGroupChatService.addChatListener
 * and removed with removeChatListener. It covers session lifecycle, messages, membership, file
 * transfer progress and location. Most methods name the chat with a chatId string first, and
 * several report outcomes as a ZwanResultInfo.
 */
package cn.com.caltavan.call.sdk.groupchat;

import cn.com.caltavan.call.sdk.ZwanResultInfo;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatFileRate;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatLocationInfo;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMember;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMessage;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMultMsg;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMultMsgBase;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatMultMsgFile;

import java.util.Set;

/**
 * 群聊事件回调
 */
public interface IGroupChatCallback {

	void onNewGroupChat(String chatId);

	void onGetMyNewGroupChat(String[] chatIds);

	void onSessionStarted(String chatId);

	void onSessionRejoined(String chatId);

	void onSessionError(String chatId, ZwanResultInfo result);

	void onNewMessage(String chatId, GroupChatMessage message);

	void onNewCCMessage(String chatId, GroupChatMessage message);

	void onReportMessageFailed(String chatId, String oriMessageId, ZwanResultInfo resultInfo);

	void onReportMessageDelivered(String chatId, String oriMessageId);

	void onSessionAborted(String chatId, ZwanResultInfo result);

	void onParticipantJoined(String chatId, String contactId);

	void onParticipantLeft(String chatId, String contactId);

	/**
	 * A chairman change reports its outcome as IGroupChatService.ChatStatusEnum, where any nonzero
	 * code means FAILED, rather than as a ZwanResultInfo.
	 */
	void onChairmenChanged(String chatId, String chairMan, IGroupChatService.ChatStatusEnum errEnum);

	void onSubjectChanged(String chatId, String subject);

	void onNickNameChanged(String chatId, String contactId, String nickname, ZwanResultInfo resultInfo);

	void onMeRemoved(String chatId);

	void onInviteParticipants(String chatId, ZwanResultInfo resultInfo);

	void onRemoveParticipants(String chatId, ZwanResultInfo resultInfo);

	void onQuitConversation(String chatId, ZwanResultInfo resultInfo);

	void onGroupChatReady(String chatId);

	/**
	 * These two member callbacks take no chatId; each GroupChatMember carries its own chatId
	 * field, so the chat is read from the set elements.
	 */
	void onParticipantsUpdated(Set<GroupChatMember> partslist);

	void onParticipantsReady(Set<GroupChatMember> partslist);

	void onParticipantBooted(String chatId, String contactId);

	void onNewMultMessage(String chatId, GroupChatMultMsg groupChatMultMsg);

	void onNewCCMultMessage(String chatId, GroupChatMultMsg groupChatMultMsg);

	/**
	 * The file progress callbacks also take no chatId argument; GroupChatFileRate holds chatId,
	 * messageId and filetranId to identify the transfer.
	 */
	void onSendFileRate(GroupChatFileRate fileRate);

	void onRecvFileRate(GroupChatFileRate fileRate);

	/**
	 * onNewMultMsgBase, onNewMultMsgFile and onNewLocation also pass a single object whose own
	 * chatId field names the chat.
	 */
	void onNewMultMsgBase(GroupChatMultMsgBase multMsgBase);

	void onNewMultMsgFile(GroupChatMultMsgFile multMsg);

	void onNewLocation(GroupChatLocationInfo loc);

	void onNewMultMsgFailed(String chatId, String msgid, ZwanResultInfo resultInfo);

	void onReportActivited(String chatId);

	void onReportInActivited(String chatId);
}
