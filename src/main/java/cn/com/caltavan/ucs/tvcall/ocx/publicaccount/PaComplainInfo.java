/*
 * Holds the outcome of one complaint for a session, account uuid and user: an int result and an
 * int failure reason. The strings default to empty.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaComplainInfo {
	private String sessionId = "";
	private String paUuid = "";
	private String userId = "";
	/**
	 * Both ints start at 0 and accept any value. Their meaning comes from the code that fills
	 * them.
	 */
	private int result = 0;
	private int failreason = 0;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getFailreason() {
		return failreason;
	}

	public void setFailreason(int failreason) {
		this.failreason = failreason;
	}
}
