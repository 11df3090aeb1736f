/*
 * Carries dwSessId, pa_uuid and userId as strings, each null until set, through a getter and
 * setter per field.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaSessAddSubsResultInfo {
	/**
	 * All three fields are public, so writes that skip the setters also take effect.
	 */
	public String dwSessId;
	public String pa_uuid;
	public String userId;

	public String getDwSessId() {
		return dwSessId;
	}
	public void setDwSessId(String dwSessId) {
		this.dwSessId = dwSessId;
	}
	public String getPa_uuid() {
		return pa_uuid;
	}
	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	
	
}
