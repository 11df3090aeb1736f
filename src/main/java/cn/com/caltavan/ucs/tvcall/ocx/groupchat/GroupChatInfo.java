/*
 * Groups a chat id, a session id and a subject for one group chat; each is an empty string until
 * it is set.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupchat;

public class GroupChatInfo {
	private String chatId = "";
	private String sessionId = "";
	private String subject = "";

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
