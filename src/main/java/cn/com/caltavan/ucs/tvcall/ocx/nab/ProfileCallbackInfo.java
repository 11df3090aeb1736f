/*
 * Pairs a session identifier with a ProfileInfo. The session starts as "", but the profile is null
 * until set.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class ProfileCallbackInfo {
	private String sessionID = "";
	private ProfileInfo profileInfo;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public ProfileInfo getProfileInfo() {
		return profileInfo;
	}

	public void setProfileInfo(ProfileInfo profileInfo) {
		this.profileInfo = profileInfo;
	}
}
