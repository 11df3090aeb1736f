/*
 * Carries an outgoing text message's identifier, receiver address, body and int receipt value.
 * Strings start as "" and receipt as 0. Setters accept any value, including null strings and
 * negative ints.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleSendMsgInfo {
	private String messageId = "";
	private String receiverUri = "";
	private String text = "";
	private int receipt = 0;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getReceiverUri() {
		return receiverUri;
	}

	public void setReceiverUri(String receiverUri) {
		this.receiverUri = receiverUri;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}
}
