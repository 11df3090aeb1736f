/*
 * Describes one member of a group chat: chat id, contact id and contact name, plus integer
 * roletype and state codes.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupchat;

public class ParticipantInfo {
	private String chatId = "";
	private String contactId = "";
	private String contactName = "";
	/**
	 * Both codes start at 0 and accept any int, and this class defines no named values for them.
	 */
	private int roletype = 0;
	private int state = 0;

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

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public int getRoletype() {
		return roletype;
	}

	public void setRoletype(int roletype) {
		this.roletype = roletype;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
