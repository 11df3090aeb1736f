/*
 * Pairs a chat id with a contact name; both start as empty strings, and the setters store values
 * unchanged.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCModifyNickNameInfo {
	private String chatId = "";
	private String contactName = "";

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
}
