/*
 * Holds a session identifier, a list of ContactAddressResp entries and one OfflineContactInfo. The
 * list starts empty and is shared by reference through its getter and setter. offlineContactInfo
 * stays null until assigned.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

import java.util.ArrayList;
import java.util.List;

public class OfflineNabCallbackInfo {
	private String sessionID = "";
	private List<ContactAddressResp> addressInfoList = new ArrayList<ContactAddressResp>();
	private OfflineContactInfo offlineContactInfo;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public List<ContactAddressResp> getAddressInfoList() {
		return addressInfoList;
	}

	public void setAddressInfoList(List<ContactAddressResp> addressInfoList) {
		this.addressInfoList = addressInfoList;
	}

	public OfflineContactInfo getOfflineContactInfo() {
		return offlineContactInfo;
	}

	public void setOfflineContactInfo(OfflineContactInfo offlineContactInfo) {
		this.offlineContactInfo = offlineContactInfo;
	}
}
