/*
 * Holds a session id and an AS URL as strings that default to empty.
 */
package cn.com.caltavan.ucs.tvcall.ocx.videoconf;

public class VideoConferenceInfoResp {
	private String sessionId = "";
	private String asUrl = "";

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getAsUrl() {
		return asUrl;
	}

	public void setAsUrl(String asUrl) {
		this.asUrl = asUrl;
	}
}
