/*
 * Wraps only a message identifier, initialised to "" and replaced unchecked by its setter.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleSendLocationResp {
	private String messageId = "";

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
