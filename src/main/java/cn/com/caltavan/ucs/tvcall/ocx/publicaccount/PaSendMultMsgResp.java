/*
 * Holds one message id, empty by default; same shape as PaSendMsgResp.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaSendMultMsgResp {
	private String messageId = "";

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
