/*
 * Holds a report record with a current and an old message identifier, a receiver address, the send
 * time as text and an int receipt type. Nothing links oldMsgId to messageId, so the two may be
 * equal or empty.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleSendReportInfo {
	private String messageId = "";
	private String oldMsgId = "";
	private String receiverUri = "";
	private String msgSendTime = "";
	/**
	 * Starts at 0; no set of allowed values is enforced.
	 */
	private int receiptType = 0;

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

	public String getReceiverUri() {
		return receiverUri;
	}

	public void setReceiverUri(String receiverUri) {
		this.receiverUri = receiverUri;
	}

	public String getMsgSendTime() {
		return msgSendTime;
	}

	public void setMsgSendTime(String msgSendTime) {
		this.msgSendTime = msgSendTime;
	}

	public int getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(int receiptType) {
		this.receiptType = receiptType;
	}
}
