/*
 * Holds a batch of PaMsgContent entries for one session and account uuid, together with a message
 * count. The class only stores these values.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaSessGetPubPreMsgResultInfo {
	private String sessionid = "";
	private String pauuid = "";
	private int msgnum = 0;
	/**
	 * Null until set. msgnum is independent of this array's length, so loops should bound on the
	 * array itself.
	 */
	private PaMsgContent[] paMsgContentArry;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getPauuid() {
		return pauuid;
	}

	public void setPauuid(String pauuid) {
		this.pauuid = pauuid;
	}

	public int getMsgnum() {
		return msgnum;
	}

	public void setMsgnum(int msgnum) {
		this.msgnum = msgnum;
	}

	public PaMsgContent[] getPaMsgContentArry() {
		return paMsgContentArry;
	}

	public void setPaMsgContentArry(PaMsgContent[] paMsgContentArry) {
		this.paMsgContentArry = paMsgContentArry;
	}
}
