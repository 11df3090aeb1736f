/*
 * Pairs a requestURI with a uri for a switch-to-front message.
 */
package cn.com.caltavan.ucs.tvcall.ocx.videoconf;

public class SwitchtofrontInfo {

    /**
     * Both fields are public and start as empty strings, so callers may write them without the
     * setters.
     */
    public String requestURI = "";
    public String uri = "";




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
