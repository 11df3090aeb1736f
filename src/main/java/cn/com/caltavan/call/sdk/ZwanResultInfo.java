/*
 * Carries the outcome of a request for listeners: a result code, an error code and a reason text,
 * starting at 0, 0 and an empty string rather than null.
 */
package cn.com.caltavan.call.sdk;

public class ZwanResultInfo {
	private int result = 0;
	private int errorCode = 0;
	private String errorReason = "";

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}
}
