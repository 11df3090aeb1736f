/*
 * Groups one top-level menu entry with a list of second-level entries and a separate count, all
 * held as private fields behind plain accessors.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

import java.util.List;

public class ZwanPaMainMenuInfo {
	/**二级摸菜单的数量**/
	private int submenuNum;
	/** 一级摸菜单信息**/
	private ZwanPaMenuInfo zwanPaMenuInfo;
	/**二级菜单信息**/
	private List<ZwanPaMenuInfo> subMenuLs;
	public ZwanPaMenuInfo getZwanPaMenuInfo() {
		return zwanPaMenuInfo;
	}
	public void setZwanPaMenuInfo(ZwanPaMenuInfo zwanPaMenuInfo) {
		this.zwanPaMenuInfo = zwanPaMenuInfo;
	}
	/**
	 * submenuNum is set on its own; nothing keeps it equal to subMenuLs.size().
	 */
	public int getSubmenuNum() {
		return submenuNum;
	}
	public void setSubmenuNum(int submenuNum) {
		this.submenuNum = submenuNum;
	}
	public List<ZwanPaMenuInfo> getSubMenuLs() {
		return subMenuLs;
	}
	public void setSubMenuLs(List<ZwanPaMenuInfo> subMenuLs) {
		this.subMenuLs = subMenuLs;
	}
}
