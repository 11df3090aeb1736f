/*
 * Holds a chat id and a subject, both empty strings until set, with setters that store values
 * unchanged.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupchat;

public class InitiateGroupChatOutInfo {
	private String chatId = "";
	private String subject = "";

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
