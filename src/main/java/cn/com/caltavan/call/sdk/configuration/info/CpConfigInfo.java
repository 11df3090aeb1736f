/*
 * Mutable holder for one set of connection settings: p_cscf_address, the long p_cscf_prot, an IMS
 * domain, a user name, a password and a realm, each read and written through a plain getter and
 * setter.
 */
package cn.com.caltavan.call.sdk.configuration.info;

public class CpConfigInfo {
	
	/**
	 * Every string field starts as an empty string and the long starts at zero, so a getter
	 * returns "" or 0, not null, until its setter runs; setters store whatever they are given,
	 * null included.
	 */
	private String p_cscf_address = "";
	
	private long p_cscf_prot = 0;
	
	private String imsDomain = "";

	private String userName = "";
	
	private String userPwd = "";
	
	private String realm = "";

	public String getP_cscf_address() {
		return p_cscf_address;
	}

	public void setP_cscf_address(String p_cscf_address) {
		this.p_cscf_address = p_cscf_address;
	}
	
	public long getP_cscf_prot() {
		return p_cscf_prot;
	}

	public void setP_cscf_prot(long p_cscf_prot) {
		this.p_cscf_prot = p_cscf_prot;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public String getImsDomain() {
		return imsDomain;
	}

	public void setImsDomain(String imsDomain) {
		this.imsDomain = imsDomain;
	}
	
	
}
