/*
 * Holds a subject, a contacts string and an integer length.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCCreateChatInfo {
	private String subject = "";
	private String contacts = "";
	/**
	 * The length is set on its own and is not derived from contacts, so the two can disagree.
	 */
	private int length = 0;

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

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
