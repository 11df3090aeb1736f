/*
 * Holds one group-chat text message: chat and message ids, the cPIMcc and text strings, a sender
 * URL and a deliver time. All six fields are strings that start empty and are stored without
 * checks.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupchat;

public class GroupChatMsgInfo {
	private String chatId = "";
	private String cPIMcc = "";
	private String text = "";
	private String messageId = "";
	private String sendUrl = "";
	/**
	 * The deliver time is kept as text and never parsed, so its format is whatever the caller
	 * supplies.
	 */
	private String deliverTime = "";

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getCPIMcc() {
		return cPIMcc;
	}

	public void setCPIMcc(String cPIMcc) {
		this.cPIMcc = cPIMcc;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}

	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}
}
