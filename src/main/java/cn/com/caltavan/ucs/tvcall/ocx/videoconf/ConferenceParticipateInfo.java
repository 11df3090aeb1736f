/*
 * Mutable holder for one conference participant record: asUrl and uri strings plus picno and
 * status ints, each exposed through a getter and setter.
 */
package cn.com.caltavan.ucs.tvcall.ocx.videoconf;

public class ConferenceParticipateInfo {

	// conference 会议Uri
	private String asUrl;
	/**
	 * No field has an initializer, so unset strings read as null and unset ints as 0.
	 */
	private String uri;
	private int picno;
	private int status;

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

	public int getPicno() {
		return picno;
	}

	public void setPicno(int picno) {
		this.picno = picno;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
