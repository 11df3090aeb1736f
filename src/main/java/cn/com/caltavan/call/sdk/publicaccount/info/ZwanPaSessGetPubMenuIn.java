/*
 * Holds an account id and a menu timestamp as two strings, both null until set.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessGetPubMenuIn {

	/**公众账号id **/
	private String paUuid;
	/**前台菜单更新时间（时间戳）**/
	private String timestamp;
	/**公众账号id **/
	public String getPaUuid() {
		return paUuid;
	}
	/**公众账号id **/
	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}
	/**前台菜单更新时间（时间戳）**/
	public String getTimestamp() {
		return timestamp;
	}
	/**前台菜单更新时间（时间戳）**/
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}	
}
