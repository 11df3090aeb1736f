/*
 * Bean with an account id, an etag and a user password. accountid and etag are public and start
 * empty, while userpassword is private and starts null.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class UserPrefsInfo {
	public String accountid="";
	public String etag="";// 隐私sessionetag
	private String userpassword;
	public String getAccountid() {
		return accountid;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	public String getEtag() {
		return etag;
	}
	public void setEtag(String etag) {
		this.etag = etag;
	}
	public String getUserpassword() {
		return userpassword;
	}
	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}
	
	
	
}
