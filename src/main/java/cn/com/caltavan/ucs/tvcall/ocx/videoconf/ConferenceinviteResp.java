/*
 * Holds the asUrl and uri of a conference invite response; both stay null until set.
 */
package cn.com.caltavan.ucs.tvcall.ocx.videoconf;

public class ConferenceinviteResp {

	private String asUrl;
	private String uri;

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
