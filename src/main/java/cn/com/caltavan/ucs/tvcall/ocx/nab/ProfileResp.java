/*
 * Mutable bean carrying an address string and two tag strings. strAddr and eTag start empty, while
 * eContactBaseTag starts null.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class ProfileResp {
	
	public String strAddr="";//联系人包
	public String eTag="";
	/**
	 * There is no initializer, so geteContactBaseTag returns null until it is set.
	 */
	public String eContactBaseTag;
	
	public String getStrAddr() {
		return strAddr;
	}
	public void setStrAddr(String strAddr) {
		this.strAddr = strAddr;
	}
	public String geteTag() {
		return eTag;
	}
	public void seteTag(String eTag) {
		this.eTag = eTag;
	}
	public String geteContactBaseTag() {
		return eContactBaseTag;
	}
	public void seteContactBaseTag(String eContactBaseTag) {
		this.eContactBaseTag = eContactBaseTag;
	}

}
