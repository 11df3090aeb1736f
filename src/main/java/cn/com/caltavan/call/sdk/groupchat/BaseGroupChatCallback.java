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
 * Default implementation of IGroupChatCallback in which every callback does nothing. Subclass it
 * and override only the events the application handles; anything not overridden is silently
 * dropped.
 */
public class BaseGroupChatCallback implements IGroupChatCallback {

	/**
	 * This function tells the application that there is a new group chat
	 * request is coming. The application can either call
	 * |acceptGroupChatInvitation| to join the ongoing chat session or call
	 * |refuseInvitation| to reject the group chat.
	 * 
	 * @param chatId
	 *            chat id
	 */
	public void onNewGroupChat(String chatId) {

	}

	/**
	 * When login success ,sdk will report the chat which i am still in
	 * @param chatIds
	 */
	public void onGetMyNewGroupChat(String[] chatIds) {

	}

	/**
	 * This function tells the application that the sender's group chat request
	 * is accepted and this group chat begin to be created. The application can
	 * begin to send message.
	 * 
	 * @param chatId
	 *            id
	 */
	public void onSessionStarted(String chatId) {

	}

	/**
	 * This function is called when the previous deactivated group chat begins
	 * to be connected again. The application can begin to send message.
	 * 
	 * @param chatId
	 *            chat id
	 */
	public void onSessionRejoined(String chatId) {

	}

	/**
	 * This function is called when the group chat fails on chat with the remote
	 * IM entity.
	 * 
	 * @param chatId
	 *            chat id
	 * @param result
	 *            session error result
	 */
	public void onSessionError(String chatId, ZwanResultInfo result) {

	}

	/**
	 * This function tells the application when a new message from the peer is
	 * received. The application should decode this |message| according to the
	 * information in |message|
	 * 
	 * @param chatId
	 *            group id
	 * @param message
	 *            message
	 */
	public void onNewMessage(String chatId, GroupChatMessage message) {

	}
	
	/**
	 * 收到消息抄送通知
	 * @param chatId
	 * @param message
	 */
	public void onNewCCMessage(String chatId, GroupChatMessage message){
		
	}

	/**
	 * This function tells the application that the message is not delivered to
	 * the peer. The application cannot recall the |message_id| until it is
	 * notified the message is delivered.
	 * 
	 * @param chatId
	 *            group id
	 * @param oriMessageId
	 *            original message id
	 * @param   resultInfo send failed result
	 */
	public void onReportMessageFailed(String chatId, String oriMessageId,ZwanResultInfo resultInfo) {

	}

	/**
	 * This function tells the application that the peer has received the
	 * message, whose ID is |message_id|.
	 * 
	 * @param chatId
	 *            chat id
	 * @param oriMessageId
	 *            original message id
	 */
	public void onReportMessageDelivered(String chatId, String oriMessageId) {

	}

	/**
	 * This function tells the application that the sender aborts current group
	 * chat.
	 * 
	 * @param chatId
	 *            chat id
	 */
	public void onSessionAborted(String chatId, ZwanResultInfo result) {

	}

	/**
	 * This function tells the application that a remote peer joins the chat.
	 * 
	 * @param contactId
	 *            joined contactId
	 */
	public void onParticipantJoined(String chatId, String contactId) {

	}

	/**
	 * This function tells the application that a remote peer left the chat.
	 * 
	 * @param contactId
	 *            left contactId
	 */
	public void onParticipantLeft(String chatId, String contactId) {

	}

	/**
	 * This function tells the application that the group chat admin has been changed.
	 * @param chatId chat id
	 * @param chairMan 
	 * @param errEnum chat status
	 */
	public void onChairmenChanged(String chatId, String chairMan,IGroupChatService.ChatStatusEnum errEnum) {
		
	}

	/**
	 * This function tells the application that the group chat subject has been changed.
	 * @param chatId id
	 * @param subject subject
	 */
	public void onSubjectChanged(String chatId, String subject) {
		
	}

	/**
	 * This function tells the application that the group chat nickname has been changed.
	 * @param chatId id
	 * @param contactId contact id.
	 * @param nickname nick name
	 */
	public void onNickNameChanged(String chatId, String contactId, String nickname,ZwanResultInfo resultInfo) {
		
	}

	/**
	 * This function tells the application that I have been removed from the group chat.
	 * @param chatId id
	 */
	public void onMeRemoved(String chatId) {
		
	}
	
	/**
	 * This function tells the application that the invite contacts results.
	 * @param resultInfo invite result
	 */
	public void onInviteParticipants(String chatId, ZwanResultInfo resultInfo) {
		
	}
	
	/**
	 * This function tells the application the result of removing participants.
	 * @param resultInfo remove result
	 */
	public void onRemoveParticipants(String chatId, ZwanResultInfo resultInfo) {
		
	}
	
	/**
	 * Reports the result of the local request to quit the chat identified by chatId.
	 */
	public void onQuitConversation(String chatId, ZwanResultInfo resultInfo) {
		
	}
	
	/**
	 * 会话准备好了
	 */
	@Override
	public void onGroupChatReady(String chatId) {

	}
	
	/**
	 * 群成员列表刷新了
	 */
	@Override
	public void onParticipantsUpdated(Set<GroupChatMember> partslist){
		
	}
	
	/**
	 * Receives the participant set with no chatId. A handler that serves several chats cannot tell
	 * from the arguments which chat the set belongs to.
	 */
	@Override
	public void onParticipantsReady(Set<GroupChatMember> partslist){
		
	}
	
	/**
	 * Reports that contactId was removed from chatId. This hook is separate from onParticipantLeft
	 * and onMeRemoved, so overriding only those does not catch this event.
	 */
	@Override
	public void onParticipantBooted(String chatId, String contactId) {
		
	}
	
	/**
	 * 收到多类型消息
	 * @param groupChatMultMsg
	 */
	public void onNewMultMessage(String chatId,GroupChatMultMsg groupChatMultMsg){
		
	}
	
	/**
	 * 收到多类型消息抄送信息
	 * @param chatId
	 * @param groupChatMultMsg
	 */
	public void onNewCCMultMessage(String chatId, GroupChatMultMsg groupChatMultMsg) {
	
		
	}

	/**
	 * 发送文件速度通知
	 * @param fileRate
	 */
	public void onSendFileRate(GroupChatFileRate fileRate){
	
		
	}
	
	/**
	 * 接收文件速度通知
	 * @param fileRate
	 */
	public void onRecvFileRate(GroupChatFileRate fileRate){
	
		
	}
	
	/**
	 * 收到多类型文件外的消息
	 * @param multMsgBase
	 */
	public void onNewMultMsgBase(GroupChatMultMsgBase multMsgBase){
		
	}
	
	/**
	 * 收到文件消息通知
	 * @param multMsg
	 */
	public void onNewMultMsgFile(GroupChatMultMsgFile multMsg){
		
	}
	
	/**
	 * Receives a location message. The chat is identified only through the loc object, since no
	 * chatId is passed.
	 */
	public void onNewLocation(GroupChatLocationInfo loc){
		
	}

	/**
	 * Reports that the multi-type message msgid in chatId was not sent. resultInfo carries the
	 * failure result.
	 */
	@Override
	public void onNewMultMsgFailed(String chatId,String msgid,ZwanResultInfo resultInfo) {
		
	}
	/**
	 * 产品线被激活
	 */
	@Override
	public void onReportActivited(String chatId) {
		
	}
	
	/**
	 * 产品线被禁用,产品异常
	 */
	@Override
	public void onReportInActivited(String chatId) {
		
	}
	

}
