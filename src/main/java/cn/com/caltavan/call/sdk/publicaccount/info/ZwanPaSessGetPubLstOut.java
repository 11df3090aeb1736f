/*
 * Carries a list of ZwanPaInfo entries together with a count, a reason code and a user id.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

import java.util.List;

public class ZwanPaSessGetPubLstOut {
	
	/**个数**/
	private int panum;	
	/**公众账号信息**/
	public List<ZwanPaInfo> zwanPaInfolist;
	/** 错误原因 **/
	private int reasonCode;
	/** 用户id **/
	private String userId;
	public int getReasonCode() {
		return reasonCode;
	}
	/** 设置错误代码 **/
	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}
	/**
	 * panum is stored separately and is not derived from zwanPaInfolist.size(), so the two may
	 * differ.
	 */
	public int getPanum() {
		return panum;
	}
	/** 设置公众账号数目**/
	public void setPanum(int panum) {
		this.panum = panum;
	}
	/**
	 * zwanPaInfolist is public, so it can be replaced directly without going through
	 * setZwanPaInfolist.
	 */
	public List<ZwanPaInfo> getZwanPaInfolist() {
		return zwanPaInfolist;
	}
	/** 设置公众账号信息**/
	public void setZwanPaInfolist(List<ZwanPaInfo> zwanPaInfolist) {
		this.zwanPaInfolist = zwanPaInfolist;
	}
	/**获取用户账号  **/
	public String getUserId() {
		return userId;
	}
	/** 设置客户id**/
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
