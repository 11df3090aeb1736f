/*
 * Holds a session id, an AS URL and a URI, all empty strings by default, with plain getters and
 * setters.
 */
package cn.com.caltavan.ucs.tvcall.ocx.videoconf;

public class ConferenceinviteuserInfoResp {
	private String sessionId = "";
	private String asUrl = "";
	private String uri = "";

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

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
