/*
 * Carries only an account id, which stays null until setPaUuid assigns it.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessCancelSubsIn {

	private String paUuid;
	
	/** 获取公众账号标识 **/
	public String getPaUuid() {
		return paUuid;
	}
	/** 设置公众账号标识 **/
	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}
}
