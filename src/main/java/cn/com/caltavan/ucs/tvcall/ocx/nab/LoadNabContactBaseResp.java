/*
 * Carries a session, account and etag together with a list of ContactBaseInfo entries.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

import java.util.ArrayList;
import java.util.List;

public class LoadNabContactBaseResp {
	private String sessionid = "";
	private String accountid = "";
	private String etag = "";
	/**
	 * Starts as an empty ArrayList, so a fresh instance never returns null here. The getter hands
	 * back this same list, so adding to it changes the object. The setter swaps in the caller's
	 * list by reference, null included.
	 */
	private List<ContactBaseInfo> contactBaseInfoList = new ArrayList<ContactBaseInfo>();

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public List<ContactBaseInfo> getContactBaseInfoList() {
		return contactBaseInfoList;
	}

	public void setContactBaseInfoList(List<ContactBaseInfo> contactBaseInfoList) {
		this.contactBaseInfoList = contactBaseInfoList;
	}
}
