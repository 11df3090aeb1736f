/*
 * Carries one outgoing text message as four strings: a message id, an account uuid, a receiver URI
 * and the text. Each defaults to empty, and each setter stores its argument unchanged, null
 * included.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaMsgSendInfo {
	private String messageId = "";
	private String paUuid = "";
	private String receiverUri = "";
	private String text = "";

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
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
}
