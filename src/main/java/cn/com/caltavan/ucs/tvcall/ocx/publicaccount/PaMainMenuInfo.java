/*
 * Pairs one top-level PaMenuInfo with a submenu count and an array of child PaMenuInfo entries,
 * forming a two-level menu.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaMainMenuInfo {
	private int submenuNum = 0;
	private PaMenuInfo paMenuInfo;
	/**
	 * Null until set. submenuNum is not derived from its length.
	 */
	private PaMenuInfo[] subMenuArry;

	public int getSubmenuNum() {
		return submenuNum;
	}

	public void setSubmenuNum(int submenuNum) {
		this.submenuNum = submenuNum;
	}

	public PaMenuInfo getPaMenuInfo() {
		return paMenuInfo;
	}

	public void setPaMenuInfo(PaMenuInfo paMenuInfo) {
		this.paMenuInfo = paMenuInfo;
	}

	public PaMenuInfo[] getSubMenuArry() {
		return subMenuArry;
	}

	public void setSubMenuArry(PaMenuInfo[] subMenuArry) {
		this.subMenuArry = subMenuArry;
	}
}
