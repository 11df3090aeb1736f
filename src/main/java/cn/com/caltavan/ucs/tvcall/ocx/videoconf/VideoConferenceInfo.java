/*
 * Holds a conference invitation request's from, conferenceAS and uri strings, each starting as an
 * empty string.
 */
package cn.com.caltavan.ucs.tvcall.ocx.videoconf;

/**
 * 会议邀约请求信息类
 */
public class VideoConferenceInfo {

	private String from = "";
	private String conferenceAS = "";
	/**
	 * Unlike from and conferenceAS, uri is public, so callers may write it without setUri.
	 */
	public String uri = "";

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

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
