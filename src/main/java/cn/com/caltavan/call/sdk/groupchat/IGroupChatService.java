/*
 * Public group chat API. Callers register IGroupChatCallback listeners, set the attachment path
 * and server address, and create, join or rejoin chats. They then send text, media, file and
 * location messages by chatId. Send methods return a String, but membership, subject and nickname
 * calls return void, so any outcome for them has to arrive another way, such as
 * onInviteParticipants.
 */
package cn.com.caltavan.call.sdk.groupchat;

import cn.com.caltavan.call.sdk.groupchat.info.GroupChatRecvFile;
import cn.com.caltavan.call.sdk.groupchat.info.GroupChatSendFile;

import java.util.Set;

/**
 * 群聊服务接口
 */
public interface IGroupChatService {

	/**
	 * 群操作结果：0 成功
	 */
	enum ChatStatusEnum {
		OK(0), FAILED(1);

		private int code = 0;

		ChatStatusEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static ChatStatusEnum init(int index) {
			// Only 0 maps to OK; any other code, for example 1 or 7, gives FAILED.
			return index == OK.getCode() ? OK : FAILED;
		}
	}

	/**
	 * 群消息类型(同IMessageService.MessageTypeEnum)
	 */
	enum MessageTypeEnum {
		/**
		 * Codes run from 1 to 7 with no 0, and each value equals the constant's own name, for
		 * example FILE is code 7 with value "FILE".
		 */
		TEXT(1, "TEXT"), VOICE(2, "VOICE"), VIDEO(3, "VIDEO"), IMAGE(4, "IMAGE"), LOCATION(5, "LOCATION"),
		USERCARD(6, "USERCARD"), FILE(7, "FILE");

		private String value = "";
		private int code = 0;

		MessageTypeEnum(int code, String value) {
			this.code = code;
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public int getCode() {
			return code;
		}
	}

	void addChatListener(IGroupChatCallback listener);

	void removeChatListener(IGroupChatCallback listener);

	void setAttachFilePath(String path);

	void setGroupChatSrvAddr(String address);

	IGroupChat initiateGroupChat(Set<String> contacts, String subject);

	void acceptInvitation(String chatId);

	void rejectInvitation(String chatId);

	void getMyGroupChat();

	IGroupChat rejoinGroupChat(String chatId);

	IGroupChat reCreate(String chatId, String subject, String groupowner);

	IGroupChat getGroupChat(String chatId);

	int getGroupChatNumber();

	Set<String> getParticipants(String chatId);

	String sendMessage(String chatId, String text, String cPIMcc);

	/**
	 * Two overloads: this one takes loose arguments with a typed MessageTypeEnum, and the next
	 * bundles the request in a GroupChatSendFile.
	 */
	String sendGroupMultMessage(String chatId, String file, String cPIMcc, MessageTypeEnum messageType);

	String sendGroupMultMessage(GroupChatSendFile info);

	String groupSendLocation(String chatId, String cPIMcc, String longitude, String latitude, String radius, String locationName);

	String groupGetLargeFile(GroupChatRecvFile recv);

	void addParticipants(String chatId, Set<String> participants);

	void removeParticipants(String chatId, Set<String> participants);

	void quitConversation(String chatId);

	void abortConversation(String chatId);

	void setChairman(String chatId, String contact);

	void modifySubject(String chatId, String subject);

	void modifyNickName(String chatId, String contactid, String nickname);
}
