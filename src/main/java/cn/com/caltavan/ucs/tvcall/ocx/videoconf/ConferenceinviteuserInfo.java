/*
 * Carries four strings for a conference invite: from, conference AS, request URI and target URI.
 * Each defaults to empty and is stored by its setter unchanged.
 */
package cn.com.caltavan.ucs.tvcall.ocx.videoconf;

public class ConferenceinviteuserInfo {
	private String from = "";
	private String conferenceAS = "";
	private String requestURI = "";
	private String uri = "";

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getConferenceAS() {
		return conferenceAS;
	}

	public void setConferenceAS(String conferenceAS) {
		this.conferenceAS = conferenceAS;
	}

	public String getRequestURI() {
		return requestURI;
	}

	public void setRequestURI(String requestURI) {
		this.requestURI = requestURI;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
