/*
 * Adapter for address-book events. Each buddy load, add and remove callback has an empty body, so
 * a subclass overrides only the events it handles and the rest are ignored.
 */
package cn.com.caltavan.call.sdk.nab;

import java.util.List;

public abstract class BaseContactAddressBookCallback implements IContactAddressBookCallback {

    /**
     * The contact ID list is discarded unless a subclass overrides this.
     */
    @Override
    public void zwan_BuddysLoadOk(String sessionid, String accountid, List<String> contactidList) {

    }

    @Override
    public void zwan_BuddysLoadFail(String sessionid, String accountid) {

    }

    @Override
    public void zwan_BuddyCbSetBuddyRmvOk(String sessionid, String accountid,
            String contactid) {

    }

    @Override
    public void zwan_BuddyCbSetBuddyRmvFailed(String sessionid,
            String accountid, String contactid) {

    }

    @Override
    public void zwan_BuddyCbSetBuddyAddOk(String sessionid, String accountid,
            String contactid) {

    }

    @Override
    public void zwan_BuddyCbSetBuddyAddFailed(String sessionid,
            String accountid, String contactid) {

    }


}
