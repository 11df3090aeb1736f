/*
 * Mutable result holder with paUuid and userId strings, both "" until set; setters do no checking.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessSendMenuInfoOut {
	private String paUuid = "";
	private String userId = "";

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
}
