/*
 * Holds a chat id, a contact id and a subject as strings, plus an integer callId, all stored
 * without validation.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupchat;

public class NewGroupChatOutInfo {
	private String chatId = "";
	private String contactId = "";
	private String subject = "";
	/**
	 * The callId starts at 0, so an unset id reads as 0 rather than causing an error.
	 */
	private int callId = 0;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getCallId() {
		return callId;
	}

	public void setCallId(int callId) {
		this.callId = callId;
	}
}
