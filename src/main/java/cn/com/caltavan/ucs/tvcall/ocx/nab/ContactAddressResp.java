/*
 * Mutable bean holding a local address, a friend address and an eTag. All three start as empty
 * strings, and setters store any value, including null.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class ContactAddressResp {
	public String localAddr="";
	public String friendAddr="";
	public String eTag="";
	
	public String getLocalAddr() {
		return localAddr;
	}
	public void setLocalAddr(String localAddr) {
		this.localAddr = localAddr;
	}
	public String getFriendAddr() {
		return friendAddr;
	}
	public void setFriendAddr(String friendAddr) {
		this.friendAddr = friendAddr;
	}
	public String geteTag() {
		return eTag;
	}
	public void seteTag(String eTag) {
		this.eTag = eTag;
	}
}
