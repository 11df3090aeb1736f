/*
 * Pairs a message identifier with a session identifier. Both start as "" and setters overwrite
 * them without checks.
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleSendMultMsgResp {
	private String messageId = "";
	private String sessionId = "";

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
