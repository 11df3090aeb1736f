/*
 * Carries dwSessId, userId and pa_uuid as strings with a getter and setter each; the fields are
 * public too.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaSessNotifyMenuEventResultInfo {
	 public String dwSessId;
	 public String userId;
	 public String pa_uuid;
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
	 public String getPa_uuid() {
		return pa_uuid;
	 }
	 /**
	  * No check is made, so null or empty values pass through unchanged.
	  */
	 public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	 }

	 
}
