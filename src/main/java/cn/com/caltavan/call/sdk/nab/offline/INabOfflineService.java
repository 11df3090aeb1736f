/*
 * Public offline address-book API: each request method returns a session id at once, and the
 * result arrives later through registered INabOfflineServiceCallback listeners, tagged with that
 * same id.
 */
package cn.com.caltavan.call.sdk.nab.offline;

import cn.com.caltavan.call.sdk.nab.offline.info.ContactOfflineInfo;

public interface INabOfflineService {

    String zwan_checkNABOffline(String accountid);

    String zwan_addOfflineContactAddress(ContactOfflineInfo contactOfflineInfo);

    String zwan_queryOfflineContactAddress(ContactOfflineInfo contactOfflineInfo);

    String zwan_deleteOfflineContactAddress(ContactOfflineInfo contactOfflineInfo);

    void registerNabOfflineServiceCallback(INabOfflineServiceCallback nabOfflineServiceCallback);

    void unRegisterNabOfflineServiceCallback(INabOfflineServiceCallback nabOfflineServiceCallback);
}
