/*
 * Mutable result holder for a menu lookup: paUuid and userId strings, a menuNum count and a list
 * of ZwanPaMainMenuInfo entries.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

import java.util.ArrayList;
import java.util.List;

public class ZwanPaSessGetPubMenuOut {
	private String paUuid = "";
	private String userId = "";
	private int menuNum = 0;
	/**
	 * Starts as an empty ArrayList; getMenuList returns this same object, and menuNum is set on
	 * its own rather than derived from the list's size.
	 */
	private List<ZwanPaMainMenuInfo> menuList = new ArrayList<ZwanPaMainMenuInfo>();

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

	public int getMenuNum() {
		return menuNum;
	}

	public void setMenuNum(int menuNum) {
		this.menuNum = menuNum;
	}

	public List<ZwanPaMainMenuInfo> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<ZwanPaMainMenuInfo> menuList) {
		this.menuList = menuList;
	}
}
