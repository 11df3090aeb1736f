/*
 * Receives the results of offline address-book requests through one success method and one failure
 * method per operation. The first argument is the session id returned when the request was made,
 * and the failure methods add the non-zero result code. NabOfflineService calls these on the
 * thread of the Looper given to its constructor.
 */
package cn.com.caltavan.call.sdk.nab.offline;

import cn.com.caltavan.call.sdk.nab.offline.info.ContactOfflineInfo;

import java.util.List;

public interface INabOfflineServiceCallback {

    void zwan_checkNABOfflineOk(String sessionid, List<ContactOfflineInfo> addressInfoList);

    void zwan_checkNABOfflineFailed(String sessionid, int lResult, List<ContactOfflineInfo> addressInfoList);

    void zwan_addOfflineContactAddressOk(String sessionID, ContactOfflineInfo offlineContactInfo);

    void zwan_addOfflineContactAddressFail(String sessionID, int lResult, ContactOfflineInfo contactOfflineInfo);

    void zwan_queryOfflineContactAddressOk(String sessionID, ContactOfflineInfo offlineContactInfo);

    void zwan_queryOfflineContactAddressFail(String sessionID, int lResult, ContactOfflineInfo contactOfflineInfo);

    void zwan_deleteOfflineContactAddressOk(String sessionID, ContactOfflineInfo offlineContactInfo);

    void zwan_deleteOfflineContactAddressFail(String sessionID, int lResult, ContactOfflineInfo contactOfflineInfo);

}
