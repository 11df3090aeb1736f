/*
 * Wraps one ZwanPaDetailInfo together with a reason code, a result string and a user id, each
 * behind a getter and setter that only read or assign it.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessGetPubDetailOut {

	/**公众账号信息详情**/
	private ZwanPaDetailInfo zwanPaDetailInfo;	
	/**错误原因**/
	private int reasonCode;	
	/**结果**/
	private String result;	
	/** 用户id**/
	private String userId;
	
	/**
	 * reasonCode is an int and reads 0 until set; nothing here maps a code to a meaning.
	 */
	public int getReasonCode() {
		return reasonCode;
	}
	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public ZwanPaDetailInfo getZwanPaDetailInfo() {
		return zwanPaDetailInfo;
	}
	public void setZwanPaDetailInfo(ZwanPaDetailInfo zwanPaDetailInfo) {
		this.zwanPaDetailInfo = zwanPaDetailInfo;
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
