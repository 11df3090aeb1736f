/*
 * Describes a conference participant event: a list of member URIs, a conference ID, an address
 * string and an event type code. Each field is read and written through plain accessors that do no
 * checks.
 */
package cn.com.caltavan.ucs.tvcall.ocx.audioconf;

import java.util.List;

public class FireConfPartyNotifyInfo {
	/**
	 * 参会成员的URI列表
	 */
	private List<String> callednum;
	/**
	 * 会议ID
	 */
	private String confid;
	/**
	 * 地址
	 */
	private String callingnum;
	/**
	 * 通知类型
	 * 1: Party joined
	 * 2: Party joined in FullState
	 * 3: Party left
	 */
	private int type;
	/**
	 * Returns the stored list reference itself, so changes made through it alter this object, and
	 * it is null until set.
	 */
	public List<String> getCallednum() {
		return callednum;
	}
	public void setCallednum(List<String> callednum) {
		this.callednum = callednum;
	}
	public String getConfid() {
		return confid;
	}
	public void setConfid(String confid) {
		this.confid = confid;
	}
	public String getCallingnum() {
		return callingnum;
	}
	public void setCallingnum(String callingnum) {
		this.callingnum = callingnum;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
