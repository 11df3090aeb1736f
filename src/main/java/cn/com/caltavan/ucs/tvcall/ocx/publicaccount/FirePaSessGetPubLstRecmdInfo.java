/*
 * Groups a session id, a user id, a count and an array of PaInfo entries for one result. The class
 * only stores and returns these values.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaSessGetPubLstRecmdInfo {
	private String dwSessId = "";
	private String userId = "";
	private int panum = 0;
	/**
	 * Unlike the string fields, this array starts null. Nothing keeps panum equal to its length,
	 * so check both before indexing.
	 */
	private PaInfo[] paInfosArry;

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

	public int getPanum() {
		return panum;
	}

	public void setPanum(int panum) {
		this.panum = panum;
	}

	public PaInfo[] getPaInfosArry() {
		return paInfosArry;
	}

	public void setPaInfosArry(PaInfo[] paInfosArry) {
		this.paInfosArry = paInfosArry;
	}
}
