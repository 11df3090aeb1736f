/*
 * Reports the outcome of one accept-status request for a session, user and account uuid as an int
 * result plus an int reason code. All strings default to empty.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaSessSetAcptStatResultInfo {
	private String dwSessId = "";
	private String userId = "";
	private String paUuid = "";
	/**
	 * Both ints start at 0. Which result value means success, and which reason codes exist, are
	 * decided outside this class.
	 */
	private int result = 0;
	private int reasonCode = 0;

	public String getDwSessId() {
		return dwSessId;
	}

	public void setDwSessId(String dwSessId) {
		this.dwSessId = dwSessId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}
}
