/*
 * Holds a chat id and a contact id, both empty strings until set and stored without checks.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCAccpetInviteInfo {
	private String chatId = "";
	private String contactId = "";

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
}
