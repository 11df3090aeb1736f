/*
 * Stores one text message's identifier, body, timestamp string, sender and receiver addresses, and
 * an int receipt value. All strings default to "", so getters return non-null until a setter is
 * passed null.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleMsgInfo {
	private String messageId = "";
	private String text = "";
	private String dateTime = "";
	private String sendUrl = "";
	private String receiverUri = "";
	/**
	 * Kept as an int with no allowed set of values checked here; it starts at 0.
	 */
	private int receipt = 0;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}
}
