/*
 * Pairs a chat id with a message id, with the same two fields and defaults as
 * GroupChatSendMsgResp.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupchat;

public class GroupChatSendMultMsgResp {
	private String chatId = "";
	private String messageId = "";

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
