/*
 * Aggregates one callback's session identifier, three int counters, a profile, a list of contact
 * addresses and user preferences. Only the list and the primitive and String fields have non-null
 * defaults; profileInfo and userPrefsInfo stay null until set.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

import java.util.ArrayList;
import java.util.List;

public class NabCallbackInfo {
	private String sessionID = "";
	private int contactNum = 0;
	/**
	 * These are plain ints with no checked relation to each other or to contactNum, so
	 * currentpackage may exceed contactpackage if a caller sets it that way.
	 */
	private int contactpackage = 0;
	private int currentpackage = 0;
	private ProfileInfo profileInfo;
	/**
	 * Begins as an empty ArrayList and is exposed by reference, so callers appending through the
	 * getter modify this instance.
	 */
	private List<ContactAddressInfo> addressInfoList = new ArrayList<ContactAddressInfo>();
	private UserPrefsInfo userPrefsInfo;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public int getContactNum() {
		return contactNum;
	}

	public void setContactNum(int contactNum) {
		this.contactNum = contactNum;
	}

	public int getContactpackage() {
		return contactpackage;
	}

	public void setContactpackage(int contactpackage) {
		this.contactpackage = contactpackage;
	}

	public int getCurrentpackage() {
		return currentpackage;
	}

	public void setCurrentpackage(int currentpackage) {
		this.currentpackage = currentpackage;
	}

	public ProfileInfo getProfileInfo() {
		return profileInfo;
	}

	public void setProfileInfo(ProfileInfo profileInfo) {
		this.profileInfo = profileInfo;
	}

	public List<ContactAddressInfo> getAddressInfoList() {
		return addressInfoList;
	}

	public void setAddressInfoList(List<ContactAddressInfo> addressInfoList) {
		this.addressInfoList = addressInfoList;
	}

	public UserPrefsInfo getUserPrefsInfo() {
		return userPrefsInfo;
	}

	public void setUserPrefsInfo(UserPrefsInfo userPrefsInfo) {
		this.userPrefsInfo = userPrefsInfo;
	}
}
