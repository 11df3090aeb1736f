/*
 * Holds a menu result for one session, user and account uuid: a menu count and an array of
 * PaMainMenuInfo entries. Each PaMainMenuInfo in turn carries its own submenu array.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaSessGetPubMenuResultInfo {
	private String dwSessId = "";
	private String userId = "";
	private String paUuid = "";
	private int menuNum = 0;
	/**
	 * Defaults to null while menuNum defaults to 0. Setting one does not update the other, so a
	 * caller filling this object must set both.
	 */
	private PaMainMenuInfo[] paMainMenuInfoArry;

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

	public int getMenuNum() {
		return menuNum;
	}

	public void setMenuNum(int menuNum) {
		this.menuNum = menuNum;
	}

	public PaMainMenuInfo[] getPaMainMenuInfoArry() {
		return paMainMenuInfoArry;
	}

	public void setPaMainMenuInfoArry(PaMainMenuInfo[] paMainMenuInfoArry) {
		this.paMainMenuInfoArry = paMainMenuInfoArry;
	}
}
