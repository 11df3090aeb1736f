/*
 * Follows the shape of SingleMsgInfo but holds a file string instead of text and adds a message
 * type and a time length, all as mutable fields with getters and setters. Strings start empty and
 * ints at 0, and no setter validates its argument.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleMultMsgInfo {
	private String messageId = "";
	private String file = "";
	private String dateTime = "";
	private String sendUrl = "";
	private String receiverUri = "";
	private int messageType = 0;
	/**
	 * Any int is accepted, including negatives; nothing here reads the file to derive it.
	 */
	private int timeLen = 0;
	private int receipt = 0;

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

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}

	public String getReceiverUri() {
		return receiverUri;
	}

	public void setReceiverUri(String receiverUri) {
		this.receiverUri = receiverUri;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}
}
