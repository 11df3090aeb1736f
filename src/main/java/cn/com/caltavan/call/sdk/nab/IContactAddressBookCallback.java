/*
 * Listener for address-book replies. Note the parameter order: the load callbacks take accountid
 * before sessionid, while the add and remove callbacks take sessionid first, then the owner and
 * buddy IDs.
 */
package cn.com.caltavan.call.sdk.nab;

import java.util.List;

public interface IContactAddressBookCallback {

	public void zwan_BuddysLoadOk(String accountid, String sessionid,
			List<String> buddyList);
	
	public void zwan_BuddysLoadFail(String accountid, String sessionid);

	
	public void zwan_BuddyCbSetBuddyRmvOk(String sessionid, String accountid, String buddyid);

	public void zwan_BuddyCbSetBuddyRmvFailed(String sessionid, String accountid, String buddyid);
	
	public void zwan_BuddyCbSetBuddyAddOk(String sessionid, String accountid, String buddyid);

	public void zwan_BuddyCbSetBuddyAddFailed(String sessionid, String accountid, String buddyid);
	
}
