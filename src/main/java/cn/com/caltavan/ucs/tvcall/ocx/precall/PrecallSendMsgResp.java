/*
 * Wraps a single message identifier that starts as "" and is set unchecked.
 */
package cn.com.caltavan.ucs.tvcall.ocx.precall;

public class PrecallSendMsgResp {
	private String messageId = "";

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
