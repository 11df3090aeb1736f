/*
 * Holds a single message id string that defaults to empty.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaSendMsgResp {
	private String messageId = "";

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
