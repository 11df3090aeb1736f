/*
 * Holds the basic data for one contact: an address, a phone number, remark and display names, and
 * two byte flags. LoadNabContactBaseResp keeps a list of these. All strings start as "" and both
 * flags as 0, and values pass through the setters unchecked.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class ContactBaseInfo {
	private String friendisdnaddr = "";
	private String tel = "";
	private String remarkname = "";
	private String displayname = "";
	/**
	 * These are bytes rather than booleans, so either flag can hold any value from -128 to 127.
	 */
	private byte commonflag = 0;
	private byte rcsflag = 0;

	public String getFriendisdnaddr() {
		return friendisdnaddr;
	}

	public void setFriendisdnaddr(String friendisdnaddr) {
		this.friendisdnaddr = friendisdnaddr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getRemarkname() {
		return remarkname;
	}

	public void setRemarkname(String remarkname) {
		this.remarkname = remarkname;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public byte getCommonflag() {
		return commonflag;
	}

	public void setCommonflag(byte commonflag) {
		this.commonflag = commonflag;
	}

	public byte getRcsflag() {
		return rcsflag;
	}

	public void setRcsflag(byte rcsflag) {
		this.rcsflag = rcsflag;
	}
}
