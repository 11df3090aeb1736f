/*
 * Holds a session id, a conference id, an integer result and an integer type, each read and
 * written through plain accessors that perform no checks.
 */
package cn.com.caltavan.ucs.tvcall.ocx.audioconf;

public class FireConfCreateResult {
	private String sessionid = "";
	private String confid = "";
	/**
	 * Starts at 0, like type, so an unset result cannot be told apart from one set to 0.
	 */
	private int result = 0;
	private int type = 0;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getConfid() {
		return confid;
	}

	public void setConfid(String confid) {
		this.confid = confid;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
