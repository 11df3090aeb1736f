/*
 * Holds the fields of one precall message: a subject, a contact identifier, a message identifier,
 * a file reference, and int receipt and message type values. Strings begin as "" and ints as 0.
 * Setters store any argument, so nothing guarantees that a file or subject is present.
 */
package cn.com.caltavan.ucs.tvcall.ocx.precall;

public class PrecallSendMsgInfo {
	private String subject = "";
	private String contactId = "";
	private String messageId = "";
	private String file = "";
	private int receipt = 0;
	private int messageType = 0;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
}
