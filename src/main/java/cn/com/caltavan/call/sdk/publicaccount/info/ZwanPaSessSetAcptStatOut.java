/*
 * Mutable result holder for an accept-status change: paUuid and userId strings plus result and
 * reasonCode ints. All start as "" or 0, so an unset result reads as 0.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessSetAcptStatOut {
	private String paUuid = "";
	private String userId = "";
	private int result = 0;
	private int reasonCode = 0;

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

	public int getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}
}
