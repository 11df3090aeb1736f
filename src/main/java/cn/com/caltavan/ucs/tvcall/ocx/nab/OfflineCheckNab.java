/*
 * Mutable bean pairing an account id with a user password.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class OfflineCheckNab {
		/**
		 * Neither field has an initializer, so both getters return null until set.
		 */
		public String accountid;
		public String userpassword;
		
		public String getAccountid() {
			return accountid;
		}
		public void setAccountid(String accountid) {
			this.accountid = accountid;
		}
		public String getUserpassword() {
			return userpassword;
		}
		public void setUserpassword(String userpassword) {
			this.userpassword = userpassword;
		}
	   
}
