/*
 * Holds a subject and a single contacts string, both empty until set; this class does not split
 * contacts into separate entries.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupchat;

public class InitiateGroupChatInInfo {
	private String subject = "";
	private String contacts = "";

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
}
