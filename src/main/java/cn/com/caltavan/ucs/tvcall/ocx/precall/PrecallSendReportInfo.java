/*
 * Records a report keyed by contact, with the current and old message identifiers and an int
 * receipt type. All strings default to "" and the type to 0, and no setter checks its input.
 */
package cn.com.caltavan.ucs.tvcall.ocx.precall;

public class PrecallSendReportInfo {
	private String contactId = "";
	private String messageId = "";
	private String oldMsgId = "";
	private int receiptType = 0;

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

	public String getOldMsgId() {
		return oldMsgId;
	}

	public void setOldMsgId(String oldMsgId) {
		this.oldMsgId = oldMsgId;
	}

	public int getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(int receiptType) {
		this.receiptType = receiptType;
	}
}
