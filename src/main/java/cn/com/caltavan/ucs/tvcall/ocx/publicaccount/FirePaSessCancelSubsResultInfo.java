/*
 * Carries dwSessId, userId and pa_Uuid as strings with a getter and setter each.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaSessCancelSubsResultInfo {
	 public String dwSessId;
	 public String userId;
	 /**
	  * Spelled pa_Uuid with a capital U, unlike pa_uuid in the sibling classes, so name-based
	  * lookups must match this case.
	  */
	 public String pa_Uuid;
	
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
	 public String getPa_Uuid() {
		return pa_Uuid;
	 }
	 public void setPa_Uuid(String pa_Uuid) {
		this.pa_Uuid = pa_Uuid;
	 }

	
}
