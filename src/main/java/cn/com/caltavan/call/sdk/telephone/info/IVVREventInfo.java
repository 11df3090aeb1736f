/*
 * Mutable pair of a caller string and a content string, both starting as "" and stored unchecked.
 */
package cn.com.caltavan.call.sdk.telephone.info;

public class IVVREventInfo {
	private String caller = "";
	private String content = "";

	public String getCaller() {
		return caller;
	}

	public void setCaller(String caller) {
		this.caller = caller;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
