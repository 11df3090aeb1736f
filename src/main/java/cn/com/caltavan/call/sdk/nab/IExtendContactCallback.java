/*
 * Listener for ExtendContact replies: load outcomes name the owner and contact IDs, a failed find
 * carries the native result code, and a successful find carries the found details.
 */
package cn.com.caltavan.call.sdk.nab;

import cn.com.caltavan.ucs.tvcall.ocx.nab.ContactAddressInfo;

public interface IExtendContactCallback {

	public void zwan_BuddysLoadOk(String sessionID, String accountid,
			String contactid);

	public void zwan_BuddysLoadFail(String sessionid, String accountid,
			String contactid);

	public void zwan_BuddysFindBuddyFailed(String sessionID, int lResult,
			ContactAddressInfo contactAddressInfo);

	public void zwan_BuddysFindBuddyOk(String sessionID,
			ContactAddressInfo contactAddressInfo);

}
