/*
 * Pairs a member URI with a speaking flag. The fields are public and start as empty and 0, so the
 * accessors and direct access share the same values.
 */
package cn.com.caltavan.ucs.tvcall.ocx.audioconf;

/**
 * IM会议发言状态
 *
 */
public class VoiceConfMemState {
	/**
	 * 成员URI
	 */
	public String lpCallee = "";
	/**
	 * 0：取消发言状态 
	 * 1：发言状态
	 */
	public int state = 0;
	
	public String getLpCallee() {
		return lpCallee;
	}
	public void setLpCallee(String lpCallee) {
		this.lpCallee = lpCallee;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
