/*
 * Mutable bean pairing an address string with an eTag; both are public and start as empty strings.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class UserPrefsResp {
	public String strAddr="";//联系人包
	public String eTag="";
	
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
}
