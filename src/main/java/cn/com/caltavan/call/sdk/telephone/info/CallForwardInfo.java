/*
 * Mutable pair of calleeNumber and forwardNumber strings, both "" until set; numbers are stored as
 * given without format checks.
 */
package cn.com.caltavan.call.sdk.telephone.info;

public class CallForwardInfo {
	private String calleeNumber = "";
	private String forwardNumber = "";

	public String getCalleeNumber() {
		return calleeNumber;
	}

	public void setCalleeNumber(String calleeNumber) {
		this.calleeNumber = calleeNumber;
	}

	public String getForwardNumber() {
		return forwardNumber;
	}

	public void setForwardNumber(String forwardNumber) {
		this.forwardNumber = forwardNumber;
	}
}
