/*
 * Bundles a session identifier, an int operation type, an int result and one ContactAddressInfo.
 * The strings and ints start at "" and 0, but contactAddressInfo is null until its setter runs, so
 * readers must check it.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class ContactCallbackInfo {
	private String sessionID = "";
	private int opertype = 0;
	private int lResult = 0;
	private ContactAddressInfo contactAddressInfo;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public int getOpertype() {
		return opertype;
	}

	public void setOpertype(int opertype) {
		this.opertype = opertype;
	}

	public int getlResult() {
		return lResult;
	}

	public void setlResult(int lResult) {
		this.lResult = lResult;
	}

	public ContactAddressInfo getContactAddressInfo() {
		return contactAddressInfo;
	}

	public void setContactAddressInfo(ContactAddressInfo contactAddressInfo) {
		this.contactAddressInfo = contactAddressInfo;
	}
}
